/*
 * Lists the TCP message codes used with clients: the 1xxxx codes cover client login, heartbeat and
 * logout, and the 2xxxx codes cover server replies, the server heartbeat and pushed data. Each
 * constant stores its code twice, once as a string and once as an int.
 */
package LorreLix.DataModel.NetConn;

public enum ClientTcpMessageType {
	
	//客户端请求通讯
	LoginRequest("10001",10001),
	
	//客户端心跳包
	HeartKeepClient("10002",10002),
		
	//客户端退出
	Logout("10003",10003),
	
	
	//请求执行失败
	RequestFailed("20000",20000),
		
	//请求执行成功
	RequestSuccess("20001",20001),
		
	//服务器繁忙
	ServerBusy("20002",20002),
		
	//登陆超时
	LoginTimeOut("20003",20003),
		
	//读取数据失败
	DataReadFailed("20004",20004),
	
	//设备号不存在
	NoDeviceById("20005",20005),
		
	
	//服务器心跳包
	HeartKeepServer("20008",20008),	
	
	//电量数据
	DataPower("20011",20011),
	
	//事件数据
	DataEvent("20012",20012),
	
	//休眠状态
	DataSleep("20013",20013),
	
	//在线状态
	DataOnline("20014",20014);
	

	
	private String Name;
	private int Id;
	ClientTcpMessageType(String name,int id) {
		this.Name = name;
		this.Id = id;
	}
	/**
	 * Uses the platform default charset; the names are all digits, so in ASCII-compatible charsets
	 * "10001" encodes to five single bytes.
	 */
	public byte[] getNameBytes() {
		return Name.getBytes(); 
	}
	
	public String getName() {return Name;	}
	
	public int getId() {return Id;	}
}

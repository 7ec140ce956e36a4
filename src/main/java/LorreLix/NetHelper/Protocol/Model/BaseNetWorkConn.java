/*
 * Describes a device's network connection, its IP address, port and buffered channel data as a
 * string, on top of the serial number and update time from BaseSimpleConn.
 */
package LorreLix.NetHelper.Protocol.Model;

import LorreLix.Factory.AppDateTimeFactory;

/**
 * 数据连接实体,Helper 
 */
public class BaseNetWorkConn extends BaseSimpleConn {
	public BaseNetWorkConn(){
		TypeName="BaseNetWorkConn";
	}
	public BaseNetWorkConn(String SerialNumber){
		// Calls this() rather than super(SerialNumber) so TypeName is set; the two setters then do
		// the same work as BaseSimpleConn's one-argument constructor.
		this();
		setSerialNumber(SerialNumber);
		setUpTime(AppDateTimeFactory.GetNumber());
	}
	public BaseNetWorkConn(String SerialNumber,String addr,int port){
		this(SerialNumber);
		this.IPAddress=addr;
		this.IPPort=port;
	}
	
	private String IPAddress;
	/** 当前设备IP地址 */
	public String getIPAddress(){
		return IPAddress;
	}
	public void setIPAddress(String iPAddress){
		IPAddress=iPAddress;
	}
	
	private int IPPort;
	/** 当前设备IP端口 */
	public int getIPPort(){
		return IPPort;
	}
	public void setIPPort(int iPPort){
		IPPort=iPPort;
	}
		
	private String DataBuffer;
	/** 通道缓冲区数据 */
	public String getDataBuffer(){
		return DataBuffer;
	}
	public void setDataBuffer(String dataBuffer){
		DataBuffer=dataBuffer;
	}		
}

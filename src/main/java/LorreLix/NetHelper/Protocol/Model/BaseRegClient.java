/*
 * Client registration model carrying a user name and a password, both null until set; the
 * constructor stamps the inherited TypeName with this class's name.
 */
package LorreLix.NetHelper.Protocol.Model;

/**
 * 客户端注册
 */
public class BaseRegClient extends BaseSimpleConn {
	public BaseRegClient(){
		TypeName="BaseRegClient";
	}
	
	private String UserName;
	public String getUserName(){
		return UserName;
	}
	public void setUserName(String userName){
		UserName=userName;
	}
	
	private String Password;
	public String getPassword(){
		return Password;
	}
	public void setPassword(String password){
		Password=password;
	}
}

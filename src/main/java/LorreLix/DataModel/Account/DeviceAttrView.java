/*
 * Extends the empty DeviceAttr with three string properties for a user name, a UId and a user
 * type; setters store values as given, null included.
 */
package LorreLix.DataModel.Account;

public class DeviceAttrView extends DeviceAttr {
	
	private String UserName;
	/**
	 * Held as a String here, whereas DeviceUserBind keeps its UId as an int.
	 */
	private String UId;
	private String UserType;
	
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getUId() {
		return UId;
	}
	public void setUId(String uId) {
		UId = uId;
	}
	public String getUserType() {
		return UserType;
	}
	public void setUserType(String userType) {
		UserType = userType;
	}
	
}

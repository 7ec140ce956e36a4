/*
 * Links a device serial number to a user id, a user type code and a RegisterBy string. The id and
 * type are primitive ints that read as 0 when unset, unlike the String UId in DeviceAttrView.
 */
package LorreLix.DataModel.Device;

public class DeviceUserBind {

	private String SerialNumber;
	private int UId;
	private int UType;
	private String RegisterBy;
	
	public String getRegisterBy() {
		return RegisterBy;
	}
	public void setRegisterBy(String registerBy) {
		RegisterBy = registerBy;
	}
	public String getSerialNumber() {
		return SerialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}
	public int getUId() {
		return UId;
	}
	public void setUId(int uId) {
		UId = uId;
	}
	public int getUType() {
		return UType;
	}
	public void setUType(int uType) {
		UType = uType;
	}
	
	
	
	
}

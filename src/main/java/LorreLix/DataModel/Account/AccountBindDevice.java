/*
 * Account record extended with a device serial number and a RegisterBy string; both are plain
 * properties with no validation and stay null until set.
 */
package LorreLix.DataModel.Account;

public class AccountBindDevice  extends Account {
	
	private String SerialNumber;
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
	
	
	
}

package LorreLix.DataModel.Device;

/**
 * A terminal's IMEI and SIM bound to its serial number.
 */
public class TerminalBindDevice {
	
	private String IMEI;
	/**
	 * All three are plain strings and null until set; nothing here checks their length or digits.
	 */
	private String SerialNumber;
	private String SIM;
	
	public String getIMEI() {
		return IMEI;
	}
	public void setIMEI(String iMEI) {
		IMEI = iMEI;
	}
	public String getSerialNumber() {
		return SerialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}
	public String getSIM() {
		return SIM;
	}
	public void setSIM(String sIM) {
		SIM = sIM;
	}
	
}

/*
 * Holds only a device serial number, readable and settable, null until set.
 */
package LorreLix.DataModel.Device;

public class BaseDevice {
	private String SerialNumber;
	
	
	public String getSerialNumber() {
		return SerialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}
	
	
}

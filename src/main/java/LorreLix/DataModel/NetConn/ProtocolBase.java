/*
 * Common base for protocol records, holding a device serial number and an UpTime value, both boxed
 * or String and null until set.
 */
package LorreLix.DataModel.NetConn;

public class ProtocolBase {
	private String SerialNumber;
	private Long UpTime;
	
	public String getSerialNumber() {
		return SerialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}

	public Long getUpTime() {
		return UpTime;
	}

	public void setUpTime(Long upTime) {
		UpTime = upTime;
	}

	
	
}

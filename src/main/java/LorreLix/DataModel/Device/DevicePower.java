/*
 * Holds one power reading for a device: serial number, reading time, a power value and two battery
 * values labelled inside and outside. The numeric fields are primitive longs, so an unset reading
 * reads as 0 rather than null, and no range is checked on any of them.
 */
package LorreLix.DataModel.Device;

public class DevicePower {
	
	private String SerialNumber;
	private long PowerTime;
	private long PowerValue;
	private long BatInside;
	private long BatOutside;
	
	public long getBatInside() {
		return BatInside;
	}
	public void setBatInside(long batInside) {
		BatInside = batInside;
	}
	public String getSerialNumber() {
		return SerialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}
	public long getPowerTime() {
		return PowerTime;
	}
	public void setPowerTime(long powerTime) {
		PowerTime = powerTime;
	}
	public long getPowerValue() {
		return PowerValue;
	}
	public void setPowerValue(long powerValue) {
		PowerValue = powerValue;
	}
	public long getBatOutside() {
		return BatOutside;
	}
	public void setBatOutside(long batoutside) {
		this.BatOutside = batoutside;
	}
	
	
	
	
	
}

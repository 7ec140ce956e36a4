/*
 * Describes a fence bound to a device: serial number, fence name, bind id, zone type code and two
 * Integer flags for entering and leaving. Every field is boxed or a String and starts null;
 * NetBindFenceInfo extends it with the fence points, a type code and a bind time.
 */
package LorreLix.DataModel.Device;

public class NetBindFence {
	
	private String SerialNumber;
	private String FenceName;
	/**
	 * No range is checked on either flag, and null stays distinct from 0.
	 */
	private Integer IsEnter;
	private Integer IsLeave;
	private Integer BindFenceId;
	private Integer ZoneType;
	
	
	public String getSerialNumber() {
		return SerialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}
	public String getFenceName() {
		return FenceName;
	}
	public void setFenceName(String fenceName) {
		FenceName = fenceName;
	}
	public Integer getIsEnter() {
		return IsEnter;
	}
	public void setIsEnter(Integer isEnter) {
		IsEnter = isEnter;
	}
	public Integer getIsLeave() {
		return IsLeave;
	}
	public void setIsLeave(Integer isLeave) {
		IsLeave = isLeave;
	}
	public Integer getBindFenceId() {
		return BindFenceId;
	}
	public void setBindFenceId(Integer bindFenceId) {
		BindFenceId = bindFenceId;
	}
	public Integer getZoneType() {
		return ZoneType;
	}
	public void setZoneType(Integer zoneType) {
		ZoneType = zoneType;
	}
	
	
	
}

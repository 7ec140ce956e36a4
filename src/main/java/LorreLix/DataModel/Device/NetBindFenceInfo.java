/*
 * Adds to NetBindFence the fence points held as one unparsed string, a Type code separate from the
 * inherited ZoneType, and a bind time, all null until set.
 */
package LorreLix.DataModel.Device;

public class NetBindFenceInfo 
extends NetBindFence {
	
	private String Points;
	private Integer Type;
	private Long BindTime;
    
	public String getPoints() {
		return Points;
	}
	public void setPoints(String points) {
		Points = points;
	}
	public Integer getType() {
		return Type;
	}
	public void setType(Integer type) {
		Type = type;
	}
	public Long getBindTime() {
		return BindTime;
	}
	public void setBindTime(Long bindTime) {
		BindTime = bindTime;
	}
    
	
	
}

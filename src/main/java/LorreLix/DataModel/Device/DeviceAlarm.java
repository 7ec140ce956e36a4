/*
 * Records one alarm raised by a device: its serial number, event time, alarm type code and message
 * text. The numeric fields are boxed Long and Integer, so each stays null until set, and a caller
 * that unboxes an unset value gets a NullPointerException.
 */
package LorreLix.DataModel.Device;

public class DeviceAlarm {
	
	private String SerialNumber;
	private Long EventTime;
	private Integer AlarmType;
	private String Message; 
	
	public String getSerialNumber() {
		return SerialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}
	public Long getEventTime() {
		return EventTime;
	}
	public void setEventTime(Long eventTime) {
		EventTime = eventTime;
	}
	public Integer getAlarmType() {
		return AlarmType;
	}
	public void setAlarmType(Integer alarmType) {
		AlarmType = alarmType;
	}
	public String getMessage() {
		return Message;
	}
	public void setMessage(String message) {
		Message = message;
	}
	
	
	
	
}

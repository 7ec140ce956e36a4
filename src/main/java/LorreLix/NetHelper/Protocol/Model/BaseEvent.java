/*
 * Describes one device event, an integer type code and a text message, on top of the serial number
 * and update time inherited from BaseSimpleConn. The nested EventTypeEnum ties each event name to
 * its integer code. It offers one lookup by code and one by name, and both fall back to the NULL
 * constant when nothing matches.
 */
package LorreLix.NetHelper.Protocol.Model;

/**
 * 管理事件类
 *
 */
public class BaseEvent extends BaseSimpleConn {
	public BaseEvent(){
		// Sets the inherited TypeName, although getTypeName below ignores it.
		TypeName="BaseEvent";
	}

	/**
	 * Returns a fixed string instead of the TypeName field, so the name stays BaseEvent even if
	 * TypeName is changed later.
	 */
	@Override
	public String getTypeName(){
		return "BaseEvent";
	}

	/**
	 * Holds the raw integer code; it is not checked against EventTypeEnum, so any int, including
	 * an unknown one, is stored.
	 */
	private int EventType;
	/** 事件类型 */
	public int getEventType(){
		return EventType;
	}
	public void setEventType(int eventType){
		EventType=eventType;
	}
	private String Message;
	/** 数据内容 */
	public String getMessage(){
		return Message;
	}
	public void setMessage(String message){
		Message=message;
	}

	/**
	 * 事件类型
	 *
	 */
	public enum EventTypeEnum {
		/**
		 * Codes are not contiguous: 3, 19, 20, 23, 24, 29, 30 and 48 to 253 have no constant. Each
		 * Event string equals its constant name except StampEvent, whose string is StampAlarm.
		 */
		GPSInitUpload("GPSInitUpload", 0), GPSStartUpload("GPSStartUpload", 1), GPSRegister("GPSRegister", 2), GPSMovingAlarmUpload(
				"GPSMovingAlarmUpload", 4), GPSLowPowerAlarmUpload("GPSLowPowerAlarmUpload", 5), GPSBreakPowerAlarmUpload(
						"GPSBreakPowerAlarmUpload", 6), GPSKeepAlarmAlarmUpload("GPSKeepAlarmAlarmUpload", 7), GPSOpenACCUpload(
								"GPSOpenACCUpload", 8), GPSCloseACCUpload("GPSCloseACCUpload", 9), GPSOpenDevice(
										"GPSOpenDevice", 10), GPSReboot("GPSReboot", 11), GPSCallBack("GPSCallBack",
												12), GPSCallMessage("GPSCallMessage", 13), GPSOutFences("GPSOutFences",
														14), GPSInFences("GPSInFences", 15), DownAlarmUpload(
																"DownAlarmUpload",
																16), GPSSpeedAlarm("GPSSpeedAlarm", 17), GPSFenceAlarm(
																		"GPSFenceAlarm",
																		18), GPSHeartKeep("GPSHeartKeep",
																				21), CaramPictureUp("CaramPictureUp",
																						22), LEDRedOpen("LEDRedOpen",
																								25), LEDGreenOpen(
																										"LEDGreenOpen",
																										26), LEDClose(
																												"LEDClose",
																												27), PointTimer(
																														"PointTimer",
																														28), PointSOS(
																																"PointSOS",
																																31), PointAdsorption(
																																		"PointAdsorption",
																																		32), StorageBatteryLowPower(
																																				"StorageBatteryLowPower",
																																				33), StorageBatteryBad(
																																						"StorageBatteryBad",
																																						34), StorageBatteryStart(
																																								"StorageBatteryStart",
																																								35), StorageBatteryBreakOpen(
																																										"StorageBatteryBreakOpen",
																																										36), StorageBatteryBreakClose(
																																												"StorageBatteryBreakClose",
																																												37), StorageBatteryAlarm(
																																														"StorageBatteryAlarm",
																																														38), MoveTriggerAlarm(
																																																"MoveTriggerAlarm",
																																																39), LightTriggerAlarm(
																																																		"LightTriggerAlarm",
																																																		40), SleepEnter(
																																																				"SleepEnter",
																																																				41), SleepWake(
																																																						"SleepWake",
																																																						42), FlyModeEnter(
																																																								"FlyModeEnter",
																																																								43), FlyModeQuit(
																																																										"FlyModeQuit",
																																																										44), SleepCircleEnter(
																																																												"SleepCircleEnter",
																																																												45), StampEvent(
																																																														"StampAlarm",
																																																														46), OpenStampBoxEvent(
																																																																"OpenStampBoxEvent",
																																																																47), CreateDevice(
																																																																		"CreateDevice",
																																																																		254), NULL(
																																																																				"NULL",
																																																																				255);

		private String Event;
		private int Index;

		/**
		 * Runs once per constant when the enum is loaded.
		 */
		private EventTypeEnum(String event, int index) {
			this.Event = event;
			this.Index = index;
		}

		/**
		 *
		 * @return 事件名称
		 */
		public String getEvent() {
			return Event;
		}

		/**
		 * Enum constants are single shared instances, so this setter changes the name for every
		 * user of the constant and for the lookup by name.
		 */
		public void setEvent(String event) {
			this.Event = event;
		}

		/**
		 *
		 * @return 事件索引
		 */
		public int getIndex() {
			return Index;
		}

		/**
		 * Like setEvent, this changes the shared constant, and the integer lookup then matches the
		 * new code.
		 */
		public void setIndex(int index) {
			this.Index = index;
		}

		/**
		 * Scans the constants in declaration order and returns the first whose code equals index;
		 * for example 5 gives GPSLowPowerAlarmUpload, while 3 matches nothing and gives NULL.
		 */
		public static EventTypeEnum getFileType(int index) {
			for (EventTypeEnum f : values())
				if (f.getIndex() == index)
					return f;
			return NULL;
		}

		/**
		 * Matches against the Event string, not the Java constant name: "StampAlarm" returns
		 * StampEvent, but "StampEvent" returns NULL. A null argument skips every comparison and
		 * also returns NULL.
		 */
		public static EventTypeEnum getFileType(String event) {
			for (EventTypeEnum f : values())
				if (event != null && event.equals(f.getEvent()))
					return f;
			return NULL;
		}
	}
}

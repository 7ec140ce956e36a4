/*
 * Carries a tracker's reported status and configuration on top of the serial number and update
 * time inherited from BaseSimpleConn. This covers signal level, read and report intervals, and
 * alarm, touch, Wi-Fi and sleep settings. Each value is a private field whose getter returns
 * exactly what its setter stored; nothing is validated, converted or linked between fields.
 * Numeric settings use boxed Integer and on/off settings use primitive boolean, which decides how
 * an unset value reads back.
 */
package LorreLix.NetHelper.Protocol.Model;

public class BaseDeviceStatus extends BaseSimpleConn {

	public BaseDeviceStatus() {
		// Replaces the default TypeName set by BaseSimpleConn; getTypeName is not overridden here,
		// so it returns this value.
		TypeName = "BaseDeviceStatus";
	}

	/**
	 * The numeric settings from here on are boxed Integers: a field never set stays null, and
	 * assigning it to an int, as in int level = getSignalLevel(), throws NullPointerException.
	 */
	private Integer SignalLevel;

	/** 信号强度 */
	public Integer getSignalLevel() {
		return SignalLevel;
	}

	public void setSignalLevel(Integer signalLevel) {
		SignalLevel = signalLevel;
	}

	private Integer SavePower;

	/** 省电模式 */
	public Integer getSavePower() {
		return SavePower;
	}

	public void setSavePower(Integer savePower) {
		SavePower = savePower;
	}

	private Integer VibrationLevel;

	/** 震动灵敏度 */
	public Integer getVibrationLevel() {
		return VibrationLevel;
	}

	public void setVibrationLevel(Integer vibrationLevel) {
		VibrationLevel = vibrationLevel;
	}

	/**
	 * ReadMiddTime and SendMiddTime are separate fields, so the GPS read interval and the report
	 * interval can differ; no unit or range is checked here.
	 */
	private Integer ReadMiddTime;

	/** 读取GPS时间间隔 */
	public Integer getReadMiddTime() {
		return ReadMiddTime;
	}

	public void setReadMiddTime(Integer readMiddTime) {
		ReadMiddTime = readMiddTime;
	}

	private Integer SendMiddTime;

	/** 上报间隔 */
	public Integer getSendMiddTime() {
		return SendMiddTime;
	}

	public void setSendMiddTime(Integer sendMiddTime) {
		SendMiddTime = sendMiddTime;
	}

	private Integer SleepStatus;

	/** 高级休眠 */
	public Integer getSleepStatus() {
		return SleepStatus;
	}

	public void setSleepStatus(Integer sleepStatus) {
		SleepStatus = sleepStatus;
	}

	/**
	 * Stored as given; this class does not treat 0 specially, so the no-resend meaning depends on
	 * the code that reads the value.
	 */
	private Integer StaticKeepTime;

	/** 静止再次发送时间（min）如果为0则不发送 */
	public Integer getStaticKeepTime() {
		return StaticKeepTime;
	}

	public void setStaticKeepTime(Integer staticKeepTime) {
		StaticKeepTime = staticKeepTime;
	}

	private Integer KeepTrackStopTime;

	/** 自动保持追踪模式 */
	public Integer getKeepTrackStopTime() {
		return KeepTrackStopTime;
	}

	public void setKeepTrackStopTime(Integer keepTrackStopTime) {
		KeepTrackStopTime = keepTrackStopTime;
	}

	/**
	 * Counted in minutes, so a stored 30 means reporting stops half an hour after a move alarm
	 * starts, per the getter's note.
	 */
	private Integer AlarmStopTime;

	/** 震动传感器停止时间(min)，移动后报警多少时间后停止上报 */
	public Integer getAlarmStopTime() {
		return AlarmStopTime;
	}

	public void setAlarmStopTime(Integer alarmStopTime) {
		AlarmStopTime = alarmStopTime;
	}

	/**
	 * Worked example of the 0.1 second unit: a stored 15 means a touch lasting longer than 1.5
	 * seconds counts as a long press.
	 */
	private Integer TouchExist;

	/** 存在时间,单击与双击响应时间大于此判别为长按事件，单位0.1秒 */
	public Integer getTouchExist() {
		return TouchExist;
	}

	public void setTouchExist(Integer touchExist) {
		TouchExist = touchExist;
	}

	/**
	 * Worked example of the 75 ms unit: a stored 4 gives a 300 ms Wi-Fi search setting, since
	 * converting to milliseconds means multiplying by 75.
	 */
	private Integer WIFISearch;

	/** Wifi搜索设置,单位 75ms */
	public Integer getWIFISearch() {
		return WIFISearch;
	}

	public void setWIFISearch(Integer wIFISearch) {
		WIFISearch = wIFISearch;
	}

	/**
	 * Held in seconds, so a stored 120 is two minutes; callers working in milliseconds must
	 * multiply by 1000.
	 */
	private Integer ExpiredTime;

	/** 有效GPS法定时间,单位：秒 */
	public Integer getExpiredTime() {
		return ExpiredTime;
	}

	public void setExpiredTime(Integer expiredTime) {
		ExpiredTime = expiredTime;
	}

	private Integer TrackStatus;

	/** 追踪状态 */
	public Integer getTrackStatus() {
		return TrackStatus;
	}

	public void setTrackStatus(Integer trackStatus) {
		TrackStatus = trackStatus;
	}

	private Integer TrackSatesCount;

	/** 追踪卫星数 */
	public Integer getTrackSatesCount() {
		return TrackSatesCount;
	}

	public void setTrackSatesCount(Integer trackSatesCount) {
		TrackSatesCount = trackSatesCount;
	}

	/**
	 * A single Integer code picks the stop-alarm type, while the sleep choices further down are
	 * separate boolean flags.
	 */
	private Integer AlarmStopCallType;

	/** 选择停止报警类型 */
	public Integer getAlarmStopCallType() {
		return AlarmStopCallType;
	}

	public void setAlarmStopCallType(Integer alarmStopCallType) {
		AlarmStopCallType = alarmStopCallType;
	}

	/**
	 * The flags from here on are primitive booleans, so an unset flag reads as false rather than
	 * null; a received 1 or 0 has to be turned into true or false before calling the setter.
	 */
	private boolean IsAlarmLowPower;

	/** 低电压报警 */
	public boolean getIsAlarmLowPower() {
		return IsAlarmLowPower;
	}

	public void setIsAlarmLowPower(boolean isAlarmLowPower) {
		IsAlarmLowPower = isAlarmLowPower;
	}

	private boolean IsAlarmBreakPower;

	/** 断电报警 */
	public boolean getIsAlarmBreakPower() {
		return IsAlarmBreakPower;
	}

	public void setIsAlarmBreakPower(boolean isAlarmBreakPower) {
		IsAlarmBreakPower = isAlarmBreakPower;
	}

	/**
	 * True stands for the configuration value 1 in the getter's note, meaning alarm packets are
	 * sent; false stands for 0.
	 */
	private boolean SOSAlarmButton;

	/** SOS报警按键(如果该配置为1则发送报警包，0则不发生报警包) */
	public boolean getSOSAlarmButton() {
		return SOSAlarmButton;
	}

	public void setSOSAlarmButton(boolean sOSAlarmButton) {
		SOSAlarmButton = sOSAlarmButton;
	}

	private boolean BreakStorageBattery;

	/** 断开外部电源后关闭锂电池 */
	public boolean getBreakStorageBattery() {
		return BreakStorageBattery;
	}

	public void setBreakStorageBattery(boolean breakStorageBattery) {
		BreakStorageBattery = breakStorageBattery;
	}

	private boolean SendTrackStatus;

	/** 发送 (周期性)追踪状态 */
	public boolean getSendTrackStatus() {
		return SendTrackStatus;
	}

	public void setSendTrackStatus(boolean sendTrackStatus) {
		SendTrackStatus = sendTrackStatus;
	}

	private boolean SleepDead;

	/** 休眠死睡 */
	public boolean getSleepDead() {
		return SleepDead;
	}

	public void setSleepDead(boolean sleepDead) {
		SleepDead = sleepDead;
	}

	private boolean TouchIsOpen;

	/** 启用Touch功能（电容触摸） */
	public boolean getTouchIsOpen() {
		return TouchIsOpen;
	}

	public void setTouchIsOpen(boolean touchIsOpen) {
		TouchIsOpen = touchIsOpen;
	}

	private boolean TouchTrigger;

	/** 触摸触发 */
	public boolean getTouchTrigger() {
		return TouchTrigger;
	}

	public void setTouchTrigger(boolean touchTrigger) {
		TouchTrigger = touchTrigger;
	}

	private boolean AlarmTypeGener;

	/** 震动传感器报警状态(移动出发报警) */
	public boolean getAlarmTypeGener() {
		return AlarmTypeGener;
	}

	public void setAlarmTypeGener(boolean alarmTypeGener) {
		AlarmTypeGener = alarmTypeGener;
	}

	private boolean AlarmTypeKeep;

	/** 震动传感器继续检测,避免误报警 */
	public boolean getAlarmTypeKeep() {
		return AlarmTypeKeep;
	}

	public void setAlarmTypeKeep(boolean alarmTypeKeep) {
		AlarmTypeKeep = alarmTypeKeep;
	}

	private boolean PointTrack;

	/** 关闭GPS时,还发生报警点 */
	public boolean getPointTrack() {
		return PointTrack;
	}

	public void setPointTrack(boolean pointTrack) {
		PointTrack = pointTrack;
	}

	private boolean PointStop;

	/** 停止追踪时,上载静止点 */
	public boolean getPointStop() {
		return PointStop;
	}

	public void setPointStop(boolean pointStop) {
		PointStop = pointStop;
	}

	/**
	 * The sleep-related flags below are independent fields; nothing here clears the others when
	 * one is set, so several can be true at once and readers must decide how to combine them.
	 */
	private boolean CancelSleepCallType;

	/** 取消任何休眠 */
	public boolean getCancelSleepCallType() {
		return CancelSleepCallType;
	}

	public void setCancelSleepCallType(boolean cancelSleepCallType) {
		CancelSleepCallType = cancelSleepCallType;
	}

	private boolean SleepCallTypeLight;

	/** 轻休眠,暂停GPRS业务 */
	public boolean getSleepCallTypeLight() {
		return SleepCallTypeLight;
	}

	public void setSleepCallTypeLight(boolean sleepCallTypeLight) {
		SleepCallTypeLight = sleepCallTypeLight;
	}

	private boolean SleepCallTypeFling;

	/** 休眠直到震动 停止GPRS和GPS业务 */
	public boolean getSleepCallTypeFling() {
		return SleepCallTypeFling;
	}

	public void setSleepCallTypeFling(boolean sleepCallTypeFling) {
		SleepCallTypeFling = sleepCallTypeFling;
	}

	private boolean SleepCallTypeDeepMinTime;

	/** 停止追踪时间,GPS和GPRS都关闭 */
	public boolean getSleepCallTypeDeepMinTime() {
		return SleepCallTypeDeepMinTime;
	}

	public void setSleepCallTypeDeepMinTime(boolean sleepCallTypeDeepMinTime) {
		SleepCallTypeDeepMinTime = sleepCallTypeDeepMinTime;
	}

	private boolean SleepCallTypeDeepCellTower;

	/** 进入深度休眠,只检测基站 */
	public boolean getSleepCallTypeDeepCellTower() {
		return SleepCallTypeDeepCellTower;
	}

	public void setSleepCallTypeDeepCellTower(boolean sleepCallTypeDeepCellTower) {
		SleepCallTypeDeepCellTower = sleepCallTypeDeepCellTower;
	}

	private boolean SleepCallTypeDeepTime;

	/** 进入深度休眠,只检测GPS */
	public boolean getSleepCallTypeDeepTime() {
		return SleepCallTypeDeepTime;
	}

	public void setSleepCallTypeDeepTime(boolean sleepCallTypeDeepTime) {
		SleepCallTypeDeepTime = sleepCallTypeDeepTime;
	}

	private boolean SleepCallTypeDeepGPS;

	/** 进入深度休眠,只检测GPS无追踪 */
	public boolean getSleepCallTypeDeepGPS() {
		return SleepCallTypeDeepGPS;
	}

	public void setSleepCallTypeDeepGPS(boolean sleepCallTypeDeepGPS) {
		SleepCallTypeDeepGPS = sleepCallTypeDeepGPS;
	}

	private boolean SleepCallTypeOffLineDeepTime;

	/** 离线深度休眠时间 */
	public boolean getSleepCallTypeOffLineDeepTime() {
		return SleepCallTypeOffLineDeepTime;
	}

	public void setSleepCallTypeOffLineDeepTime(boolean sleepCallTypeOffLineDeepTime) {
		SleepCallTypeOffLineDeepTime = sleepCallTypeOffLineDeepTime;
	}

	private boolean SleepCallTypeOffLineMinDeepTime;

	/** 离线最小休眠时间 */
	public boolean getSleepCallTypeOffLineMinDeepTime() {
		return SleepCallTypeOffLineMinDeepTime;
	}

	public void setSleepCallTypeOffLineMinDeepTime(boolean sleepCallTypeOffLineMinDeepTime) {
		SleepCallTypeOffLineMinDeepTime = sleepCallTypeOffLineMinDeepTime;
	}

}

/*
 * Base for the device message classes: a serial number, an update time and a type name tag that
 * subclasses overwrite in their constructors. ProtocolComparable orders instances by the update
 * time.
 */
package LorreLix.NetHelper.Protocol.Model;

import LorreLix.Factory.AppDateTimeFactory;

/**
 * 私有连接实体,Helper 
 */
public class BaseSimpleConn {
	/**
	 * Leaves SerialNumber null and UpTime 0.
	 */
	public BaseSimpleConn(){
		
	}

	public BaseSimpleConn(String SerialNumber){
		this.SerialNumber=SerialNumber;
		this.UpTime= AppDateTimeFactory.GetNumber();
	}
	
	private String SerialNumber;
	/** 当前设备串号码 */
	public String getSerialNumber(){
		return SerialNumber;
	}
	public void setSerialNumber(String serialNumber){
		SerialNumber=serialNumber;
	}
	
	private long UpTime;
	/** 当前设备信息更新时间 */
	public long getUpTime(){
		return UpTime;
	}
	public void setUpTime(long upTime){
		UpTime=upTime;
	}
	
	protected String TypeName="BaseSimpleConn";
	public String getTypeName(){
		return TypeName;
	}
}

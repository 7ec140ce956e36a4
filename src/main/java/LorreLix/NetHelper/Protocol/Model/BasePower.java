/*
 * Holds a device's power reading, a level, inner and input voltages and an in-or-out flag, on top
 * of BaseSimpleConn's serial number and update time.
 */
package LorreLix.NetHelper.Protocol.Model;

/**
 * 设备电量
 */
public class BasePower extends BaseSimpleConn {
	public BasePower(){
		TypeName="BasePower";
	}
	/**
	 * Returns a fixed string rather than the TypeName field.
	 */
	@Override
	public String getTypeName(){
		return "BasePower";
	}
	
	private int PowerLevel;
	/** 电量等级 */
	public int getPowerLevel(){
		return PowerLevel;
	}
	public void setPowerLevel(int powerLevel){
		PowerLevel=powerLevel;
	}
	
	private int InsideVoltage;
	/** 内部锂电压 */
	public int getInsideVoltage(){
		return InsideVoltage;
	}
	public void setInsideVoltage(int insideVoltage){
		InsideVoltage=insideVoltage;
	}
	
	private int OutsideVoltage;
	/** 输入电压 */
	public int getOutsideVoltage(){
		return OutsideVoltage;
	}
	public void setOutsideVoltage(int outsideVoltage){
		OutsideVoltage=outsideVoltage;
	}
	
	/**
	 * Stored as an int; any value is accepted, not only 0 or 1.
	 */
	private int IsInOrOut;
	/** 是否在外部电压 */
	public int getIsInOrOut(){
		return IsInOrOut;
	}
	public void setIsInOrOut(int isInOrOut){
		IsInOrOut=isInOrOut;
	}
	

}

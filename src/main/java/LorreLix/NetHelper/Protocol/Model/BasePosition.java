/*
 * Holds one position report on top of the serial number and update time from BaseSimpleConn:
 * latitude, longitude, height, speed, shock, signal value and mileage in km.
 */
package LorreLix.NetHelper.Protocol.Model;

/**
 * 位置消息
 */
public class BasePosition extends BaseSimpleConn {
	public BasePosition(){
		TypeName="BasePosition";
	}
	/**
	 * All fields are primitives, so a position never filled in reads as 0, which cannot be told
	 * apart from a real point at latitude 0, longitude 0.
	 */
	private double Lat;
	private double Lng;
	private short High;
	private double Speed;
	private int Shock;
	private int Sates;
	private double Mileage;
	
	/** 纬度 */
	public double getLat(){
		return Lat;
	}
	public void setLat(double lat){
		Lat=lat;
	}
	/** 经度 */
	public double getLng(){
		return Lng;
	}
	public void setLng(double lng){
		Lng=lng;
	}
	/** 高度*/
	public short getHigh(){
		return High;
	}
	public void setHigh(short high){
		High=high;
	}
	/** 速度份量 */
	public double getSpeed(){
		return Speed;
	}
	public void setSpeed(double speed){
		Speed=speed;
	}
	/** 震动量 */
	public int getShock(){
		return Shock;
	}
	public void setShock(int shock){
		Shock=shock;
	}
	/** 信号量*/
	public int getSates(){
		return Sates;
	}
	public void setSates(int sates){
		Sates=sates;
	}
	/** 里程(km) */
	public double getMileage(){
		return Mileage;
	}
	public void setMileage(double mileage){
		Mileage=mileage;
	}
}

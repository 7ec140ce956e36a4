/*
 * Holds one GPS track point for a device: three latitude/longitude pairs, speed, mileage, several
 * integer fields, two timestamps, a serial number and an optional address. Every numeric field
 * starts at a non-null default, so a freshly built point never returns null from those getters,
 * although any setter can still store null. Only the serial number and the address start out null.
 */
package LorreLix.DataModel.Device;

public class GPSTrackPoint {
	
	/**
	 * The plain pair, the _Bd pair and the _Gg pair are independent fields; nothing here converts
	 * between them, so each pair must be set on its own and unset pairs read as 0.0.
	 */
	private Double Lat = 0.0;
	private Double Lng = 0.0;
	private Double Lat_Bd = 0.0;
	private Double Lng_Bd = 0.0;
	private Double Lat_Gg = 0.0;
	private Double Lng_Gg = 0.0;
	
	private Double Speed = 0.0;
	private Double Mileage = 0.0;
	private Integer UpMode = 0;
	private Integer High = 0;
	/**
	 * The only numeric field whose default is not zero; it starts at 9.
	 */
	private Integer Sates = 9;
	private Integer Direction = 0;
	/**
	 * Both timestamps default to 0L, so an unset time reads as 0 rather than null.
	 */
	private Long GPSTime = 0L;
	private Long MiddTime = 0L;
	private String SerialNumber;
	
	private String Address;
	
	
    
    public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		this.Address = address;
	}
	public Double getLat() {
		return Lat;
	}
	public void setLat(Double lat) {
		Lat = lat;
	}
	public Double getLng() {
		return Lng;
	}
	public void setLng(Double lng) {
		Lng = lng;
	}
	public Double getLat_Bd() {
		return Lat_Bd;
	}
	public void setLat_Bd(Double lat_Bd) {
		Lat_Bd = lat_Bd;
	}
	public Double getLng_Bd() {
		return Lng_Bd;
	}
	public void setLng_Bd(Double lng_Bd) {
		Lng_Bd = lng_Bd;
	}
	public Double getLat_Gg() {
		return Lat_Gg;
	}
	public void setLat_Gg(Double lat_Gg) {
		Lat_Gg = lat_Gg;
	}
	public Double getLng_Gg() {
		return Lng_Gg;
	}
	public void setLng_Gg(Double lng_Gg) {
		Lng_Gg = lng_Gg;
	}	
	public Double getSpeed() {
		return Speed;
	}
	public void setSpeed(Double speed) {
		Speed = speed;
	}
	public Double getMileage() {
		return Mileage;
	}
	public void setMileage(Double mileage) {
		Mileage = mileage;
	}
	public Integer getUpMode() {
		return UpMode;
	}
	public void setUpMode(Integer upMode) {
		UpMode = upMode;
	}
	public Integer getHigh() {
		return High;
	}
	public void setHigh(Integer high) {
		High = high;
	}
	public Integer getSates() {
		return Sates;
	}
	public void setSates(Integer sates) {
		Sates = sates;
	}
	public Integer getDirection() {
		return Direction;
	}
	public void setDirection(Integer direction) {
		Direction = direction;
	}
	public Long getGPSTime() {
		return GPSTime;
	}
	public void setGPSTime(Long gPSTime) {
		GPSTime = gPSTime;
	}
	public Long getMiddTime() {
		return MiddTime;
	}
	public void setMiddTime(Long middTime) {
		MiddTime = middTime;
	}
	public String getSerialNumber() {
		return SerialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}
	
	
}

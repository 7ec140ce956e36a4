/*
 * Message model for a phone's identifiers: four string fields with plain accessors, all null until
 * set, and nothing here checks their format.
 */
package LorreLix.NetHelper.Protocol.Model;

/**
 * 手机信息
 */
public class BaseDevicePhone extends BaseSimpleConn {
	/**
	 * Stamps the inherited TypeName with this class's simple name on construction.
	 */
	public BaseDevicePhone(){
		TypeName="BaseDevicePhone";
	}
	
	private String IMEI;
	public String getIMEI(){
		return IMEI;
	}
	public void setIMEI(String iMEI){
		IMEI=iMEI;
	}
	
	private String MEID;
	public String getMEID(){
		return MEID;
	}
	public void setMEID(String mEID){
		MEID=mEID;
	}
	
	private String BLUETOOTH;
	public String getBLUETOOTH(){
		return BLUETOOTH;
	}
	public void setBLUETOOTH(String bLUETOOTH){
		BLUETOOTH=bLUETOOTH;
	}
	
	private String WIFIMAC;
	public String getWIFIMAC(){
		return WIFIMAC;
	}
	public void setWIFIMAC(String wIFIMAC){
		WIFIMAC=wIFIMAC;
	}
}

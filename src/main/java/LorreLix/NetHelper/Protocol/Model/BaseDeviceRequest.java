/*
 * Request model pairing a device's IMEI and IMSI strings, both null until set; the constructor
 * stamps the inherited TypeName with the class name.
 */
package LorreLix.NetHelper.Protocol.Model;

/**
 * 设备请求, IMEI 与 IMSI
 */
public class BaseDeviceRequest extends BaseSimpleConn {
	public BaseDeviceRequest(){
		TypeName="BaseDeviceRequest";
	}
	
	private String IMEI;
	public String getIMEI(){
		return IMEI;
	}
	public void setIMEI(String iMEI){
		IMEI=iMEI;
	}
	
	private String IMSI;
	public String getIMSI(){
		return IMSI;
	}
	public void setIMSI(String iMSI){
		IMSI=iMSI;
	}
}

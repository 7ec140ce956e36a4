/*
 * Groups WiFi readings, each a BSSID and an int level. BaseWifi is non-static, so creating one
 * needs an enclosing BaseGPSWifiGroup, and getWifis returns the stored array itself, null until
 * set.
 */
package LorreLix.NetHelper.Protocol.Model;

/**
 * WIFI 组合定位
 */
public class BaseGPSWifiGroup extends BaseSimpleConn {
	public BaseGPSWifiGroup(){
		TypeName="BaseGPSWifiGroup";
	}
	
	private BaseWifi[] Wifis;
	public BaseWifi[] getWifis(){
		return Wifis;
	}
	public void setWifis(BaseWifi[] wifis){
		Wifis=wifis;
	}
	
	/**
	 * 单个WIFI
	 */
	public class BaseWifi {
		private String BSSID;
		public String getBSSID(){
			return BSSID;
		}
		public void setBSSID(String bSSID){
			BSSID=bSSID;
		}
		
		private int Level;
		public int getLevel(){
			return Level;
		}
		public void setLevel(int level){
			Level=level;
		}
	}
}

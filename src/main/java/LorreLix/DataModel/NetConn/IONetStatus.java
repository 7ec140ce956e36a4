/*
 * Adds connection and sleep status codes to IONetInfo; both are Integer values that default to 0,
 * so an unset status reads as 0.
 */
package LorreLix.DataModel.NetConn;

public class IONetStatus extends IONetInfo {
	
	private Integer ConnStatus = 0;
	private Integer SleepStatus = 0;

	public Integer getConnStatus() {
		return ConnStatus;
	}
	public void setConnStatus(Integer connStatus) {
		ConnStatus = connStatus;
	}
	public Integer getSleepStatus() {
		return SleepStatus;
	}
	public void setSleepStatus(Integer sleepStatus) {
		SleepStatus = sleepStatus;
	}
	
	
	
}

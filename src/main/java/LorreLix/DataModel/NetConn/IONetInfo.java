/*
 * Describes one network connection for a device: serial number, connect time, IP address and port,
 * a copy count and a buffered data string. The numeric fields start at 0 rather than null while
 * the strings start null, and IONetStatus extends the type with connection and sleep status codes.
 */
package LorreLix.DataModel.NetConn;

public class IONetInfo {
	
	private String SerialNumber;
	private Long ConnTime = 0L;
	private String IPAddress;
	private Integer IPPort = 0;		
	private Integer CopyCount = 0;
	private String DataBuffer;
	
	public String getSerialNumber() {
		return SerialNumber;
	}
	public void setSerialNumber(String serialNumber) {
		SerialNumber = serialNumber;
	}
	public Long getConnTime() {
		return ConnTime;
	}
	public void setConnTime(Long connTime) {
		ConnTime = connTime;
	}
	public String getIPAddress() {
		return IPAddress;
	}
	public void setIPAddress(String iPAddress) {
		IPAddress = iPAddress;
	}
	public Integer getIPPort() {
		return IPPort;
	}
	public void setIPPort(Integer iPPort) {
		IPPort = iPPort;
	}
	public Integer getCopyCount() {
		return CopyCount;
	}
	public void setCopyCount(Integer copyCount) {
		CopyCount = copyCount;
	}
	public String getDataBuffer() {
		return DataBuffer;
	}
	public void setDataBuffer(String dataBuffer) {
		DataBuffer = dataBuffer;
	}
	 
	
	 
	
}

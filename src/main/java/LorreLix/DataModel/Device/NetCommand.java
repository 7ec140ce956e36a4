/*
 * Carries a command string from a sender to a target, together with a master field, a copy time, a
 * status string and a message id. Every field is a reference type that starts null; nothing here
 * generates MsgId or fills CopyTime, so callers must set each one.
 */
package LorreLix.DataModel.Device;

public class NetCommand {
	private String Target;
	private String From;
	private String Commands;
	private String Master;
	private Long CopyTime;
	private String Status;
	private String MsgId;
	
	public String getTarget() {
		return Target;
	}
	public void setTarget(String target) {
		Target = target;
	}
	public String getFrom() {
		return From;
	}
	public void setFrom(String from) {
		From = from;
	}
	public String getCommands() {
		return Commands;
	}
	public void setCommands(String commands) {
		Commands = commands;
	}
	public String getMaster() {
		return Master;
	}
	public void setMaster(String master) {
		Master = master;
	}
	public Long getCopyTime() {
		return CopyTime;
	}
	public void setCopyTime(Long copyTime) {
		CopyTime = copyTime;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getMsgId() {
		return MsgId;
	}
	public void setMsgId(String msgId) {
		MsgId = msgId;
	}
	
	
	
	
}

/*
 * Holds a command message as plain strings: admin number, command text, target, sender, message id
 * and status, plus a CopyTime value. It does not extend BaseSimpleConn, so it has no serial
 * number, update time or type name.
 */
package LorreLix.NetHelper.Protocol.Model;

/**
 * 言语通信，文字通信，话筒通信，文件通信
 */
public class BaseNetCommand {
	/**
	 * Starts with a fixed non-null default, unlike the other fields, which stay null until set.
	 */
	private String Master = "1234561";
	private String Commands;
	private String Target;
	private String From;
	private String MsgId;
	private Long CopyTime;
	private String Status;
	
	public String getFrom() {
		return From;
	}

	public void setFrom(String from) {
		From = from;
	}

	public String getMsgId() {
		return MsgId;
	}

	public void setMsgId(String msgId) {
		MsgId = msgId;
	}

	public Long getCopyTime() {
		return CopyTime;
	}

	public void setCopyTime(Long copyTime) {
		CopyTime = copyTime;
	}
	
	/**已流通*/
	public String getStatus() {
		return Status;
	}
	/**已流通*/
	public void setStatus(String status) {
		Status = status;
	}

	/**
	 * 目标地址
	 */
	public String getTarget() {
		return Target;
	}

	public void setTarget(String target) {
		this.Target = target;
	}

	/**
	 * 管理员号码
	 */
	public String getMaster() {
		return Master;
	}

	public void setMaster(String master) {
		this.Master = master;
	}

	/**
	 * 命令参数
	 */
	public String getCommands() {
		return Commands;
	}

	public void setCommands(String commands) {
		this.Commands = commands;
	}

}

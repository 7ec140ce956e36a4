/*
 * Carries a chat message aimed at a target, with a time, text content and an integer type code.
 * The nested ChatCallType enum maps between names and codes, and the enum overload of setChatType
 * stores only the code, so getChatType always returns an int.
 */
package LorreLix.DataModel.Device;

public class ChatCommand {
	private String Target;
	/**
	 * Defaults to 0, the SendCommand code; setChatType(int) accepts any int, not only codes
	 * defined by the enum.
	 */
	private int ChatType = 0;
	private long ChatTime;
	private String Context;
	
	
	public enum ChatCallType{
		SendCommand("SendCommand",0),
		CallMessage("CallMessage",1),
		NULL("Null",127) ; 
		private String Name;
		private int ID;
		
		private ChatCallType (String name,int id){
			this.Name = name;
			this.ID = id;			
		}
		
		public String getName() { return Name; }
		public int getID() { return ID; }
		
		/**
		 * Linear scan over values(); an unknown code such as 5 falls through and returns NULL
		 * (code 127) rather than null.
		 */
		public static ChatCallType getFileType( int FileType){
			for (ChatCallType f : values()){
				if (f.getID()==FileType) {return f;}
			}
			return  ChatCallType.NULL;
		}
		
		/**
		 * Matching is exact and case-sensitive, so "sendcommand" or a null argument matches
		 * nothing and returns NULL.
		 */
		public static ChatCallType getFileType( String FileType){
			for (ChatCallType f : values()){
				if (f.getName().equals(FileType)) {return f;}
			}
			return  ChatCallType.NULL;
		}
		
		
	}
	
	public String getTarget() {
		return Target;
	}

	public void setTarget(String serialNumber) {
		Target = serialNumber;
	}

	public int getChatType() {
		return ChatType;
	}
	
	public void setChatType(int chatType) {
		ChatType = chatType;
	}
	
	/**
	 * A null argument throws NullPointerException at the getID call.
	 */
	public void setChatType(ChatCallType chatType) {
		ChatType = chatType.getID();
	}

	public long getChatTime() {
		return ChatTime;
	}

	public void setChatTime(long chatTime) {
		ChatTime = chatTime;
	}

	public String getContext() {
		return Context;
	}
	public void setContext(String context) {
		Context = context;
	}
	
	
	
	
	
	
}

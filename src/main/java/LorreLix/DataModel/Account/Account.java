/*
 * Mutable bean for one account: two strings and three ints, each behind a plain getter and setter.
 * Setters store the argument as given with no checks, so null names or passwords pass through, and
 * unset ints read as 0.
 */
package LorreLix.DataModel.Account;

/**
 * Account fields sent to the platform when a device registers a user.
 */
public class Account {
	
	private String UserName;
	private String Password;
	private int Level;
	private int UserType;
	private int Parent;
	
	public String getUserName() {
		return UserName;
	}
	public void setUserName(String userName) {
		UserName = userName;
	}
	public String getPassword() {
		return Password;
	}
	public void setPassword(String password) {
		Password = password;
	}
	public int getLevel() {
		return Level;
	}
	public void setLevel(int level) {
		Level = level;
	}
	public int getUserType() {
		return UserType;
	}
	public void setUserType(int userType) {
		UserType = userType;
	}
	public int getParent() {
		return Parent;
	}
	public void setParent(int parent) {
		Parent = parent;
	}
	
}

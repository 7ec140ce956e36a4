/*
 * Adds an integer Id and client type to the token inherited from ClientTcpRequestBase; both ints
 * default to 0.
 */
package LorreLix.DataModel.NetConn;

public class ClientTcpRequest extends ClientTcpRequestBase{
	private int Id;
	private int ClientType;
	
	public int getId() {
		return Id;
	}
	
	public void setId(int id) {
		Id = id;
	}
	
	public int getClientType() {
		return ClientType;
	}
	
	public void setClientType(int clientType) {
		ClientType = clientType;
	}
	
	
}

/*
 * Holds the token string a client request carries; ClientTcpRequest adds the other request fields.
 */
package LorreLix.DataModel.NetConn;

public class ClientTcpRequestBase {
	private String TokenPass;


	public String getTokenPass() {
		return TokenPass;
	}


	public void setTokenPass(String tokenPass) {
		TokenPass = tokenPass;
	}
}

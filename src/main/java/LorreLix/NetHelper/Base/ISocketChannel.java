/*
 * Contract for a channel with paired calls to begin and end a connection.
 */
package LorreLix.NetHelper.Base;

public interface ISocketChannel {

	 void BeginConn();
	 void EndConn();
}

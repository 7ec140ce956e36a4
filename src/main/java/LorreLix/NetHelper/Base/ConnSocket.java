package LorreLix.NetHelper.Base;

/**
 * Base of the socket connection records; ConnSocketLong adds the long-connection fields.
 */
public class ConnSocket {

}

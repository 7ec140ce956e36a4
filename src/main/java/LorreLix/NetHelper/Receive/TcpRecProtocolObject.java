package LorreLix.NetHelper.Receive;

/**
 * What the TCP server asks of the program for every buffer a tracker sends.
 */
public interface TcpRecProtocolObject {

    /**
     * Parses the buffer and returns the serial number that GetCallBuffer answers for, or null.
     */
    String ReadProtoBytes(byte[] buffer, String ip, int port, Object obj) throws Exception;

    /**
     * The reply to the tracker for that serial number and the buffer's first byte.
     */
    byte[] GetCallBuffer(String sn, byte bf);
}

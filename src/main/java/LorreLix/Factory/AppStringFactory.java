package LorreLix.Factory;

public class AppStringFactory {

    /**
     * Hex text to bytes, two digits a byte, the inverse of AppByteFactory.ParseByteString;
     * "1234" gives 0x12 0x34.
     */
    public static byte[] ToBytes(String s) {
        // An odd trailing digit is dropped, and a non-hex pair throws NumberFormatException.
        byte[] buf = new byte[s.length() / 2];
        for (int i = 0; i < buf.length; i++) {
            buf[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return buf;
    }
}

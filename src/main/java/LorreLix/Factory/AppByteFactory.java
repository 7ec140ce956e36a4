/*
 * Decodes device byte buffers into hex strings, a 7-byte timestamp and little-endian 16- and
 * 32-bit numbers, and also sums and concatenates byte arrays. AppDateTimeFactory.ToByte_7 and
 * AppIntegerFactory.GetDateByte_7 write the same timestamp layout that ParseByteDateTime reads.
 * The TIMEZONE hours, read once at class load, shift every decoded time.
 */
package LorreLix.Factory;

import java.util.Calendar;
import java.util.Date;

public class AppByteFactory {

    /**
     * Read at class load; an unset variable means 0, and a non-integer value makes class
     * initialization fail with NumberFormatException.
     */
    final static Integer TimeZone = Integer.valueOf(System.getenv("TIMEZONE") == null ? "0" : System.getenv("TIMEZONE"));

    /**
     * Each byte is masked to 0..255 and padded to two uppercase hex digits, with m placed between
     * bytes, so {0x0A, 0xFF} with "-" gives "0A-FF".
     */
    public static String ParseByteString(final byte[] b, String m) {

        if (b == null) {
            return "Empty";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            if (i > 0 && m != null) {
                sb.append(m);
            }
            sb.append(hex.toUpperCase());
        }
        return sb.toString();
    }

    public static String ParseByteString(final byte[] buffer) {
        return ParseByteString(buffer, null);
    }

    public static String ParseByteString(final byte[] buffer, int start, int length) {
        byte[] res = new byte[length];
        // A slice past the end of the buffer gives "" instead of throwing.
        if (buffer.length < start + length) {
            return "";
        }
        System.arraycopy(buffer, start, res, 0, length);
        return ParseByteString(res);
    }

    public static String ParseByteString(final byte[] buffer, String sp, int start, int length) {
        byte[] res = new byte[length];
        if (buffer.length < start + length) {
            return "";
        }
        System.arraycopy(buffer, start, res, 0, length);
        return ParseByteString(res, sp);
    }

    public static Date ParseByteDateTime(byte[] buffer) {
        Calendar c = Calendar.getInstance();
        // Any length other than 7 yields the current time.
        if (buffer.length != 7) {
            return c.getTime();
        }
        // Byte 0 is years after 2000 and byte 1 is not read; bytes 2..6 are month (1-based, hence
        // the -1), day, hour, minute and second.
        c.set(buffer[0] + 2000, buffer[2] - 1, buffer[3], buffer[4], buffer[5], buffer[6]);
        c.add(Calendar.HOUR, -TimeZone);
        return c.getTime();
    }

    public static Date ParseByteDateTime(byte[] buffer, int start) {
        byte[] dataBytes = new byte[7];
        System.arraycopy(buffer, start, dataBytes, 0, 7);
        return ParseByteDateTime(dataBytes);
    }

    public static short ParseByteShort(byte[] buffer, int start) {
        // Little-endian with the top bit of the second byte masked off, so the result is 0..32767;
        // FF FF gives 32767.
        return (short) ((buffer[start] & 0xff) | (((buffer[start + 1]) & 0x7F) << 8));
    }

    /**
     * Little-endian, all 16 bits, so the result is 0..65535; FF FF gives 65535.
     */
    public static int ParseByteUshort(byte[] buffer, int start) {
        return ((buffer[start] & 0xff) | (((buffer[start + 1]) & 0xFF) << 8));
    }

    public static int ParseByteInteger(byte[] buffer, int start) {
        // Sign-magnitude: the top bit of the last byte is the sign and the other 31 bits are the
        // magnitude, so 01 00 00 80 gives -1 and 01 00 00 00 gives 1.
        int m = ((buffer[start + 3] & 0x80) > 0) ? -1 : 1;
        int s = (buffer[start] & 0xff)
                | ((buffer[start + 1] & 0xff) << 8)
                | ((buffer[start + 2] & 0xff) << 16)
                | ((buffer[start + 3] & 0x7f) << 24);
        return s * m;
    }

    public static int GetSumInteger(byte[] buffer) {
        int m = 0;
        for (byte b : buffer) {
            // Bytes are added as unsigned values, so {0xFF, 0x01} sums to 256.
            m += b & 0xff;
        }
        return m;
    }

    public static byte[] Add(byte[] obj1, byte[]... objs) {
        int l1 = obj1.length;
        for (byte[] buf : objs) {
            l1 += buf.length;
        }
        System.out.println("Send Buffer " + l1 + " Length");
        byte[] resbuff = new byte[l1];
        int m = obj1.length;
        System.arraycopy(obj1, 0, resbuff, 0, m);
        // m is the write offset and advances after each copy, so the arrays land in argument order
        // after obj1.
        for (byte[] buf : objs) {
            System.arraycopy(buf, 0, resbuff, m, buf.length);
            m += buf.length;
        }
        return resbuff;
    }

}

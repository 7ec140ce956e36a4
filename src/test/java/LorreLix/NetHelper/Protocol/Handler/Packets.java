package LorreLix.NetHelper.Protocol.Handler;

import java.io.ByteArrayOutputStream;
import java.util.Calendar;
import java.util.HexFormat;

/**
 * Builds tracker packets the way the trackers send them.
 */
public class Packets {

    /** head head type, sum (int), length (short), payload, 2 trailing bytes: the 0x36 / 0x9F layout */
    public static byte[] Pack(int head, int type, byte[]... parts) {
        byte[] payload = Concat(parts);
        // The length counts the payload plus the two trailing bytes. An 8-byte serial and 7 time
        // bytes give 17.
        return Concat(new byte[]{(byte) head, (byte) head, (byte) type}, Int(Sum(payload)), Short(payload.length + 2),
                payload, new byte[2]);
    }

    /** the 0x37 layout: as Pack, with the length as an int */
    public static byte[] Pack37(int type, byte[] payload) {
        return Concat(new byte[]{0x37, 0x37, (byte) type}, Int(Sum(payload)), Int(payload.length + 2), payload, new byte[2]);
    }

    static int Sum(byte[] payload) {
        int sum = 0;
        for (byte b : payload) {
            sum += b & 0xFF;
        }
        return sum;
    }

    public static byte[] Concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.writeBytes(p);
        }
        return out.toByteArray();
    }

    /** little-endian, sign and magnitude */
    public static byte[] Int(int v) {
        // -1 becomes 0x80000001, written 01 00 00 80. Integer.MIN_VALUE keeps its bits, since
        // Math.abs returns it unchanged.
        int m = Math.abs(v) | (v < 0 ? 0x80000000 : 0);
        return new byte[]{(byte) m, (byte) (m >> 8), (byte) (m >> 16), (byte) (m >>> 24)};
    }

    public static byte[] Short(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8)};
    }

    public static byte[] Hex(String hex) {
        return HexFormat.of().parseHex(hex);
    }

    /** yy 00 MM dd HH mm ss */
    public static byte[] Time(int year, int month, int day, int hour, int minute, int second) {
        // Only years 2000 to 2255 fit in the year byte.
        return new byte[]{(byte) (year - 2000), 0, (byte) month, (byte) day, (byte) hour, (byte) minute, (byte) second};
    }

    public static long Seconds(int year, int month, int day, int hour, int minute, int second) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes the milliseconds, so the division below is exact. The default time zone
        // applies.
        c.clear();
        // Calendar months start at 0.
        c.set(year, month - 1, day, hour, minute, second);
        return c.getTimeInMillis() / 1000;
    }
}

/*
 * Encodes ints and shorts as little-endian bytes, encodes Unix seconds as the 7-byte timestamp,
 * and turns seconds back into a Date.
 */
package LorreLix.Factory;

import java.util.Calendar;
import java.util.Date;

public class AppIntegerFactory {

    public static byte[] GetBytes(int x) {
        byte[] buf = new byte[4];
        // 0x12345678 gives 78 56 34 12; >> keeps the sign bit, but each mask leaves only one byte.
        buf[0] = (byte) (x & 0xff);
        buf[1] = (byte) ((x >> 8) & 0xff);
        buf[2] = (byte) ((x >> 16) & 0xff);
        buf[3] = (byte) ((x >> 24) & 0xff);
        return buf;
    }


    public static byte[] GetBytes(short x) {
        byte[] buf = new byte[2];
        buf[0] = (byte) (x & 0xff);
        buf[1] = (byte) ((x >> 8) & 0xff);
        return buf;
    }

    /**
     * dt is in seconds.
     */
    public static byte[] GetDateByte_7(long dt) {
        Calendar c = Calendar.getInstance();
        // Uses the same layout as AppDateTimeFactory.ToByte_7, with fields taken in the JVM
        // default zone.
        c.setTimeInMillis(dt * 1000);
        byte[] buffer = new byte[7];
        buffer[0] = (byte) ((c.get(Calendar.YEAR) - 2000) & 0xff);
        buffer[2] = (byte) ((c.get(Calendar.MONTH) + 1) & 0xff);
        buffer[3] = (byte) (c.get(Calendar.DAY_OF_MONTH));
        buffer[4] = (byte) (c.get(Calendar.HOUR_OF_DAY));
        buffer[5] = (byte) (c.get(Calendar.MINUTE));
        buffer[6] = (byte) (c.get(Calendar.SECOND));
        return buffer;
    }

    public static Date GetDateTime(Long ticks) {
        // A null ticks throws on unboxing.
        return new Date(ticks * 1000);
    }
}

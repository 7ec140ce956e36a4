/*
 * Converts Dates to Unix seconds, optionally shifted by an hour offset, and to the 7-byte
 * timestamp that AppByteFactory.ParseByteDateTime reads.
 */
package LorreLix.Factory;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class AppDateTimeFactory {

    public static long GetNumber() {
        TimeZone tz = TimeZone.getTimeZone("GMT");
        Calendar c = Calendar.getInstance(tz);
        // Epoch milliseconds do not depend on the calendar's zone, so this is the current Unix
        // time in seconds.
        return (c.getTime().getTime() / 1000);
    }

    public static long GetNumber(Date dt) {
        return (dt.getTime() / 1000);
    }

    public static long GetNumber(Date dt, Double timezone) {
        // A timezone of 8.0 adds 28800 seconds; a null timezone throws on unboxing.
        return (dt.getTime() / 1000) + (long) (timezone * 3600);
    }

    public static byte[] ToByte_7(Date dt) {
        byte[] buffer = new byte[7];
        Calendar c = Calendar.getInstance();
        c.setTime(dt);
        // Fields come from the JVM default zone; byte 1 stays 0, and a year of 2000+n is stored as
        // n.
        buffer[0] = (byte) ((c.get(Calendar.YEAR) - 2000) & 0xff);
        buffer[2] = (byte) ((c.get(Calendar.MONTH) + 1));
        buffer[3] = (byte) (c.get(Calendar.DAY_OF_MONTH));
        buffer[4] = (byte) (c.get(Calendar.HOUR_OF_DAY));
        buffer[5] = (byte) (c.get(Calendar.MINUTE));
        buffer[6] = (byte) (c.get(Calendar.SECOND));
        return buffer;
    }
}

/*
 * Linear search by equals that returns the first matching index or -1, and concatenation of two
 * byte arrays into a new array of their combined length.
 */
package LorreLix.Factory;

public class AppArrayFactory {

    public static int GetIndex(Object[] arr, Object t) {
        for (int i = 0; i < arr.length; i++) {
            // A null element throws NullPointerException.
            if (arr[i].equals(t)) {
                return i;
            }
        }
        return -1;
    }

    public static byte[] ByteArrayPush(byte[] one, byte[] two) {
        int dfl = one.length;
        int bfl = two.length;
        byte[] data3 = new byte[dfl + bfl];

        System.arraycopy(one, 0, data3, 0, dfl);
        System.arraycopy(two, 0, data3, dfl, bfl);

        return data3;
    }
}

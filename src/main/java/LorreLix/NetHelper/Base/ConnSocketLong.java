/*
 * Extends ConnSocket with a string key and a buffer length, held as plain properties whose setters
 * do no checks.
 */
package LorreLix.NetHelper.Base;

public class ConnSocketLong extends ConnSocket {
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    private int BufferLength;

    public int getBufferLength() {
        return BufferLength;
    }

    public void setBufferLength(int bufferLength) {
        BufferLength = bufferLength;
    }


}

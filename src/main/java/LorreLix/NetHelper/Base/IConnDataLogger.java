/*
 * Contract for a sink that records raw bytes; ConnDataLogger buffers and uploads them.
 */
package LorreLix.NetHelper.Base;

public interface IConnDataLogger {
    void WriteData(byte[] logger);
}

/*
 * Contract for handing a byte array to a sender that returns an int.
 */
package LorreLix.NetHelper.Base;

public interface IDelegateDataSend {
    int WriteData(byte[] bs);
}

/*
 * Routes protocol bytes to the matching ProtocolV* class, chosen by one protocol byte: 0x36, 0x37,
 * 0x5e, 0x9f or 0x81. The same routing serves incoming data, parsed into BaseSimpleConn lists, and
 * outgoing packets: replies, commands, serial-number and time-zone packets. Each method covers its
 * own subset of protocols. An unmatched byte gives null when parsing, "0" for commands and the
 * bytes of "pong" for replies.
 */
package LorreLix.NetHelper.Protocol.Handler;

import LorreLix.NetHelper.Protocol.Model.BaseNetCommand;
import LorreLix.NetHelper.Protocol.Model.BaseSimpleConn;

import java.util.List;

/**
 * Protocol Data Handler
 *
 *  处理不同协议 byte[] 转 Protocol Extends BaseSimpleConn的解析
 *   所有的解析统一经过这里 ，这里会对应到对应的  ProtocolV*  工具类中进行 parse 并通过 或者 extension 转为业务对象
 */
public class ProtocolDataHandler {

    /**
     * @desc 通过byte 类型判断属于哪一个协议 ，然后调用指定的协议工具进行处理
     * @param  buffer Byte Array
     * @return   BaseSimpleConn
     * */
    public static List<BaseSimpleConn> GetProtocolObjectData(byte[] buffer)
    {
        // The first byte of the buffer picks the protocol, so an empty buffer throws
        // ArrayIndexOutOfBoundsException. Masking with 0xFF turns 0x9f and 0x81 into 159 and 129,
        // so they compare equal to the int literals.
        List<BaseSimpleConn> bsds = null;
        int bf = buffer[0] & 0xFF;
        if(bf == 0x36)
            bsds = ProtocolV36.GetProtocolObjectList(buffer);
        else if(bf == 0x37)
            bsds = ProtocolV37.GetProtocolObjectList(buffer);
        else if(bf == 0x5e)
            bsds = ProtocolV5E.GetProtocolObjectList(buffer);
        else if(bf == 0x9f)
            bsds = ProtocolV9F.GetProtocolObjectList(buffer);
        else if(bf == 0x81)
            bsds = ProtocolV81.GetProtocolObjectList(buffer);
        return  bsds;
    }

    /**
     * @desc 应答 发给 协议 硬件设备的讯息
     * */
    public static byte[] GetCallBackByteArray(int bf)
    {
        // bf is compared as an int, so callers must pass the unsigned value, e.g. 159 for 0x9f and
        // not the signed byte -97.
        byte[] rebuffed = null;
        if(bf == 0x36)
            rebuffed =  ProtocolV36.GetCallBytes();
        else if(bf == 0x37)
            rebuffed = ProtocolV37.GetCallBytes();
        else if(bf == 0x5e)
            rebuffed =ProtocolV5E.GetCallBytes();
        else if(bf == 0x9f)
            rebuffed =ProtocolV9F.GetCallBytes();
        else if(bf == 0x81)
            rebuffed =ProtocolV81.GetCallBytes();
        else
            rebuffed = "pong".getBytes();   // 默认是返回值。

        return  rebuffed;
    }

    /**
     * @desc 合成命令
     * */
    public static byte[] GetCommandByteArray(int bf,BaseNetCommand cmd)
    {
        // 0x81 has no command branch here and falls to the default.
        byte[] rebuffed = null;
        if(bf == 0x36)
            rebuffed =  ProtocolV36.GetByte(cmd);
        else if(bf == 0x37)
            rebuffed = ProtocolV37.GetByte(cmd);
        else if(bf == 0x5e)
            rebuffed =  ProtocolV5E.GetByte(cmd);
        else if(bf == 0x9f)
            rebuffed =  ProtocolV9F.GetByte(cmd);
        else
            rebuffed = "0".getBytes();

        return  rebuffed;
    }

    public static byte[] CallSerialNumber(String sn, int bf)
    {
        // For 0x81 the serial number is not used; the plain ProtocolV81 reply is returned instead.
        byte[] bytes;
        if(bf == 0x36)
            bytes =  ProtocolV36.CallSerialNumber(sn);
        else if(bf == 0x9f)
            bytes = ProtocolV9F.CallSerialNumber(sn);
        else if(bf == 0x81)
            bytes = ProtocolV81.GetCallBytes();
        else
            bytes = "pong".getBytes();// 默认是返回值。

        return bytes;
    }


    public static byte[] CallTimeZone(short i, int bf)
    {
        byte[] bytes;
        if(bf == 0x36)
            bytes = ProtocolV36.CallTimeZone(i);
        else if(bf == 0x9f)
            bytes = ProtocolV9F.CallTimeZone(i);
        else if(bf == 0x81)
            bytes = ProtocolV81.CallTimeZone(i);
        else
            bytes = "pong".getBytes();// 默认是返回值。
        return bytes;
    }

    /**
     * @desc 根据命令列表合成应答
     * */
    public static byte[] GetCallBackByteArray(List<BaseNetCommand> cmds,byte bf)
    {
        // bf is a signed byte here, so 0x81 must be cast to byte (-127) to match, while 0x36 and
        // 0x37 fit in a byte as they are. Only these three build a command reply; 0x5e and 0x9f
        // get "pong".
        byte[] rbuffer =  null;
        if(bf == 0x36)
            rbuffer = ProtocolV36.GetCallBytes(cmds);
        else if(bf == 0x37)
            rbuffer = ProtocolV37.GetCallBytes(cmds);
        else if(bf == (byte)0x81)
            rbuffer =ProtocolV81.GetCallBytes(cmds);
        else
            rbuffer = "pong".getBytes();   // 默认是返回值。

        return  rbuffer;
    }

}

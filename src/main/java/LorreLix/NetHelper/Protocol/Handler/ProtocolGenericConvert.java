/*
 * Helpers shared by the protocol classes. They read the serial number and upload time common to
 * parsed objects, copy those fields into a subclass, and pack a command for sending.
 */
package LorreLix.NetHelper.Protocol.Handler;

import LorreLix.Factory.AppByteFactory;
import LorreLix.Factory.AppDateTimeFactory;
import LorreLix.NetHelper.Protocol.Model.BaseNetCommand;
import LorreLix.NetHelper.Protocol.Model.BaseSimpleConn;

/**
 * @desc 服务的一些通用 解析工具
 *
 * */
public final class ProtocolGenericConvert {

    /**
     * @desc 获取基类信息
     * */
    public  static BaseSimpleConn ParseBaseSimpleConn(byte[] buffer)
    {
        BaseSimpleConn bsc = new BaseSimpleConn();
        // The serial number is bytes 0..7, and the timestamp starts at offset 8.
        String sn = AppByteFactory.ParseByteString(buffer,0,8);
        long uptime = AppDateTimeFactory.GetNumber(AppByteFactory.ParseByteDateTime(buffer,8));
        bsc.setSerialNumber(sn);
        bsc.setUpTime(uptime);
        return bsc;
    }

    /**
     * @desc 通过反射将 BaseSimpleConn 的基类数据传递到子对象
     * */
    public static <T extends BaseSimpleConn> T GetBaseSimpleConnExtends(Class<T> c, BaseSimpleConn bsc)
    {
        try {
            // Needs an accessible no-argument constructor, and any failure returns null. Only the
            // serial number and upload time are copied.
            T t = c.newInstance();
            t.setSerialNumber(bsc.getSerialNumber());
            t.setUpTime(bsc.getUpTime());
            return  t;
        } catch (Exception e) {

        }
        return  null;
    }
    /**
     * @desc 合成命令
     * */
    public  static byte[] GetCommandBytes(BaseNetCommand cmd)
    {
        String _cmd = cmd.getCommands();
        String _usr = cmd.getMaster();
        byte[] _cmdb = _cmd.getBytes();
        byte[] _usrb = _usr.getBytes();
        int _cb = _cmdb.length;
        int _ub = _usrb.length;
        // Layout is [master length+1][command length+1][master][0][command][0]. Example: master
        // "ab" and command "xyz" give 9 bytes: 3, 4, a, b, 0, x, y, z, 0. A string of 255 bytes or
        // more wraps its single length byte.
        byte[] buffer = new byte[_cb+_ub+4];
        buffer[0] = (byte) ((_ub + 1) & 0xFF);
        buffer[1] = (byte) ((_cb + 1) & 0xFF);
        System.arraycopy(_usrb,0,buffer,2 ,_ub);
        System.arraycopy(_cmdb,0,buffer,_ub+3 ,_cb);
        return buffer;
    }
}

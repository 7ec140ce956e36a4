/*
 * Frames and unframes packets of the 0x37 protocol: two 0x37 bytes, a type byte, a 4-byte checksum
 * at offset 3, a length field at offset 7, and the body from offset 11. GetProtocolObjectList
 * scans a buffer for frames, DelPackage checks each checksum and strips the header, and
 * ParseDataToObject maps type 0x01 to file-upload objects. Going out, AddPackage wraps a body, and
 * GetCallBytes joins command packets of type 0xF0, optionally followed by an acknowledgement of
 * type 0xF1.
 */
package LorreLix.NetHelper.Protocol.Handler;

import LorreLix.Factory.AppByteFactory;
import LorreLix.Factory.AppIntegerFactory;
import LorreLix.NetHelper.Protocol.Model.BaseFileUp;
import LorreLix.NetHelper.Protocol.Model.BaseNetCommand;
import LorreLix.NetHelper.Protocol.Model.BaseSimpleConn;

import java.util.ArrayList;
import java.util.List;

public class ProtocolV37 {

    private static  final byte[] baseres = new byte[]{0x10,0x10,0x10,0x10};  //回复的 BaseByte
    private static  final byte PROTOCOLBYTE = 0x37;     // 协议字符
    private static  final int LENGTHBYTE = 7;       //包长度 的起始byte
    /**
     * 11 = 2 marker bytes + 1 type byte + 4 checksum bytes + 4 length bytes.
     */
    private static  final int PACKAGELEN = 11;   //包只有主体， 在没有解析成大对象之前的长度

    public static List<BaseSimpleConn> GetProtocolObjectList(byte[] buffer)
    {
        int i= 0, le =PACKAGELEN;
        int l = buffer.length;
        List<BaseSimpleConn> objlist = new ArrayList<>();
        while ( i < l ) {
            // Bytes are skipped one at a time until two consecutive 0x37 bytes are found, so
            // leading noise is passed over.
            if(i + 1 < l && buffer[i] == PROTOCOLBYTE && buffer[i+1] ==PROTOCOLBYTE)
            {
                if(i + PACKAGELEN > l)
                    break;
                int length = AppByteFactory.ParseByteInteger(buffer,i+LENGTHBYTE);
                // The length field counts the body plus 2 and must fit in what follows the header.
                // Any bad frame ends the scan, returning only the objects parsed before it.
                // Example: a frame at i=1 with length 6 needs l >= 18 and spans 17 bytes.
                if(length < 2 || length > l - i - PACKAGELEN)
                    break;
                le = length + PACKAGELEN;
                byte[] data = new byte[le];
                System.arraycopy(buffer, i,data,0,le);
                byte[] datainfo = DelPackage(data,data.length);
                if(datainfo == null)
                    break;
                // data[2] is the type byte. Types other than 0x01 give null, which the check below
                // skips, so such frames are consumed without output.
                List<BaseSimpleConn> reslist = ParseDataToObject(datainfo,data[2]);
                if(reslist != null && reslist.size() > 0)
                    objlist.addAll(reslist);
                i += le;
            }
            else
                i ++;
        }
        System.out.printf("\r\n此次共上传了 %s 条数据，并解析成功",objlist.size());
        return objlist;
    }

    /**
     * @desc 将数据转为对象  可以理解为 映射数据 到 对象
     * @param   buffer byte[]
     * @return T  BaseSimpleConn 的子类
     */
    private static List<BaseSimpleConn> ParseDataToObject(byte[] buffer,byte type)
    {
        if(type == 0x01)
            return ProtocolV37Convert.ParseBaseFileUp(buffer,type);
        else
            return  ParseNull(buffer,type);
    }

    /**
     * @desc 不做解析返回你空
     * @param   buffer byte[]
     * @return null
     */
    private static List<BaseSimpleConn> ParseNull(byte[] buffer,byte type) { return  null; }

    /**
     * @desc 删除数据包协议
     * @param buffer byte[]
     * @param len int
     * @return  将去包协议的byte[] 转为 对应类型返回
     */
    public static byte[] DelPackage(byte[] buffer,int len)
    {
        if(len <  PACKAGELEN)
            return null;
        int length = AppByteFactory.ParseByteInteger(buffer,LENGTHBYTE);
        // Only length-2 body bytes are taken from offset 11 and summed, so the last 2 bytes of a
        // frame lie outside the checksum.
        if(length < 2 || length - 2 > buffer.length - PACKAGELEN)
            return null;
        int examin = AppByteFactory.ParseByteInteger(buffer,3);
        byte[] toex = new byte[length-2];  //省样一个sum cmd变成了 主体类型 + 主体内容
        System.arraycopy(buffer,PACKAGELEN,toex,0,length-2);
        //check
        if(examin !=  AppByteFactory.GetSumInteger(toex))
            return null;
        return toex;
    }

    public static byte[] GetCallBytes(List<BaseNetCommand> cmds, boolean call)
    {
        // (byte)-15 is 0xF1, and this acknowledgement wraps the four 0x10 bytes of baseres. A null
        // or empty list returns just this packet.
        byte[] cb = AddPackage(baseres, (byte)-15);
        if(cmds == null || cmds.size() < 1) return cb;
        // All command packets plus the acknowledgement must fit in this 1024-byte scratch array,
        // or arraycopy throws IndexOutOfBoundsException. The result is then trimmed to the bytes
        // used.
        byte[] res = new byte[1024];
        int rl = cb.length;
        int i=0;

        for(BaseNetCommand cmd : cmds)
        {
            // Elements must be non-null, since a null command throws NullPointerException inside
            // GetCommandBytes.
            byte[] cmdf = GetByte(cmd);
            int cl = cmdf.length;
            System.arraycopy(cmdf,0,res,i,cl);
            i += cl;
        }
        // With call false, only the command packets are returned.
        if(call)
        {
            System.arraycopy(cb,0,res,i,rl);
            i += rl;
        }
        byte[] buff = new byte[i];
        System.arraycopy(res,0,buff,0,i);
        return buff;
    }

    /**
     * @desc 这个实现是通过 List<BaseNetCommand> 拿到相应的命令包
     * 等同于  GetCallBytes(cmds,true)
     * @param  cmds  List<BaseNetCommand> 列表
     * @return 返回为对应格式的字符串
     * */
    public static byte[] GetCallBytes(List<BaseNetCommand> cmds)
    {
        return  GetCallBytes(cmds,true);
    }

    /**
     * @desc 这个实现是通过 命令包 拿到相应的回复Null
     * 等同于  GetCallBytes(null,true)
     * @return 返回为对应格式的字符串
     * */
    public static byte[] GetCallBytes()
    {
        return  GetCallBytes(null,true);
    }

    public static byte[] GetByte(BaseNetCommand cmd)
    {
        byte[] cmdbuffer = ProtocolGenericConvert.GetCommandBytes(cmd);
        // (byte)-16 is 0xF0, the command packet type.
        return AddPackage(cmdbuffer,(byte)-16);
    }

    public static byte[] AddPackage(byte[] buffer,byte t)
    {
        int leng = buffer.length + 2;   //buffer 长度 大命令中 2个字节 Type是处长度的一部份 , 后面所有跟随主体类型的都是主体内容的长度
        byte[] length = AppIntegerFactory.GetBytes(leng);
        byte[] examin = AppIntegerFactory.GetBytes(AppByteFactory.GetSumInteger(buffer));
        // The frame gets two zero bytes past the body. Example: the 4-byte acknowledgement body
        // gives leng 6 and a packet of 6+11+2 = 19 bytes, with the body at 11..14 and zeros at
        // 15..18.
        byte[] res = new byte[leng+PACKAGELEN+2];   //要将 头信息 还有校验信息都算进去里面
        res[0]= PROTOCOLBYTE;
        res[1]= PROTOCOLBYTE;
        res[2] = t;
        System.arraycopy(examin,0,res,3 ,4);
        // The length is written as 4 bytes at offset 7, where the parsers read it back with
        // ParseByteInteger.
        System.arraycopy(length,0,res,LENGTHBYTE ,4);
        System.arraycopy(buffer,0,res,PACKAGELEN ,buffer.length);
        System.out.printf("回复共有 %s 字节  主体内容 %s 字节 \r\n",res.length,leng);
        return res;
    }

    public static byte[] GetByte(BaseFileUp bp,String sn)
    {
        byte[] buffer = ProtocolV37Convert.ParseByte(bp,sn);
        // Type 0x01 is the one ParseDataToObject maps back to file-upload objects.
        return AddPackage(buffer,(byte)01);
    }

}

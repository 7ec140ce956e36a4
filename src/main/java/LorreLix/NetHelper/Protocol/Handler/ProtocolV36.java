package LorreLix.NetHelper.Protocol.Handler;

import LorreLix.Factory.AppArrayFactory;
import LorreLix.Factory.AppByteFactory;
import LorreLix.Factory.AppDateTimeFactory;
import LorreLix.Factory.AppIntegerFactory;
import LorreLix.Factory.AppStringFactory;
import LorreLix.NetHelper.Protocol.Model.BaseNetCommand;
import LorreLix.NetHelper.Protocol.Model.BasePosition;
import LorreLix.NetHelper.Protocol.Model.BaseSimpleConn;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 *
 * @desc 最常用的协议之一 0x36
 * 2,  注册  Bluetooth MAC  MasterPhone
 * 21 Modify  16
 * 47  Sign Position 定位
 */
public class ProtocolV36 {

    /**
     * Four-byte body of the plain reply frame. Through AddPackage it becomes a 15-byte frame.
     */
    private static  final byte[] baseres = new byte[]{0x10,0x10,0x10,0x10};  //回复的 BaseByte
    private static  final byte PROTOCOLBYTE = 0x36;     // 协议字符
    private static  final int LENGTHBYTE = 7;       //包长度 的起始byte
    /**
     * Header size: 2 marker bytes 0x36 0x36, type at 2, 4-byte checksum at 3, 2-byte length at 7.
     * The body starts here, and a frame is length + 9 bytes long.
     */
    private static  final int PACKAGELEN = 9;   //包只有主体， 在没有解析成大对象之前的长度
    private static Logger logger = Logger.getLogger(ProtocolV36.class);


    /**
     * @desc 将Byte[] 转换成对象列表   一般过来的数据包有多个，所以在这里处理
     * @param  buffer byte[]
     * @return T List
     */
    static List<BaseSimpleConn> GetProtocolObjectList(byte[] buffer)
    {
        // Bytes that do not start a frame are skipped one at a time, so leading noise between
        // frames is tolerated.
        int i= 0, le = PACKAGELEN;
        int l = buffer.length;
        List<BaseSimpleConn> objlist = new ArrayList<>();
        while ( i < l ) {
            if(     i + PACKAGELEN <= l &&
                    buffer[i] == PROTOCOLBYTE &&
                    buffer[i+1] ==PROTOCOLBYTE)
            {
                // A zero or negative length would not advance past the header, so parsing of the
                // rest of the buffer stops instead.
                le = AppByteFactory.ParseByteShort(buffer,i+LENGTHBYTE) +PACKAGELEN;
                if(le <= PACKAGELEN)
                {
                    System.out.println("i is " + i +" l is " + l  + " le is " + le);
                    break;
                }

                // A frame cut off at the end of the buffer is dropped together with everything
                // after it. Nothing is carried over to the next read.
                if(i+le > l)
                {
                    System.out.println("长度计算出错");
                    logger.error("长度计算出错");
                    break;
                }
                byte[] data = new byte[le];
                System.arraycopy(buffer, i,data,0,le);
                byte[] datainfo = DelPackage(data,data.length);
                // A checksum failure stops at this frame. Frames parsed before it are still
                // returned.
                if(datainfo == null)
                {
                    System.out.println("数据读取失败，没有获取到任何对象");
                    logger.error("数据读取失败，没有获取到任何对象");
                    break;
                }
                List<BaseSimpleConn> reslist = ParseDataToObject(datainfo,data[2]);
                if(reslist != null && reslist.size() > 0)
                    objlist.addAll(reslist);
                i += le;
            }
            else
                i ++;
        }
        return objlist;
    }

    /**
     * @desc 将数据转为对象  可以理解为 映射数据 到 对象
     * @param   buffer byte[]
     * @return T  BaseSimpleConn 的子类
     */
    private static List<BaseSimpleConn> ParseDataToObject(byte[] buffer,byte _type)
    {
        // Order matters. 0x18, 0x19 and the specific types below 0x30 (2, 10, 11, 14, 15, 21, 33,
        // 47) must be tested before the general type < 0x30 branch. 113 is 0x71. Other types from
        // 0x70 upward, except 0xfa, yield null and are skipped by the caller.
        int type = _type & 0xFF;
        if(type == 113 || type ==47 )  //定位
            return ProtocolV36Convert.ParsePosition(buffer,type);
        else if( type == 02)  // MAC
            return  ProtocolV36Convert.ParseRegisterByBytes(buffer,type);
        else if( type == 21)  // ASCII
            return  ProtocolV36Convert.ParseRegisterByASCII(buffer,type);
        else if( type == 33)   //0x21  电池电压检测
            return  ProtocolV36Convert.ParsePower(buffer,type);
        else if( type == 10)   // 0x0a
            return ProtocolV36Convert.ParseProductBuilder(buffer,type);
        else if( type == 11)   //0x0b
            return ProtocolV36Convert.ParseProductRequest(buffer,type);
        else if( type == 14)    //0x0e
            return ProtocolV36Convert.parseGeneric(buffer,type);
        else if( type == 15)    //0x0f
            return ProtocolV36Convert.ParseProductStatus(buffer,type);
        else if( type == 0x18 || (type >= 0x30 && type < 0x50 ))
            return ProtocolV36Convert.ParseGPSTower(buffer,type);
        else if( type == 0x19 ||  (type >= 0x50 && type < 0x70))
            return ProtocolV36Convert.ParseWIFITower(buffer,type);
        else if( type < 0x30)
            return ProtocolV36Convert.ParseBaseEvent(buffer,type);
        else if( type == 0xfa)
            return ProtocolV36Convert.ParseBaseEvent(buffer,type);
        else if( type > 0x10  && type <  0x30 )
            return ProtocolV36Convert.ParseBaseEvent(buffer,type);
        else if( type > 0  && type <  0x10 )
            return ProtocolV36Convert.ParseBaseEvent(buffer,type);
        else
        {
            System.out.printf("Parse  %s fail \r\n", type & 0xFF);
            return  ParseNull(buffer,type);
        }
    }

    /**
     * @desc 获取回应的命令包数组 List<BaseNetCommand>
     *          定义为Net Call  网络请求
     *    @param  Commands  预备发送的命令数组 List<BaseNetCommand>
     * @return  对应的NetCall字符串数组
     */
    static byte[] GetCallBytes(List<BaseNetCommand> Commands,boolean call) {

        // -15 & 0xFF gives type 0xF1 for the plain reply. A null or empty list returns only this
        // reply, whatever call is.
        byte[] cb = AddPackage(baseres,-15); //这个是对命令包的回复
        if(Commands == null || Commands.size() < 1) return cb;
        // All command frames plus the reply must fit in 1024 bytes, or arraycopy throws.
        byte[] res = new byte[1024];
        int i=0,rl = cb.length;
        for(BaseNetCommand cmd : Commands)
        {
            // Null entries are skipped, not encoded.
            if(cmd == null ) continue;
            byte[] CmdBytes = GetByte(cmd);
            int cl = CmdBytes.length;
            System.arraycopy(CmdBytes,0,res,i,cl);
            i += cl;
        }
        if(call)
        {
            System.arraycopy(cb,0,res,i,rl);
            i += rl;  //回复包长度 + cmd长度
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


    /**
     * @desc 不做解析返回你空
     * @param   buffer byte[]
     * @return null
     */
    private static List<BaseSimpleConn> ParseNull(byte[] buffer,int type)
    {
        return  null;
    }


    /**
     * @desc 删除数据包协议
     * @param buffer byte[]
     * @param len int
     * @return  将去包协议的byte[] 转为 对应类型返回
     */
    public static byte[] DelPackage(byte[] buffer,int len)
    {
        // A frame no longer than the header has no body.
        if(len <=  PACKAGELEN)
            return null;
        int length = AppByteFactory.ParseByteShort(buffer,LENGTHBYTE);
        int examin = AppByteFactory.ParseByteInteger(buffer,3);
        // The body is length - 2 bytes at offset 9. With length 6 that is 4 bytes at offsets 9-12,
        // and the last 2 bytes of the 15-byte frame are not read.
        byte[] toex = new byte[length-2];  //省样一个sum cmd变成了 主体类型 + 主体内容
        System.arraycopy(buffer,PACKAGELEN,toex,0,length-2);

        //check
        if(examin !=  AppByteFactory.GetSumInteger(toex))
        {
            System.out.println("CheckSun Error.");
            System.out.println(examin);
            System.out.println(AppByteFactory.GetSumInteger(toex));
            System.out.println(AppByteFactory.ParseByteString(buffer));
            return null;
        }
        return toex;
    }


    /**
     * @desc 向协议数据包包装发前对数据进行包装
     *  const byte head = 0x36;                         // 2个字节
     *  byte[] sumcode = 关键字节;                      // 4个字节
     *  byte[] len = new byte[2] { 0x00, 0x00 };        // 2个字节
     * @param buffer byte[]
     * @param t int
     * @return  byte[]
     */
    private static byte[] AddPackage(byte[] buffer,int t)
    {

        // Worked example: a 4-byte body gives length 6 and a 15-byte frame, whose last two bytes
        // stay zero. Masking the type lets negative values such as -16 be written as 0xF0.
        int leng = buffer.length + 2;   //buffer 长度 大命令中 2个字节 Type是处长度的一部份 , 后面所有跟随主体类型的都是主体内容的长度
        byte[] length = AppIntegerFactory.GetBytes(leng);
        byte[] examin = AppIntegerFactory.GetBytes(AppByteFactory.GetSumInteger(buffer));
        byte[] res = new byte[leng+PACKAGELEN];   //要将 头信息 还有校验信息都算进去里面
        res[0]= PROTOCOLBYTE;
        res[1]= PROTOCOLBYTE;
        res[2] = (byte)(t & 0xFF);
        System.arraycopy(examin,0,res,3 ,4);
        // Only the first two bytes of the GetBytes result are copied into the length field.
        System.arraycopy(length,0,res,LENGTHBYTE ,2);
        System.arraycopy(buffer,0,res,PACKAGELEN ,buffer.length);
        return res;

    }

    /**
     * @desc 根据类别获取到相应的包内容
     * @param bp BasePosition
     * @return  byte[]
     * */
    public static byte[] GetByte(BasePosition bp)
    {
        byte[] buffer = ProtocolV36Convert.ParseByte(bp,bp.getSerialNumber());
        // 113 is the position type that ParseDataToObject reads back.
        return AddPackage(buffer,113);
    }

    /**
     * @desc 根据类别获取到相应的包内容
     *       获取客户端指定的命令约定协议 ，这块是通过 对象来传递  Master#Command; 传递到  Slave
     *       该方法可以理解为从 Master 发起者 利用Command 转myload 转给 对应的Slave
     * @param cmd BaseNetCommand
     * @return  byte[]
     * */
    public static byte[] GetByte(BaseNetCommand cmd)
    {
        byte[] cmdbuffer = ProtocolGenericConvert.GetCommandBytes(cmd);
        // -16 becomes type 0xF0 for a command frame.
        return AddPackage(cmdbuffer,-16);
    }

    // region  自主批量定义回发

    /**
     * @desc 发送设置流水砌字包号
     *                sn string + 时间字节 + 2个空字节
     * @param  sn String SerialNumber
     * @return  byte[] 内容
     * */
    public static byte[] CallSerialNumber(String sn)
    {
        // Body is the serial bytes, a 7-byte time and two zero bytes, sent as type 0xFD.
        byte[] bsn = AppStringFactory.ToBytes(sn);
        byte[] tzt = AppDateTimeFactory.ToByte_7(new Date());
        byte[] rss = AppArrayFactory.ByteArrayPush(bsn , tzt);
        rss = AppArrayFactory.ByteArrayPush(rss , new byte[2] );
        return AddPackage(rss,0xFD);
    }

    /**
     * @desc 获取修改時區的命令
     * @param  minTimeZone short
     * @return byte[] 內容
     * */
    public static byte[] CallTimeZone(short minTimeZone)
    {
        // Body is a 7-byte time followed by the bytes of the offset. It shares type 0xFD with
        // CallSerialNumber.
        byte[] tzt = AppDateTimeFactory.ToByte_7(new Date());
        byte[] rss = AppArrayFactory.ByteArrayPush( tzt , AppIntegerFactory.GetBytes(minTimeZone) );
        return AddPackage(rss,0xFD);
    }

    // endregion  自主批量定义回发
}

/*
 * Converts binary packets from a tracking device into BaseSimpleConn model objects, and encodes a
 * position back into the device's record layout. Most parsers take the raw buffer and a type code,
 * check the 8-byte serial prefix with GetSn, read fields at fixed offsets through AppByteFactory,
 * and return a list of records, or null when the packet is rejected. ParseLopEvent turns the type
 * code into an optional event that several parsers add to their list. ParseByte writes a position
 * at the offsets ParseBasePosition reads. The only shared state is the compiled patterns and a
 * per-thread date formatter.
 */
package LorreLix.NetHelper.Protocol.Handler;

import LorreLix.Factory.AppByteFactory;
import LorreLix.Factory.AppDateTimeFactory;
import LorreLix.Factory.AppIntegerFactory;
import LorreLix.Factory.AppStringFactory;
import LorreLix.NetHelper.Protocol.Model.BaseDeviceBuilder;
import LorreLix.NetHelper.Protocol.Model.BaseDeviceRequest;
import LorreLix.NetHelper.Protocol.Model.BaseEvent;
import LorreLix.NetHelper.Protocol.Model.BaseGPSWifiGroup;
import LorreLix.NetHelper.Protocol.Model.BasePosition;
import LorreLix.NetHelper.Protocol.Model.BasePower;
import LorreLix.NetHelper.Protocol.Model.BaseRegClient;
import LorreLix.NetHelper.Protocol.Model.BaseSimpleConn;
import LorreLix.NetHelper.Protocol.Model.BaseTower;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ProtocolV9FConvert {

    /**
     * Used with matches(), so the whole string must be leading digits, then at least one
     * non-digit, then digits to the end. For example, "1234#5678" gives group 1 = "1234" and group
     * 2 = "5678".
     */
    static Pattern regPattern = Pattern.compile("^(\\d+)[\\D]+(\\d+)");
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance instead of sharing
     * one across concurrent parse calls.
     */
    static final ThreadLocal<SimpleDateFormat> dateFormat = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyMMddHHmmss"));
    /**
     * The serial must be exactly 16 decimal digits.
     */
    private static final Pattern snPattern = Pattern.compile("^\\d{16}$");

    /**
     * Output is 33 bytes: 8 serial bytes, then a 25-byte record at the offsets ParseBasePosition
     * reads. sn must convert to at least 8 bytes, or arraycopy throws.
     */
    public static byte[] ParseByte(BasePosition poi,String sn){
        // Degrees are scaled by one million and truncated to int. For example, 31.5 becomes
        // 31500000 in 4 bytes; parsing divides by 1E6 again.
        byte[] lat= AppIntegerFactory.GetBytes((int)(poi.getLat()*1E6));
        byte[] lng= AppIntegerFactory.GetBytes((int)(poi.getLng()*1E6));
        byte[] dtbs=AppIntegerFactory.GetDateByte_7(poi.getUpTime());
        // Speed goes on the wire divided by 1.852, and parsing multiplies it back. For example,
        // 18.52 is stored as 10. The cast to short truncates any fraction.
        byte[] speed= AppIntegerFactory.GetBytes((short)(poi.getSpeed()/1.852));
        byte[] high= AppIntegerFactory.GetBytes(poi.getHigh());
        byte sates= (byte) (poi.getSates()&0xFF);
        byte[] snBytes=AppStringFactory.ToBytes(sn);
        byte[] buffer=new byte[25];
        System.arraycopy(lat,0,buffer,0,4);
        System.arraycopy(lng,0,buffer,4,4);
        System.arraycopy(speed,0,buffer,8,2);
        System.arraycopy(high,0,buffer,10,2);
        // Bytes 13 to 19 hold the 7-byte time, so the satellite byte at 12 and the time never
        // overlap. Bytes 20 and 21, which the parser reads as shock, stay zero.
        System.arraycopy(dtbs,0,buffer,13,7);
        buffer[12]=sates;
        // Bytes 22 to 24 are filled with 0xFF. ParseBasePosition reads byte 24 as mileage, so a
        // round trip yields a mileage of 255.
        buffer[22]=(byte) 0xFF;
        buffer[23]=(byte) 0xFF;
        buffer[24]=(byte) 0xFF;

        byte[] result=new byte[33];
        System.arraycopy(snBytes,0,result,0,8);
        System.arraycopy(buffer,0,result,8,25);
        return result;
    }

    /**
     * Builds a tower record from a 25-byte record whose second byte is 0xFF. MCC, MNC, LAC and CID
     * are shorts at offsets 4, 6, 8 and 10. The time is at offset 13, where GPS records also keep
     * it.
     */
    private static BaseSimpleConn ParseBaseTower(byte[] buffer,String sn,int start){
        BaseTower tower=new BaseTower();
        long upTime=AppDateTimeFactory.GetNumber(AppByteFactory.ParseByteDateTime(buffer,start+13));
        tower.setSerialNumber(sn);
        tower.setMCC(AppByteFactory.ParseByteShort(buffer,start+4));
        tower.setMNC(AppByteFactory.ParseByteShort(buffer,start+6));
        tower.setLAC(AppByteFactory.ParseByteShort(buffer,start+8));
        tower.setCID(AppByteFactory.ParseByteShort(buffer,start+10));
        tower.setUpTime(upTime);
        return tower;
    }

    /**
     * Every caller that uses this treats null as a packet to drop. The first 8 bytes must render
     * through ParseByteString as exactly 16 digits.
     */
    private static String GetSn(byte[] buffer){
        if(buffer==null||buffer.length<8){
            return null;
        }
        String sn= AppByteFactory.ParseByteString(buffer,0,8);
        Matcher m= snPattern.matcher(sn);
        if(m.matches()){
            return sn;
        }
        return  null;
    }
    /**
     * Reads one 25-byte GPS record at start: lat and lng as ints scaled by 1E6, speed as a short
     * times 1.852, altitude short at 10, satellite byte at 12, time at 13, shock short at 20, and
     * mileage as the unsigned byte at 24.
     */
    private static BaseSimpleConn ParseBasePosition(byte[] buffer,String sn,int start){
        BasePosition poi=new BasePosition();
        poi.setSerialNumber(sn);
        poi.setLat(AppByteFactory.ParseByteInteger(buffer,start)/1E6);
        poi.setLng(AppByteFactory.ParseByteInteger(buffer,start+4)/1E6);
        poi.setSpeed(AppByteFactory.ParseByteShort(buffer,start+8)*1.852);
        poi.setHigh(AppByteFactory.ParseByteShort(buffer,start+10));
        poi.setSates(buffer[start+12]);
        poi.setUpTime(AppDateTimeFactory.GetNumber(AppByteFactory.ParseByteDateTime(buffer,start+13)));
        poi.setShock(AppByteFactory.ParseByteShort(buffer,start+20));
        poi.setMileage(buffer[start+24]&0XFF);
        return poi;
    }

    /**
     * Maps a packet type code to an event. Several codes map to the same event; for example, 0x16,
     * 0x35 and 0x55 all give GPSOpenACCUpload. Any unlisted code returns null, so callers add an
     * event only for known types. The time comes from the no-argument GetNumber(), not from packet
     * bytes.
     */
    private static BaseEvent ParseLopEvent(String sn,int type){
        BaseEvent be=new BaseEvent();
        be.setSerialNumber(sn);
        be.setUpTime(AppDateTimeFactory.GetNumber());
        int event=BaseEvent.EventTypeEnum.NULL.getIndex();
        switch (type){
            case 0x02:case 0x15: event= BaseEvent.EventTypeEnum.GPSRegister.getIndex();break;
            case 0x0c:case 0x08: event=BaseEvent.EventTypeEnum.GPSHeartKeep.getIndex();break;
            case 0x16:case 0x35:case 0x55: event=BaseEvent.EventTypeEnum.GPSOpenACCUpload.getIndex();break;
            case 0x17:case 0x36:case 0x56: event=BaseEvent.EventTypeEnum.GPSCloseACCUpload.getIndex();break;
            case 0x12:case 0x32:case 0x52: event=BaseEvent.EventTypeEnum.GPSLowPowerAlarmUpload.getIndex();break;
            case 0x13:case 0x33:case 0x53: event=BaseEvent.EventTypeEnum.GPSBreakPowerAlarmUpload.getIndex();break;
            case 0x14:case 0x34:case 0x54: event=BaseEvent.EventTypeEnum.GPSKeepAlarmAlarmUpload.getIndex();break;
            case 0x11:case 0x31:case 0x51: event=BaseEvent.EventTypeEnum.GPSMovingAlarmUpload.getIndex();break;
            case 0x20:case 0x37:case 0x57: event=BaseEvent.EventTypeEnum.DownAlarmUpload.getIndex();break;
            case 0x22:case 0x38:case 0x58: event=BaseEvent.EventTypeEnum.LEDRedOpen.getIndex();break;
            case 0x23:case 0x39:case 0x59: event=BaseEvent.EventTypeEnum.LEDGreenOpen.getIndex();break;
            case 0x24:case 0x3A:case 0x5A: event=BaseEvent.EventTypeEnum.LEDClose.getIndex();break;
            case 0x2f:case 0x3b:case 0x5b: event=BaseEvent.EventTypeEnum.PointTimer.getIndex();break;
            case 0x25:case 0x3e:case 0x5e: event=BaseEvent.EventTypeEnum.PointSOS.getIndex();break;
            case 0x3f:case 0x5f: event=BaseEvent.EventTypeEnum.PointAdsorption.getIndex();break;
            case 0x09:  event=BaseEvent.EventTypeEnum.GPSReboot.getIndex();break;
            case 0xfa:  event=BaseEvent.EventTypeEnum.GPSCallMessage.getIndex();break;
            case 0xfb:  event=BaseEvent.EventTypeEnum.GPSCallBack.getIndex();break;
            case 0x01:  event=BaseEvent.EventTypeEnum.GPSOpenDevice.getIndex();break;
            case 0x1B: event=BaseEvent.EventTypeEnum.StampEvent.getIndex();break;
            case 0x1C: event=BaseEvent.EventTypeEnum.OpenStampBoxEvent.getIndex();break;
            case 0x2a:case 0x43:case 0x63: event=BaseEvent.EventTypeEnum.StorageBatteryBreakOpen.getIndex();break;
            case 0x2b:case 0x44:case 0x64: event=BaseEvent.EventTypeEnum.StorageBatteryBreakClose.getIndex();break;
            case 0x2c:case 0x45:case 0x65: event=BaseEvent.EventTypeEnum.StorageBatteryAlarm.getIndex();break;
            case 0x2d:case 0x46:case 0x66: event=BaseEvent.EventTypeEnum.MoveTriggerAlarm.getIndex();break;
            case 0x2e:case 0x47:case 0x67: event=BaseEvent.EventTypeEnum.LightTriggerAlarm.getIndex();break;
            case 0x40:case 0x60: event=BaseEvent.EventTypeEnum.StorageBatteryLowPower.getIndex();break;
            case 0x41:case 0x61: event=BaseEvent.EventTypeEnum.StorageBatteryBad.getIndex();break;
            case 0x42:case 0x62: event=BaseEvent.EventTypeEnum.StorageBatteryStart.getIndex();break;

        }
        if (event== BaseEvent.EventTypeEnum.NULL.getIndex()){
            return null;
        }
        be.setEventType(event);
        return be;
    }

    /**
     * Each wifi entry uses 6 bytes of BSSID joined with ':' and an int level at start+6. The
     * instance is created through group.new, so it is tied to the group that will hold it.
     */
    private static BaseGPSWifiGroup.BaseWifi ParseSingleWifi(BaseGPSWifiGroup group,byte[] buffer,int start){
        BaseGPSWifiGroup.BaseWifi wifi=group.new BaseWifi();
        String bSSID=AppByteFactory.ParseByteString(buffer,":",start,6);
        int level=AppByteFactory.ParseByteInteger(buffer,start+6);
        wifi.setBSSID(bSSID);
        wifi.setLevel(level);
        return wifi;
    }

    /**
     * Needs at least 21 bytes because byte 20 is read.
     */
    static List<BaseSimpleConn> ParsePower(byte[] buffer,int type){
        List<BaseSimpleConn> conns=new ArrayList<>();
        String sn=GetSn(buffer);
        if(sn==null){
            return null;
        }
        if(buffer.length<21){
            return null;
        }
        BasePower bp=new BasePower();
        bp.setUpTime(AppDateTimeFactory.GetNumber());
        // Both voltages are shorts scaled by 10.
        int pin=AppByteFactory.ParseByteShort(buffer,16)*10;
        int pou=AppByteFactory.ParseByteShort(buffer,18)*10;
        // With no inside voltage, the level comes from byte 15. For example, a value of 6 gives
        // (6-1)*20 = 100, and 1 gives 0. With inside voltage, the level is set to 100 only when
        // byte 20 is 1; otherwise it is left unset.
        if(pin<=0){
            bp.setPowerLevel((buffer[15]-1)*20);
        }else{
            if(buffer[20]==1){
                /*充电*/
                bp.setPowerLevel(100);
            }
        }
        bp.setIsInOrOut(buffer[20]);
        bp.setInsideVoltage(pin);
        bp.setOutsideVoltage(pou);
        bp.setSerialNumber(sn);
        conns.add(bp);
        return conns;
    }

    /**
     * This parser takes no serial from the buffer and uses a fixed one. Layout: model at bytes
     * 0-2, IMSI at 3-10, IMEI at 11-18, 7-byte time at 19, and IC code at 26-32. That is why 33
     * bytes are required.
     */
    static List<BaseSimpleConn> ParseProductBuilder(byte[] buffer, int type) {
        List<BaseSimpleConn> bscs=new ArrayList<>();
        if(buffer.length<33){
            return null;
        }
        BaseDeviceBuilder bpb=new BaseDeviceBuilder();
        bpb.setSerialNumber("FFFFFFFF");
        bpb.setProductModel(AppByteFactory.ParseByteString(buffer,0,3));
        bpb.setIMSI(AppByteFactory.ParseByteString(buffer,3,8));
        bpb.setIMEI(AppByteFactory.ParseByteString(buffer,11,8));
        bpb.setICCode(AppByteFactory.ParseByteString(buffer,26,7));
        bpb.setProductVerTime(dateFormat.get().format(AppByteFactory.ParseByteDateTime(buffer, 19)));
        bpb.setUpTime(AppDateTimeFactory.GetNumber());
        // A leading '9' on the IMSI is dropped. An IMEI containing 'F' anywhere loses its last
        // character.
        if(bpb.getIMSI().indexOf("9")==0){
            bpb.setIMSI(bpb.getIMSI().substring(1));
        }
        if(bpb.getIMEI().contains("F")){
            bpb.setIMEI(bpb.getIMEI().substring(0,bpb.getIMEI().length()-1));
        }
        bscs.add(bpb);
        return bscs;
    }

    /**
     * Layout is serial, IMSI and IMEI, 8 bytes each, so 24 bytes are required. The IMSI and IMEI
     * trimming matches ParseProductBuilder.
     */
    static List<BaseSimpleConn> ParseProductRequest(byte[] buffer, int type) {
        List<BaseSimpleConn> bscs=new ArrayList<>();
        BaseDeviceRequest bq=new BaseDeviceRequest();
        if(buffer.length<24){
            return null;
        }
        bq.setSerialNumber(AppByteFactory.ParseByteString(buffer,0,8));
        bq.setIMSI(AppByteFactory.ParseByteString(buffer,8,8));
        bq.setIMEI(AppByteFactory.ParseByteString(buffer,16,8));
        bq.setUpTime(AppDateTimeFactory.GetNumber());
        if(bq.getIMSI().indexOf("9")==0){
            bq.setIMSI(bq.getIMSI().substring(1));
        }
        if(bq.getIMEI().contains("F")){
            bq.setIMEI(bq.getIMEI().substring(0,bq.getIMEI().length()-1));
        }
        bscs.add(bq);
        return bscs;
    }

    /**
     * Everything from byte 15 on is read as one string and split by regPattern. If it does not
     * match, the result is an empty list rather than null.
     */
    public static List<BaseSimpleConn> ParseRegisterByBytes(byte[] buffer, int type){
        List<BaseSimpleConn> conns=new ArrayList<>();
        BaseRegClient brc=new BaseRegClient();
        String sn=GetSn(buffer);
        if(sn==null)
        {
            return null;
        }
        if(buffer.length<15){
            return null;
        }
        brc.setSerialNumber(sn);
        String regUrl=AppByteFactory.ParseByteString(buffer,15,buffer.length-15);
        Matcher m=regPattern.matcher(regUrl);
        if(m.matches()){
            brc.setPassword(m.group(1));
            brc.setUserName(m.group(2).replaceFirst("\\+","00"));
            brc.setUpTime(AppDateTimeFactory.GetNumber());
            conns.add(brc);
        }
        return conns;
    }

    /**
     * Password and user name are 0xFF-terminated fields starting at byte 15. The loop records the
     * first 0xFF as pl and the second as ul.
     */
    static List<BaseSimpleConn> ParseRegisterByASCII(byte[] buffer, int type) {
        List<BaseSimpleConn> conns=new ArrayList<>();
        String sn=GetSn(buffer);
        if(sn==null)
        {
            return null;
        }
        BaseRegClient brc=new BaseRegClient();
        brc.setSerialNumber(sn);
        int pl=0,ul=0;
        for (int i=8;i<buffer.length;i++){
            if((buffer[i]&0XFF)==0XFF&&pl<=0){
                pl=i;
            }else if((buffer[i]&0XFF)==0XFF&&pl>0){
                ul=i;
                break;
            }
        }
        // If the first 0xFF lies before byte 15, or there is no second one, the packet is
        // rejected. For example, 0xFF at 20 and 30 gives a password of bytes 15-19 and a user name
        // of bytes 21-29, decoded with the platform default charset.
        if(pl<15||ul<=pl){
            return null;
        }
        String pn=new String(buffer,15,pl-15);
        String un=new String(buffer,pl+1,ul-pl-1);
        brc.setUserName(un);
        brc.setPassword(pn);
        brc.setUpTime(AppDateTimeFactory.GetNumber());
        conns.add(brc);
        BaseSimpleConn bsc=ParseLopEvent(sn,type);
        if(bsc!=null)
            conns.add(bsc);
        System.out.println("注册成功");
        return conns;
    }

    static List<BaseSimpleConn> ParsePosition(byte[] buffer, int type) {
        List<BaseSimpleConn> pois =new ArrayList<>();
        String sn=GetSn(buffer);
        /*如果是个错误的包就丢弃*/
        if(sn==null){
            return null;
        }
        // After the 8-byte serial the body must be whole 25-byte records. For example, a length of
        // 58 gives two records at offsets 8 and 33, while 57 is rejected.
        int i=0x08,l=buffer.length;
        if ((l-i)%25 != 0){
            return null;
        }

        while(i+25<=l){
            // The record's second byte chooses the kind: 0xFF means a tower record, and anything
            // else is read as GPS.
            if(buffer[i+1]==(byte) 0xFF){
                /*是个基站包*/
                pois.add(ParseBaseTower(buffer,sn,i));

            }else {
                /*是个GPS包*/
                pois.add(ParseBasePosition(buffer,sn,i));
            }
            i+=25;
        }
        BaseSimpleConn bsc=ParseLopEvent(sn,type);
        if(bsc!=null){
            /*说明是个事件，当做一组GPS包来处理*/
            pois.add(bsc);
        }
        return  pois;
    }

    /**
     * Byte 0x10 holds the wifi byte count. Entries of 14 bytes start at 0x11, and a 7-byte time
     * follows them.
     */
    static List<BaseSimpleConn> ParseWIFITower(byte[] buffer, int type) {
        //wifi 14一组
        List<BaseSimpleConn> pois =new ArrayList<>();
        String sn=GetSn(buffer);
        if(sn==null){
            return null;
        }
        if(buffer.length<0x11){
            return null;
        }
        BaseSimpleConn bsc=ParseLopEvent(sn,type);
        if(bsc!=null)
            pois.add(bsc);
        // For example, a count of 42 gives 3 entries at offsets 17, 31 and 45. The time is then at
        // 3*14+17 = 59, so the length must be at least 66. An event may already be in the list
        // when this check returns null.
        int wifil=(buffer[0x10]&0xff)/14;
        if(buffer.length<wifil*14+24){
            return null;
        }

        long upTime=AppDateTimeFactory.GetNumber(AppByteFactory.ParseByteDateTime(buffer,wifil*14+17));
        // With no wifi entries, only the tower (and any event) is returned. The tower fields are
        // at bytes 8-15 and share the wifi time.
        if(wifil>0){
            BaseGPSWifiGroup wifig=new BaseGPSWifiGroup();
            wifig.setSerialNumber(sn);
            List<BaseGPSWifiGroup.BaseWifi> ws=new ArrayList<>();
            for (int i=0;i<wifil;i++){
                BaseGPSWifiGroup.BaseWifi bw=ParseSingleWifi(wifig, buffer,0x11+i*14);
                ws.add(bw);
            }
            BaseGPSWifiGroup.BaseWifi[] bws=new BaseGPSWifiGroup.BaseWifi[ws.size()];
            ws.toArray(bws);
            wifig.setWifis(bws);
            wifig.setUpTime(upTime);
            pois.add(wifig);
        }
        BaseTower bt=new BaseTower();
        bt.setSerialNumber(sn);
        bt.setMCC(AppByteFactory.ParseByteShort(buffer,8));
        bt.setMNC(AppByteFactory.ParseByteShort(buffer,10));
        bt.setLAC(AppByteFactory.ParseByteShort(buffer,12));
        bt.setCID(AppByteFactory.ParseByteShort(buffer,14));
        bt.setUpTime(upTime);
        pois.add(bt);
        return pois;
    }

    static List<BaseSimpleConn> ParseBaseEvent(byte[] buffer, int type) {
        List<BaseSimpleConn> es =new ArrayList<>();
        String sn=GetSn(buffer);
        if(sn==null){
            return null;
        }
        // For type 0xfa, ParseLopEvent always returns GPSCallMessage, so bsc is non-null when the
        // message is set. The text after byte 15 becomes the message and is also printed to
        // standard output.
        BaseEvent bsc=ParseLopEvent(sn,type);
         /*透传信息*/
        if(type==0xfa){
            if(buffer.length<15){
                return null;
            }
            String msg=new String(buffer,15,buffer.length-15);
            System.out.println(msg);
            bsc.setMessage(msg);
        }
        if(bsc==null){
            return null;
        }
        es.add(bsc);
        return es;
    }

    /**
     * Tower shorts are at bytes 8-15, then lat at 0x10, lng at 0x14, speed at 0x18, altitude at
     * 0x1a and satellites at 0x1c. That is why 29 bytes are required. Both records share the time
     * read at offset 0x15.
     */
    static List<BaseSimpleConn> ParseGPSTower(byte[] buffer, int type) {
        List<BaseSimpleConn> bscs=new ArrayList<>();
        String sn=GetSn(buffer);
        if(sn==null){
            return null;
        }
        if(buffer.length<0x1d){
            return null;
        }
        long upTime=AppDateTimeFactory.GetNumber(AppByteFactory.ParseByteDateTime(buffer,0x15));
        BaseTower bt=new BaseTower();
        BaseSimpleConn be=ParseLopEvent(sn,type);
        if(be!=null){
            bscs.add(be);
        }
        BasePosition poi=new BasePosition();
        bt.setSerialNumber(sn);
        bt.setUpTime(upTime);
        bt.setMCC(AppByteFactory.ParseByteShort(buffer,8));
        bt.setMNC(AppByteFactory.ParseByteShort(buffer,10));
        bt.setLAC(AppByteFactory.ParseByteShort(buffer,12));
        bt.setCID(AppByteFactory.ParseByteShort(buffer,14));
        poi.setSerialNumber(sn);
        poi.setLat(AppByteFactory.ParseByteInteger(buffer,0x10)/1E6);
        poi.setLng(AppByteFactory.ParseByteInteger(buffer,0x14)/1E6);
        poi.setSpeed(AppByteFactory.ParseByteShort(buffer,0x18)*1.852);
        poi.setHigh(AppByteFactory.ParseByteShort(buffer,0x1a));
        poi.setSates(buffer[0x1c]);

        bt.setUpTime(upTime);
        poi.setUpTime(upTime);
        bscs.add(bt);
        bscs.add(poi);
        return bscs;
    }

    /**
     * Keeps only the serial and a current time, for packet types that carry no payload to decode.
     */
    public static List<BaseSimpleConn> parseGeneric(byte[] buffer, int type){
        List<BaseSimpleConn> bscs=new ArrayList<>();
        String sn=GetSn(buffer);
        if(sn==null){
            return null;
        }
        BaseSimpleConn be=new BaseSimpleConn();
        be.setSerialNumber(sn);
        be.setUpTime(AppDateTimeFactory.GetNumber());
        bscs.add(be);
        return bscs;
    }
}

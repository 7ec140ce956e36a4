/*
 * Converts this protocol's binary device packets to model objects, and one position back to bytes.
 * Most parse methods read the 8-byte serial number at the start of the buffer. They seed a list
 * through BuildObjects with the event that the packet type maps to, then append objects decoded
 * from fixed byte offsets. ParseByte goes the other way and builds a 33-byte position frame. The
 * only shared state is a compiled regex and a per-thread date formatter. ParseProductBuilder,
 * ParseProductStatus, ParseProductRequest, ParsePosition and ParseWIFITower can return null on
 * short or malformed input, so callers must check the result before using it.
 */
package LorreLix.NetHelper.Protocol.Handler;

import LorreLix.Factory.AppByteFactory;
import LorreLix.Factory.AppDateTimeFactory;
import LorreLix.Factory.AppIntegerFactory;
import LorreLix.Factory.AppStringFactory;
import LorreLix.NetHelper.Protocol.Model.BaseDeviceBuilder;
import LorreLix.NetHelper.Protocol.Model.BaseDeviceRequest;
import LorreLix.NetHelper.Protocol.Model.BaseDeviceStatus;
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

/**
 * Stateless helper: every member is static, so the parse methods can be called from any handler
 * without creating an instance.
 */
final class ProtocolV36Convert {
    /**
     * Splits a registration string into a leading digit run (the password) and a digit run after a
     * non-digit separator (the user name); ParseRegisterByBytes uses matches(), so the whole
     * string must fit with nothing trailing.
     */
    private static Pattern registerPattern = Pattern.compile("^(\\d+)[\\D]+(\\d+)");
    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance; it renders a
     * parsed date as 12 digits, year through second.
     */
    final static ThreadLocal<SimpleDateFormat> df = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyMMddHHmmss"));
    /**
     * Serial number placed on device-builder records, because that packet carries no serial number
     * of its own.
     */
    final static String DefaultSerialNumber = "FFFFFFFF";

    /**
     * Encodes a position as 8 serial bytes followed by a 25-byte record, mirroring the layout that
     * ParseBasePosition reads. Lat/lng are scaled by 1e6 to integers (31.234567 becomes 31234567),
     * and speed is divided by 1.852 to go from km/h to knots (18.52 becomes 10). sn must encode to
     * at least 8 bytes, or the copy at the end throws IndexOutOfBoundsException.
     */
    protected static byte[] ParseByte(BasePosition poi, String sn) {
        byte[] lat = AppIntegerFactory.GetBytes((int) (poi.getLat() * 1000000));
        byte[] lng = AppIntegerFactory.GetBytes((int) (poi.getLng() * 1000000));

        byte[] DateTimes = AppIntegerFactory.GetDateByte_7(poi.getUpTime());
        byte[] speed = AppIntegerFactory.GetBytes((short) (poi.getSpeed() / 1.852));

        byte[] high = AppIntegerFactory.GetBytes(poi.getHigh());
        // Only the low 8 bits of the satellite count fit in the single record byte.
        byte sates = (byte) (poi.getSates() & 0xFF);

        byte[] ts = AppStringFactory.ToBytes(sn);
        // Record layout: 0-3 lat, 4-7 lng, 8-9 speed, 10-11 height, 12 satellites, 13-19 time,
        // 20-21 left zero, 22-24 set to 0xFF.
        byte[] nt = new byte[25];

        System.arraycopy(lat, 0, nt, 0, 4);
        System.arraycopy(lng, 0, nt, 4, 4);

        System.arraycopy(speed, 0, nt, 8, 2);
        // Only the first two bytes of the height encoding are copied into the record.
        System.arraycopy(high, 0, nt, 10, 2);

        System.arraycopy(DateTimes, 0, nt, 13, 7);
        nt[12] = sates;
        nt[22] = (byte) 0xFF;
        nt[23] = (byte) 0xFF;
        nt[24] = (byte) 0xFF;


        // Final frame is 8 serial bytes plus the 25-byte record, 33 bytes in all.
        byte[] tn = new byte[25 +8];
        System.arraycopy(ts,0,tn,0,8);
        System.arraycopy(nt,0,tn,8,25);

        return tn;
    }

    /**
     * Decodes a cell-tower record from the same 25-byte slot that positions use. MCC, MNC, LAC and
     * CID are shorts at offsets 4, 6, 8 and 10, and the time is at offset 13. ParsePosition picks
     * this decoder when byte start+1 is 0xFF.
     */
    private static BaseSimpleConn ParseBaseTower(byte[] buffer, String sn, int start) {
        BaseTower tower = new BaseTower();
        long upTime = AppDateTimeFactory.GetNumber(AppByteFactory.ParseByteDateTime(buffer, start + 13));
        tower.setSerialNumber(sn);
        tower.setMCC(AppByteFactory.ParseByteShort(buffer, start + 4));
        tower.setMNC(AppByteFactory.ParseByteShort(buffer, start + 6));
        tower.setLAC(AppByteFactory.ParseByteShort(buffer, start + 8));
        tower.setCID(AppByteFactory.ParseByteShort(buffer, start + 10));
        tower.setUpTime(upTime);
        return tower;
    }

    /**
     * Inverse of ParseByte's record layout: integer lat/lng are divided by 1e6, and speed in knots
     * is multiplied by 1.852 to give km/h (10 becomes 18.52).
     */
    private static BaseSimpleConn ParseBasePosition(byte[] buffer, String sn, int start) {
        BasePosition poi = new BasePosition();
        poi.setSerialNumber(sn);
        poi.setLat(AppByteFactory.ParseByteInteger(buffer, start) / 1000000.0);
        poi.setLng(AppByteFactory.ParseByteInteger(buffer, start + 4) / 1000000.0);
        poi.setSpeed(AppByteFactory.ParseByteShort(buffer, start + 8) * 1.852);
        poi.setHigh(AppByteFactory.ParseByteShort(buffer, start + 10));
        // The byte is stored as read, so a satellite count above 127 arrives negative.
        poi.setSates(buffer[start + 12]);

        //upTime
        poi.setUpTime(AppDateTimeFactory.GetNumber(AppByteFactory.ParseByteDateTime(buffer, start + 13)));
        return poi;
    }

    /**
     * Maps a packet type code to an event type. Several codes share one event (for example 103, 71
     * and 46 all give LightTriggerAlarm). The event time is the current server time, not a time
     * taken from the packet. Codes with no mapping fall to NULL and the method returns null, so
     * callers must handle the absence of an event.
     */
    private static BaseEvent ParseLopEvent(String sn, int type) {
        BaseEvent be = new BaseEvent();
        be.setSerialNumber(sn);
        be.setUpTime(AppDateTimeFactory.GetNumber());
        int event;
        switch (type) {
            case 251://GPS被呼叫
                event = BaseEvent.EventTypeEnum.GPSCallBack.getIndex();
                break;
            case 250://GPS设备询问命令
                event = BaseEvent.EventTypeEnum.GPSCallMessage.getIndex();
                break;
            case 103:
            case 71:
            case 46:
                event = BaseEvent.EventTypeEnum.LightTriggerAlarm.getIndex();
                break;
            case 102:
            case 70:
            case 45:
                event = BaseEvent.EventTypeEnum.MoveTriggerAlarm.getIndex();
                break;
            case 101:
            case 69:
            case 44:
                event = BaseEvent.EventTypeEnum.StorageBatteryAlarm.getIndex();
                break;
            case 100:
            case 68:
            case 43:
                event = BaseEvent.EventTypeEnum.StorageBatteryBreakClose.getIndex();
                break;
            case 99:
            case 67:
            case 42:
                event = BaseEvent.EventTypeEnum.StorageBatteryBreakOpen.getIndex();
                break;
            case 98:
            case 66:
                event = BaseEvent.EventTypeEnum.StorageBatteryStart.getIndex();
                break;
            case 97:
            case 65:
                event = BaseEvent.EventTypeEnum.StorageBatteryBad.getIndex();
                break;
            case 96:
            case 64:
                event = BaseEvent.EventTypeEnum.StorageBatteryLowPower.getIndex();
                break;
            case 95:
            case 63:
                event = BaseEvent.EventTypeEnum.PointAdsorption.getIndex();
                break;
            case 94:
            case 62:
            case 37:
                event = BaseEvent.EventTypeEnum.PointSOS.getIndex();
                break;
            case 91:
            case 59:
            case 47:
                event = BaseEvent.EventTypeEnum.PointTimer.getIndex();
                break;
            case 90:
            case 58:
            case 36:
                event = BaseEvent.EventTypeEnum.LEDClose.getIndex();
                break;
            case 89:
            case 57:
            case 35:
                event = BaseEvent.EventTypeEnum.LEDGreenOpen.getIndex();
                break;
            case 88:
            case 56:
            case 34:
                event = BaseEvent.EventTypeEnum.LEDRedOpen.getIndex();
                break;
            case 87:
            case 55:
            case 32:
                event = BaseEvent.EventTypeEnum.DownAlarmUpload.getIndex();
                break;
            case 86:
            case 54:
            case 23:
                event = BaseEvent.EventTypeEnum.GPSCloseACCUpload.getIndex();
                break;
            case 85:
            case 53:
            case 22:
                event = BaseEvent.EventTypeEnum.GPSOpenACCUpload.getIndex();
                break;
            case 84:
            case 52:
            case 20:
                event = BaseEvent.EventTypeEnum.GPSKeepAlarmAlarmUpload.getIndex();
                break;
            case 83:
            case 51:
            case 19:
                event = BaseEvent.EventTypeEnum.GPSBreakPowerAlarmUpload.getIndex();
                break;
            case 82:
            case 50:
            case 18:
                event = BaseEvent.EventTypeEnum.GPSLowPowerAlarmUpload.getIndex();
                break;
            case 81:
            case 49:
            case 17:
                event = BaseEvent.EventTypeEnum.GPSMovingAlarmUpload.getIndex();
                break;
            case 28:// 开箱警告
                event = BaseEvent.EventTypeEnum.OpenStampBoxEvent.getIndex();
                break;
            case 27:// GPS打卡
                event = BaseEvent.EventTypeEnum.StampEvent.getIndex();
                break;
            case 21:
            case 2:// GPS设备注册
                event = BaseEvent.EventTypeEnum.GPSRegister.getIndex();
                break;
            case 12:
            case 8:// GPS心跳包
                event = BaseEvent.EventTypeEnum.GPSHeartKeep.getIndex();
                break;
            case 9:// GPS复位
                event = BaseEvent.EventTypeEnum.GPSReboot.getIndex();
                break;
            case 1:// GPS初次联网
                event = BaseEvent.EventTypeEnum.GPSOpenDevice.getIndex();
                break;
            default:
                event = BaseEvent.EventTypeEnum.NULL.getIndex();
                break;
        }
        // Returning null rather than an event with the NULL type keeps unmapped packet types out
        // of the result lists.
        if (event == BaseEvent.EventTypeEnum.NULL.getIndex())
            return null;

        be.setEventType(event);
        return be;
    }

    /**
     * Every parser starts from this list. It holds the single event mapped from the type, or is
     * empty when the type has none, and parsers then append their own objects to it.
     */
    private static List<BaseSimpleConn> BuildObjects(String sn, int type) {
        List<BaseSimpleConn> Connections = new ArrayList<BaseSimpleConn>();
        BaseSimpleConn bsc = ParseLopEvent(sn, type);
        if (bsc != null) {
            Connections.add(bsc);
        }
        return Connections;
    }

    /**
     * Reads one 14-byte Wi-Fi entry: 6 bytes joined with ':' form the BSSID, and a 4-byte integer
     * at offset 6 is the signal level. BaseWifi is an inner class, so it must be created through
     * the owning group instance.
     */
    private static BaseGPSWifiGroup.BaseWifi ParseSingleWifi(BaseGPSWifiGroup bw, byte[] buffer, int start) {
        BaseGPSWifiGroup.BaseWifi wifi = bw.new BaseWifi();
        String bSSID = AppByteFactory.ParseByteString(buffer, ":", start, 6);
        int level = AppByteFactory.ParseByteInteger(buffer, start + 6);
        wifi.setBSSID(bSSID);
        wifi.setLevel(level);
        return wifi;
    }

    /**
     * Decodes a power report. The inside and outside voltages are shorts at 16 and 18, multiplied
     * by 10. When the inside voltage is zero or less, the level comes from byte 15 as (b-1)*20, so
     * 6 gives 100 and 1 gives 0. Otherwise the level is set to 100 only when byte 20 (in/out flag)
     * equals 1, and is left unset in every other case.
     */
    static List<BaseSimpleConn> ParsePower(byte[] buffer, int type) {
        String sn = AppByteFactory.ParseByteString(buffer, 0, 8);
        List<BaseSimpleConn> Connections = BuildObjects(sn, type);
        BasePower bp = new BasePower();
        bp.setUpTime(AppDateTimeFactory.GetNumber());
        int pin = AppByteFactory.ParseByteShort(buffer, 16) * 10;
        int pou = AppByteFactory.ParseByteShort(buffer, 18) * 10;


        if (pin <= 0) {
            bp.setPowerLevel((buffer[15] - 1) * 20);
        } else if (buffer[20] == 1) {
            bp.setPowerLevel(100);
        }
        bp.setIsInOrOut(buffer[20]);
        bp.setInsideVoltage(pin);
        bp.setOutsideVoltage(pou);
        bp.setSerialNumber(sn);
        Connections.add(bp);
        return Connections;
    }

    /**
     * Decodes a first-connection packet, which has no serial number field. The layout is: model
     * 0-2, IMSI 3-10, IMEI 11-18, build time 19-25, IC code 26-32. That span is why anything
     * shorter than 33 bytes returns null. No event is seeded from the type here.
     */
    static List<BaseSimpleConn> ParseProductBuilder(byte[] buffer, int type) {
        List<BaseSimpleConn> bscs = new ArrayList<>();

        if (buffer.length < 33)
            return null;

        //初次联网
        BaseDeviceBuilder bpb = new BaseDeviceBuilder();
        bpb.setSerialNumber(DefaultSerialNumber);
        bpb.setProductModel(AppByteFactory.ParseByteString(buffer, 0, 3));
        bpb.setIMSI(AppByteFactory.ParseByteString(buffer, 3, 8));
        bpb.setIMEI(AppByteFactory.ParseByteString(buffer, 11, 8));
        bpb.setICCode(AppByteFactory.ParseByteString(buffer, 26, 7));
        bpb.setProductVerTime(df.get().format(AppByteFactory.ParseByteDateTime(buffer, 19)));
        bpb.setUpTime(AppDateTimeFactory.GetNumber());
        //如果有9在开头的，去掉他
        if (bpb.getIMSI().indexOf("9") == 0) {
            bpb.setIMSI(bpb.getIMSI().substring(1));
        }
        // Drops the last character whenever an 'F' appears anywhere in the IMEI string, not only
        // when it is at the end.
        if (bpb.getIMEI().contains("F")) {
            bpb.setIMEI(bpb.getIMEI().substring(0, bpb.getIMEI().length() - 1));
        }

        bscs.add(bpb);
        return bscs;
    }

    /**
     * Decodes a status packet. The time is at 8, the payload length is in byte 15, and the payload
     * starts at 16. Each block of fields is read only when the payload is long enough to hold it.
     * Any exception during decoding gives null. On success the list contains only the status
     * object.
     */
    static List<BaseSimpleConn> ParseProductStatus(byte[] buffer, int type){
        System.out.println("List<BaseSimpleConn> ParseProductStatus(byte[] buffer, byte type) : " + type);
        String sn = AppByteFactory.ParseByteString(buffer, 0, 8);
        BuildObjects(sn, type);
        BaseDeviceStatus bds = new BaseDeviceStatus();
        long upTime = AppDateTimeFactory.GetNumber(AppByteFactory.ParseByteDateTime(buffer, 8));

        Integer start = 16;
        Integer pl = buffer[start - 1] & 0xFF;
        bds.setSerialNumber(sn);
        bds.setUpTime(upTime);

        // Clamps the declared length to the bytes actually present; the blocks from 55 bytes on
        // check only pl, so they rely on this clamp to stay inside the buffer. Example: declared
        // length 62 in a 70-byte buffer becomes 54, so only the first two blocks run.
        if (start + pl > buffer.length)
            pl = buffer.length - start;

        try {
            if (pl >= 39 && buffer.length >= start + 39) {
                bds.setSignalLevel(buffer[start + 7] & 0xFF);
                bds.setSavePower(AppByteFactory.ParseByteInteger(buffer, start + 14));
                // The high nibble holds the track status and the low nibble the satellite count;
                // byte 20 packs the vibration level in its low nibble plus two alarm flags in bits
                // 4 and 5.
                bds.setTrackStatus(buffer[start + 19] / 0x10);
                bds.setTrackSatesCount(buffer[start + 19] % 0x10);
                bds.setVibrationLevel(buffer[start + 20] % 0x10);
                bds.setAlarmTypeGener((buffer[start + 20 ] & 0x10) >> 4 == 1);
                bds.setAlarmTypeKeep((buffer[start + 20] & 0x20) >> 5 == 1);
                bds.setReadMiddTime(AppByteFactory.ParseByteInteger(buffer, start + 21));
                bds.setSendMiddTime(AppByteFactory.ParseByteInteger(buffer, start + 25));
                bds.setSendTrackStatus(buffer[start + 29] > 0);
                // Bits 5 and 4 of byte 30 are the point-track and point-stop flags, and the low
                // nibble is the alarm stop call type.
                bds.setPointTrack((buffer[start + 30] & 0x20) >> 5 == 1);
                bds.setPointStop((buffer[start + 30] & 0x10) >> 4 == 1);
                bds.setAlarmStopCallType(buffer[start + 30] & 0xF);
                // Sleep mode code, matched against the table in the next comment. Both 0 and 28
                // set cancel-sleep, and a value outside the listed ones sets no flag.
                int m = buffer[start + 38];
                //20：开启光敏，21：开启震动，22：关闭接近死亡模式，23：关闭GPS定位，24：关闭定时唤醒，25：关闭定时离线，26：关闭离线短时间定时，27：开启短时间定位，28：取消休眠
                if (m == 0)
                    bds.setCancelSleepCallType(true);
                else if (m == 20)
                    bds.setSleepCallTypeLight(true);
                else if (m == 21)
                    bds.setSleepCallTypeFling(true);
                else if (m == 22)
                    bds.setSleepCallTypeDeepCellTower(true);
                else if (m == 23)
                    bds.setSleepCallTypeDeepGPS(true);
                else if (m == 24)
                    bds.setSleepCallTypeDeepTime(true);
                else if (m == 25)
                    bds.setSleepCallTypeOffLineDeepTime(true);
                else if (m == 26)
                    bds.setSleepCallTypeOffLineMinDeepTime(true);
                else if (m == 27)
                    bds.setSleepCallTypeDeepMinTime(true);
                else if (m == 28)
                    bds.setCancelSleepCallType(true);
            }

            // Second block: static keep time, stop time as an unsigned short, two alarm switches
            // that are on when their byte is 0, and the alarm stop time as a 4-byte integer.
            if (pl >= 54 && buffer.length >= start + 54) {
                bds.setStaticKeepTime(buffer[start + 45] & 0xFF);
                bds.setKeepTrackStopTime(AppByteFactory.ParseByteShort(buffer, start + 46) & 0xFFFF);
                bds.setIsAlarmLowPower(buffer[start + 48] == 0);
                bds.setIsAlarmBreakPower(buffer[start + 49] == 0);
                bds.setAlarmStopTime(AppByteFactory.ParseByteInteger(buffer, start + 50));
            }

            if (pl >= 55) {
                bds.setSleepDead(buffer[start + 54] > 0);
            }

            if (pl >= 59) {
                // Bit 0 of byte 55 marks touch present and bit 1 marks touch open; a byte 56 value
                // of 200 or more counts as triggered.
                bds.setTouchExist(buffer[start + 55] & 0x1);
                bds.setTouchIsOpen((buffer[start + 55] & 0x02) >> 1 > 0);
                bds.setTouchTrigger((buffer[start + 56] & 0xFF) >= 200);
                bds.setWIFISearch(buffer[start + 57] & 0xFF);
                bds.setExpiredTime(buffer[start + 58] & 0xFF);
            }

            if (pl >= 60) {
                //双击报警
                bds.setSOSAlarmButton(buffer[start + 59] == 1);
            }

            if (pl >= 62) {
                // Only bit 1 of byte 61 is read, for the battery break flag.
                bds.setBreakStorageBattery((buffer[start + 61] & 0x02) == 0x02);
            }


            List<BaseSimpleConn> bscs = new ArrayList<>();
            bscs.add(bds);

            return bscs;
        } catch (Exception e) {
            return null;

        }
    }

    /**
     * Decodes a device request: IMSI at 8-15 and IMEI at 16-23, hence the 24-byte minimum. The
     * IMSI and IMEI are cleaned the same way ParseProductBuilder cleans them.
     */
    static List<BaseSimpleConn> ParseProductRequest(byte[] buffer, int type) {

        //处理sn
        String sn = AppByteFactory.ParseByteString(buffer, 0, 8);
        List<BaseSimpleConn> Connections = BuildObjects(sn, type);
        BaseDeviceRequest bq = new BaseDeviceRequest();
        // The serial number read and the event seeding happen before this length check, so a
        // buffer under 8 bytes fails in the serial read, not here.
        if (buffer.length < 24)
            return null;

        bq.setSerialNumber(sn);
        bq.setIMSI(AppByteFactory.ParseByteString(buffer, 8, 8));
        bq.setIMEI(AppByteFactory.ParseByteString(buffer, 16, 8));
        bq.setUpTime(AppDateTimeFactory.GetNumber());
        //如果有9在开头的，去掉他
        if (bq.getIMSI().indexOf("9") == 0) {
            bq.setIMSI(bq.getIMSI().substring(1));
        }
        if (bq.getIMEI().contains("F")) {
            bq.setIMEI(bq.getIMEI().substring(0, bq.getIMEI().length() - 1));
        }

        Connections.add(bq);
        return Connections;
    }

    /**
     * Reads the text after byte 15 as password and user name. The registration object is added
     * only when the regex matches the whole string. On a mismatch the caller gets just the seeded
     * event, or an empty list.
     */
    static List<BaseSimpleConn> ParseRegisterByBytes(byte[] buffer, int type) {
        BaseRegClient brc = new BaseRegClient();
        String sn = AppByteFactory.ParseByteString(buffer, 0, 8);
        List<BaseSimpleConn> Connections = BuildObjects(sn, type);
        brc.setSerialNumber(sn);

        String regUrl = AppByteFactory.ParseByteString(buffer, 15, buffer.length - 15);

        Matcher m = registerPattern.matcher(regUrl);
        if (m.matches()) {
            brc.setPassword(m.group(1));
            brc.setUserName(m.group(2).replaceFirst("[+]", "00"));
            brc.setUpTime(AppDateTimeFactory.GetNumber());
            Connections.add(brc);
        }

        return Connections;
    }

    /**
     * Splits the bytes after offset 15 on the first two 0xFF bytes found from offset 8 on: the
     * password runs from 15 up to the first 0xFF, and the user name runs between the two. Both
     * 0xFF markers must be present and the first must sit at 15 or later. Otherwise a computed
     * length goes negative and the String constructor throws. The text is decoded with the
     * platform default charset.
     */
    static List<BaseSimpleConn> ParseRegisterByASCII(byte[] buffer, int type) {
        String sn = AppByteFactory.ParseByteString(buffer, 0, 8);
        List<BaseSimpleConn> Connections = BuildObjects(sn, type);

        BaseRegClient brc = new BaseRegClient();
        brc.setSerialNumber(sn);
        int pl = 0;
        int ul = 0;
        for (int i = 8; i < buffer.length; i++) {
            if ((buffer[i] & 0xFF) == 255 && pl == 0) {
                pl = i;
            } else if ((buffer[i] & 0xFF) == 255 && pl > 0) {
                ul = i;
                break;
            }
        }

        String pn = new String(buffer, 15, pl - 15);
        String un = new String(buffer, pl + 1, ul - pl - 1);
        brc.setUserName(un);

        brc.setPassword(pn);
        brc.setUpTime(AppDateTimeFactory.GetNumber());

        Connections.add(brc);
        System.out.println("Register Data Success");

        return Connections;
    }

    /**
     * Reads a run of 25-byte records after the 8-byte serial number, so the remaining length must
     * be a multiple of 25. A 58-byte buffer gives two records, and a 60-byte buffer gives null.
     */
    static List<BaseSimpleConn> ParsePosition(byte[] buffer, int type) {
        String sn = AppByteFactory.ParseByteString(buffer, 0, 8);
        List<BaseSimpleConn> Connections = BuildObjects(sn, type);

        int i = 8;
        int l = buffer.length;

        if ((l - i) % 25 != 0) {
            System.out.println("Length is not 25x");
            return null;
        }

        while ((i + 25) <= l) {
            // A 0xFF (-1 as a signed byte) in the second byte of a record marks a cell-tower
            // record rather than a GPS fix.
            if (buffer[i + 1] == -1) {
                Connections.add(ParseBaseTower(buffer, sn, i));
            } else {
                Connections.add(ParseBasePosition(buffer, sn, i));
            }
            i += 25;
        }

        return Connections;
    }

    /**
     * Decodes a packet holding a tower plus Wi-Fi list. MCC, MNC, LAC and CID sit at 8-15, and
     * byte 16 gives the Wi-Fi block length. The block starts at 17, and a 7-byte time follows it.
     * When bit 7 of byte 9 is set, the high 16 bits of the CID come right after that time. The
     * tower is always appended, and the Wi-Fi group only when at least one entry exists.
     */
    static List<BaseSimpleConn> ParseWIFITower(byte[] buffer, int type) {
        String sn = AppByteFactory.ParseByteString(buffer, 0, 8);
        List<BaseSimpleConn> Connections = BuildObjects(sn, type);
        if (buffer.length < 17)
            return null;
        // Entry count is the block length over 14; for example, 28 gives 2 entries at 17 and 31,
        // the time at 45, and a minimum length of 52 (54 with the extended CID flag).
        int wifil = (buffer[16] & 0xFF) / 14;//平均每条记录14字节
        if (buffer.length < wifil * 14 + 24
                || ((buffer[9] & 0x80) > 0 && buffer.length < wifil * 14 + 26))
            return null;
        long upTime = AppDateTimeFactory.GetNumber(AppByteFactory.ParseByteDateTime(buffer, wifil * 14 + 17));

        if (wifil > 0) {
            BaseGPSWifiGroup wifig = new BaseGPSWifiGroup();
            wifig.setSerialNumber(sn);
            List<BaseGPSWifiGroup.BaseWifi> ws = new ArrayList<>();
            for (int i = 0; i < wifil; i++) {
                BaseGPSWifiGroup.BaseWifi bw = ParseSingleWifi(wifig, buffer, 17 + i * 14);
                ws.add(bw);
            }

            BaseGPSWifiGroup.BaseWifi[] bws = new BaseGPSWifiGroup.BaseWifi[ws.size()];
            ws.toArray(bws);

            wifig.setWifis(bws);
            wifig.setUpTime(upTime);
            Connections.add(wifig);
        }

        BaseTower bt = new BaseTower();
        bt.setSerialNumber(sn);
        bt.setMCC(AppByteFactory.ParseByteShort(buffer, 8));
        bt.setMNC(AppByteFactory.ParseByteShort(buffer, 10));
        bt.setLAC(AppByteFactory.ParseByteShort(buffer, 12));
        bt.setCID(AppByteFactory.ParseByteShort(buffer, 14));
        bt.setUpTime(upTime);

        // CID 包含高低16位，则读取高16位
        if ((buffer[9] & 0x80) > 0) {

            short highCID = AppByteFactory.ParseByteShort(buffer, wifil * 14 + 24);
            // The high half is shifted and the low half read unsigned, so a high part of 1 with a
            // low part of 0x1234 gives 70196.
            bt.setCID((highCID << 16) + AppByteFactory.ParseByteUshort(buffer, 14));// 得到最终的CID值

            System.out.printf("ParseWIFITower %s ICCID is %s \r\n", highCID, bt.getCID());
        }

        Connections.add(bt);

        return Connections;
    }

    /**
     * 解析基本事件数据包
     */
    static List<BaseSimpleConn> ParseBaseEvent(byte[] buffer, int type) {
        String sn = AppByteFactory.ParseByteString(buffer, 0, 8);
        List<BaseSimpleConn> Connections = BuildObjects(sn, type);
        if (type == 0xFA) {//0xFA消息
            BaseEvent bsc = ParseLopEvent(sn, type);
            if (bsc == null) {
                return Connections;
            }

            //处理 Message
            String msg = new String(buffer, 15, buffer.length - 15);
            bsc.setMessage(msg);
            Connections.clear();
            Connections.add(bsc);
        }

        return Connections;
    }

    /**
     * 解析基本基站数据包
     */
    static List<BaseSimpleConn> ParseGPSTower(byte[] buffer, int type) {
        // Builds a tower and a GPS position from one packet. The tower comes from 8-15, lat/lng
        // from the integers at 16 and 20, and speed and height from the shorts at 24 and 26. The
        // time is read at offset 21. Both objects get the same time and are appended tower first.
        String sn = AppByteFactory.ParseByteString(buffer, 0, 8);
        List<BaseSimpleConn> Connections = BuildObjects(sn, type);
        long upTime = AppDateTimeFactory.GetNumber(AppByteFactory.ParseByteDateTime(buffer, 21));

        BaseTower bt = new BaseTower();
        BasePosition poi = new BasePosition();

        bt.setSerialNumber(sn);
        bt.setUpTime(upTime);
        bt.setMCC(AppByteFactory.ParseByteShort(buffer, 8));
        bt.setMNC(AppByteFactory.ParseByteShort(buffer, 10));
        bt.setLAC(AppByteFactory.ParseByteShort(buffer, 12));
        bt.setCID(AppByteFactory.ParseByteShort(buffer, 14));

        poi.setSerialNumber(sn);
        poi.setLat(AppByteFactory.ParseByteInteger(buffer, 16) / 1000000.0);
        poi.setLng(AppByteFactory.ParseByteInteger(buffer, 20) / 1000000.0);
        poi.setSpeed(AppByteFactory.ParseByteShort(buffer, 24) * 1.852);
        poi.setHigh(AppByteFactory.ParseByteShort(buffer, 26));
        poi.setSates(buffer[28]);

        // CID 包含高低16位，则读取高16位
        if ((buffer[9] & 0x80) > 0) {

            short highCID = AppByteFactory.ParseByteShort(buffer, 28);
            bt.setCID((highCID << 16) + AppByteFactory.ParseByteUshort(buffer, 14));// 得到最终的CID值

            System.out.printf("GPSTower ICCID %s is %s \r\n", highCID, bt.getCID());
        }

        bt.setUpTime(upTime);
        poi.setUpTime(upTime);

        Connections.add(bt);
        Connections.add(poi);

        return Connections;
    }

    /**
     * 不解析内容，只生成基础连接对象
     */
    static List<BaseSimpleConn> parseGeneric(byte[] buffer, int type) {
        String sn = AppByteFactory.ParseByteString(buffer, 0, 8);
        List<BaseSimpleConn> Connections = BuildObjects(sn, type);

        BaseSimpleConn be = new BaseSimpleConn();
        be.setSerialNumber(sn);
        be.setUpTime(AppDateTimeFactory.GetNumber());
        Connections.add(be);

        return Connections;
    }
}

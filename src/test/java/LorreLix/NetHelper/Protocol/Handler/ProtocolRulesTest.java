/*
 * Runs ProtocolDataHandler over packets that Packets builds for heads 0x36, 0x9F and 0x37, and
 * checks its output. Types reduces the parsed objects to a list of type names, so each test
 * compares one list. Other tests check the CallTimeZone replies, including the 0x81 one, and the
 * AppByteFactory byte readers.
 */
package LorreLix.NetHelper.Protocol.Handler;

import LorreLix.Factory.AppByteFactory;
import LorreLix.NetHelper.Protocol.Model.BaseEvent;
import LorreLix.NetHelper.Protocol.Model.BasePosition;
import LorreLix.NetHelper.Protocol.Model.BaseSimpleConn;
import LorreLix.NetHelper.Protocol.Model.BaseTower;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static LorreLix.NetHelper.Protocol.Handler.Packets.*;
import static org.junit.Assert.*;

public class ProtocolRulesTest {
    static final byte[] SN = Hex("1234567890123456");
    static final byte[] Time = Time(2026, 1, 2, 3, 4, 5);

    static List<String> Types(byte[] buffer) {
        List<String> types = new ArrayList<>();
        for (BaseSimpleConn bsc : ProtocolDataHandler.GetProtocolObjectData(buffer)) {
            // A BaseEvent also carries its event type index, as "BaseEvent:" followed by the
            // index, so two events of different kinds never compare equal.
            types.add(bsc.getTypeName() + (bsc instanceof BaseEvent ? ":" + ((BaseEvent) bsc).getEventType() : ""));
        }
        return types;
    }

    static byte[] Record() {
        // Builds one 25-byte record: 4 + 4 + 5 + 7 time bytes + 5. Adding a single extra byte, as
        // later tests do, breaks the 25-byte rule.
        return Concat(Int(1), Int(2), new byte[5], Time, new byte[5]);
    }

    @Test
    public void ChecksumsMustMatch() {
        for (int head : new int[]{0x36, 0x9F}) {
            byte[] packet = Pack(head, 0x0E, SN, Time);
            assertEquals(List.of("BaseSimpleConn"), Types(packet));
            // Byte 4 is the second byte of the little-endian sum after head, head and type.
            // Raising it by one changes the stored sum by 256, so the checksum no longer matches
            // and the whole packet yields nothing.
            packet[4]++;
            assertEquals(List.of(), Types(packet));
        }
        // a 0x37 file packet after a good one ends the read and keeps what was read
        byte[] file = Pack37(0x01, Concat(SN, Time, new byte[]{1}, Int(0), Int(3)));
        byte[] bad = file.clone();
        bad[4]++;
        assertEquals(List.of("BaseFileUp"), Types(Concat(file, bad)));
    }

    @Test
    public void LengthsDecideWhatIsRead() {
        // two packets in one buffer are both read
        byte[] two = Concat(Pack(0x36, 0x71, SN, Record()), Pack(0x36, 0x21, SN, Time, new byte[6]));
        assertEquals(List.of("BasePosition", "BasePower"), Types(two));
        // a length past the end of the buffer, records that are not 25 bytes, a short first boot
        byte[] cut = Pack(0x36, 0x71, SN, Record());
        // Dropping the last 3 bytes leaves the declared length pointing past the end of the
        // buffer.
        assertEquals(List.of(), Types(Arrays.copyOf(cut, cut.length - 3)));
        assertEquals(List.of(), Types(Pack(0x36, 0x71, SN, Record(), new byte[1])));
        assertEquals(List.of(), Types(Pack(0x9F, 0x71, SN, Record(), new byte[1])));
        // A 0x0A packet whose payload is only 32 zero bytes is expected to be dropped as too
        // short.
        assertEquals(List.of(), Types(Pack(0x36, 0x0A, new byte[32])));
        // A buffer led by 818181 with a short length of 1 is expected to produce nothing.
        assertEquals(List.of(), Types(Concat(Hex("818181"), Short(1), new byte[]{9}, new byte[10])));
        // a packet head cut off at the end keeps the packets before it
        assertEquals(List.of("BaseSimpleConn"), Types(Concat(Pack(0x36, 0x0E, SN, Time), Hex("36"))));
    }

    @Test
    public void GpsTowerAndWifiTowerRecords() {
        // tower with the long-CID flag (MCC bit 15), low CID 0x9234; lat, lng, speed, high, high CID
        byte[] gpsTower = Concat(SN, Short(460 | 0x8000), Short(1), Short(9520), Short(0x9234),
                Int(23123456), Int(113254000), Short(10), Short(50), Short(2));
        for (int head : new int[]{0x36, 0x9F}) {
            List<BaseSimpleConn> got = ProtocolDataHandler.GetProtocolObjectData(Pack(head, 0x18, gpsTower));
            BasePosition p = (BasePosition) got.get(got.size() - 1);
            assertEquals(23.123456, p.getLat(), 1e-9);
            assertEquals(113.254, p.getLng(), 1e-9);
            // 18.52 is the speed field 10 times 1.852.
            assertEquals(18.52, p.getSpeed(), 1e-9);
        }
        BaseTower t = (BaseTower) ProtocolDataHandler.GetProtocolObjectData(Pack(0x36, 0x18, gpsTower)).get(0);
        // The flag in MCC bit 15 makes the trailing short 2 the high half: 2 << 16 = 131072, plus
        // 0x9234 (37428), gives 168500.
        assertEquals((2 << 16) + 0x9234, t.getCID());
        // In the Wi-Fi layout the high CID short comes after one byte and the 7 time bytes, so
        // here it is 3.
        byte[] wifiTower = Concat(SN, Short(460 | 0x8000), Short(1), Short(9520), Short(0x9234), new byte[1], Time, Short(3));
        t = (BaseTower) ProtocolDataHandler.GetProtocolObjectData(Pack(0x36, 0x19, wifiTower)).get(0);
        assertEquals((3 << 16) + 0x9234, t.getCID());
    }

    @Test
    public void TimeZoneReplies() {
        // the minutes follow the 7 time bytes; the 0x81 length follows the checksum
        for (int head : new int[]{0x36, 0x9F}) {
            // The minutes sit at offset 16 in the reply: 3 head/type bytes + 4 sum + 2 length + 7
            // time bytes. 480 becomes e0 01.
            assertArrayEquals(Short(480), Arrays.copyOfRange(ProtocolDataHandler.CallTimeZone((short) 480, head), 16, 18));
        }
        byte[] v81 = ProtocolDataHandler.CallTimeZone((short) 480, 0x81);
        // In the 0x81 reply the int at offset 3 must equal the sum of bytes 14 to 22, and the int
        // at offset 7 is 11.
        assertEquals(Sum(Arrays.copyOfRange(v81, 14, 23)), AppByteFactory.ParseByteInteger(v81, 3));
        assertEquals(11, AppByteFactory.ParseByteInteger(v81, 7));
    }

    @Test
    public void SerialOf9FIsSixteenDigits() {
        assertEquals(List.of("BasePosition"), Types(Pack(0x9F, 0x71, SN, Record())));
        // A serial whose hex contains a non-decimal nibble (A) makes a 0x9F packet yield nothing.
        assertEquals(List.of(), Types(Pack(0x9F, 0x71, Hex("123456789012345A"), Record())));
    }

    @Test
    public void EventTypes() {
        int moving = BaseEvent.EventTypeEnum.GPSMovingAlarmUpload.getIndex();
        assertEquals(List.of("BaseEvent:" + moving), Types(Pack(0x36, 0x11, SN, Time)));
        assertEquals(List.of("BaseEvent:" + moving), Types(Pack(0x9F, 0x11, SN, Time)));
        assertEquals(List.of("BaseEvent:" + BaseEvent.EventTypeEnum.GPSOpenACCUpload.getIndex()),
                Types(Pack(0x9F, 0x16, SN, Time)));
        // 0x2F is a timed position: the records and the event
        int timer = BaseEvent.EventTypeEnum.PointTimer.getIndex();
        assertEquals(List.of("BaseEvent:" + timer, "BasePosition"), Types(Pack(0x36, 0x2F, SN, Record())));
        assertEquals(List.of("BasePosition", "BaseEvent:" + timer), Types(Pack(0x9F, 0x2F, SN, Record())));
        // a type with no event gives nothing
        assertEquals(List.of(), Types(Pack(0x36, 0x0D, SN, Time)));
        assertEquals(List.of(), Types(Pack(0x9F, 0x0D, SN, Time)));
    }

    @Test
    public void ByteReaders() {
        // Sign and magnitude, as Packets.Int writes it: the top bit in 80 sets the sign and the
        // magnitude is 1, giving -1.
        assertEquals(-1, AppByteFactory.ParseByteInteger(Hex("01000080"), 0));
        assertEquals(0x7FFF, AppByteFactory.ParseByteShort(Hex("ffff"), 0));
        assertEquals(0xFFFF, AppByteFactory.ParseByteUshort(Hex("ffff"), 0));
        // 0xFF + 0x01 = 256; each byte is added unsigned.
        assertEquals(256, AppByteFactory.GetSumInteger(Hex("ff01")));
        // Each byte is written as two upper-case hex digits, joined by the separator.
        assertEquals("0A:FF", AppByteFactory.ParseByteString(Hex("0aff"), ":"));
        assertEquals("", AppByteFactory.ParseByteString(Hex("0aff"), 1, 2));
    }
}

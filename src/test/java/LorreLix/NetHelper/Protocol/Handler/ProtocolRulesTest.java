package LorreLix.NetHelper.Protocol.Handler;

import LorreLix.Factory.AppByteFactory;
import LorreLix.NetHelper.Protocol.Model.BaseEvent;
import LorreLix.NetHelper.Protocol.Model.BaseSimpleConn;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static LorreLix.NetHelper.Protocol.Handler.Packets.*;
import static org.junit.Assert.*;

public class ProtocolRulesTest {
    static final byte[] SN = Hex("1234567890123456");
    static final byte[] Time = Time(2026, 1, 2, 3, 4, 5);

    static List<String> Types(byte[] buffer) {
        List<String> types = new ArrayList<>();
        for (BaseSimpleConn bsc : ProtocolDataHandler.GetProtocolObjectData(buffer)) {
            types.add(bsc.getTypeName() + (bsc instanceof BaseEvent ? ":" + ((BaseEvent) bsc).getEventType() : ""));
        }
        return types;
    }

    static byte[] Record() {
        return Concat(Int(1), Int(2), new byte[5], Time, new byte[5]);
    }

    @Test
    public void ChecksumsMustMatch() {
        for (int head : new int[]{0x36, 0x9F}) {
            byte[] packet = Pack(head, 0x0E, SN, Time);
            assertEquals(List.of("BaseSimpleConn"), Types(packet));
            packet[4]++;
            assertEquals(List.of(), Types(packet));
        }
    }

    @Test
    public void LengthsDecideWhatIsRead() {
        // two packets in one buffer are both read
        byte[] two = Concat(Pack(0x36, 0x71, SN, Record()), Pack(0x36, 0x21, SN, Time, new byte[6]));
        assertEquals(List.of("BasePosition", "BasePower"), Types(two));
        // a length past the end of the buffer, records that are not 25 bytes, a short first boot
        byte[] cut = Pack(0x36, 0x71, SN, Record());
        assertEquals(List.of(), Types(java.util.Arrays.copyOf(cut, cut.length - 3)));
        assertEquals(List.of(), Types(Pack(0x36, 0x71, SN, Record(), new byte[1])));
        assertEquals(List.of(), Types(Pack(0x9F, 0x71, SN, Record(), new byte[1])));
        assertEquals(List.of(), Types(Pack(0x36, 0x0A, new byte[32])));
        assertEquals(List.of(), Types(Concat(Hex("818181"), Short(1), new byte[]{9}, new byte[10])));
    }

    @Test
    public void SerialOf9FIsSixteenDigits() {
        assertEquals(List.of("BasePosition"), Types(Pack(0x9F, 0x71, SN, Record())));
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
        assertEquals(-1, AppByteFactory.ParseByteInteger(Hex("01000080"), 0));
        assertEquals(0x7FFF, AppByteFactory.ParseByteShort(Hex("ffff"), 0));
        assertEquals(256, AppByteFactory.GetSumInteger(Hex("ff01")));
        assertEquals("0A:FF", AppByteFactory.ParseByteString(Hex("0aff"), ":"));
        assertEquals("", AppByteFactory.ParseByteString(Hex("0aff"), 1, 2));
    }
}

/*
 * Drives the whole receiver end to end. Program.main runs on a background thread, Start waits
 * until the TCP port accepts, and each test acts as a tracker that sends one packet per connection
 * through Send. Results are checked in several places: the raw reply bytes; the JSON published to
 * the hyz exchanges, which Listen catches through throwaway queues keyed by serial number; the
 * bindings the platform stub records; and the socket log the object store stub receives. All
 * static state is shared, so each test uses its own serial number.
 */
package LorreLix.GPSReceiver;

import LorreLix.AMQP.RabbitMQ.MQProducer;
import LorreLix.AMQP.RabbitMQ.MQPublish;
import LorreLix.Factory.AppByteFactory;
import LorreLix.Factory.AppNetHttpFactory;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.OssStub;
import stubs.PlatformApiStub;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static LorreLix.NetHelper.Protocol.Handler.Packets.*;
import static org.junit.Assert.*;

/**
 * The receiver as Program.main starts it, with RabbitMQ, the platform API stand-in (through the
 * http.proxyHost setting) and the OSS stand-in (LoggerEndPoint).
 */
public class ReceiverTest {
    /**
     * Start polls this port to learn that the receiver is up, so it must be the port the receiver
     * listens on.
     */
    static final int PORT = Integer.parseInt(System.getenv("LISTEN_PORT"));
    /**
     * The expected reply to the 0x36 packets in these tests, compared byte for byte.
     */
    static final byte[] Ack36 = Hex("3636f1400000000600101010100000");
    /**
     * Timestamp bytes reused by every packet; the UpTime checks compare against Seconds of the
     * same fields.
     */
    static final byte[] Time = Time(2026, 3, 4, 5, 6, 7);
    static PlatformApiStub platform;
    static OssStub oss;
    static String logKey;
    static Thread receiver;
    static MQPublish mq;

    @BeforeClass
    public static void Start() throws Exception {
        platform = new PlatformApiStub(Integer.getInteger("http.proxyPort"));
        oss = new OssStub(URI.create(System.getenv("LoggerEndPoint")).getPort());
        // Expected prefix of the socket log key: bucket, area and the day's date as yyyyMMdd,
        // taken once when the tests start.
        logKey = String.format("sample-bucket/Logger/Socket/%s/%s/", System.getenv("DATAAREA"),
                new SimpleDateFormat("yyyyMMdd").format(new Date()));
        // Program.main blocks while the server runs, so it gets its own thread, and its exception
        // is printed rather than failing a test.
        receiver = new Thread(() -> {
            try {
                Program.main(new String[0]);
            } catch (Exception e) {
                System.out.println("Receiver stopped: " + e);
            }
        });
        receiver.start();
        // Tries up to 152 connections 200 ms apart, about 30 s in all, then rethrows the last
        // failure.
        for (int i = 0; ; i++) {
            try (Socket s = new Socket("127.0.0.1", PORT)) {
                break;
            } catch (IOException e) {
                if (i > 150) throw e;
                Thread.sleep(200);
            }
        }
        mq = new MQProducer(System.getenv("MQ_RABBIT_HOST"), System.getenv("MQ_RABBIT_NAME"),
                System.getenv("MQ_RABBIT_PASSWORD")).BuildPublish();
    }

    @AfterClass
    public static void Stop() throws Exception {
        // Interrupts the receiver thread and waits at most 20 s for it before the stubs are
        // stopped.
        receiver.interrupt();
        receiver.join(20000);
        platform.Server.stop(0);
        oss.Server.stop(0);
    }

    /** A queue bound to what the exchange gets for this serial number ("#" for all). */
    static BlockingQueue<String> Listen(String exchange, String sn) throws IOException {
        BlockingQueue<String> got = new LinkedBlockingQueue<>();
        // A fresh queue name on each call keeps tests apart. The routing key is the exchange name,
        // a dot and the serial number, and only the message text is queued.
        mq.QueueBind("test." + UUID.randomUUID(), exchange, exchange + "." + sn, true, (router, message) -> got.add(message));
        return got;
    }

    static JsonObject First(BlockingQueue<String> got) throws InterruptedException {
        // Waits up to 10 s. The message is a JSON array, and only its first record is returned.
        String message = got.poll(10, TimeUnit.SECONDS);
        assertNotNull("nothing published", message);
        JsonArray list = JsonParser.parseString(message).getAsJsonArray();
        return list.get(0).getAsJsonObject();
    }

    /** Sends one packet as a tracker does and reads the reply. */
    static byte[] Send(byte[] packet) throws IOException {
        try (Socket s = new Socket("127.0.0.1", PORT)) {
            s.getOutputStream().write(packet);
            // The first read may wait up to 10 s for the reply to start.
            s.setSoTimeout(10000);
            InputStream in = s.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            try {
                // After each chunk the timeout drops to 300 ms, so reading stops soon after the
                // reply does; no reply at all gives an empty array.
                for (int n; (n = in.read(buf)) > 0; s.setSoTimeout(300)) {
                    reply.write(buf, 0, n);
                }
            } catch (SocketTimeoutException e) {
                // the tracker keeps the connection; the reply is what came so far
            }
            return reply.toByteArray();
        }
    }

    /**
     * The layout is lat and lng ints, a short that comes back as Speed 18.52 from the fixed 10,
     * High, a byte, the timestamp, shock, and three mileage bytes with the value in the last, so
     * only its low 8 bits survive.
     */
    static byte[] Gps(int lat, int lng, int high, int shock, int mileage) {
        return Concat(Int(lat), Int(lng), Short(10), Short(high), new byte[]{9}, Time, Short(shock),
                new byte[]{0, 0, (byte) mileage});
    }

    @Test
    public void StartDeclaresExchangesAndListens() throws Exception {
        for (String exchange : new Program().exchanges) {
            Listen(exchange, "#"); // binding fails unless the exchange is declared
        }
        assertArrayEquals(Ack36, Send(Pack(0x36, 0x0E, Hex("3600000000000001"), Time)));
    }

    @Test
    public void TrackerData36() throws Exception {
        String sn = "3600000000000002";
        BlockingQueue<String> pos = Listen("hyz.protocol.BasePosition", sn);
        BlockingQueue<String> tower = Listen("hyz.protocol.BaseTower", sn);
        BlockingQueue<String> power = Listen("hyz.protocol.BasePower", sn);
        BlockingQueue<String> conn = Listen("hyz.protocol.BaseNetWorkConn", sn);
        // The cell block holds four bytes, then MCC 460, MNC 1, LAC 9520 and CID 3671 as shorts,
        // one byte, the timestamp and five bytes.
        byte[] cell = Concat(new byte[]{0, (byte) 0xFF, 0, 0}, Short(460), Short(1), Short(9520), Short(3671),
                new byte[1], Time, new byte[5]);
        // One 0x71 packet yields a position, a tower and a connection record, each on its own
        // exchange.
        byte[] packet = Pack(0x36, 0x71, Hex(sn), Gps(-23123456, 113254000, 50, 0, 0), cell);
        assertArrayEquals(Ack36, Send(packet));

        JsonObject p = First(pos);
        // Coordinates are the ints divided by a million: -23123456 gives -23.123456.
        assertEquals(113.254, p.get("Lng").getAsDouble(), 1e-9);
        assertEquals(-23.123456, p.get("Lat").getAsDouble(), 1e-9);
        assertEquals(18.52, p.get("Speed").getAsDouble(), 1e-9);
        assertEquals(50, p.get("High").getAsInt());
        assertEquals(Seconds(2026, 3, 4, 5, 6, 7), p.get("UpTime").getAsLong());
        JsonObject t = First(tower);
        assertEquals(460, t.get("MCC").getAsInt());
        assertEquals(9520, t.get("LAC").getAsInt());
        assertEquals(3671, t.get("CID").getAsInt());
        JsonObject c = First(conn);
        // The connection record keeps the whole packet as dash-separated hex along with the
        // sender's address.
        assertEquals(AppByteFactory.ParseByteString(packet, "-"), c.get("DataBuffer").getAsString());
        assertEquals("127.0.0.1", c.get("IPAddress").getAsString());

        // The status body is byte 4, short 0, short 1200 and byte 0; the 1200 returns as
        // OutsideVoltage 12000, and PowerLevel reads 60.
        byte[] status = Concat(new byte[]{4}, Short(0), Short(1200), new byte[]{0});
        assertArrayEquals(Ack36, Send(Pack(0x36, 0x21, Hex(sn), Time, status)));
        JsonObject w = First(power);
        assertEquals(60, w.get("PowerLevel").getAsInt());
        assertEquals(12000, w.get("OutsideVoltage").getAsInt());
    }

    @Test
    public void TrackerData9F() throws Exception {
        String sn = "9000000000000003";
        BlockingQueue<String> pos = Listen("hyz.protocol.BasePosition", sn);
        // Two GPS records in one 0x9F packet arrive as a single message holding a two-element
        // array in packet order.
        byte[] packet = Pack(0x9F, 0x71, Hex(sn), Gps(1, 2, 3, 7, 42), Gps(4, 5, 6, 8, 43));
        assertArrayEquals(Hex("9f9ff1400000000600101010100000"), Send(packet));
        String message = pos.poll(10, TimeUnit.SECONDS);
        assertNotNull(message);
        JsonArray list = JsonParser.parseString(message).getAsJsonArray();
        assertEquals(2, list.size());
        assertEquals(1e-6, list.get(0).getAsJsonObject().get("Lat").getAsDouble(), 1e-12);
        // each record's own shock and mileage
        assertEquals(7, list.get(0).getAsJsonObject().get("Shock").getAsInt());
        assertEquals(42, list.get(0).getAsJsonObject().get("Mileage").getAsInt());
        assertEquals(8, list.get(1).getAsJsonObject().get("Shock").getAsInt());
        assertEquals(43, list.get(1).getAsJsonObject().get("Mileage").getAsInt());
    }

    @Test
    public void TrackerData81() throws Exception {
        String sn = "9000008888800123";
        BlockingQueue<String> pos = Listen("hyz.protocol.BasePosition", sn);
        BlockingQueue<String> event = Listen("hyz.protocol.BaseEvent", sn);
        // The 0x81 body carries only Short(123) and no serial number, yet the queues bound to
        // 9000008888800123 get its records; longitude comes before latitude here, the reverse of
        // Gps.
        byte[] body = Concat(Short(123), new byte[]{9}, Int(113254000), Int(23123456), new byte[2], Time);
        assertArrayEquals(Hex("10101010"), Send(Concat(Hex("818181"), body)));
        JsonObject p = First(pos);
        assertEquals(113.254, p.get("Lng").getAsDouble(), 1e-9);
        assertEquals(23.123456, p.get("Lat").getAsDouble(), 1e-9);
        assertEquals(Seconds(2026, 3, 4, 5, 6, 7), p.get("UpTime").getAsLong());

        // The same body under the 818182 prefix yields a sleeping event of type 13 instead of a
        // position.
        assertArrayEquals(Hex("10101010"), Send(Concat(Hex("818182"), body)));
        JsonObject e = First(event);
        assertEquals("Sleeping", e.get("Message").getAsString());
        assertEquals(13, e.get("EventType").getAsInt());
    }

    @Test
    public void FileUpload37() throws Exception {
        String sn = "3700000000000005";
        BlockingQueue<String> conn = Listen("hyz.protocol.BaseNetWorkConn", sn);
        // The file header is the serial number, the timestamp, one byte and the ints 0 and 3, sent
        // through Pack37 with code 0x01.
        byte[] file = Concat(Hex(sn), Time, new byte[]{1}, Int(0), Int(3));
        byte[] packet = Pack37(0x01, file);
        assertArrayEquals(Hex("3737f140000000060000001010101000000000"), Send(packet));
        assertEquals(sn, First(conn).get("SerialNumber").getAsString());
    }

    @Test
    public void PhoneInfo5E() throws Exception {
        String sn = "861234567890126-A1000012345678";
        BlockingQueue<String> conn = Listen("hyz.protocol.BaseNetWorkConn", sn);
        // An ASCII line that starts with ^^, splits its fields by | and ends with CRLF. The reply
        // is the text true, and the serial number is the first two fields joined by a dash, minus
        // the leading 1 of the first field.
        String info = "^^1861234567890126|A1000012345678|00:11:22:33:44:55|66:77:88:99:AA:BB\r\n";
        assertEquals("true", new String(Send(info.getBytes(StandardCharsets.US_ASCII)), StandardCharsets.US_ASCII));
        assertEquals(sn, First(conn).get("SerialNumber").getAsString());
    }

    @Test
    public void FirstBootGetsSerialNumber() throws Exception {
        BlockingQueue<String> build = Listen("hyz.protocol.BaseDeviceBuild", "#");
        // A 0x0A packet with no serial number, carrying the IMSI with a leading 9 and the IMEI
        // with a trailing F; the published record drops both padding digits.
        byte[] payload = Concat(Hex("010203"), Hex("9460001234567897"), Hex("861234567890127F"), Time,
                Hex("89860012345678"));
        byte[] reply = Send(Pack(0x36, 0x0A, payload));
        assertEquals((byte) 0xFD, reply[2]);
        // The assigned serial number follows 0xFD at offset 2 and is read with ParseByteString at
        // 9 and 8; it must be 16 digits.
        String sn = AppByteFactory.ParseByteString(reply, 9, 8);
        JsonObject builder = JsonParser.parseString(build.poll(10, TimeUnit.SECONDS)).getAsJsonObject();
        assertEquals(sn, builder.get("SerialNumber").getAsString());
        assertEquals("861234567890127", builder.get("IMEI").getAsString());
        assertEquals("460001234567897", builder.get("IMSI").getAsString());
        assertTrue(sn.matches("\\d{16}"));

        // The same device asking again gets the same serial number.
        byte[] again = Send(Pack(0x36, 0x0A, payload));
        assertEquals(sn, AppByteFactory.ParseByteString(again, 9, 8));
    }

    @Test
    public void DeviceRequestGetsTime() throws Exception {
        // A 0x0B request is answered with 0xFD at offset 2, the short 11 at offset 7 and the
        // current year minus 2000 at offset 9.
        byte[] reply = Send(Pack(0x36, 0x0B, Hex("3600000000000008"), Hex("9460001234567898"), Hex("861234567890128F")));
        assertEquals((byte) 0xFD, reply[2]);
        assertEquals(9 + 2, AppByteFactory.ParseByteShort(reply, 7));
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 2000, reply[9]);
    }

    @Test
    public void ClientRegistration() throws Exception {
        String sn = "3600000000000009";
        // 0x15 carries the password and then the user name as ASCII, each ended by 0xff.
        byte[] ascii = Concat(Hex(sn), Time, "654321".getBytes(), Hex("ff"), "13800138000".getBytes(), Hex("ff"));
        assertArrayEquals(Ack36, Send(Pack(0x36, 0x15, ascii)));
        // 0x02 carries the same two kinds of values as packed digits split by ff, here 123456 and
        // 1380013800.
        assertArrayEquals(Ack36, Send(Pack(0x36, 0x02, Hex(sn), Time, Hex("123456ff1380013800"))));

        // Each binding the platform stub records must equal this whole map, including RegisterBy,
        // Level, UserType and Parent.
        Map<String, String> first = new HashMap<>(Map.of("RegisterBy", "Device", "Level", "1", "UserType", "1",
                "Parent", "10000", "UserName", "13800138000", "Password", "654321", "SerialNumber", sn));
        assertTrue(platform.Bindings.toString(), platform.Bindings.contains(first));
        // 0x9F reads them in the same order
        ascii = Concat(Hex("9000000000000009"), Arrays.copyOfRange(ascii, 8, ascii.length));
        assertArrayEquals(Hex("9f9ff1400000000600101010100000"), Send(Pack(0x9F, 0x15, ascii)));
        first.put("SerialNumber", "9000000000000009");
        assertTrue(platform.Bindings.toString(), platform.Bindings.contains(first));
        first.put("SerialNumber", sn);
        first.put("UserName", "1380013800");
        first.put("Password", "123456");
        assertTrue(platform.Bindings.toString(), platform.Bindings.contains(first));
    }

    @Test
    public void CallMessageToChat() throws Exception {
        String sn = "3600000000000010";
        BlockingQueue<String> chat = Listen("hyz.sys.chat", sn);
        // A 0xFA packet carries UTF-8 text, which reaches hyz.sys.chat as a single object with the
        // tracker as Target and ChatType 1.
        assertArrayEquals(Ack36, Send(Pack(0x36, 0xFA, Hex(sn), Time, "hello 你好".getBytes(StandardCharsets.UTF_8))));
        JsonObject cc = JsonParser.parseString(chat.poll(10, TimeUnit.SECONDS)).getAsJsonObject();
        assertEquals(sn, cc.get("Target").getAsString());
        assertEquals(1, cc.get("ChatType").getAsInt());
        assertEquals("hello 你好", cc.get("Context").getAsString());
    }

    @Test
    public void PendingCommandFollowsAck() throws Exception {
        String sn = "3600000000000011";
        // Queues a command on the platform stub for this serial number before the tracker calls
        // in.
        AppNetHttpFactory.Post("http://127.0.0.1:" + platform.Server.getAddress().getPort() + "/Data/NetCmd/SendCommand",
                Map.of("Target", sn, "Master", "13800138000", "Commands", "SET,TIMER,60"));
        byte[] packet = Pack(0x36, 0x0E, Hex(sn), Time);
        byte[] reply = Send(packet);
        byte[] command = Hex("3636f06c0500001d000c0d3133383030313338303030005345542c54494d45522c3630000000");
        // The next reply is Ack36 followed directly by the command packet, and the call after it
        // gets only Ack36.
        assertArrayEquals(Concat(Ack36, command), reply);
        assertArrayEquals(Ack36, Send(packet));

        // with the platform out of reach the tracker still gets its ack
        int port = platform.Server.getAddress().getPort();
        platform.Server.stop(0);
        try {
            assertArrayEquals(Ack36, Send(packet));
        } finally {
            // A new stub on the same port keeps the platform available for later tests and for
            // Stop.
            platform = new PlatformApiStub(port);
        }
    }

    @Test
    public void BadInputIsAnsweredAndNotPublished() throws Exception {
        String sn = "3600000000000012";
        BlockingQueue<String> conn = Listen("hyz.protocol.BaseNetWorkConn", sn);
        // Three bytes that form no tracker packet get the text pong.
        assertEquals("pong", new String(Send(Hex("010203"))));
        byte[] bad = Pack(0x36, 0x0E, Hex(sn), Time);
        // Alters the byte at index 3; the tracker is still acked, but nothing is published.
        bad[3]++;
        assertArrayEquals(Ack36, Send(bad));
        assertArrayEquals(Ack36, Send(Hex("363671")));
        assertNull(conn.poll(1, TimeUnit.SECONDS));
        // A valid packet sent afterwards is published, which shows the silence above came from the
        // bad input and not from the queue.
        assertArrayEquals(Ack36, Send(Pack(0x36, 0x0E, Hex(sn), Time)));
        assertNotNull(conn.poll(10, TimeUnit.SECONDS));
    }

    @Test
    public void SocketLogAppendedToOss() throws Exception {
        byte[] one = Pack(0x36, 0x0E, Hex("3600000000000013"), Time);
        byte[] two = Pack(0x36, 0x21, Hex("3600000000000013"), Time, new byte[6]);
        Send(one);
        Send(two);
        String log = WaitLog(0);
        int at = log.indexOf(AppByteFactory.ParseByteString(one, "-"));
        // Both packets appear in the log as dash-separated hex, in the order they were sent.
        assertTrue(log, at >= 0 && log.indexOf(AppByteFactory.ParseByteString(two, "-"), at) > at);
        // The whole log starts with six digits and " : " and ends with a space and CRLF.
        assertTrue(log.matches("(?s)\\d{6} : .* \r\n"));

        byte[] three = Pack(0x36, 0x0E, Hex("3600000000000014"), Time);
        Send(three);
        String more = WaitLog(log.length());
        // The later upload appends to the same object rather than replacing it.
        assertTrue(more.startsWith(log));
        assertTrue(more.substring(log.length()).contains(AppByteFactory.ParseByteString(three, "-")));
    }

    /** The socket log once it is longer than the given length; uploads come once a minute. */
    static String WaitLog(int longerThan) throws InterruptedException {
        // Polls once a second, for up to 150 s.
        for (int i = 0; i < 150; i++) {
            // the day's folder holds one object a receiver process, named by its id
            byte[] log = oss.Get(oss.Keys().stream().filter(k -> k.matches(logKey + "[0-9a-f-]{36}")).findFirst().orElse(null));
            if (log != null && log.length > longerThan) {
                return new String(log, StandardCharsets.UTF_8);
            }
            Thread.sleep(1000);
        }
        fail("no socket log upload");
        // Java needs a return here because it cannot see that fail always throws.
        return null;
    }
}

/*
 * Entry point of a GPS tracker receiver that listens on TCP, decodes tracker packets and fans the
 * decoded records out to RabbitMQ. Start connects to the broker, declares the exchanges and then
 * starts the listener, with this class as protocol callback and GPSConnLife as connection handler.
 * ReadProtoBytes decodes a buffer, handles device-build and device-request records specially, and
 * adds a connection record. It groups records by serial number and then by type name, and
 * publishes each group as JSON. The string it returns is the key that GetCallBuffer decodes to
 * pick the reply bytes: a serial assignment, a time zone reply or a plain acknowledgement.
 */
package LorreLix.GPSReceiver;

import LorreLix.AMQP.RabbitMQ.MQProducer;
import LorreLix.AMQP.RabbitMQ.MQPublish;
import LorreLix.DataModel.Account.AccountBindDevice;
import LorreLix.DataModel.Device.ChatCommand;
import LorreLix.DataModel.Device.TerminalBindDevice;
import LorreLix.Factory.AppByteFactory;
import LorreLix.Factory.AppNetHttpFactory;
import LorreLix.Factory.AppArrayFactory;
import LorreLix.NetHelper.Protocol.Handler.ProtocolDataHandler;
import LorreLix.NetHelper.Protocol.Model.BaseDeviceBuilder;
import LorreLix.NetHelper.Protocol.Model.BaseDeviceRequest;
import LorreLix.NetHelper.Protocol.Model.BaseEvent;
import LorreLix.NetHelper.Protocol.Model.BaseNetWorkConn;
import LorreLix.NetHelper.Protocol.Model.BaseRegClient;
import LorreLix.NetHelper.Protocol.Model.BaseSimpleConn;
import LorreLix.NetHelper.Receive.TcpLongRunning;
import LorreLix.NetHelper.Receive.TcpRecProtocolObject;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Program implements TcpRecProtocolObject {


    MQProducer mqproducer = null;
    MQPublish mqpublish = null;
    private Gson gson = new Gson();
    /**
     * Only a default; Start replaces it with LISTEN_PORT, which itself defaults to "6666". A
     * non-numeric LISTEN_PORT makes Integer.valueOf throw before anything else starts.
     */
    private int port = 3701;
    private static String RABBIT_NAME = System.getenv("MQ_RABBIT_NAME");
    private static String RABBIT_PWD = System.getenv("MQ_RABBIT_PASSWORD");
    private static String RABBIT_HOST = System.getenv("MQ_RABBIT_HOST");
    private static String LISTEN_PORT = System.getenv("LISTEN_PORT") == null ? "6666" : System.getenv("LISTEN_PORT");
    private static String AREA = System.getenv("DATAAREA");
    static final String BuildUrl = "http://api.core.gpsplatform.example/Product/BuildNumber";
    static final String RegisterUrl = String.format("http://v2.local-api.%s.gpsplatform.example/Account/RegisterBindDevice",
            AREA);

    public static void main(String[] args) throws Exception {
        new Program().Start(args);
    }

    public void Start(String[] args) throws Exception {
        this.port = Integer.valueOf(LISTEN_PORT);
        mqproducer = new MQProducer(RABBIT_HOST, RABBIT_NAME, RABBIT_PWD);
        System.out.println("Start OK");
        mqpublish = mqproducer.BuildPublish();
        // Every exchange is declared before the listener starts, so publishing never targets an
        // undeclared exchange.
        for (String key : exchanges) {
            mqpublish.ExchangeDeclare(key);
        }
        new TcpLongRunning(port, this, GPSConnLife.class);
    }


    /**
     * Adds bsc to the list under key and creates the list the first time a key is seen. It changes
     * and returns the same map. HashMap accepts a null key, so records without a serial still
     * group together.
     */
    private Map<String, List<BaseSimpleConn>> putToMap(BaseSimpleConn bsc, String key, Map<String, List<BaseSimpleConn>> keyMap) {
        if (keyMap.containsKey(key)) {
            keyMap.get(key).add(bsc);
        } else {
            List<BaseSimpleConn> li = new ArrayList<>();
            li.add(bsc);
            keyMap.put(key, li);
        }
        return keyMap;
    }

    /**
     * Groups records by serial number and then publishes each serial's group separately. HashMap
     * iteration order is unspecified, so groups may go out in any order.
     */
    private void ToData(List<BaseSimpleConn> ProtocolData) {
        Map<String, List<BaseSimpleConn>> keyMap = new HashMap<>();
        for (BaseSimpleConn bsc : ProtocolData) {
            keyMap = putToMap(bsc, bsc.getSerialNumber(), keyMap);
        }
        for (String key : keyMap.keySet()) {
            PublishMessage(key, keyMap.get(key));
        }
    }

    /**
     * Only type names whose "hyz.protocol." exchange is in this list are published. Records of any
     * other type are dropped in PublishMessage.
     */
    String[] exchanges = new String[]{"hyz.protocol.BasePosition",
            "hyz.protocol.BaseGPSWifiGroup",
            "hyz.protocol.BaseTower",
            "hyz.protocol.BaseNetWorkConn",
            "hyz.protocol.BaseEvent",
            "hyz.protocol.BasePower",
            "hyz.protocol.BaseDeviceStatus",
            "hyz.protocol.BaseDeviceBuild",
            "hyz.program.command",
            "hyz.sys.chat"
    };

    private void PublishMessage(String sn, List<BaseSimpleConn> conns) {
        Map<String, List<BaseSimpleConn>> keyMap = new HashMap<>();
        for (BaseSimpleConn bsc : conns) {
            String tp = bsc.getTypeName();
            // Registration records are sent to the account service and never published.
            if (tp.equals("BaseRegClient")) {
                this.RegisterClientRequest((BaseRegClient) bsc);
                continue;
            }
            // Events are both checked for a call message and published with the other events.
            if (tp.equals("BaseEvent")) {
                this.SendCallMessage((BaseEvent) bsc);
            }
            keyMap = putToMap(bsc, tp, keyMap);
        }
        for (Object key : keyMap.keySet().toArray()) {
            String exc = String.format("hyz.protocol.%s", key);
            // A negative index means the exchange is not listed, so that type is skipped.
            if (AppArrayFactory.GetIndex(exchanges, exc) < 0) {
                continue;
            }
            // Routing key is exchange plus serial. For example, type BasePosition with serial 123
            // goes to exchange hyz.protocol.BasePosition with key hyz.protocol.BasePosition.123.
            String tag = String.format("%s.%s", exc, sn);
            List<BaseSimpleConn> bss = keyMap.get(key);
            // The whole list for one type is sent as one JSON array message.
            String msg = gson.toJson(bss, bss.getClass());
            mqpublish.PublishMessage(exc, tag, msg);
        }
    }

    public class BuildRequest {
        private String IMEI;
        private String IMSI;
        private String VerBuildTime;
        private String VerCode;

        public String getIMEI() {
            return IMEI;
        }

        public void setIMEI(String iMEI) {
            IMEI = iMEI;
        }

        public String getIMSI() {
            return IMSI;
        }

        public void setIMSI(String iMSI) {
            IMSI = iMSI;
        }

        public String getVerBuildTime() {
            return VerBuildTime;
        }

        public void setVerBuildTime(String verBuildTime) {
            VerBuildTime = verBuildTime;
        }

        public String getVerCode() {
            return VerCode;
        }

        public void setVerCode(String verCode) {
            VerCode = verCode;
        }

    }

    public class SingleProductRequest {
        private String SerialNumber;

        public String getSerialNumber() {
            return SerialNumber;
        }

        public void setSerialNumber(String serialNumber) {
            SerialNumber = serialNumber;
        }
    }

    /**
     * Posts a device-created account with fixed level, user type and parent to RegisterUrl, and
     * ignores the reply. Failures are printed and swallowed, so the remaining records are still
     * published.
     */
    private void RegisterClientRequest(BaseRegClient Request) {
        AccountBindDevice bind = new AccountBindDevice();
        bind.setRegisterBy("Device");
        bind.setLevel(1);
        bind.setUserType(1);
        bind.setParent(10000);
        bind.setUserName(Request.getUserName());
        bind.setPassword(Request.getPassword());
        bind.setSerialNumber(Request.getSerialNumber());
        try {
            AppNetHttpFactory.Post(RegisterUrl, bind);
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void RegisterDeviceRequest(BaseDeviceRequest Request) {
        TerminalBindDevice bind = new TerminalBindDevice();
        bind.setIMEI(Request.getIMEI());
        bind.setSerialNumber(Request.getSerialNumber());
        bind.setSIM(Request.getIMSI());
    }

    private void SendCallMessage(BaseEvent be) {
        String sn = be.getSerialNumber();
        // Only events whose type matches the GPSCallMessage index become chat messages. They are
        // published to hyz.sys.chat with key hyz.sys.chat.<serial>.
        if (be.getEventType() != BaseEvent.EventTypeEnum.GPSCallMessage.getIndex()) {
            return;
        }
        ChatCommand cc = new ChatCommand();
        cc.setTarget(sn);
        cc.setChatType(ChatCommand.ChatCallType.CallMessage);
        cc.setChatTime(be.getUpTime());
        cc.setContext(be.getMessage());
        mqpublish.PublishMessage("hyz.sys.chat", String.format("%s.%s", "hyz.sys.chat", sn), gson.toJson(cc));
    }

    @Override
    public String ReadProtoBytes(byte[] buffer, String ip, int port, Object obj)
            throws Exception {
        try {
            List<BaseSimpleConn> bscs = ProtocolDataHandler.GetProtocolObjectData(buffer);
            String sn = "";
            String call = null;
            // Undecodable input returns null, which GetCallBuffer answers with the plain
            // acknowledgement.
            if (bscs == null) {
                return null;
            }
            for (BaseSimpleConn bsc : bscs) {
                String tn = bsc.getTypeName();
                if ("BaseDeviceBuilder".equals(tn)) {
                    // A build record returns at once. Records in the same buffer are then neither
                    // published nor used to set the serial.
                    return this.HandlerDeviceBuilder((BaseDeviceBuilder) bsc);
                }
                if ("BaseDeviceRequest".equals(tn)) {
                    this.RegisterDeviceRequest((BaseDeviceRequest) bsc);
                    System.out.println("tn is BaseDeviceRequest");
                    // "time" makes GetCallBuffer answer with a time zone reply; the connection
                    // record keeps the device's serial
                    call = "time";
                }
                // The serial is taken from the first record that has a non-empty one.
                if (sn == null || sn.length() < 1) {
                    sn = bsc.getSerialNumber();
                }
            }
            if (bscs.size() > 0) {
                // The connection record gets the chosen serial, sender address and the raw bytes
                // as text. It is added to the parsed list, which must accept additions, so it is
                // published to hyz.protocol.BaseNetWorkConn too.
                BaseNetWorkConn Con = new BaseNetWorkConn(sn, ip, port);
                Con.setDataBuffer(AppByteFactory.ParseByteString(buffer, "-"));
                bscs.add(Con);
                this.ToData(bscs);
                // A device request overrides the serial as the reply key. For example,
                // [BasePosition serial A] returns "A", but adding a BaseDeviceRequest returns
                // "time".
                return call != null ? call : sn;
            }
            return null;
        } catch (Exception e) {
            throw e;
        }
    }

    String HandlerDeviceBuilder(BaseDeviceBuilder baseDeviceBuilder) {
        try {
            BuildRequest req = new BuildRequest();
            req.setIMEI(baseDeviceBuilder.getIMEI());
            req.setIMSI(baseDeviceBuilder.getIMSI());
            req.setVerBuildTime(baseDeviceBuilder.getProductVerTime());
            req.setVerCode(baseDeviceBuilder.getProductModel());
            // Asks the product service for a serial number for this IMEI, IMSI and firmware. Any
            // exception, including a null reply leaving _p null, makes this return null and so
            // gives a plain acknowledgement.
            String res = AppNetHttpFactory.Post(BuildUrl, req);
            SingleProductRequest _p = gson.fromJson(res, SingleProductRequest.class);
            String sn = _p.SerialNumber;
            // Only a non-empty serial is stored on the builder and published. An empty one still
            // returns "@", which GetCallBuffer turns into CallSerialNumber("", bl).
            if (sn.length() > 0) {
                baseDeviceBuilder.setSerialNumber(sn);
                mqpublish.PublishMessage("hyz.protocol.BaseDeviceBuild",
                        String.format("%s.%s", "hyz.protocol.BaseDeviceBuild", sn),
                        gson.toJson(baseDeviceBuilder));
            }
            // the "@" prefix marks a newly assigned serial number for GetCallBuffer
            return "@".concat(sn);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public byte[] GetCallBuffer(String sn, byte bf) {
        // Unsigned first request byte, 0 to 255, which each reply builder receives.
        int bl = bf & 0xFF;
        if (sn == null) {
            return ProtocolDataHandler.GetCallBackByteArray(bl);
        }
        // For example, "@12345" sends serial 12345 back to the device.
        if (sn.indexOf("@") == 0) {
            return ProtocolDataHandler.CallSerialNumber(sn.substring(1), bl);
        }
        if (sn.equals("time")) {
            // Time zone offset is always passed as 0.
            return ProtocolDataHandler.CallTimeZone((short) 0, bl);
        }
        return ProtocolDataHandler.GetCallBackByteArray(bl);
    }

}

/*
 * Exchange name constants, all dot-separated strings under the hyz prefix;
 * MQPublish.ExchangeDeclare(String) declares a name as a non-durable topic exchange. The first
 * group shares the hyz.protocol prefix, and the rest sit under hyz.program, hyz.server, hyz.sys
 * and hyz.runtime.
 */
package LorreLix.AMQP.RabbitMQ;

public class MQExchangeEnum {
    ///Exchange Key
    public static final String EXCHANGE_NAME_POINTGPS = "hyz.protocol.BasePosition";
    public static final String EXCHANGE_NAME_POINTCT = "hyz.protocol.BaseTower";
    public static final String EXCHANGE_NAME_POINTWIFI = "hyz.protocol.BaseGPSWifiGroup";
    public static final String HTTP_REGISTER = "hyz.protocol.BaseRegClient";
    public static final String EXCHANGE_NAME_BASECONN = "hyz.protocol.BaseNetWorkConn";
    public static final String EXCHANGE_NAME_EVENT = "hyz.protocol.BaseEvent";
    public static final String EXCHANGE_NAME_POWER = "hyz.protocol.BasePower";
    public static final String EXCHANGE_NAME_STATUS= "hyz.protocol.BaseDeviceStatus";
    public static final String EXCHANGE_NAME_DEVBUILD= "hyz.protocol.BaseDeviceBuild";

    /**
     * EXCHANGE_PRO_COMMAND and EXCHANGE_SYS_CHAT are the bases of MQChannelEnum's COMMAND_CALL,
     * EXCHANGE_PRO_COMMAND_RUN and EXCHANGE_SYS_CHAT_RUN names.
     */
    public static final String EXCHANGE_PRO_COMMAND = "hyz.program.command";
    public static final String EXCHANGE_SERVER_COMMAND = "hyz.server.command";
    public static final String EXCHANGE_SYS_CHAT = "hyz.sys.chat";
    public static final String EXCHANGE_SYS_CHATBRO = "hyz.sys.chat.bro";
    public static final String EXCHANGE_CLIENT_PUSH = "hyz.sys.clientpush";
    public static final String EXCHANGE_CLIENT_PUSHNET = "hyz.sys.clientpushnet";
    public static final String RUNTIME_POSITION = "hyz.runtime.position";
    public static final String RUNTIME_CONN = "hyz.runtime.connection";
    public static final String RUNTIME_POWER = "hyz.runtime.power";
}

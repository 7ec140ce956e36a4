/*
 * Name constants, each an MQExchangeEnum exchange name plus a suffix: COMMAND_CALL adds .call to
 * EXCHANGE_PRO_COMMAND, and every other constant adds .run, for example PROTOCOL_BASEPOSITION_RUN
 * to EXCHANGE_NAME_POINTGPS.
 */
package LorreLix.AMQP.RabbitMQ;

public class MQChannelEnum {
    public static final String COMMAND_CALL = "hyz.program.command.call";

    public static final String PROTOCOL_BASEPOSITION_RUN = "hyz.protocol.BasePosition.run";//GPS通道
    public static final String PROTOCOL_BASECELLTOWER_RUN = "hyz.protocol.BaseTower.run";//基站通道
    public static final String PROTOCOL_BASEEVENT_RUN = "hyz.protocol.BaseEvent.run";//事件通道
    public static final String PROTOCOL_BASEWIFI_RUN = "hyz.protocol.BaseGPSWifiGroup.run";//组合定位
    public static final String PROTOCOL_BASEPOWER_RUN = "hyz.protocol.BasePower.run";//电量通道
    public static final String PROTOCOL_BASECONN_RUN = "hyz.protocol.BaseNetWorkConn.run";//辅助通道
    public static final String EXCHANGE_SYS_CHAT_RUN = "hyz.sys.chat.run";
    public static final String EXCHANGE_PRO_COMMAND_RUN = "hyz.program.command.run";
}

/*
 * Callback receiving each consumed message's routing key and UTF-8 text body.
 */
package LorreLix.AMQP.RabbitMQ;

public interface IMQPullMessage {

    //处理业务逻辑代码
    void Pull(String router, String message);
}

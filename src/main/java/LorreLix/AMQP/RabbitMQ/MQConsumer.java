/*
 * Hands each message delivered from a RabbitMQ queue to an IMQPullMessage. MQPublish.QueueBind
 * creates the consumer on its channel, calls SetPull, then starts consumption with manual
 * acknowledgement. handleDelivery then acks, decodes the body as UTF-8 and passes it, with the
 * routing key, to Pull.
 */
package LorreLix.AMQP.RabbitMQ;

import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.DefaultConsumer;
import com.rabbitmq.client.Envelope;
import com.rabbitmq.client.Recoverable;
import com.rabbitmq.client.ShutdownSignalException;

import java.io.IOException;

public class MQConsumer extends DefaultConsumer {
    private IMQPullMessage _pull;

    public MQConsumer(Channel channel) {
        super(channel);
    }

    public void SetPull(IMQPullMessage pull) {
        _pull = pull;
    }

    @Override
    public void handleDelivery(String consumerTag, Envelope envelope, AMQP.BasicProperties properties,
                               byte[] body) throws IOException {
        super.handleDelivery(consumerTag, envelope, properties, body);
        // The ack goes out before Pull runs, so a message whose handler throws is still removed
        // from the queue.
        this.getChannel().basicAck(envelope.getDeliveryTag(), false);
        String message = new String(body, "UTF-8");
        // A missing handler or any handler exception is printed, and the next delivery proceeds.
        try {
            _pull.Pull(envelope.getRoutingKey(), message);
        } catch (Exception e) {
            System.out.println(e.getMessage() + " PULL Exception ===============");
        }
    }

    @Override
    public void handleShutdownSignal(String consumerTag, ShutdownSignalException sig) {
        super.handleShutdownSignal(consumerTag, sig);
        sig.printStackTrace();
        System.out.println(consumerTag + " Shutdown =======================");
        // A shutdown the application asked for, or a connection loss that automatic recovery
        // repairs, is not fatal; any other ends the whole process with status 1.
        if (sig.isInitiatedByApplication() || (sig.isHardError() && getChannel() instanceof Recoverable))
            return;
        System.exit(1);
    }
}

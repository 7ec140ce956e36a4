/*
 * Checks MQPublish against a live RabbitMQ broker named by environment variables. A bound consumer
 * receives what is published; cancelling it stops delivery but leaves messages queued; unbinding
 * stops routing to the queue; deleting removes the queue. A separate plain client connection reads
 * the queue depths, so those checks do not go through the class under test. At the end, a bind
 * that fails on a missing exchange must not spoil the next bind on the same instance.
 */
package LorreLix.AMQP.RabbitMQ;

import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import org.junit.Test;

import java.io.IOException;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;

public class MQPublishTest {

    @Test
    public void BindReceiveThenUndo() throws Exception {
        MQProducer producer = new MQProducer(System.getenv("MQ_RABBIT_HOST"), System.getenv("MQ_RABBIT_NAME"),
                System.getenv("MQ_RABBIT_PASSWORD"));
        MQPublish mq = producer.BuildPublish();
        mq.ExchangeDeclare("test.j15");
        BlockingQueue<String> got = new LinkedBlockingQueue<>();
        // A random suffix keeps separate runs from sharing a queue.
        String queue = "test.j15." + UUID.randomUUID();
        IMQPullMessage pull = (router, message) -> got.add(router + " " + message);
        // The tag returned here is the one CancelConsumer takes below.
        String tag = mq.QueueBind(queue, "test.j15", "test.j15.*", pull);
        mq.QueueBind(queue + ".other", "test.j15", "test.j15.none", true, pull); // a second bind on the same instance
        mq.PublishMessage("test.j15", "test.j15.a", "one");
        assertEquals("test.j15.a one", got.poll(10, TimeUnit.SECONDS));

        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost(System.getenv("MQ_RABBIT_HOST"));
        factory.setUsername(System.getenv("MQ_RABBIT_NAME"));
        factory.setPassword(System.getenv("MQ_RABBIT_PASSWORD"));
        try (Connection conn = factory.newConnection()) {
            mq.CancelConsumer(tag);
            mq.PublishMessage("test.j15", "test.j15.b", "two");
            assertNull(got.poll(1, TimeUnit.SECONDS));
            // The message published after cancelling stays in the queue, which gives one waiting
            // message.
            assertEquals(1, Waiting(conn, queue));

            mq.QueueUnBind(queue, "test.j15", "test.j15.*");
            mq.PublishMessage("test.j15", "test.j15.c", "three");
            // Gives the broker time to route before counting; the count stays 1 because the
            // unbound queue got nothing new.
            Thread.sleep(500);
            assertEquals(1, Waiting(conn, queue));

            mq.QueueDelete(queue, "test.j15", "test.j15.*");
            // A passive declare of a missing queue fails with IOException.
            assertThrows(IOException.class, () -> Waiting(conn, queue));
        }
        // closing the consumers' channel is the application's own doing, and the process goes on
        mq.ResetChannel();

        // a bind after the channel was closed by an error gets a new channel
        MQPublish other = producer.BuildPublish();
        assertThrows(IOException.class, () -> other.QueueBind(queue, "test.j15.missing", "test.j15.*", true, pull));
        other.QueueBind(queue, "test.j15", "test.j15.*", true, pull);
        other.PublishMessage("test.j15", "test.j15.d", "four");
        assertEquals("test.j15.d four", got.poll(10, TimeUnit.SECONDS));
    }

    /**
     * Opens a new channel on each call, since a failed passive declare closes the channel it ran
     * on.
     */
    static int Waiting(Connection conn, String queue) throws Exception {
        try (Channel ch = conn.createChannel()) {
            return ch.queueDeclarePassive(queue).getMessageCount();
        }
    }
}

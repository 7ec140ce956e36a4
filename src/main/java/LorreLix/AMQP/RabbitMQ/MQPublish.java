/*
 * Wraps one RabbitMQ channel on a given connection for declaring exchanges and queues, publishing
 * UTF-8 text and binding queues to MQConsumer instances. The constructor opens the channel through
 * ResetChannel. QueueBind declares the queue, binds it with PolicyMap as arguments and starts a
 * consumer, returning the tag that CancelConsumer later takes. Most methods print an IOException
 * and return, but a publish on a closed channel ends the process.
 */
package LorreLix.AMQP.RabbitMQ;

import com.rabbitmq.client.AlreadyClosedException;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class MQPublish {
    private Channel channel;
    private Connection conn;
    /**
     * Static, so every instance shares one map; each constructor stores the same entry again, and
     * queueBind and queueUnbind send it as binding arguments.
     */
    private static Map<String, Object> PolicyMap = new HashMap<String, Object>();

    public MQPublish(Connection conn) throws IOException, TimeoutException
    {
        this.conn = conn;
        PolicyMap.put("x-ha-policy", "all");
        this.ResetChannel();
    }

    public void ResetChannel() throws IOException, TimeoutException {
        if(channel != null && channel.isOpen())
            channel.close();
        channel = conn.createChannel();
        // Prefetch count 1 with global false: each consumer on this channel holds at most one
        // unacknowledged message.
        channel.basicQos(0, 1, false);
        System.out.println("Connection Reset Success");
    }
    public void ExchangeDeclare(String exchange,String changetype,boolean durable)
    {
        try {
            System.out.println("Add Exchange : " + exchange);
            channel.exchangeDeclare(exchange,changetype,durable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    public void QueueDeclare(String queue,boolean autoDelete){
        try {
            Map<String, Object> args =new HashMap<String, Object>();
            if(autoDelete)
            {
                // Queues declared for auto-delete also expire after 30000 ms, that is 30 s,
                // without use; every queue declared here is non-durable and non-exclusive.
                args.put("x-expires", 30000);
                channel.queueDeclare(queue,false,false,autoDelete,args);
            }
            else
            {
                channel.queueDeclare(queue,false,false,autoDelete,null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public void QueueDeclare(String queue){
        try {
            System.out.println("Queue Declare " + queue);
            channel.queueDeclare(queue,false,false,false,null);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public void ExchangeDeclare(String exchange) {
        this.ExchangeDeclare(exchange, "topic", false);
    }
    public void PublishMessage(String exchange,String tag,String msg){
        try {
            channel.basicPublish(exchange, tag, null, msg.getBytes("UTF-8"));
        } catch (AlreadyClosedException e) {
            System.out.println(e.toString());
            System.out.println("RABBITMQ Close Connection");
            e.printStackTrace();
            // A closed channel cannot publish, so status 1 ends the whole process; other
            // IOExceptions are only printed.
            System.exit(1);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public String QueueBind(String Queue,String Exchange,String Tag,IMQPullMessage _pull) throws IOException {
        return this.QueueBind(Queue,Exchange,Tag,false,_pull);
    }
    public String QueueBind(String Queue,String Exchange ,String Tag,Boolean autoDel,IMQPullMessage _pull) throws IOException {
        System.out.println("Bind Start");
        // A closed channel is replaced by a fresh one; binds share the open one, so CancelConsumer
        // finds each consumer on it.
        if(!channel.isOpen())
        {
            this.channel = conn.createChannel();
        }
        QueueDeclare(Queue,autoDel);
        MQConsumer consumer = new MQConsumer(channel);
        consumer.SetPull(_pull);
        channel.queueBind(Queue, Exchange, Tag, PolicyMap);
        // Applied again because the channel may have just been replaced above.
        channel.basicQos(0,1,false);
        // Manual acknowledgement, since MQConsumer acks each delivery itself; the returned
        // consumer tag is what CancelConsumer needs.
        return channel.basicConsume(Queue, false, consumer);
    }
    public  void QueueUnBind(String Queue,String Exchange,String Tag){
        try {
            channel.queueUnbind(Queue, Exchange, Tag, PolicyMap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public void CancelConsumer(String consumerTag)
    {
        if(consumerTag == null)
            return;
            try {
                channel.basicCancel(consumerTag);
            } catch (IOException e) {
                e.printStackTrace();
            }
    }
    public void QueueUnBindDelete(String Queue,String Exchange,String Tag)
    {
        try {
            channel.queueUnbind(Queue, Exchange, Tag, PolicyMap);
            // The unbind runs first; if it throws an IOException, the delete is skipped.
            channel.queueDelete(Queue);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public void QueueDelete(String Queue,String Exchange,String Tag)
    {
        try {
            channel.queueDelete(Queue);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void Abort() {
        try {
            channel.abort();
            // The connection may be shared with other MQPublish objects from the same MQProducer;
            // once aborted it is no longer open, so the next BuildPublish opens a new one.
            conn.abort();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

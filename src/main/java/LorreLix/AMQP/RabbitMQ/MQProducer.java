package LorreLix.AMQP.RabbitMQ;

import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import java.io.IOException;
import java.util.concurrent.TimeoutException;

/**
 * Builds publishers that share one lazily opened connection.
 */
public class MQProducer {
    private ConnectionFactory factory;
    private Connection defaultConn;
    public  MQProducer()
    {
        this("127.0.0.1", "guest", "guest");
    }
    public MQProducer(String user,String pwd)
    {
        this("127.0.0.1", user, pwd);
    }
    public MQProducer(String host, String user, String pwd)
    {
        defaultConn = null;
        factory = new ConnectionFactory();
        factory.setHost(host);
        factory.setUsername(user);
        factory.setPassword(pwd);

        // Automatic recovery with a 60 second heartbeat reconnects after network drops.
        factory.setAutomaticRecoveryEnabled(true);
        factory.setRequestedHeartbeat(60);
        System.out.println(host);
        System.out.println(user);
    }

    public MQPublish BuildPublish() throws NullPointerException, IOException, TimeoutException
    {
        // Reopen only when there is no connection yet or the old one has closed; otherwise every
        // publisher shares it.
        if(defaultConn == null || !defaultConn.isOpen())
        {
            defaultConn = factory.newConnection();
        }
        return new MQPublish(defaultConn);
    }

}

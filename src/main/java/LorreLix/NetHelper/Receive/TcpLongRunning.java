/*
 * Runs a Netty TCP server in which one boss thread accepts connections and the worker group serves
 * them. Each new channel gets a freshly built handler wired to the shared protocol object and to
 * the single logger made for this server, so that logger is reached from several worker threads.
 * The calling thread then blocks until the server channel closes, and both groups are shut down on
 * any exit, including a failed bind.
 */
package LorreLix.NetHelper.Receive;

import LorreLix.NetHelper.Base.ConnDataLogger;
import LorreLix.NetHelper.Base.IConnDataLogger;

import io.netty.bootstrap.ServerBootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;

/**
 * The TCP server: listens on the port and gives every connection a new handler of the given
 * class; the constructor returns only when the server stops.
 */
public class TcpLongRunning {

    public TcpLongRunning(int port, TcpRecProtocolObject protocol, Class<? extends TimeServerHandler> handler)
            throws Exception {
        IConnDataLogger logger = new ConnDataLogger();
        EventLoopGroup bossGroup = new NioEventLoopGroup(1);
        EventLoopGroup workerGroup = new NioEventLoopGroup();
        try {
            ServerBootstrap b = new ServerBootstrap();
            b.group(bossGroup, workerGroup)
                    .channel(NioServerSocketChannel.class)
                    .childHandler(new ChannelInitializer<SocketChannel>() {
                        @Override
                        protected void initChannel(SocketChannel ch) throws Exception {
                            // The handler is built by reflection, so its class needs a no-argument
                            // constructor that can be called from this package.
                            TimeServerHandler h = handler.getDeclaredConstructor().newInstance();
                            h.Protocol = protocol;
                            h.Logger = logger;
                            ch.pipeline().addLast(h);
                        }
                    });
            // sync waits for the bind and throws if the port cannot be bound, which sends control
            // straight to the finally block.
            ChannelFuture f = b.bind(port).sync();
            System.out.println("Listen Port : " + port);
            // The thread blocks here until the server channel closes; an interrupt makes sync
            // throw InterruptedException, and the finally block still runs.
            f.channel().closeFuture().sync();
        } finally {
            workerGroup.shutdownGracefully();
            bossGroup.shutdownGracefully();
        }
    }
}

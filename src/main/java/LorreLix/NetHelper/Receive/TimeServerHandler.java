/*
 * Serves one tracker connection with no framing decoder ahead of it, so each read holds whatever
 * bytes arrived, which is not always exactly one packet. channelActive keeps the context that
 * WriteData writes through. Each read copies and logs the bytes, lets the protocol parse them with
 * the peer address and this handler as its callback, and then fetches the reply for the serial
 * number found and the buffer's first byte.
 */
package LorreLix.NetHelper.Receive;

import LorreLix.NetHelper.Base.IConnDataLogger;
import LorreLix.NetHelper.Base.IDelegateDataSend;
import LorreLix.NetHelper.Base.ISocketChannel;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;

import java.net.InetSocketAddress;

/**
 * One handler per tracker connection: each received buffer is logged, parsed by the
 * TcpRecProtocolObject and its reply prepared; writing the reply is left to the subclass.
 */
public class TimeServerHandler extends ChannelInboundHandlerAdapter implements ISocketChannel, IDelegateDataSend {
    /**
     * Set by TcpLongRunning before the handler joins the pipeline.
     */
    TcpRecProtocolObject Protocol;
    IConnDataLogger Logger;
    private ChannelHandlerContext ctx;

    /**
     * These three fields are overwritten by every read, so they hold only the latest buffer's
     * results.
     */
    protected String SerialNumber;
    protected byte[] RequestBytes;
    protected byte[] CallBackBytes;

    public void handlerByteBuf(ChannelHandlerContext ctx, ByteBuf bb) {
        RequestBytes = new byte[bb.readableBytes()];
        bb.readBytes(RequestBytes);
        Logger.WriteData(RequestBytes);
        InetSocketAddress addr = (InetSocketAddress) ctx.channel().remoteAddress();
        try {
            SerialNumber = Protocol.ReadProtoBytes(RequestBytes, addr.getHostString(), addr.getPort(), this);
        } catch (Exception e) {
            e.printStackTrace();
            // After a parse failure the serial number is null, and the reply is still requested
            // for it.
            SerialNumber = null;
        }
        CallBackBytes = Protocol.GetCallBuffer(SerialNumber, RequestBytes[0]);
    }

    @Override
    public int WriteData(byte[] bs) {
        // WriteData uses the context stored by channelActive and returns the length without
        // waiting for the write to finish.
        ctx.writeAndFlush(Unpooled.wrappedBuffer(bs));
        return bs.length;
    }

    @Override
    public void BeginConn() {
        System.out.println("Connection Begin");
    }

    @Override
    public void EndConn() {
        System.out.println("Connection End");
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) {
        this.ctx = ctx;
        BeginConn();
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) {
        EndConn();
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) {
        ByteBuf bb = (ByteBuf) msg;
        try {
            handlerByteBuf(ctx, bb);
        } finally {
            // This handler is the last user of the buffer, so it releases the buffer even when
            // handling throws.
            bb.release();
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        cause.printStackTrace();
    }
}

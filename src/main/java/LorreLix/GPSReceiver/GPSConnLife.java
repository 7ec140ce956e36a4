/*
 * Adds a pending-command lookup to the TCP receive handler, so a tracker can get a queued command
 * along with its normal reply. The base handler processes each packet first. If that leaves a
 * serial number set, the serial is posted to an HTTP service, and any command it returns is
 * encoded and joined onto CallBackBytes before the write. Otherwise CallBackBytes is written
 * unchanged.
 */
package LorreLix.GPSReceiver;

import LorreLix.DataWebModel.BaseDeviceRequest;
import LorreLix.Factory.AppByteFactory;
import LorreLix.Factory.AppNetHttpFactory;
import LorreLix.NetHelper.Protocol.Handler.ProtocolDataHandler;
import LorreLix.NetHelper.Protocol.Model.BaseNetCommand;
import LorreLix.NetHelper.Receive.TimeServerHandler;

import com.google.gson.Gson;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;

import java.util.Date;

public class GPSConnLife extends TimeServerHandler {
    /**
     * Built once when the class loads. If DATAAREA is unset, String.format puts the text "null"
     * into the host name.
     */
    static String cmdUrl = String.format("http://v2.local-data.%s.gpsplatform.example/Data/NetCmd/GetSendCommand",
            System.getenv("DATAAREA"));
    static Gson gson = new Gson();

    @Override
    public void handlerByteBuf(ChannelHandlerContext ctx, ByteBuf bb) {
        super.handlerByteBuf(ctx, bb);
        // Checked after super.handlerByteBuf so it sees any serial that call recorded. Without a
        // serial, no lookup is made and only the plain callback bytes go out.
        if (this.SerialNumber != null) {
            HandlerCommandCall();
        } else {
            this.WriteData(this.CallBackBytes);
        }
    }

    private void HandlerCommandCall() {
        BaseDeviceRequest bdq = new BaseDeviceRequest();
        bdq.setSerialNumber(SerialNumber);
        try {
            if (SerialNumber == null) {
                System.out.println("NO SN");
                return;
            }
            // Sends a request carrying only the serial number. The reply is read below as a JSON
            // BaseNetCommand.
            String res = AppNetHttpFactory.Post(cmdUrl, bdq);
            // A missing reply, or one ending in null such as the JSON literal null, means there is
            // no command to send, so only the acknowledgement is written.
            if (res == null || res.endsWith("null")) {
                this.WriteData(this.CallBackBytes);
                return;
            }
            BaseNetCommand cmd = gson.fromJson(res, BaseNetCommand.class);
            if (cmd == null) {
                this.WriteData(this.CallBackBytes);
                return;
            }
            // Unsigned value of the request's first byte, for example a byte read as -126 gives
            // 130. It is passed with the command to build the command bytes.
            int cc = this.RequestBytes[0] & 0xFF;
            byte[] bcs = ProtocolDataHandler.GetCommandByteArray(cc, cmd);
            System.out.printf(" sn : %s cmd %s --> length %s buff[0]: %s",
                    SerialNumber, res, bcs.length, this.RequestBytes[0] & 0xFF);
            // Joins the command bytes with the existing callback bytes and stores the result, so
            // the single write that follows carries both.
            this.CallBackBytes = AppByteFactory.Add(this.CallBackBytes, bcs);
            this.WriteData(this.CallBackBytes);
        } catch (Exception e) {
            e.printStackTrace();
            // the tracker still gets its ack when the command can't be had
            this.WriteData(this.CallBackBytes);
        }
    }

    private long BeginConnectionTime;

    @Override
    public void BeginConn() {
        super.BeginConn();
        // Connection start time in epoch milliseconds, taken after the base class has done its own
        // setup.
        BeginConnectionTime = new Date().getTime();
    }

    @Override
    public void EndConn() {
        super.EndConn();
    }

}

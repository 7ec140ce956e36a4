/*
 * Collects raw socket data as timestamped text lines in an in-memory buffer, and appends that
 * buffer to an object in an Aliyun OSS bucket from a Timer thread. WriteData formats and buffers
 * each record. On each run, TimerTaskLog snapshots the buffer, appends the snapshot at the
 * object's current end, then removes only the uploaded bytes from the buffer. Endpoint,
 * credentials and area are read from environment variables once, when the class loads.
 */
package LorreLix.NetHelper.Base;

import LorreLix.Factory.AppByteFactory;

import com.aliyun.oss.OSSClient;
import com.aliyun.oss.model.AppendObjectRequest;
import com.aliyun.oss.model.ObjectMetadata;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class ConnDataLogger implements IConnDataLogger {
    private static int LoggerMiddTime = 60;
    private static final String BucketName = "sample-bucket";
    private ByteArrayOutputStream loggerput;
    private Timer timer;
    private static String logger_area = System.getenv("DATAAREA");
    private static String logger_endpoint = System.getenv("LoggerEndPoint");
    private static String logger_endpoint_keyId = System.getenv("LoggerEndPointKey");
    private static String logger_endpoint_keyAccess = System.getenv("LoggerEndPointAccess");
    /**
     * Created once per JVM, so every ConnDataLogger instance appends to the same object on a given
     * day.
     */
    private  static String uuid_new = UUID.randomUUID().toString();
    private static final SimpleDateFormat datef = new SimpleDateFormat("yyyyMMdd");
    /**
     * SimpleDateFormat is not thread-safe, so each thread that calls WriteData gets its own
     * instance.
     */
    private static final ThreadLocal<SimpleDateFormat> timef = ThreadLocal.withInitial(() -> new SimpleDateFormat("HHmmss"));
    String key;
    OSSClient oss ;
    public ConnDataLogger(){
        System.out.printf("Start Timer，Midd Time is %s Sec \r\n",LoggerMiddTime);
        this.loggerput = new ByteArrayOutputStream();
        this.timer= new Timer();
        // The first upload runs after one interval and then repeats at it, 1000*60 = 60000 ms each
        // time; each instance starts its own Timer thread.
        timer.schedule(new TimerTaskLog(),1000*LoggerMiddTime,1000*LoggerMiddTime);
    }

    // region 数据写入

    public void WriteData(byte[] logger)
    {
        String time = timef.get().format(new Date());
        System.out.println(new String(logger));
        // Each record becomes one line such as "HHmmss : <body> \r\n". The body is the bytes
        // rendered by AppByteFactory.ParseByteString with "-" as separator.
        String body = AppByteFactory.ParseByteString(logger,"-");
        byte[] put_bytes =  String.format("%s : %s \r\n",time, body).getBytes();
        this.loggerput.write(put_bytes,0,put_bytes.length);
    }

    // endregion 数据写入

    // region 批量上传
    private class TimerTaskLog extends TimerTask {

        public void run() {
                try {
                    // the day's object is named when it is written, so the date follows midnight
                    key = String.format("Logger/Socket/%s/%s/%s",logger_area,datef.format(new Date()),uuid_new);
                    // A new client is built on every run and shut down in finally. This also
                    // happens after the early return for an empty buffer below.
                    oss = new OSSClient(logger_endpoint,logger_endpoint_keyId,logger_endpoint_keyAccess);
                    long poi = 0;
                    byte[] buf =  loggerput.toByteArray();
                    if(buf.length < 1) return ;
                    System.out.println("Save Data Length is : " + buf.length);
                    try {
                        // The append position must equal the object's current length. If the
                        // metadata call fails, poi stays 0 and the append starts at 0.
                        ObjectMetadata meta = oss.getObjectMetadata(BucketName, key);
                         poi  = meta.getContentLength();
                    } catch (Exception ex) {
                        System.out.println("GetObjectMetadata Error");
                        System.out.println(ex.getMessage());
                    }
                    InputStream in = new ByteArrayInputStream(buf);
                    AppendObjectRequest req = new AppendObjectRequest(BucketName,key,in);
                    req.setPosition(poi);
                    oss.appendObject(req);
                    // only what was uploaded leaves the buffer; lines written meanwhile stay for the next upload
                    synchronized (loggerput) {
                        // Example: 100 bytes were uploaded and 30 more arrived during the upload,
                        // so all holds 130 bytes and bytes 100..129 are written back.
                        byte[] all = loggerput.toByteArray();
                        loggerput.reset();
                        loggerput.write(all, buf.length, all.length - buf.length);
                    }
            }
            catch (Exception e){
                        // Any failure, including one in the append, skips the trim above, so the
                        // same bytes are sent again on the next run.
                        System.out.println("New Feature Error ===================== >>>>");
                        e.printStackTrace();
                }
            finally {
                    if (oss != null) oss.shutdown();
                }
        }
    }
    // endregion 批量上传

}

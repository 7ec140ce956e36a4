// Stand-in for Aliyun OSS, which can't be had here; the receiver's ConnDataLogger reaches it with
// LoggerEndPoint=http://127.0.0.1:<port>, where the OSS SDK sends the object key as the path.
// It keeps the objects in memory: HEAD gives an object's length (404 when absent),
// POST <key>?append&position=N appends when N is the object's length (else 409), GET reads it back.
// Start alone: java -cp target/test-classes:target/gps-receiver.jar stubs.OssStub <port>
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OssStub {
    public final HttpServer Server;
    private final Map<String, ByteArrayOutputStream> objects = new HashMap<>();
    private static final Pattern position = Pattern.compile("(^|&)position=(\\d+)");

    public OssStub(int port) throws IOException {
        Server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Server.createContext("/", this::Handle);
        Server.start();
    }

    public static void main(String[] args) throws IOException {
        new OssStub(Integer.parseInt(args[0]));
        System.out.println("OSS stand-in on port " + args[0]);
    }

    /** The object's content, or null when there is none. */
    public synchronized byte[] Get(String key) {
        ByteArrayOutputStream object = objects.get(key);
        return object == null ? null : object.toByteArray();
    }

    /** The keys of the objects kept. */
    public synchronized Set<String> Keys() {
        return new HashSet<>(objects.keySet());
    }

    /**
     * Unlike OSS, no signature is checked, and a PUT or DELETE is answered like a GET.
     */
    private synchronized void Handle(HttpExchange ex) throws IOException {
        String key = ex.getRequestURI().getPath().substring(1);
        ByteArrayOutputStream object = objects.get(key);
        String method = ex.getRequestMethod();
        if (method.equals("POST") && ex.getRequestURI().getRawQuery() != null) {
            Matcher m = position.matcher(ex.getRequestURI().getRawQuery());
            long length = object == null ? 0 : object.size();
            if (!m.find() || Long.parseLong(m.group(2)) != length) {
                Answer(ex, 409, "<Error><Code>PositionNotEqualToLength</Code></Error>");
                return;
            }
            object = objects.computeIfAbsent(key, k -> new ByteArrayOutputStream());
            object.write(ex.getRequestBody().readAllBytes());
            System.out.printf("OSS append %s at %s, now %s bytes%n", key, length, object.size());
            ex.getResponseHeaders().set("x-oss-next-append-position", String.valueOf(object.size()));
            Answer(ex, 200, "");
        } else if (object == null) {
            Answer(ex, 404, method.equals("HEAD") ? null : "<Error><Code>NoSuchKey</Code></Error>");
        } else if (method.equals("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(object.size()));
            ex.sendResponseHeaders(200, -1);
            ex.close();
        } else {
            // Bytes that aren't valid UTF-8 come back changed; OSS returns them as stored.
            Answer(ex, 200, object.toString(StandardCharsets.UTF_8));
        }
    }

    private static void Answer(HttpExchange ex, int status, String text) throws IOException {
        if (text == null) {
            ex.sendResponseHeaders(status, -1);
        } else {
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/xml");
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
        }
        ex.close();
    }
}

/*
 * Runs AppNetHttpFactory's GET and POST helpers against a local JDK HttpServer. /echo sends back
 * the method, the raw query and the body, and /fail answers 500. The tests pin how each helper
 * encodes its input and what it returns on an error status.
 */
package LorreLix.Factory;

import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import static org.junit.Assert.*;

public class AppNetHttpFactoryTest {
    static HttpServer server;
    static String url;

    /** Answers with the method, the query and the body it got; /fail answers 500. */
    @BeforeClass
    public static void Start() throws Exception {
        // Port 0 lets the system pick a free port; url is built from the port actually bound,
        // after start.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", ex -> {
            String got = ex.getRequestMethod() + " " + ex.getRequestURI().getRawQuery() + "\n"
                    + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] body = got.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.createContext("/fail", ex -> {
            // A length of -1 sends no response body.
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @AfterClass
    public static void Stop() {
        server.stop(0);
    }

    @Test
    public void RequestsReachTheServer() throws Exception {
        // The echo ends its first line with a line break, yet Get returns none.
        assertEquals("GET a=1&b=x", AppNetHttpFactory.Get(url + "/echo", "a=1&b=x"));
        // The form map is URL-encoded in UTF-8 with the space as +, and POST sends no query, so
        // the echo prints null.
        assertEquals("POST null\nName=%E4%BD%A0+1", AppNetHttpFactory.Post(url + "/echo", Map.of("Name", "你 1")));
        assertEquals("POST null\n{\"a\":1}", AppNetHttpFactory.PostJson(url + "/echo", "{\"a\":1}"));
    }

    @Test
    public void ErrorStatusGivesNull() throws Exception {
        assertNull(AppNetHttpFactory.Post(url + "/fail", Map.of("a", "1")));
        assertNull(AppNetHttpFactory.PostJson(url + "/fail", "{}"));
        // On an error status, Post and PostJson give null while Get gives an empty string.
        assertEquals("", AppNetHttpFactory.Get(url + "/fail", ""));
    }
}

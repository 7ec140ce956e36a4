// Stand-in for the GPS platform's web API (hosts under gpsplatform.example), which can't be had here.
// It keeps real state: serial numbers given per IMEI, device-user bindings and queued commands.
// The receiver reaches it through the JVM proxy setting: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=<port>.
// Start alone: java -cp target/test-classes:target/gps-receiver.jar stubs.PlatformApiStub <port>
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PlatformApiStub {
    public final HttpServer Server;
    public final List<Map<String, String>> Bindings = new ArrayList<>();
    private final Map<String, String> serials = new HashMap<>();
    private final Map<String, ArrayDeque<Map<String, String>>> commands = new HashMap<>();
    private final Gson gson = new Gson();

    public PlatformApiStub(int port) throws IOException {
        Server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Server.createContext("/Product/BuildNumber", ex -> Answer(ex, BuildNumber(Form(ex))));
        Server.createContext("/Account/RegisterBindDevice", ex -> Answer(ex, RegisterBindDevice(Form(ex))));
        Server.createContext("/Data/NetCmd/GetSendCommand", ex -> Answer(ex, GetSendCommand(Form(ex))));
        Server.createContext("/Data/NetCmd/SendCommand", ex -> Answer(ex, SendCommand(Form(ex))));
        Server.start();
    }

    public static void main(String[] args) throws IOException {
        new PlatformApiStub(Integer.parseInt(args[0]));
        System.out.println("Platform API stand-in on port " + args[0]);
    }

    private synchronized String BuildNumber(Map<String, String> form) {
        String imei = form.getOrDefault("IMEI", "");
        String sn = imei.isEmpty() ? "" : serials.computeIfAbsent(imei,
                k -> String.format("%016d", 8800000000000000L + serials.size() + 1));
        return gson.toJson(Map.of("SerialNumber", sn));
    }

    private synchronized String RegisterBindDevice(Map<String, String> form) {
        Bindings.add(form);
        System.out.println("RegisterBindDevice " + form);
        return "true";
    }

    private synchronized String GetSendCommand(Map<String, String> form) {
        ArrayDeque<Map<String, String>> queue = commands.get(form.get("SerialNumber"));
        return gson.toJson(queue == null ? null : queue.poll());
    }

    private synchronized String SendCommand(Map<String, String> form) {
        Map<String, String> cmd = new LinkedHashMap<>();
        for (String key : new String[]{"Target", "Master", "Commands"}) {
            cmd.put(key, form.get(key));
        }
        commands.computeIfAbsent(cmd.get("Target"), k -> new ArrayDeque<>()).add(cmd);
        return "true";
    }

    private static Map<String, String> Form(HttpExchange ex) throws IOException {
        Map<String, String> form = new LinkedHashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                form.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void Answer(HttpExchange ex, String text) throws IOException {
        byte[] body = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}

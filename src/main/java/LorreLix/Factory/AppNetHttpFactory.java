/*
 * HTTP client helpers built on HttpURLConnection. Get appends the query to the URL and returns the
 * body as one string, or "" on any error. The Post variants write a request body and apply every
 * header in the shared static DefaultRequestHeaderMap. They return the body, decoded as UTF-8 by
 * changeInputStream, when the status is below 400, and null otherwise; connection errors propagate
 * as IOException. Post(String, Object) reads an object's getters into a form map and hands it to
 * the Map overload.
 */
package LorreLix.Factory;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class AppNetHttpFactory {

    // HTTP请求默认
    static Map<String, String> DefaultRequestHeaderMap = new HashMap<String, String>() {
        private static final long serialVersionUID = 1L;

        {
            // The map is shared by every Post, PostJson and PostSSLJson call in the JVM, and
            // AddRequestHeader and RemoveRequestHeader change it for all later requests. The JSON
            // posts also send this form Content-Type unless it is replaced or removed.
            put("Content-Type", "application/x-www-form-urlencoded");
        }
    };

    public static void AddRequestHeader(String key, String value) {
        DefaultRequestHeaderMap.put(key, value);
    }

    public static void RemoveRequestHeader(String key) {
        DefaultRequestHeaderMap.remove(key);
    }

    public static String Get(String url, String param) {

        String result = "";
        BufferedReader in = null;
        try {
            // The "?" is always added, and a null param becomes the text "null" in the URL.
            String urlNameString = url + "?" + param;
            System.out.println(urlNameString);
            URL realUrl = new URL(urlNameString);
            // 打开和URL之间的连接
            URLConnection connection = realUrl.openConnection();
            // 设置通用的请求属性
            connection.setRequestProperty("accept", "*/*");
            connection.setRequestProperty("connection", "Keep-Alive");
            connection.setRequestProperty("user-agent", "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            // 建立实际的连接
            connection.connect();
            // 定义 BufferedReader输入流来读取URL的响应
            in = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
            String line;
            while ((line = in.readLine()) != null) {
                // Lines are joined without separators, so line breaks in the body are dropped.
                result += line;
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, so the caller gets whatever text was read
            // before it, often "".
            System.out.println(url + "?" + param + " ==> Send GET Request Error锟斤拷" + e);
            e.printStackTrace();
        }
        // 使用finally块来关闭输入流
        finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        return result;
    }

    public static String Post(String url, Map<String, Object> parms) throws IOException {
        StringBuffer stringBuffer = new StringBuffer();
        // 建立鍵值
        if (parms != null) {
            for (String parm : parms.keySet()) {
                // Each value is cast to String and URL-encoded, but keys are not, so {a: "x y"}
                // becomes "a=x+y&". A non-String value throws ClassCastException, and a null value
                // throws NullPointerException from URLEncoder.
                String strparm = String.format("%s=%s&", parm, URLEncoder.encode((String) parms.get(parm), "UTF-8"));
                stringBuffer.append(strparm);
            }
        }
        if (stringBuffer.length() > 0) {
            // Drops the trailing "&"; an empty or null map leaves an empty body.
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        // Encoded with the platform default charset.
        byte[] mydata = stringBuffer.toString().getBytes();
        URL realUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
        conn.setRequestProperty("Content-Lenth", String.valueOf(mydata.length));
        // The defaults are applied after the length header, so a same-named entry in the map
        // replaces it.
        for (String key : DefaultRequestHeaderMap.keySet()) {
            conn.setRequestProperty(key, DefaultRequestHeaderMap.get(key));
        }
        conn.setDoOutput(true);
        conn.setDoInput(true);
        // The body must be written before getResponseCode, which sends the request and reads the
        // status.
        try (OutputStream out = conn.getOutputStream()) {
            out.write(mydata);
        }
        int responseCode = conn.getResponseCode();
        // Codes below 400 are read as success, including any 3xx the connection did not follow.
        if (responseCode < 400) {
            try (InputStream inputStream = conn.getInputStream()) {
                return changeInputStream(inputStream, "UTF-8");
            }
        } else {
            System.out.println(url + "?" + stringBuffer);
            System.out.println("Send Failire Response Code " + responseCode);
            // The error body is not read; null tells the caller the request failed.
            conn.disconnect();
            return null;
        }


    }

    public static String PostSSLJson(String url, String json) throws IOException {
        // The JSON is sent as UTF-8 bytes whatever the platform charset.
        byte[] mydata = json.getBytes("UTF-8");

        URL realUrl = new URL(url);
        // The cast requires an https URL; any other scheme throws ClassCastException.
        HttpsURLConnection conn = (HttpsURLConnection) realUrl.openConnection();
        conn.setRequestProperty("Content-Lenth", String.valueOf(mydata.length));

        for (String key : DefaultRequestHeaderMap.keySet()) {
            conn.setRequestProperty(key, DefaultRequestHeaderMap.get(key));
        }
        //在开始和结束之间设置首位连接是否能通信
        conn.setDoOutput(true);
        conn.setDoInput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(mydata);
        }
        int responseCode = conn.getResponseCode();
        if (responseCode < 400) {
            try (InputStream inputStream = conn.getInputStream()) {
                return changeInputStream(inputStream, "UTF-8");
            }
        } else {
            System.out.println("Send Failire Response Code " + responseCode);
            conn.disconnect();
            return null;
        }
    }

    public static String PostJson(String url, String json) throws IOException {
        byte[] mydata = json.getBytes("UTF-8");

        URL realUrl = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
        conn.setRequestProperty("Content-Lenth", String.valueOf(mydata.length));

        for (String key : DefaultRequestHeaderMap.keySet()) {
            System.out.println(key + ":" + DefaultRequestHeaderMap.get(key));
            conn.setRequestProperty(key, DefaultRequestHeaderMap.get(key));
        }
        //在开始和结束之间设置首位连接是否能通信
        conn.setDoOutput(true);
        conn.setDoInput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(mydata);
        }
        int responseCode = conn.getResponseCode();
        if (responseCode < 400) {
            try (InputStream inputStream = conn.getInputStream()) {
                return changeInputStream(inputStream, "UTF-8");
            }
        } else {
            System.out.println("Send Failire Response Code : " + responseCode);
            System.out.println("Send Failire Request Url : " + url);
            System.out.println("Send Failire Request : " + json);
            conn.disconnect();
            return null;
        }
    }

    /**
     * A null stream or a read error gives "". The stream is not closed here; the callers close it.
     */
    public static String changeInputStream(InputStream inputStream,
                                           String encode) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int len = 0;
        String result = "";
        if (inputStream != null) {
            try {
                // All chunks are collected before decoding, so a multi-byte character split across
                // two 1024-byte reads still decodes correctly.
                while ((len = inputStream.read(data)) != -1) {
                    byteArrayOutputStream.write(data, 0, len);
                }
                result = new String(byteArrayOutputStream.toByteArray(), encode);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    public static String Post(String url, Object obj) throws ReflectiveOperationException, RuntimeException, IOException {
        Map<String, Object> mapValue = new HashMap<>();
        if (obj != null) {

            Class<?> cls = obj.getClass();

            // Every public method whose name contains "get" counts, inherited ones included. The
            // key is the name minus its first three characters, so getSerialNumber gives
            // SerialNumber and getClass is skipped as "Class".
            for (Method m : cls.getMethods()) {
                String mn = m.getName();
                if (mn.contains("get")) {
                    String _mn = mn.substring(3);
                    if (!_mn.equals("Class")) {
                        try {
                            // invoke passes no arguments, so a matching method that takes
                            // parameters throws and is logged and skipped; a null result is sent
                            // as an empty value.
                            Object object = m.invoke(obj);
                            String value = object != null ? object.toString() : "";
                            mapValue.put(_mn, value);
                        } catch (Exception e) {
                            System.out.println("Exception :" + e.getMessage());
                        }
                    }
                }
            }
            // mapValue is declared as a Map, so this resolves to the Map overload.
            return Post(url, mapValue);
        }
        // A null argument binds to the more specific Map overload, which posts an empty body.
        return Post(url, null);
    }

    public static String Post(String url) throws IOException {
        // Resolves to the Map overload with no parameters, so the body is empty.
        return Post(url, null);
    }
}

// Stand-in for Aliyun Tablestore, which can't be had here; DataHelper reaches it with
// AliOTSEndPointUrl=http://127.0.0.1:<port>. It serves PutRow and BatchWriteRow: decodes each
// request with the SDK's own protobuf and PlainBuffer classes, keeps and prints the rows per table,
// and answers with the write units consumed (one per started 4 KB of row), signing the answer
// with the access key secret as the SDK checks it.
// Start alone: java -cp target/test-classes:target/gps-receiver.jar stubs.TablestoreStub <port> <access key secret>
package stubs;

import com.alicloud.openservices.tablestore.core.protocol.OtsInternalApi;
import com.alicloud.openservices.tablestore.core.protocol.PlainBufferCell;
import com.alicloud.openservices.tablestore.core.protocol.PlainBufferCodedInputStream;
import com.alicloud.openservices.tablestore.core.protocol.PlainBufferInputStream;
import com.alicloud.openservices.tablestore.core.protocol.PlainBufferRow;
import com.aliyun.ots.thirdparty.com.google.protobuf.ByteString;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class TablestoreStub {
    public final HttpServer Server;
    private final String secret;
    private final Map<String, List<PlainBufferRow>> tables = new HashMap<>();

    public TablestoreStub(int port, String accessKeySecret) throws IOException {
        secret = accessKeySecret;
        Server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        Server.createContext("/PutRow", ex -> Answer(ex, "PutRow", PutRow(ex.getRequestBody().readAllBytes())));
        Server.createContext("/BatchWriteRow", ex -> Answer(ex, "BatchWriteRow",
                BatchWriteRow(ex.getRequestBody().readAllBytes())));
        Server.start();
    }

    public static void main(String[] args) throws IOException {
        new TablestoreStub(Integer.parseInt(args[0]), args[1]);
        System.out.println("Tablestore stand-in on port " + args[0]);
    }

    /** The rows written to the table so far. */
    public synchronized List<PlainBufferRow> Rows(String table) {
        return new ArrayList<>(tables.getOrDefault(table, List.of()));
    }

    private synchronized byte[] PutRow(byte[] body) throws IOException {
        // A request's row condition is never read here, so every put is stored. Tablestore itself
        // checks the condition and can refuse the write.
        OtsInternalApi.PutRowRequest req = OtsInternalApi.PutRowRequest.parseFrom(body);
        return OtsInternalApi.PutRowResponse.newBuilder()
                .setConsumed(Keep(req.getTableName(), req.getRow())).build().toByteArray();
    }

    private synchronized byte[] BatchWriteRow(byte[] body) throws IOException {
        OtsInternalApi.BatchWriteRowRequest req = OtsInternalApi.BatchWriteRowRequest.parseFrom(body);
        OtsInternalApi.BatchWriteRowResponse.Builder res = OtsInternalApi.BatchWriteRowResponse.newBuilder();
        for (OtsInternalApi.TableInBatchWriteRowRequest table : req.getTablesList()) {
            OtsInternalApi.TableInBatchWriteRowResponse.Builder t =
                    OtsInternalApi.TableInBatchWriteRowResponse.newBuilder().setTableName(table.getTableName());
            for (OtsInternalApi.RowInBatchWriteRowRequest row : table.getRowsList()) {
                // Every row is reported as written (isOk true). Tablestore reports failures row by
                // row.
                t.addRows(OtsInternalApi.RowInBatchWriteRowResponse.newBuilder().setIsOk(true)
                        .setConsumed(Keep(table.getTableName(), row.getRowChange())));
            }
            res.addTables(t);
        }
        return res.build().toByteArray();
    }

    private OtsInternalApi.ConsumedCapacity Keep(String table, ByteString row) throws IOException {
        List<PlainBufferRow> rows = new PlainBufferCodedInputStream(
                new PlainBufferInputStream(row.toByteArray())).readRowsWithHeader();
        // Rows are only appended, so writing the same primary key twice keeps both rows here.
        // Tablestore replaces the row that has that key.
        tables.computeIfAbsent(table, k -> new ArrayList<>()).addAll(rows);
        for (PlainBufferRow r : rows) {
            System.out.println("Tablestore " + table + " <- " + Text(r.getPrimaryKey()) + " " + Text(r.getCells()));
        }
        int units = (row.size() + 4095) / 4096;
        return OtsInternalApi.ConsumedCapacity.newBuilder()
                .setCapacityUnit(OtsInternalApi.CapacityUnit.newBuilder().setRead(0).setWrite(units)).build();
    }

    private static String Text(List<PlainBufferCell> cells) {
        StringBuilder text = new StringBuilder();
        for (PlainBufferCell c : cells) {
            text.append(c.getCellName()).append('=').append(c.isPk() ? c.getPkCellValue() : c.getCellValue()).append(' ');
        }
        return text.toString().trim();
    }

    private void Answer(HttpExchange ex, String action, byte[] body) throws IOException {
        try {
            Map<String, String> headers = new TreeMap<>();
            headers.put("x-ots-contentmd5", Base64.getEncoder().encodeToString(
                    MessageDigest.getInstance("MD5").digest(body)));
            headers.put("x-ots-contenttype", "protocol buffer");
            headers.put("x-ots-date", Instant.now().toString());
            headers.put("x-ots-requestid", UUID.randomUUID().toString());
            StringBuilder sign = new StringBuilder();
            for (Map.Entry<String, String> h : headers.entrySet()) {
                sign.append(h.getKey()).append(':').append(h.getValue()).append('\n');
                ex.getResponseHeaders().set(h.getKey(), h.getValue());
            }
            sign.append('/').append(action);
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String signature = Base64.getEncoder().encodeToString(
                    mac.doFinal(sign.toString().getBytes(StandardCharsets.UTF_8)));
            // The key id part of the header is the fixed word "stub". Tablestore puts the access
            // key id there.
            ex.getResponseHeaders().set("authorization", "OTS stub:" + signature);
        } catch (Exception e) {
            throw new IOException(e);
        }
        ex.sendResponseHeaders(200, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }
}

/*
 * Checks DataHelper's row writes against a Tablestore stub that records the rows it receives.
 * Object getters become cells: the getters named as keys form the primary key in the given order,
 * the rest become columns, and each value is compared as its toString text. A second case shows
 * that keys are matched by whole name, not by prefix, and that a null Date is written as an empty
 * cell.
 */
package LorreLix.DataHelper.AliOTS;

import LorreLix.NetHelper.Protocol.Model.BasePosition;

import com.alicloud.openservices.tablestore.core.protocol.PlainBufferCell;
import com.alicloud.openservices.tablestore.core.protocol.PlainBufferRow;

import org.junit.Test;

import stubs.TablestoreStub;

import java.net.URI;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

public class DataHelperTest {

    /**
     * Builds a position with only four fields set and leaves the rest unset.
     */
    static BasePosition Position(String sn, long upTime) {
        BasePosition poi = new BasePosition();
        poi.setSerialNumber(sn);
        poi.setUpTime(upTime);
        poi.setLat(23.5);
        poi.setSates(9);
        return poi;
    }

    /** getId is the key; getIdCard, whose name begins with it, and getSeen, a null Date, are columns. */
    public static class Card {
        public String getId() { return "7"; }
        public String getIdCard() { return "card"; }
        public Date getSeen() { return null; }
    }

    /**
     * Flattens cells to name and text, taking the key value from key cells; when a name repeats,
     * the last one wins.
     */
    static Map<String, Object> Cells(List<PlainBufferCell> cells) {
        Map<String, Object> map = new HashMap<>();
        for (PlainBufferCell c : cells) {
            map.put(c.getCellName(), c.isPk() ? c.getPkCellValue().toString() : c.getCellValue().toString());
        }
        return map;
    }

    @Test
    public void RowsFromGetters() throws Exception {
        // The stub takes its port from AliOTSEndPointUrl and the access key secret from the
        // environment.
        TablestoreStub ots = new TablestoreStub(URI.create(System.getenv("AliOTSEndPointUrl")).getPort(),
                System.getenv("AliAccessKeySecret"));
        try {
            assertEquals(1, DataHelper.PutRow(Position("1000000000000001", 1700000000L), "positions", "SerialNumber", "UpTime"));
            List<PlainBufferRow> rows = ots.Rows("positions");
            assertEquals(1, rows.size());
            assertEquals(Map.of("SerialNumber", "1000000000000001", "UpTime", "1700000000"), Cells(rows.get(0).getPrimaryKey()));
            Map<String, Object> columns = Cells(rows.get(0).getCells());
            assertEquals("23.5", columns.get("Lat"));
            assertEquals("9", columns.get("Sates"));
            assertEquals("BasePosition", columns.get("TypeName"));
            // There are eight columns in all, so a change to BasePosition's getters changes this
            // count.
            assertEquals(8, columns.size());

            Object[] two = {Position("1000000000000002", 1L), Position("1000000000000003", 2L)};
            // Both objects go in one call, which returns 2, and the stub lists them after the
            // first row in the order given.
            assertEquals(2, DataHelper.PutRangeRow(two, "positions", "SerialNumber", "UpTime"));
            rows = ots.Rows("positions");
            assertEquals(3, rows.size());
            assertEquals("1000000000000003", rows.get(2).getPrimaryKey().get(0).getPkCellValue().toString());

            DataHelper.PutRow(new Card(), "cards", "Id");
            PlainBufferRow card = ots.Rows("cards").get(0);
            assertEquals(Map.of("Id", "7"), Cells(card.getPrimaryKey()));
            assertEquals(Map.of("IdCard", "card", "Seen", ""), Cells(card.getCells()));
        } finally {
            ots.Server.stop(0);
        }
    }
}

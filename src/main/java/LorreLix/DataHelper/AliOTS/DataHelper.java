/*
 * Writes plain Java objects as rows of a Tablestore table through one SyncClient built at class
 * load from four environment variables. The trailing strings arguments name the primary-key
 * columns. GetRowPutChange asks Parse for each key's getter value, then rowPutChangePullPutChange
 * turns every other public getX method into an attribute column X. ParseAttr chooses each column's
 * type from the getter's declared return type, so key and attribute values convert the same way.
 * PutRow sends one row, and PutRangeRow sends all rows in one batch request.
 */
package LorreLix.DataHelper.AliOTS;

import com.alicloud.openservices.tablestore.SyncClient;
import com.alicloud.openservices.tablestore.model.BatchWriteRowRequest;
import com.alicloud.openservices.tablestore.model.BatchWriteRowResponse;
import com.alicloud.openservices.tablestore.model.Column;
import com.alicloud.openservices.tablestore.model.ColumnType;
import com.alicloud.openservices.tablestore.model.ColumnValue;
import com.alicloud.openservices.tablestore.model.Condition;
import com.alicloud.openservices.tablestore.model.PrimaryKey;
import com.alicloud.openservices.tablestore.model.PrimaryKeyBuilder;
import com.alicloud.openservices.tablestore.model.PrimaryKeyValue;
import com.alicloud.openservices.tablestore.model.PutRowRequest;
import com.alicloud.openservices.tablestore.model.PutRowResponse;
import com.alicloud.openservices.tablestore.model.RowExistenceExpectation;
import com.alicloud.openservices.tablestore.model.RowPutChange;

import java.lang.reflect.Method;

public final class DataHelper {

    /**
     * Read once at class load; the client below is built from them and shared by every call.
     */
    static String endPoint = System.getenv("AliOTSEndPointUrl");
    static String accessId = System.getenv("AliAccessKeyId");
    static String accessKey = System.getenv("AliAccessKeySecret");
    static String instanceName = System.getenv("AliOTSInstance");
    static SyncClient client = new SyncClient(endPoint, accessId, accessKey, instanceName);

    /**
     * 批量写入
     */
    public static int PutRangeRow(Object[] ts, String tablename, String... strings) {
        // 构造BatchWrite行操作。
        BatchWriteRowRequest batchWriteRowRequest = new BatchWriteRowRequest();
        // Each object becomes one row change with the same key columns and the IGNORE expectation,
        // so existing rows are overwritten rather than rejected.
        for (Object t : ts) {
            RowPutChange put = GetRowPutChange(t, tablename, new Condition(RowExistenceExpectation.IGNORE), strings);
            batchWriteRowRequest.addRowChange(put);
        }

        // 将请求发送到服务端。
        BatchWriteRowResponse response = client.batchWriteRow(batchWriteRowRequest);
        // Failed rows are printed and left out of the count returned.
        System.out.println("Is All Success:" + response.isAllSucceed() + " instance : " + instanceName);
        if (!response.isAllSucceed()) {
            for (BatchWriteRowResponse.RowResult rowResult : response.getFailedRows()) {
                System.out.println(tablename);
                // The failed row is looked up in the request by its table name and index so that
                // its primary key can be printed.
                System.out.println("\u02a7\ufffd\u0735\ufffd\ufffd\ufffd:" + batchWriteRowRequest.getRowChange(rowResult.getTableName(), rowResult.getIndex()).getPrimaryKey());
                System.out.println("\u02a7\ufffd\ufffd\u052d\ufffd\ufffd:" + rowResult.getError());
                System.out.println("Table Name :" + rowResult.getTableName());
            }
        }
        // Returns the number of rows that succeeded.
        return response.getSucceedRows().size();
    }

    /**
     * 写入单条
     */
    public static int PutRow(Object t, String tablename, String... strings) {
        // IGNORE writes the row whether or not a row with that key exists.
        return PutRow(t, tablename, new Condition(RowExistenceExpectation.IGNORE), strings);
    }

    /**
     * 写入单条
     */
    public static int PutRow(Object t, String tablename, Condition condition,String... strings) {
        RowPutChange rowPutChange = GetRowPutChange(t, tablename, condition, strings);
        PutRowRequest request = new PutRowRequest(rowPutChange);
        PutRowResponse res = client.putRow(request);
        // Returns the write capacity units the service reports as consumed, not a row count.
        return res.getConsumedCapacity().getCapacityUnit().getWriteCapacityUnit();
    }

    /**
     * 设置写入条目
     */
    private static RowPutChange GetRowPutChange(Object t, String tablename, Condition condition, String... strings) {
        PrimaryKeyBuilder primaryKeyBuilder = PrimaryKeyBuilder.createPrimaryKeyBuilder();
        // getMethods lists public methods only, inherited ones included, so a field without a
        // public getter is never written.
        Method[] mds = t.getClass().getMethods();
        // Key columns are added in the order of strings; with strings DeviceId, getDeviceId
        // supplies the single key column DeviceId.
        for (String str : strings) {
            PrimaryKeyValue key = Parse(mds, t, str);
            primaryKeyBuilder.addPrimaryKeyColumn(str, key);
        }
        PrimaryKey primaryKey = primaryKeyBuilder.build();
        RowPutChange rowPutChange = new RowPutChange(tablename, primaryKey);
        rowPutChange = rowPutChangePullPutChange(rowPutChange, t, mds, strings);
        rowPutChange.setCondition(condition);
        return rowPutChange;
    }

    /**
     * 向PutRow行条目批量添加数据
     */
    private static RowPutChange rowPutChangePullPutChange(RowPutChange rowPutChange, Object t, Method[] mds, String... strings) {
        for (Method mt : mds) {
            String mn = mt.getName();

            if (mn.indexOf("set") == 0)
                continue;

            boolean iscontinue = false;
            for (String key : strings) {
                // The key's own getter is not written again. For key "Id", getId is the key and
                // getIdx a column.
                if (mn.equals("get" + key)) {
                    iscontinue = true;
                    break;
                }
            }

            try {
                if (iscontinue)
                    continue;
                if (mn.indexOf("get") != 0 || mn == "getClass")
                    continue;
                // The column name is the getter name minus get, with its capital kept: getSpeed
                // writes column Speed.
                String name = mn.substring(3);
                // Invoked with no arguments; a getX that takes parameters throws
                // IllegalArgumentException, which is printed below, and that method is skipped.
                Object object = mt.invoke(t);
                // The column type follows the declared return type, not the runtime class of the
                // value.
                rowPutChange.addColumn(new Column(name, ParseAttr(mt.getReturnType(), object)));
            } catch (ReflectiveOperationException e) {
                System.out.println(mt.getName() + " ==> ");
                System.out.println("ReflectiveOperationException");
                continue;
            } catch (IllegalArgumentException e) {
                System.out.println(mt.getName() + " ==> ");
                System.out.println("IllegalArgumentException");
                continue;
            }
        }
        return rowPutChange;
    }

    /**
     * 将object键数据主键化
     */
    private static PrimaryKeyValue Parse(Method[] mds, Object t, String key) {
        // The key's getter, get followed by the key name, supplies the value; when there is none,
        // null is returned.
        for (Method mt : mds) {
            String mn = mt.getName();

            if (mn.indexOf("set") == 0)
                continue;

            // Exact, case-sensitive match: key DeviceId is found only through getDeviceId.
            if (!mn.equals("get" + key))
                continue;
            try {
                Object _obj = mt.invoke(t);
                // The first matching getter that invokes successfully supplies the key; a failing
                // one is printed and the search goes on.
                return ParseKey(mt.getReturnType(), _obj);
            } catch (ReflectiveOperationException e) {
                System.out.println(mt.getName() + " ==> " + key);
                System.out.println("ReflectiveOperationException");
                continue;
            } catch (IllegalArgumentException e) {
                System.out.println(mt.getName() + " ==> " + key);
                System.out.println("IllegalArgumentException");
                continue;
            }
        }
        // Reached when no public getter matches the key or every matching one failed.
        return null;
    }

    /**
     * 将Object数据转化为主键值
     */
    private static PrimaryKeyValue ParseKey(Class<?> type, Object str) {
        // Keys use the same conversion as attributes, so a null String key becomes an empty string
        // and a null Integer key becomes 0.
        return PrimaryKeyValue.fromColumn(ParseAttr(type, str));
    }

    /**
     * 将Object的数据进行转化
     */
    private static ColumnValue ParseAttr(Class<?> type, Object str) {
        // Types are compared exactly, so subclasses and unlisted types fall through to the
        // toString branch at the end.
        if (type.equals(String.class)) {
            if (str == null) {
                return new ColumnValue("", ColumnType.STRING);
            } else {
                return ColumnValue.fromString((String)str);
            }
        }
        if (type.equals(Double.class) || type.equals(double.class)) {
            if (str == null) {
                // Null reaches here only from boxed getters, since invoke boxes primitive results;
                // the default is 0.0.
                return new ColumnValue(0.0, ColumnType.DOUBLE);
            } else {
                return ColumnValue.fromDouble((Double)str);
            }
        }
        if (type.equals(Integer.class) || type.equals(int.class)) {
            if (str == null) {
                return new ColumnValue(0L, ColumnType.INTEGER);
            } else {
                // Integers are widened to long: 42 becomes the INTEGER column value 42L.
                return ColumnValue.fromLong((Integer)str);
            }
        }
        if (type.equals(Long.class) || type.equals(long.class)) {
            if (str == null) {
                return new ColumnValue(0L, ColumnType.INTEGER);
            } else {
                return ColumnValue.fromLong((Long)str);
            }
        }
        if (type.equals(Boolean.class)) {
            if (str == null) {
                // A null Boolean is stored as false.
                return new ColumnValue(false, ColumnType.BOOLEAN);
            } else {
                return ColumnValue.fromBoolean((Boolean)str);
            }
        }
        // Other types are stored as their toString text; a null value of such a type becomes an
        // empty string, as a null String does.
        return ColumnValue.fromString(str == null ? "" : str.toString());
    }
}

/*
 * Bean carrying a single ListSerialNumber string; AppNetHttpFactory.Post(url, Object) would send
 * it as the form field ListSerialNumber.
 */
package LorreLix.DataWebModel;

/**
 * 定位器上传数据 只含有 设备号
 *
 */
public class ListDeviceRequest {
    private String ListSerialNumber;

    public String getListSerialNumber() {
        return ListSerialNumber;
    }

    public void setListSerialNumber(String listSerialNumber) {
        ListSerialNumber = listSerialNumber;
    }
}

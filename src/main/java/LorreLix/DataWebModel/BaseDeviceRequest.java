/*
 * Bean carrying one device serial number; AppNetHttpFactory.Post(url, Object) would send it as the
 * form field SerialNumber.
 */
package LorreLix.DataWebModel;

/**
 * 定位器上传数据 只含有 设备号
 *
 */
public class BaseDeviceRequest {
    private String SerialNumber;

    public String getSerialNumber() {
        return SerialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        SerialNumber = serialNumber;
    }
}

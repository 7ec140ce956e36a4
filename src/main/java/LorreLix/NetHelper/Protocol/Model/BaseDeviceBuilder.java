/*
 * Holds a device's SIM card number, model and firmware version for setup and login, on top of the
 * request data inherited from BaseDeviceRequest.
 */
package LorreLix.NetHelper.Protocol.Model;

/**
 * 设备初始化,登录信息类
 */
public class BaseDeviceBuilder extends BaseDeviceRequest {
	public BaseDeviceBuilder(){
		// Stores the class name in the inherited TypeName field.
		TypeName="BaseDeviceBuilder";
	}
	
	private String ICCode;
	/** Sim卡号 */
	public String getICCode(){
		return ICCode;
	}
	public void setICCode(String iCCode){
		ICCode=iCCode;
	}
	
	private String ProductModel;
	/** 设备型号 */
	public String getProductModel(){
		return ProductModel;
	}
	public void setProductModel(String productModel){
		ProductModel=productModel;
	}

	private String ProductVerTime;
	/** 设备固件版本型号 */
	public String getProductVerTime(){
		return ProductVerTime;
	}
	public void setProductVerTime(String productVerTime){
		ProductVerTime=productVerTime;
	}
}

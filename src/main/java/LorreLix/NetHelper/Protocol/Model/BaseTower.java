/*
 * Cell tower model with four int fields, each 0 until set. Setters take any int without range
 * checks, and the constructor stamps the inherited TypeName with the class name.
 */
package LorreLix.NetHelper.Protocol.Model;

/**
 * 基站信息
 */
public class BaseTower extends BaseSimpleConn {
	public BaseTower(){
		TypeName="BaseTower";
	}
	
	private int MCC;
	public int getMCC(){
		return MCC;
	}
	public void setMCC(int mCC){
		MCC=mCC;
	}
	
	private int MNC;
	public int getMNC(){
		return MNC;
	}
	public void setMNC(int mNC){
		MNC=mNC;
	}
	
	private int LAC;
	public int getLAC(){
		return LAC;
	}
	public void setLAC(int lAC){
		LAC=lAC;
	}
	
	private int CID;
	public int getCID(){
		return CID;
	}
	public void setCID(int cID){
		CID=cID;
	}
}

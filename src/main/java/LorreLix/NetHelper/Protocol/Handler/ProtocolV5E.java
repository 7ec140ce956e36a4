/*
 * Reads a text protocol. GetProtocolObjectList finds the 0x5E 0x5E marker, splits the text after
 * it on '|' into IMEI, MEID, Bluetooth and Wi-Fi MAC fields, and returns a single BaseDevicePhone
 * stamped with the current time. GetCallBytes and GetByte produce the fixed text replies.
 */
package LorreLix.NetHelper.Protocol.Handler;

import LorreLix.Factory.AppDateTimeFactory;
import LorreLix.NetHelper.Protocol.Model.BaseDevicePhone;
import LorreLix.NetHelper.Protocol.Model.BaseNetCommand;
import LorreLix.NetHelper.Protocol.Model.BaseSimpleConn;

import java.util.ArrayList;
import java.util.List;

public class ProtocolV5E {
    
	public static List<BaseSimpleConn> GetProtocolObjectList(byte[] buffer){
		System.out.println(new String(buffer));
		int start = 0;
		System.out.println(start);
		// The scan has no upper bound, so the buffer must contain the marker; otherwise the index
		// passes the end and an ArrayIndexOutOfBoundsException ends the call.
		for(;buffer[start]!=0x5E || buffer[start+1]!=0x5E;start++){
			System.out.println(start);
		}
		List<BaseSimpleConn> objlist = new ArrayList<BaseSimpleConn>(); 
		// The text starts 3 bytes after the marker and leaves out the last 2 bytes; a marker at 0
		// in a 20-byte buffer gives 15 bytes of text at offsets 3-17, decoded with the platform
		// default charset.
		int length = buffer.length - start - 5;
		String code = new String(buffer, start+3, length);
		// At least four fields are needed, or indexing cs throws; the serial joins the first two
		// with a hyphen, so "A|B|C|D" gives "A-B".
		String[] cs = code.split("\\|");
		String sn = cs[0] + "-" + cs[1];
		BaseDevicePhone phone = new BaseDevicePhone();
		phone.setIMEI(cs[0]);
		phone.setMEID(cs[1]);
		phone.setBLUETOOTH(cs[2]);
		phone.setWIFIMAC(cs[3]);
		phone.setSerialNumber(sn);
		phone.setUpTime(AppDateTimeFactory.GetNumber());
		objlist.add(phone);	
		return objlist;
	}
	
	public static byte[] GetCallBytes(){
		return "true".getBytes();		
	}
	
	public static byte[] GetByte(BaseNetCommand cmd){
		System.out.println(cmd.getCommands());
		// Only the exact command text "false" yields "0000"; any other text yields an empty array,
		// and a null command text throws here.
		if(cmd.getCommands().equals("false"))
		return "0000".getBytes();
		else 
		return "".getBytes();	
	}
	
}

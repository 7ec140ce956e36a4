/*
 * Turns one stripped 0x81 frame (the bytes after the two markers and the type byte) into model
 * objects. ParsePosition yields a BasePosition and ParseEvent a BaseEvent, both keyed by a serial
 * built from the 2-byte id at offset 0. GetUpTime gives both their time, taken from the frame when
 * it carries one and otherwise the current time.
 */
package LorreLix.NetHelper.Protocol.Handler;

import LorreLix.Factory.AppByteFactory;
import LorreLix.Factory.AppDateTimeFactory;
import LorreLix.NetHelper.Protocol.Model.BaseEvent;
import LorreLix.NetHelper.Protocol.Model.BasePosition;
import LorreLix.NetHelper.Protocol.Model.BaseSimpleConn;

import java.util.ArrayList;
import java.util.List;

final class ProtocolV81Convert {
	
	 private static final String V81SNTAG = "9000008888"; 
	 //定位数据
     public static List<BaseSimpleConn> ParsePosition(byte[] buffer,byte type){
					
			// The serial is V81SNTAG followed by 800000 plus the id, so an id of 5 gives
			// "9000008888800005".
			int id = 800000 + AppByteFactory.ParseByteShort(buffer, 0);
			String sn = V81SNTAG + String.valueOf(id);
			List<BaseSimpleConn> pois  = new ArrayList<BaseSimpleConn>();

			// Coordinates are 4-byte integers in millionths of a degree, longitude at offset 3 and
			// latitude at 7; 113123456 becomes 113.123456.
			double lng = (AppByteFactory.ParseByteInteger(buffer, 3)/1000000d);
			double lat = (AppByteFactory.ParseByteInteger(buffer, 7)/1000000d);
			long uptime = GetUpTime(buffer);
			BasePosition bp = new BasePosition();
			bp.setLat(lat); 
			bp.setLng(lng);
			// Height and satellite count are fixed values here, not read from the frame.
			bp.setHigh((short)1);
			bp.setSates(14);
			bp.setSerialNumber(sn);
			bp.setUpTime(uptime);
			pois.add(bp);	 
			return pois;
		
	 }
	 
	 //事件数据
	 public static List<BaseSimpleConn> ParseEvent(byte[] buffer, byte type){
		   
		   int id = 800000 + AppByteFactory.ParseByteShort(buffer, 0);
		   String sn = V81SNTAG + String.valueOf(id);
		   long uptime = GetUpTime(buffer);
		   
		   List<BaseSimpleConn> pois  = new ArrayList<BaseSimpleConn>();
		   BaseEvent be = new BaseEvent();
		   be.setSerialNumber(sn);
		   // Each event frame becomes the same GPSCallMessage event with the text "Sleeping"; only
		   // the serial and time differ.
		   be.setEventType(BaseEvent.EventTypeEnum.GPSCallMessage.getIndex());
		   be.setMessage("Sleeping");
		   be.setUpTime(uptime);		  
		   pois.add(be);
		   return pois;	 
		
	}
	 
	 
	 
	 /***
	  * 数据中带时间时读取该时间，否则取当前时间
	  */
	private static long GetUpTime(byte[] buffer) {
		long uptime = 0 ;
		// Offset 2 of the stripped buffer is frame byte 5, the length byte. ProtocolV81 cuts
		// frames of (byte & 0x7F) + 14 bytes and strips 3, so those buffers are exactly lpoi + 11
		// long and take the timestamp branch.
		int lpoi = buffer[2]&0x7F;
		if(buffer.length == lpoi + 11)	{
			// The 7-byte time ends the buffer, starting at lpoi + 4: with lpoi 5, a 16-byte buffer
			// holds its time at 9-15.
			uptime = AppDateTimeFactory.GetNumber(AppByteFactory.ParseByteDateTime(buffer,lpoi + 4));
			System.out.println(
					new StringBuilder("GPS Data Has DateTime")
					.append(" POI : " ).append(lpoi)
					.append(" DATEBIN : " ).append(AppByteFactory.ParseByteString(buffer,lpoi + 4,7) )
					.append(" DATETIME : " ).append(uptime)
					.append(" LEN").append(buffer.length)
					.toString());
		}else{
			System.out.println(new StringBuilder("GPS Data Not DateTime").append(" L:").append(buffer.length).toString());
			System.out.println(AppByteFactory.ParseByteString(buffer));
			// Any other length falls back to the current time.
			uptime = AppDateTimeFactory.GetNumber();				
		}
		return uptime;
	}
	
	public static List<BaseSimpleConn> ParseEmptyPoi(byte[] buffer, byte type){		 
		   int id = 800000 + AppByteFactory.ParseByteShort(buffer, 0);
		   String sn = V81SNTAG + String.valueOf(id);
		   BaseSimpleConn conn = new BaseSimpleConn();
		   conn.setSerialNumber(sn);
		   conn.setUpTime(AppDateTimeFactory.GetNumber());
		   System.out.println(sn);
		   return null;		
	}
		 
	
}

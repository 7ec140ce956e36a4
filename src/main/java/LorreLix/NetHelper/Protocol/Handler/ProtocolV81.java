/*
 * Splits a received buffer into frames that start with two 0x81 bytes. Each frame is sized from
 * the low 7 bits of byte 5 plus 14. The 3-byte head is removed and the rest goes to
 * ProtocolV81Convert, chosen by the type in byte 2 (0x81 position, 0x82 event). AddPackage and
 * CallTimeZone build outgoing frames with a 14-byte header, and each GetCallBytes overload returns
 * a fixed 4-byte reply.
 */
package LorreLix.NetHelper.Protocol.Handler;

import LorreLix.Factory.AppArrayFactory;
import LorreLix.Factory.AppByteFactory;
import LorreLix.Factory.AppDateTimeFactory;
import LorreLix.Factory.AppIntegerFactory;
import LorreLix.NetHelper.Protocol.Model.BaseNetCommand;
import LorreLix.NetHelper.Protocol.Model.BaseSimpleConn;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProtocolV81 {
	
	 /**
	  * The same array instance is returned on every call, so a caller writing into it changes
	  * every later reply.
	  */
	 private static final byte[] baseres = new byte[]{0x10,0x10,0x10,0x10};
	 private static final byte PROTOCOLBYTE = (byte) 0x81;
	 private static final int LENGTHBYTE = 5;
	 private static final int PACKAGELEN = 14;
	 
	 public static List<BaseSimpleConn> GetProtocolObjectList(byte[] buffer){
		
		 int i = 0;
		 int l = buffer.length; 
		 List<BaseSimpleConn> objlist = new ArrayList<BaseSimpleConn>();
		 try{	
				
			 while(i<l){
				// Positions are skipped until two marker bytes sit where the length byte (i + 5)
				// is still inside the buffer, so bytes between frames are ignored.
				if(i + LENGTHBYTE >= l || buffer[i]!=PROTOCOLBYTE || buffer[i+1]!=PROTOCOLBYTE){
					i++;
				}else{
					// For example, 0x85 at offset 5 masks to 5, giving a 19-byte frame; the high
					// bit of the length byte plays no part.
					int le = (buffer[i+LENGTHBYTE]& 0x7f) + PACKAGELEN;
					// A frame that would run past the buffer end stops parsing, and frames already
					// read are still returned.
					if(i+le > l){
						System.out.println("长度计算出错，放弃");
						break;
					}
					byte[] data = new byte[le];
					System.arraycopy(buffer, i, data, 0, le);	
					byte[] datainfo = DelPackage(data, data.length);
					// The type is read from the unstripped frame, because DelPackage removes
					// offsets 0-2, where it sits.
					List<BaseSimpleConn> reslist = ParseDataToObject(datainfo, data[2]);	
					if(reslist != null && reslist.size()>0){
						objlist.addAll(reslist);
					}
					i += le;					
				}
			}
			System.out.println(String.format("%s 此次共上传了 %s 条数据，并解析成功", (buffer[2]& 0xff),objlist.size()));
			return objlist;
			 
		 }catch (Exception e) {
			 System.out.println(e.getMessage());
			 return null;
		}
		
	 }
	 
	 private static List<BaseSimpleConn> ParseDataToObject(byte[] buffer, byte type){		
		 int _type = type & 0xff ;	
		 if(_type == 0x81) {
			return ProtocolV81Convert.ParsePosition(buffer, type);	 
		 }else if(_type == 0x82) {
			 return ProtocolV81Convert.ParseEvent(buffer, type);	
		 }else{
			return ParseNull(buffer, type);		 
		 }	
	}

	private static List<BaseSimpleConn> ParseNull(byte[] buffer, byte type) {
		return null;
	}
	
	/**
	 * Copies everything after the first 3 bytes (two markers and the type) of the first len bytes;
	 * len must be at least 3.
	 */
	public static byte[] DelPackage(byte[] buffer, int len){	
		byte[] res = new byte[len - 3 ];	
		System.arraycopy(buffer,3 , res, 0, res.length);
		return res;
	}
	
	
	/**
	 * Frame: two markers, type t, the 4-byte GetSumInteger checksum at offset 3, the payload
	 * length plus 2 at offset 7, and the payload from offset 14. A 4-byte payload gives leng 6 and
	 * a 22-byte array with the payload at 14-17; bytes not written stay zero.
	 */
	public static byte[] AddPackage(byte[] buffer,int t){
		int leng = buffer.length + 2;
		byte[] length = AppIntegerFactory.GetBytes(leng);		
		byte[] examin =  AppIntegerFactory.GetBytes(AppByteFactory.GetSumInteger(buffer));
		byte[] res = new byte[leng + PACKAGELEN + 2];
		res[0] = PROTOCOLBYTE;
		res[1] = PROTOCOLBYTE;
		res[2] = (byte) (t & 0xff);
		System.arraycopy(examin, 0, res, 3, 4);
		System.arraycopy(length, 0, res, 7, 4);
		System.arraycopy(buffer, 0, res, PACKAGELEN, buffer.length);
		return res;
	} 
	 
	public static byte[] GetCallBytes(List<BaseNetCommand> cmds, boolean call){		
		return baseres;
	}
	
	
	public static byte[] GetCallBytes(List<BaseNetCommand> cmds){	
		return GetCallBytes(cmds, true);
	}
	
	public static byte[] GetCallBytes(){	
		return GetCallBytes(null, true);
	}
	
	/**
	 * The payload is the current time as 7 bytes followed by the bytes of minTimeZone, sent with
	 * type 0xFD.
	 */
	public static byte[] CallTimeZone(short minTimeZone){
		byte[] tzt = AppDateTimeFactory.ToByte_7(new Date());
		byte[] rss = AppArrayFactory.ByteArrayPush(tzt, AppIntegerFactory.GetBytes(minTimeZone));	
		return AddPackage(rss,0xFD);			
	}
	


}

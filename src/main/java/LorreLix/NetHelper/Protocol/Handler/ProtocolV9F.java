/*
 * Frames are two 0x9F bytes, a type byte, a 4-byte checksum at offset 3, a 2-byte length at 7 and
 * the payload from 9, where the length field counts the payload plus 2. GetProtocolObjectList
 * walks the buffer frame by frame. DelPackage checks bounds and the checksum and returns the
 * payload, and ParseDataToObject routes it by type to ProtocolV9FConvert. AddPackage builds frames
 * the same way for the replies from GetCallBytes, GetByte, CallSerialNumber and CallTimeZone.
 */
package LorreLix.NetHelper.Protocol.Handler;

import LorreLix.Factory.AppArrayFactory;
import LorreLix.Factory.AppByteFactory;
import LorreLix.Factory.AppDateTimeFactory;
import LorreLix.Factory.AppIntegerFactory;
import LorreLix.Factory.AppStringFactory;
import LorreLix.NetHelper.Protocol.Model.BaseNetCommand;
import LorreLix.NetHelper.Protocol.Model.BasePosition;
import LorreLix.NetHelper.Protocol.Model.BaseSimpleConn;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ProtocolV9F {
	
	 /**
	  * Payload of the 0xF1 acknowledgement frame that GetCallBytes returns or appends.
	  */
	 private static final byte[] baseres = new byte[]{0x10,0x10,0x10,0x10};
	 private static final int PROTOCOLBYTE = 0x9F;
	 private static final int LENGTHBYTE = 7;
	 private static final int PACKAGELEN = 9;
	 
	 public static List<BaseSimpleConn> GetProtocolObjectList(byte[] buffer){		
		
		 int i = 0;
		 int l = buffer.length; 
		 List<BaseSimpleConn> objlist = new ArrayList<BaseSimpleConn>();
		
			 while(i<l){
				// Bytes are masked with 0xff because PROTOCOLBYTE is an int; an unmasked byte 0x9F
				// is negative and would never match.
				if(i + 1 >= l || (buffer[i] & 0xff) != PROTOCOLBYTE || (buffer[i+1] &0xff)!=PROTOCOLBYTE){
					i++;		
				}else{
					// The 9-byte header, including the length field at i + 7, must fit in the
					// buffer before that field is read.
					if(i + PACKAGELEN > l){
						System.out.println("Protocol Length Error");
						break;
					}
					// Frame size is the length field plus 9: a field of 6 means a 15-byte frame
					// with a 4-byte payload and 2 trailing bytes.
					int le = AppByteFactory.ParseByteShort(buffer, i+LENGTHBYTE) + PACKAGELEN;	
					System.out.println(new StringBuilder("i is ").append(i).append(" l is ").append(l).append(" le is ").append(le));
					// A length field that adds nothing (zero or less) stops parsing of the rest of
					// the buffer.
					if(le<=PACKAGELEN){
						break;
					}
					if(i+le > l){
						System.out.println("Protocol Length Error");
						break;
					}
					byte[] data = new byte[le];
					System.arraycopy(buffer, i, data, 0, le);	
					byte[] datainfo = DelPackage(data, data.length);
					// A failed bounds or checksum check ends the loop; frames parsed before it are
					// kept.
					if(datainfo == null){
						System.out.println("Read Error");
						break;
					}
					System.out.println(new StringBuilder("BEGIN ParseDataToObject : ").append(data[2] & 0xff));
					// The type comes from data[2] because the payload passed on no longer holds
					// the header.
					List<BaseSimpleConn> reslist = ParseDataToObject(datainfo, data[2]);	
					System.out.println(new StringBuilder("END ParseDataToObject : ").append(data[2] & 0xff));
					if(reslist != null && reslist.size()>0){
						objlist.addAll(reslist);
					}
					i += le;					
				}
			}		
			return objlist;		
	 }
	 
	 
	 /**
	  * Branch order matters: 0x71 and 0x2F become positions, and 0x02, 0x15, 0x21, 0x0A, 0x0B,
	  * 0x0E, 0x0F, 0x18 and 0x19 reach their own converters before the catch-all sends every other
	  * type below 0x30 to ParseBaseEvent. 0x30-0x4F go to ParseGPSTower, 0x50-0x6F to
	  * ParseWIFITower and 0xFA to ParseBaseEvent; a type such as 0x80 prints a failure and yields
	  * null.
	  */
	 private static List<BaseSimpleConn> ParseDataToObject(byte[] buffer, byte _type){		
		 int type = _type & 0xff ;
		 
		 if(type == 0x71  || type == 0x2f) {
			 return ProtocolV9FConvert.ParsePosition(buffer, type);	
		 }else if(type == 0x02){
		    return ProtocolV9FConvert.ParseRegisterByBytes(buffer, type);
		 }else if(type == 0x15){
		    return ProtocolV9FConvert.ParseRegisterByASCII(buffer, type);
		 }else if(type == 0x21){
		    return ProtocolV9FConvert.ParsePower(buffer, type);
		 }else if(type == 0x0A){
		    return ProtocolV9FConvert.ParseProductBuilder(buffer, type);
		 }else if(type == 0x0B){
		    return ProtocolV9FConvert.ParseProductRequest(buffer, type);
		 }else if(type == 0x0E){
			return ProtocolV9FConvert.parseGeneric(buffer, type);
		 }else if(type == 0x0F){
			return ProtocolV9FConvert.parseGeneric(buffer, type);
		 }else if(type == 0x18 || (type >= 0x30 && type < 0x50)){
			return ProtocolV9FConvert.ParseGPSTower(buffer, type);
		 }else if(type == 0x19 || (type >= 0x50 && type < 0x70)){
			return ProtocolV9FConvert.ParseWIFITower(buffer, type);
		 }else if(type < 0x30){
				return ProtocolV9FConvert.ParseBaseEvent(buffer,type);		 
		 }else if(type == 0xFA){
			return ProtocolV9FConvert.ParseBaseEvent(buffer, type);	 
		 }else if(type > 0x10 && type < 0x30){
			return ProtocolV9FConvert.ParseBaseEvent(buffer, type);		 
		 }else if(type > 0 && type < 0x10){
			return ProtocolV9FConvert.ParseBaseEvent(buffer, type);	 
		 }else{
			System.out.printf("Parse  %s fail \r\n", type&0xff);
			return ParseNull(buffer, type);		 
		 }
		 
	}
	 
	/**
	 * Each non-null command becomes its own 0xF0 frame through GetByte. The frames are
	 * concatenated, the 0xF1 acknowledgement frame is appended when call is true, and the result
	 * is trimmed. A null or empty list returns only the acknowledgement frame, whatever call is.
	 * The 1024-byte scratch array caps the total, and more throws.
	 */
	public static byte[] GetCallBytes(List<BaseNetCommand> cmds, boolean call){
	    byte[] cb = AddPackage(baseres,0xF1);
	    
		if(cmds!=null && cmds.size() >= 1){	
			byte[] res = new byte[1024];
			int i = 0;
			int rl = cb.length;
			for(BaseNetCommand cmd : cmds ){
				if(cmd == null)
				   continue;	
				byte[] cmdf = GetByte(cmd);
				int cl = cmdf.length;
				System.arraycopy(cmdf, 0, res, i, cl);
				i += cl;
			}
			if(call){
				System.arraycopy(cb, 0, res, i, rl);	
				i += rl;
			}				
			byte[] buff = new byte[i];
			System.arraycopy(res, 0, buff, 0, i);
			return buff;			
		}		
		return cb;
	}
	
	
	public static byte[] GetCallBytes(List<BaseNetCommand> cmds){	
		return GetCallBytes(cmds, true);
	}
	
	public static byte[] GetCallBytes(){	
		return GetCallBytes(null, true);
	}
	
	private static List<BaseSimpleConn> ParseNull(byte[] buffer, int type) {
		
		return null;
	}
	
	
	public static byte[] DelPackage(byte[] buffer, int len){	
	    if (buffer == null || len <= PACKAGELEN || len > buffer.length){
	    	return null;
	    }	    	
		// The length field counts the payload plus 2, so a field below 2, or a payload that would
		// pass len, is rejected before copying.
		int length = AppByteFactory.ParseByteShort(buffer, LENGTHBYTE);
		if (length < 2 || PACKAGELEN + (length - 2) > len){
			return null;
		}
		// The checksum at offset 3 must equal GetSumInteger over the payload alone; the header and
		// the 2 trailing bytes are not summed.
		int examin = AppByteFactory.ParseByteInteger(buffer, 3);
		byte[] toex = new byte[length-2 ];
		System.arraycopy(buffer, PACKAGELEN, toex, 0, length - 2 );	
		if(examin != AppByteFactory.GetSumInteger(toex)){
			System.out.println("CheckSun Error.");
			System.out.println(examin);
			System.out.println(AppByteFactory.GetSumInteger(toex));
			System.out.println(AppByteFactory.ParseByteString(buffer));
			return null;			
		}		
		return toex;
	}
	
	
	/**
	 * The array is the payload plus 11 bytes: a 9-byte header, the payload, then 2 bytes left
	 * zero. Only the first two bytes of AppIntegerFactory.GetBytes(leng) go into the length field,
	 * so the 4-byte acknowledgement payload gives a 15-byte frame with a field of 6.
	 */
	private static byte[] AddPackage(byte[] buffer,int t){
		int leng = buffer.length + 2;
		byte[] length = AppIntegerFactory.GetBytes(leng);		
		byte[] examin =  AppIntegerFactory.GetBytes(AppByteFactory.GetSumInteger(buffer));
		byte[] res = new byte[leng + PACKAGELEN];
		res[0] = (byte) (PROTOCOLBYTE & 0xff);
		res[1] = (byte) (PROTOCOLBYTE & 0xff);
		res[2] = (byte) (t & 0xff);
		System.arraycopy(examin, 0, res, 3, 4);
		System.arraycopy(length, 0, res, LENGTHBYTE, 2);
		System.arraycopy(buffer, 0, res, PACKAGELEN, buffer.length);
		return res;
	}
	
	
	/**
	 * Reuses ProtocolV36Convert's position layout and type 0x71, which ParseDataToObject parses as
	 * a position.
	 */
	public static byte[] GetByte(BasePosition bp){
		byte[] buffer = ProtocolV36Convert.ParseByte(bp, bp.getSerialNumber());
		return AddPackage(buffer, 0x71);
	}
	
	
	public static byte[] GetByte(BaseNetCommand cmd){
		byte[] cmdbuffer = ProtocolGenericConvert.GetCommandBytes(cmd);
        return AddPackage(cmdbuffer, 0xF0);
	}
	
	
	/**
	 * The payload is the serial bytes, 7 bytes of current time and 2 zero bytes, sent as type 0xFD
	 * like CallTimeZone.
	 */
	public static byte[] CallSerialNumber(String sn){
		byte[] bsn = AppStringFactory.ToBytes(sn);	
		byte[] tzt = AppDateTimeFactory.ToByte_7(new Date());	
		byte[] rss = AppArrayFactory.ByteArrayPush(bsn, tzt);
		rss = AppArrayFactory.ByteArrayPush(rss, new byte[2]);
		return AddPackage(rss,0xFD);
	}
	
	public static byte[] CallTimeZone(short minTimeZone){
		byte[] tzt = AppDateTimeFactory.ToByte_7(new Date());
		byte[] rss = AppArrayFactory.ByteArrayPush(tzt, AppIntegerFactory.GetBytes(minTimeZone));
		return AddPackage(rss,0xFD);			
	}
	
	
}

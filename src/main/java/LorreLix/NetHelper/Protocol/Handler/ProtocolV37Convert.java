/*
 * Converts the 24-byte file-upload header to and from a BaseFileUp. ParseBaseFileUp reads the
 * serial fields through ProtocolGenericConvert, then a timestamp at offset 8, the type at 15, the
 * index at 16 and the package count at 20. ParseByte writes the same offsets back. On parsing, the
 * object also gets a file name built from its serial, timestamp and type.
 */
package LorreLix.NetHelper.Protocol.Handler;

import LorreLix.Factory.AppByteFactory;
import LorreLix.Factory.AppIntegerFactory;
import LorreLix.Factory.AppStringFactory;
import LorreLix.NetHelper.Protocol.Model.BaseFileUp;
import LorreLix.NetHelper.Protocol.Model.BaseSimpleConn;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class ProtocolV37Convert {
	
    /**
     * SimpleDateFormat keeps mutable state, so each thread gets its own instance instead of
     * sharing one.
     */
    private static ThreadLocal<SimpleDateFormat> filedateformat = ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyyMMddHHmmss"));
	
	static List<BaseSimpleConn> ParseBaseFileUp(byte[] buffer, byte type){
		
		List<BaseSimpleConn> list = new ArrayList<BaseSimpleConn>(1); 
		BaseSimpleConn bsc = ProtocolGenericConvert.ParseBaseSimpleConn(buffer);
		Date dt= AppByteFactory.ParseByteDateTime(buffer, 8);
		BaseFileUp file  = ProtocolGenericConvert.GetBaseSimpleConnExtends(BaseFileUp.class, bsc);
		file.setFileType(buffer[15]);
		file.setFileIndex(AppByteFactory.ParseByteInteger(buffer, 16));
		file.setFilePackageCount(AppByteFactory.ParseByteInteger(buffer, 20));
		// The name is the serial, an underscore, the timestamp as 14 digits (year down to second),
		// a dot, and the extension BaseFileType maps the type byte to; a serial "AB12" gives
		// "AB12_" followed by those digits and the extension.
		file.setFileName(String.format("%s_%s.%s", file.getSerialNumber(), filedateformat.get().format(dt), BaseFileUp.BaseFileType.getFileType(file.getFileType())));
		list.add(file);	
		return list;
	}

	/**
	 * Layout: serial at bytes 0-7, time at 8-14, type at 15, index at 16-19, package count at
	 * 20-23. sn must encode to at least 8 bytes or the first copy throws, and bytes past the
	 * eighth are dropped. The time, index and count arrays likewise must hold at least 7, 4 and 4
	 * bytes.
	 */
	public static byte[] ParseByte(BaseFileUp file, String sn){
		
		byte[] buffer = new byte[24];
		byte[] btime = AppIntegerFactory.GetDateByte_7(file.getUpTime());
		byte[] bindex = AppIntegerFactory.GetBytes(file.getFileIndex());
		byte[] blength =  AppIntegerFactory.GetBytes(file.getFilePackageCount());
		byte[] bsn = AppStringFactory.ToBytes(sn);
		System.arraycopy(bsn, 0, buffer, 0, 8);
		System.arraycopy(btime, 0, buffer, 8, 7);
		buffer[15] = (byte) (file.getFileType() & 0xff);
		System.arraycopy(bindex, 0, buffer, 16, 4);
		System.arraycopy(blength, 0, buffer, 20, 4);		
		return buffer;		
	}	
	
}

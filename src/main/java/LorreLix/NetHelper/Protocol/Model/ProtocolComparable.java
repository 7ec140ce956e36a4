/*
 * Orders BaseSimpleConn objects by update time, oldest first by default or newest first when built
 * with DESC.
 */
package LorreLix.NetHelper.Protocol.Model;

import java.util.Comparator;

/**
 * 连接比较器Helper
 */
public class ProtocolComparable<T extends BaseSimpleConn> implements Comparator<T> {
	public ProtocolComparable(){
		Sort=ASC;
	}
	/**
	 * Any value other than 0 sorts descending, so passing 2 behaves like DESC.
	 */
	public ProtocolComparable(int sort){
		Sort=sort;
	}
	
	private int Sort;
	
	/** 正序 */
	public final static Integer ASC=0;
	/** 逆序 */
	public final static Integer DESC=1;
	

	@Override
	public int compare(T o1, T o2) {
		// 正序排列
		if (Sort==ASC)
			return Long.compare(o1.getUpTime(), o2.getUpTime());
		else
			return Long.compare(o2.getUpTime(), o1.getUpTime());
	}
}

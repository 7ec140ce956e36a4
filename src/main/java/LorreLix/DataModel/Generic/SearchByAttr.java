/*
 * Pairs a query name with a query value, both free strings with no checking, for a lookup by one
 * attribute.
 */
package LorreLix.DataModel.Generic;

public class SearchByAttr {
	private String QueryName;
	private String QueryValue;
	
	
	public String getQueryName() {
		return QueryName;
	}
	public void setQueryName(String queryName) {
		QueryName = queryName;
	}
	public String getQueryValue() {
		return QueryValue;
	}
	public void setQueryValue(String queryValue) {
		QueryValue = queryValue;
	}
	
	
}

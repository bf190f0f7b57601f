/*
 * Builds an SQL where condition by appending text fragments in call order, each comparison
 * starting with and or or. leftBracket and rightBracket insert parentheses for grouping. Single
 * values are rendered through getValue, while in and not in lists go through getValues. The text
 * is kept exactly as chained, and toString returns format().
 */
package com.velvenia.core.system.orm.sql;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;
import org.xdemo.app.xutils.ext.GsonTools;
import org.xdemo.app.xutils.j2se.ListUtils;

/**
 *类说明：操作语句帮助类 
 */
public class Where extends SqlBuilder{

	Logger log = Logger.getLogger(Where.class);
	
	/**
	 * The first element decides the branch. Strings go through getValue one by one, Integer,
	 * Double, Float and Long are written with toString, and dates become quoted yyyy-MM-dd
	 * HH:mm:ss text. Any other leading type leaves the list empty. Later elements use the same
	 * branch whatever their own type, and an empty array throws ArrayIndexOutOfBoundsException at
	 * values[0].
	 */
	private String getValues(Object[] values){

		Object value = values[0];
		List<String> list = new ArrayList<String>();
		if(value instanceof String){
			for(Object item : values){
				list.add(getValue(String.valueOf(item)));
			}
		}else if(value instanceof Integer || value instanceof Double || value instanceof Float || value instanceof Long){
			for(Object item : values){
				list.add(item.toString());
			}
		}else if(value instanceof Date){
			for(Object item : values){
				// A new formatter is made for each item; for example, a time of 3:05:09 pm is
				// written as 15:05:09 inside single quotes.
				list.add(new StringBuilder("'").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(item)).append("'").toString());
			}
		}
		try {
			// A comma is passed as the separator. If the join throws, the list is logged as JSON
			// and null goes back to the in and not in methods.
			return ListUtils.toString(list, ",", null);
		} catch (Exception e) {
			log.error(new StringBuilder("List转字符串失败：").append(GsonTools.toJson(list)).toString());
			return null;
		}
	}
	
	public Where andLessThan(String field, Object value) {
		sb.append(new StringBuilder(" and ").append(field).append("<").append(getValue(value)));
		return this;
	}

	public Where andLessThanOrEqual(String field, Object value) {
		sb.append(new StringBuilder(" and ").append(field).append("<=").append(getValue(value)));
		return this;
	}
	
	public Where andNotEqual(String field,Object value){
		sb.append(new StringBuilder(" and ").append(field).append(" <> ").append(getValue(value)));
		return this;
	}
	
	public Where orNotEqual(String field,Object value){
		sb.append(new StringBuilder(" or ").append(field).append(" <> ").append(getValue(value)));
		return this;
	}

	public Where andNotLike(String field,Object value){
		sb.append(new StringBuilder(" and ").append(field).append(" not like ").append(getValue(value)));
		return this;
	}
	
	public Where orNotLike(String field,Object value){
		sb.append(new StringBuilder(" or ").append(field).append(" not like ").append(getValue(value)));
		return this;
	}
	
	public Where andGreatThanOrEqual(String field, Object value) {
		sb.append(new StringBuilder(" and ").append(field).append(">=").append(getValue(value)));
		return this;
	}

	public Where andGreatThan(String field, Object value) {
		sb.append(new StringBuilder(" and ").append(field).append(">").append(getValue(value)));
		return this;
	}

	public Where andEqual(String field, Object value) {
		sb.append(new StringBuilder(" and ").append(field).append("=").append(getValue(value)));
		return this;
	}

	public Where andIsNull(String field) {
		sb.append(new StringBuilder(" and ").append(field).append(" is null"));
		return this;
	}

	public Where andIsNotNull(String field) {
		sb.append(new StringBuilder(" and ").append(field).append(" is not null"));
		return this;
	}

	/**
	 * Each bound goes through getValue separately, and SQL between includes both ends, so values
	 * equal to either bound match.
	 */
	public Where andBetween(String field, Object v1, Object v2) {
		sb.append(new StringBuilder(" and ").append(field).append(" between ").append(getValue(v1)).append(" and ").append(getValue(v2)));
		return this;
	}

	public Where andIn(String field, Object[] values) {
		sb.append(new StringBuilder(" and ").append(field).append(" in (").append(getValues(values)).append(")"));
		return this;
	}
	
	public Where andNotIn(String field, Object[] values) {
		sb.append(new StringBuilder(" and ").append(field).append(" not in (").append(getValues(values)).append(")"));
		return this;
	}

	/**
	 * The wildcard is added before getValue, so ab is passed as ab% and matches text starting with
	 * ab. andEndWith passes %ab and andLike passes %ab%.
	 */
	public Where andStartWith(String field,String value){
		sb.append(new StringBuilder(" and ").append(field).append(" like ").append(getValue(value + "%")));
		return this;
	}
	
	public Where andEndWith(String field,String value){
		sb.append(new StringBuilder(" and ").append(field).append(" like ").append(getValue("%" + value)));
		return this;
	}
	
	public Where andLike(String field,String value){
		sb.append(new StringBuilder(" and ").append(field).append(" like ").append(getValue("%" + value + "%")));
		return this;
	}
	
	/**
	 * The or variants mirror the and ones and differ only in the connector. Without brackets, a or
	 * b and c follows SQL precedence, where and binds tighter than or.
	 */
	public Where orLessThan(String field, Object value) {
		sb.append(new StringBuilder(" or ").append(field).append("<").append(getValue(value)));
		return this;
	}

	public Where orLessThanOrEqual(String field, Object value) {
		sb.append(new StringBuilder(" or ").append(field).append("<=").append(getValue(value)));
		return this;
	}

	public Where orGreatThanOrEqual(String field, Object value) {
		sb.append(new StringBuilder(" or ").append(field).append(">=").append(getValue(value)));
		return this;
	}

	public Where orGreatThan(String field, Object value) {
		sb.append(new StringBuilder(" or ").append(field).append(">").append(getValue(value)));
		return this;
	}

	public Where orEqual(String field, Object value) {
		sb.append(new StringBuilder(" or ").append(field).append("=").append(getValue(value)));
		return this;
	}

	public Where orIsNull(String field) {
		sb.append(new StringBuilder(" or ").append(field).append(" is null"));
		return this;
	}

	public Where orIsNotNull(String field) {
		sb.append(new StringBuilder(" or ").append(field).append(" is not null"));
		return this;
	}

	public Where orBetween(String field, Object v1, Object v2) {
		sb.append(new StringBuilder(" or ").append(field).append(" between ").append(getValue(v1)).append(" and ").append(getValue(v2)));
		return this;
	}

	public Where orIn(String field, Object[] values) {
		sb.append(new StringBuilder(" or ").append(field).append(" in (").append(getValues(values)).append(")"));
		return this;
	}
	
	public Where orNotIn(String field, Object[] values) {
		sb.append(new StringBuilder(" or ").append(field).append(" not in (").append(getValues(values)).append(")"));
		return this;
	}
	

	public Where orStartWith(String field,String value){
		sb.append(new StringBuilder(" or ").append(field).append(" like ").append(getValue(value + "%")));
		return this;
	}
	
	public Where orEndWith(String field,String value){
		sb.append(new StringBuilder(" or ").append(field).append(" like ").append(getValue("%" + value)));
		return this;
	}
	
	public Where orLike(String field,String value){
		sb.append(new StringBuilder(" or ").append(field).append(" like ").append(getValue("%" + value + "%")));
		return this;
	}
	
	/**
	 * Brackets are plain text with spaces around them, and callers must balance them because
	 * nothing counts the open ones.
	 */
	public Where leftBracket(){
		sb.append(" ( ");
		return this;
	}	
	
	public Where rightBracket(){
		sb.append(" ) ");
		return this;
	}

	/**
	 * Builds a bracketed group of three and conditions followed by an or between on fd, then
	 * prints format().
	 */
	public static void main(String[] args) {
		Where where = new Where();
		where.leftBracket().andLessThan("x", 20).andIsNotNull("y").andIn("xxx", new String[]{"1","2","3"}).rightBracket()  .orBetween("fd",1,2);

		System.out.println(where.format());
	}
	
	/**
	 * Delegates to format, so concatenating a Where into a string yields its SQL text.
	 */
	@Override
	public String toString() {
		return format();
	}
}

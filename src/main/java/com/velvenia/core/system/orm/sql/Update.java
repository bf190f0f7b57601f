/*
 * Builds the assignment list of an SQL update, joining field=value pairs with commas and wrapping
 * them in a set clause. Only the first pair gets no leading comma, so the two calls in main
 * produce set xx=…,xf=… with each value rendered by getValue.
 */
package com.velvenia.core.system.orm.sql;

/** 
 *类说明：修改帮助实现
 */
@SuppressWarnings("serial")
public class Update extends SqlBuilder{

	private String getComma(){
		if(sb.length() == 0)return "";
		return ",";
	}
	
	public Update set(String field, Object value) {
		sb.append(new StringBuilder(getComma()).append(field).append("=").append(getValue(value)));
		return this;
	}
	
	public Update setNull(String field){
		sb.append(new StringBuilder(getComma()).append(field).append("= null "));
		return this;
	}
	
	@Override
	public String format() {
		return new StringBuilder(" set ").append(sb.toString()).append(" ").toString();
	}

	public static void main(String[] args) {
		Update update = new Update();
		update.set("xx", "xxx");
		update.set("xf", 2.0f);
		System.out.println(update.format());
	}
}

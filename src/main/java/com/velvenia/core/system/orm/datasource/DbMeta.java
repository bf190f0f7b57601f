/*
 * Builds SQL fragments for a subclass's entity. The table name comes from the entity's @Table
 * annotation, and Java values are rendered as SQL literal text, either one at a time or as a
 * comma-joined list. Subclasses supply the session, cache flag and entity class.
 */
package com.velvenia.core.system.orm.datasource;

import com.velvenia.core.system.orm.sql.SQLLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.Table;

import org.hibernate.Session;
import org.xdemo.app.xutils.j2se.ListUtils;

public abstract class DbMeta extends SQLLoader {
	abstract protected Session getSession();

	abstract protected boolean useCache();

	// 实体类
	abstract protected Class getEntity();

	protected String getEntityName() {
		return getEntity().getSimpleName();
	}

	protected String getTableName() {
		Table table = (Table) getEntity().getAnnotation(Table.class);
		return table.name();
	}

	protected <K> String getTableName(Class<K> clazz) {
		Table table = clazz.getAnnotation(Table.class);
		if (table == null)
			return null;
		else {
			return table.name();
		}
	}

	/** 获取值 **/
	protected String getValue(Object value) {
		// Strings are quoted with each single quote doubled, so O'Neil becomes 'O''Neil'. Integer,
		// Double, Float and Long print bare, and a Date becomes a quoted yyyy-MM-dd HH:mm:ss
		// value; any other type, or null, gives null.
		if (value instanceof String) {
			// 单引号转义，防止SQL注入
			return new StringBuilder("'").append(value.toString().replace("'", "''")).append("'").toString();
		} else if (value instanceof Integer) {
			return value.toString();
		} else if (value instanceof Double) {
			return value.toString();
		} else if (value instanceof Float) {
			return value.toString();
		} else if (value instanceof Long) {
			return value.toString();
		} else if (value instanceof Date) {
			return new StringBuilder("'").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(value)).append("'").toString();
		}
		return null;
	}

	/** 获取一系列值 **/
	protected String getValues(Object[] values) {
		// The first element picks the format for every element, so an empty array throws here, and
		// an unlisted first type leaves the list empty.
		Object value = values[0];
		List<String> list = new ArrayList<>();
		if (value instanceof String) {
			for (Object v : values) {
				// 单引号转义，防止SQL注入
				list.add(new StringBuilder("'").append(String.valueOf(v).replace("'", "''")).append("'").toString());
			}
		} else if (value instanceof Integer) {
			for (Object v : values) {
				list.add(v.toString());
			}
		} else if (value instanceof Double) {
			for (Object v : values) {
				list.add(v.toString());
			}
		} else if (value instanceof Float) {
			for (Object v : values) {
				list.add(v.toString());
			}
		} else if (value instanceof Long) {
			for (Object v : values) {
				list.add(v.toString());
			}
		} else if (value instanceof Date) {
			for (Object v : values) {
				list.add(new StringBuilder("'").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(v)).append("'").toString());
			}
		}
		// Joins the literals with commas, so {1, 2} gives 1,2; a join failure returns null.
		try {
			return ListUtils.toString(list, ",", null);
		} catch (Exception e) {
			return null;
		}
	}
}

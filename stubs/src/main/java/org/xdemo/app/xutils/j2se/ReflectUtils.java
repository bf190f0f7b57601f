/*
 * Stand-in for org.xdemo.app.xutils.j2se.ReflectUtils (the xutils helper library is not served by any registry).
 * Written from its callers in velvenia core.
 */
package org.xdemo.app.xutils.j2se;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class ReflectUtils {

	/** 类的非静态字段，withSuper 为 true 时包含父类的字段（父类在前） */
	public static List<Field> getFields(Class<?> clazz, boolean withSuper) {
		List<Field> fields = new ArrayList<>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = withSuper ? c.getSuperclass() : null) {
			List<Field> own = new ArrayList<>();
			for (Field field : c.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers())) {
					own.add(field);
				}
			}
			fields.addAll(0, own);
		}
		return fields;
	}
}

/*
 * Stand-in for org.xdemo.app.xutils.j2se.MapUtils (the xutils helper library is not served by any registry).
 * Written from its callers in velvenia core.
 */
package org.xdemo.app.xutils.j2se;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class MapUtils {

	/** 实体的字段（含父类字段）转成 Map，实体为空时返回空 Map */
	public static Map<String, Object> entityToMap(Object entity) throws IllegalArgumentException, IllegalAccessException {
		Map<String, Object> map = new HashMap<>();
		if (entity == null) {
			return map;
		}
		for (Field field : ReflectUtils.getFields(entity.getClass(), true)) {
			field.setAccessible(true);
			map.put(field.getName(), field.get(entity));
		}
		return map;
	}
}

/*
 * Stand-in for org.xdemo.app.xutils.ext.GsonTools (the xutils helper library is not served by any registry).
 * Written from its callers in velvenia core; hands the work on to Gson.
 */
package org.xdemo.app.xutils.ext;

import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.lang.reflect.Type;
import java.sql.Clob;
import java.sql.SQLException;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

public class GsonTools {
	private static final Gson GSON = new GsonBuilder()
			.setDateFormat("yyyy-MM-dd HH:mm:ss")
			.serializeNulls()
			.registerTypeHierarchyAdapter(Clob.class, new JsonSerializer<Clob>() {
				@Override
				public JsonElement serialize(Clob clob, Type type, JsonSerializationContext context) {
					try (Reader reader = clob.getCharacterStream()) {
						StringWriter text = new StringWriter();
						reader.transferTo(text);
						return new JsonPrimitive(text.toString());
					} catch (SQLException | IOException e) {
						throw new IllegalStateException(e);
					}
				}
			})
			.create();

	public static String toJson(Object obj) {
		return GSON.toJson(obj);
	}

	public static Map<String, Object> jsonToMap(String json) {
		return GSON.fromJson(json, new TypeToken<Map<String, Object>>() {
		}.getType());
	}
}

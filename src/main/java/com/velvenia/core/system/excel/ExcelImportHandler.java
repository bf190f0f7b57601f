/*
 * Base for Excel imports: subclasses implement validate and toDB, and convertToEntityList turns
 * each data row into a new entity by matching header text to field names, converting cell text
 * with a per-column convertor or by field type; the first failed conversion aborts the whole list
 * with a BizException naming the row, column and value.
 */
package com.velvenia.core.system.excel;

import com.velvenia.core.system.web.BizException;
import com.velvenia.core.system.web.DateEditor;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.xdemo.app.xutils.j2se.ReflectUtils;

/**
 * Excel导入处理：先校验，无错误时写入数据库
 */
public abstract class ExcelImportHandler {

	/** 校验导入内容，返回错误信息，无错误时返回空 **/
	public abstract List<ImportErrorMessage> validate(ExcelContent content);

	/** 写入数据库 **/
	public abstract void toDB(ExcelContent content) throws Exception;

	/***
	 * 把每一行转换成实体：表头是字段名，有Convertor的字段用Convertor转换，否则按字段类型转换；空单元格不赋值
	 * @param clazz 实体类
	 * @param content Excel内容
	 * @param convertors 字段名对应的值转换
	 */
	protected <T> List<T> convertToEntityList(Class<T> clazz, ExcelContent content, Map<String, IExcelValueConvertor> convertors) throws Exception {
		// Fields are keyed by name for header lookup; if two fields share a name, the later one
		// wins.
		Map<String, Field> fields = new HashMap<String, Field>();
		for (Field field : ReflectUtils.getFields(clazz, true)) {
			field.setAccessible(true);
			fields.put(field.getName(), field);
		}
		List<T> list = new ArrayList<T>();
		for (int r = 0; r < content.getRows().size(); r++) {
			List<String> row = content.getRows().get(r);
			// Needs a no-arg constructor; the entity is added to the list even if no cell set any
			// field.
			T entity = clazz.getDeclaredConstructor().newInstance();
			// Cells past the shorter of header and row are ignored; unknown columns and blank
			// cells leave the field at its constructor default.
			for (int i = 0; i < content.getHeader().size() && i < row.size(); i++) {
				String name = content.getHeader().get(i);
				Field field = fields.get(name);
				String value = row.get(i);
				if (field == null || StringUtils.isBlank(value)) {
					continue;
				}
				try {
					IExcelValueConvertor convertor = convertors == null ? null : convertors.get(name);
					// A convertor gets the untrimmed text, while type conversion gets it trimmed.
					field.set(entity, convertor != null ? convertor.convert(value) : convert(field.getType(), value.trim()));
				} catch (Exception e) {
					// 第一行是表头，数据从Excel第2行开始
					throw new BizException("第" + (r + 2) + "行[" + name + "]的值[" + value + "]无法转换:" + e.getMessage());
				}
			}
			list.add(entity);
		}
		return list;
	}

	/** 按字段类型转换单元格文本 **/
	private Object convert(Class<?> type, String value) throws Exception {
		// Only these wrapper types match, so a primitive field such as int ends in the
		// unsupported-type exception, reported by the caller as a row error.
		if (type == String.class) return value;
		if (type == Long.class) return Long.valueOf(value);
		if (type == Integer.class) return Integer.valueOf(value);
		if (type == Double.class) return Double.valueOf(value);
		if (type == BigDecimal.class) return new BigDecimal(value);
		if (type == Boolean.class) return Boolean.valueOf(value);
		if (type == Date.class) {
			DateEditor editor = new DateEditor();
			editor.setAsText(value);
			return editor.getValue();
		}
		throw new Exception("不支持的字段类型:" + type.getSimpleName());
	}
}

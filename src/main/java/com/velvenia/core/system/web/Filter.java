/*
 * Holds string query criteria by name; sort and order are also copied into the map as entries, and
 * toString joins map, sort and order with underscores.
 */
package com.velvenia.core.system.web;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.xdemo.app.xutils.j2se.ObjectUtils;
import org.xdemo.app.xutils.j2se.StringUtils;

public class Filter {
	private Map<String, String> filter = new HashMap<String, String>();

	private String sort;

	private String order;

	public Map<String, String> getFilter() {
		// Prunes first, so the returned map holds no blank or whitespace-only values at that
		// moment.
		this.clear();
		return filter;
	}

	public void setFilter(Map<String, String> filter) {
		this.filter = filter;
	}

	public String get(String key) {
		return filter.get(key) == null ? null : StringUtils.trim(filter.get(key));
	}

	public Filter set(String key, Object value) {
		// When ObjectUtils.isNull holds, any earlier value under the key stays.
		if (!ObjectUtils.isNull(value)) {
			filter.put(key, value.toString());
		}
		return this;
	}

	public void clear() {
		Set<String> set = filter.keySet();
		Iterator<String> it = set.iterator();
		while (it.hasNext()) {
			String value = filter.get(it.next());
			if (StringUtils.isBlank(value) || StringUtils.isEmpty(StringUtils.trim(value))) {
				it.remove();
			}
		}
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		// A null sort leaves any old map entry in place while the field becomes null.
		this.set("sort", sort);
		this.sort = sort;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.set("order", order);
		this.order = order;
	}

	@Override
	public String toString() {
		// After setSort("id") and setOrder("desc") this reads like {sort=id, order=desc}_id_desc.
		return new StringBuilder(filter.toString()).append("_").append(sort).append("_").append(order).toString();
	}

}

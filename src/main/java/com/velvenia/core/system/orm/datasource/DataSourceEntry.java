/*
 * Spring-managed registry from data source id to DataSourceMeta, filled by each DataSourceMeta at
 * startup and read by id.
 */
package com.velvenia.core.system.orm.datasource;

import java.util.HashMap;
import java.util.Map;

import org.springframework.stereotype.Component;

@Component
public class DataSourceEntry {
	private Map<String, DataSourceMeta> registeredDataSource = new HashMap<>();

	public DataSourceMeta getDataSource(String id) {
		return this.registeredDataSource.get(id);
	}

	/**
	 * Returns the live map rather than a copy, so changes through it alter the registry.
	 */
	public Map<String, DataSourceMeta> getAllDataSources() {
		return this.registeredDataSource;
	}

	/**
	 * Registering an id twice replaces the earlier entry.
	 */
	public void registerDataSources(String id, DataSourceMeta dataSource) {
		this.registeredDataSource.put(id, dataSource);
	}
}

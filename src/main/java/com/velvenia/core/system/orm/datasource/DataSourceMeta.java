/*
 * Base for a data source description: once Spring has injected the shared DataSourceEntry, each
 * subclass registers itself under its own id(), and any instance can then look up the others
 * through that registry.
 */
package com.velvenia.core.system.orm.datasource;

import java.util.Map;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;

import org.hibernate.Session;

public abstract class DataSourceMeta {
	@Resource
	public DataSourceEntry dataSourceEntry;

	abstract public DbType dbType();

	abstract public String dbDesc();

	abstract public Session getSession();

	abstract public String id();

	/**
	 * Runs after injection, so dataSourceEntry is set by now; a duplicate id() replaces the
	 * earlier registration.
	 */
	@PostConstruct
	public void inited() {
		dataSourceEntry.registerDataSources(id(), this);
	}

	public DataSourceMeta getDataSource(String id) {
		return dataSourceEntry.getDataSource(id);
	}

	public Map<String, DataSourceMeta> getAllDataSources() {
		return dataSourceEntry.getAllDataSources();
	}
}

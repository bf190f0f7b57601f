/*
 * Describes the core platform database to the data-source layer: an Oracle type, a fixed id and
 * description text, and sessions taken from the injected sf_core factory.
 */
package com.velvenia.core.common;

import com.velvenia.core.system.orm.datasource.DataSourceMeta;
import com.velvenia.core.system.orm.datasource.DbType;

import javax.annotation.Resource;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.springframework.stereotype.Component;

@Component
public class CoreDataSource extends DataSourceMeta {

	@Resource
	SessionFactory sf_core;

	@Override
	public Session getSession() {
		// Returns the factory's context-bound session instead of opening a new one, so callers
		// need that context (such as a surrounding transaction) to be active.
		return sf_core.getCurrentSession();
	}

	@Override
	public DbType dbType() {
		return DbType.ORACLE;
	}

	@Override
	public String dbDesc() {
		return "平台核心数据库";
	}

	@Override
	public String id() {
		return "001";
	}

}

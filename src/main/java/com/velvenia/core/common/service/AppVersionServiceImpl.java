/*
 * Reads the newest application version through the named SQL "latestVersion" and maps the row onto
 * AppVersion. The base service gets the CoreDataSource session, the entity class and caching
 * turned off.
 */
package com.velvenia.core.common.service;

import com.velvenia.core.common.CoreDataSource;
import com.velvenia.core.common.entity.AppVersion;
import com.velvenia.core.system.base.BaseServiceImpl;

import javax.annotation.Resource;

import org.hibernate.Session;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class AppVersionServiceImpl extends BaseServiceImpl<AppVersion> {
    @Resource
    CoreDataSource ds;

    public AppVersion latestVersion() throws Exception {
        // uniqueResult gives null when the statement returns no row, and Hibernate throws if it
        // returns more than one.
        return (AppVersion) createSQLQuery(getSQL("latestVersion"), AppVersion.class).uniqueResult();
    }

    @Override
    protected Session getSession() {
        return ds.getSession();
    }

    @Override
    protected boolean useCache() {
        return false;
    }

    @Override
    protected Class getEntity() {
        return AppVersion.class;
    }
}

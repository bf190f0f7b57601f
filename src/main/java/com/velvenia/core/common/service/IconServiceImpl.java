/*
 * Ties the Icon entity to BaseServiceImpl, supplying the CoreDataSource session and the entity
 * class with caching off, under transactions that roll back on any exception.
 */
package com.velvenia.core.common.service;

import com.velvenia.core.common.CoreDataSource;
import com.velvenia.core.common.entity.Icon;
import com.velvenia.core.system.base.BaseServiceImpl;

import javax.annotation.Resource;

import org.hibernate.Session;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class IconServiceImpl extends BaseServiceImpl<Icon> {
    @Resource
    CoreDataSource ds;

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
        return Icon.class;
    }
}

/*
 * Base service for UserRole rows on the core data source; save2 replaces all the roles of one user
 * by deleting the old rows and saving the new list in one transaction.
 */
package com.velvenia.core.common.service;

import com.velvenia.core.common.CoreDataSource;
import com.velvenia.core.common.entity.UserRole;
import com.velvenia.core.system.base.BaseServiceImpl;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Session;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.xdemo.app.xutils.j2se.ListUtils;

@Service
@Transactional(rollbackFor = Exception.class)
public class UserRoleServiceImpl extends BaseServiceImpl<UserRole> {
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
        return UserRole.class;
    }

    /**
     * 用列表中的角色替换用户原有的角色，列表为空时清空参数userId的角色
     */
    public void save2(List<UserRole> list, Long userId) {
        // When the list has entries, the user comes from the first one and userId is ignored;
        // entries for other users are saved while their old roles stay in place.
        delete("userId", ListUtils.isEmpty(list) ? userId : list.get(0).getUserId());
        save(list);
    }
}

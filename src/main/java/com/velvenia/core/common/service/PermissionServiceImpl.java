/*
 * Stores Permission rows that tie a role or a user to menu ids. savePermission replaces the whole
 * set for one owner, and menus lists the menu ids an owner holds. permission loads Menu entities
 * for a user and menu type through named SQL, and the deleteBy methods clear rows when menus or
 * roles are removed.
 */
package com.velvenia.core.common.service;

import com.velvenia.core.common.CoreDataSource;
import com.velvenia.core.common.entity.Menu;
import com.velvenia.core.common.entity.Permission;
import com.velvenia.core.system.base.BaseServiceImpl;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Session;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.xdemo.app.xutils.j2se.ObjectUtils;

@Service
@Transactional(rollbackFor = Exception.class)
public class PermissionServiceImpl extends BaseServiceImpl<Permission> {
    @Resource
    CoreDataSource ds;

    @Override
    protected Session getSession() {
        return ds.getSession();
    }

    public void savePermission(List<Permission> list, Long roleId, Long userId) {
        // 列表为空时按参数roleId或userId清空权限
        if (!list.isEmpty()) {
            // When the list is not empty, the owner is taken from its first element and overrides
            // the arguments.
            roleId = list.get(0).getRoleId();
            userId = list.get(0).getUserId();
        }
        // Both the field name and the value are picked by replaceNull on roleId, so rows are
        // deleted by either userId or roleId; the old rows go before save(list) writes the new
        // ones, so the call replaces the set instead of adding to it.
        delete(ObjectUtils.replaceNull(roleId, "userId", "roleId").toString(), ObjectUtils.replaceNull(roleId, userId, roleId));
        save(list);
    }

    public List<Menu> permission(Long uid, String menuType) throws Exception {
        return createSQLQuery(getSQL("permission"), Menu.class).setParameter("uid", uid).setParameter("menuType", menuType).list();
    }

    public List<Long> menus(Long roleId, Long userId) {
        List<Permission> ps = null;
        if (!ObjectUtils.isNull(roleId)) {
            ps = findByField("roleId", roleId);
        }

        // When both ids are given, the userId lookup overwrites the roleId result.
        if (!ObjectUtils.isNull(userId)) {
            ps = findByField("userId", userId);
        }

        if (ps == null) {
            return new ArrayList<>();
        }

        List<Long> menus = new ArrayList<>();
        for (Permission p : ps) {
            menus.add(p.getMenuId());
        }

        return menus;
    }

    public void deleteByMenuId(Long menuId) {
        delete("menuId", menuId);
    }

    public void deleteByRoleId(Long roleId) {
        delete("roleId", roleId);
    }

    @Override
    protected boolean useCache() {
        return false;
    }

    @Override
    protected Class getEntity() {
        return Permission.class;
    }
}

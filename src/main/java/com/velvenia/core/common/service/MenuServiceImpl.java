/*
 * Menu service on the CoreDataSource session. It lists menus by parent, or as a whole tree,
 * through named SQL mapped to MenuDTO, and guards save and update against duplicate codes with
 * -1/0 result codes. On delete it also removes, through PermissionServiceImpl, the permission rows
 * that reference the menu.
 */
package com.velvenia.core.common.service;

import com.velvenia.core.common.CoreDataSource;
import com.velvenia.core.common.entity.Menu;
import com.velvenia.core.common.entity.dto.MenuDTO;
import com.velvenia.core.system.base.BaseServiceImpl;
import com.velvenia.core.system.web.Filter;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.SQLQuery;
import org.hibernate.Session;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.xdemo.app.xutils.j2se.ObjectUtils;

@Service
@Transactional(rollbackFor = Exception.class)
public class MenuServiceImpl extends BaseServiceImpl<Menu> {
    @Resource
    CoreDataSource ds;
    @Resource
    PermissionServiceImpl permissionSrv;

    public List<MenuDTO> getMenu(Long parentId) throws Exception {
        Filter filter = new Filter();
        filter.set("parentId", parentId);
        SQLQuery query = createSQLQuery(getSQL("getMenu_parentId", filter), MenuDTO.class);

        // parentId is bound only when present, in step with the filter that shaped the SQL text
        // from it.
        if (!ObjectUtils.isNull(parentId)) {
            query.setParameter("parentId", parentId);
        }
        return query.list();
    }

    public int save2(Menu t) throws Exception {
        // Returns -1 without saving when the code already exists, and 0 after saving.
        if (exist("code", t.getCode())) {
            return -1;
        }
        super.save(t);
        return 0;
    }

    public int update2(Menu menu) throws Exception {
        // A positive count from update_menu for this code and id makes the method return -1 and
        // skip the update.
        Number rs = (Number) getSession().createSQLQuery(getSQL("update_menu")).setParameter("code", menu.getCode()).setParameter("id", menu.getId()).uniqueResult();
        if (rs.intValue() > 0) {
            return -1;
        }
        super.update(menu);
        return 0;
    }

    public boolean delete2(Long id) {
        int deletedCount = getSession().createSQLQuery(getSQL("delete")).setParameter("id", id).executeUpdate();
        // Permissions for the menu id are removed even when no menu row was deleted, and the
        // returned boolean reflects only the menu delete.
        permissionSrv.deleteByMenuId(id);
        if (deletedCount == 0) {
            return false;
        }
        return true;
    }

    public List<MenuDTO> menuTree() throws Exception {
        return createSQLQuery(getSQL("menuTree"), MenuDTO.class).list();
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
        return Menu.class;
    }
}

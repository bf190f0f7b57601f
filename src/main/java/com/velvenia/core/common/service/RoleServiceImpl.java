/*
 * Applies batched role edits. Deleted roles also lose their permission rows, updated roles are
 * written back, and each inserted role is linked to the current user through a new
 * UserRoleDataPermission record.
 */
package com.velvenia.core.common.service;

import com.velvenia.core.common.CoreDataSource;
import com.velvenia.core.common.entity.Role;
import com.velvenia.core.common.entity.UserRoleDataPermission;
import com.velvenia.core.common.entity.dto.RoleDTO;
import com.velvenia.core.system.base.BaseServiceImpl;
import com.velvenia.core.system.web.WebUtils;

import javax.annotation.Resource;

import org.hibernate.Session;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.xdemo.app.xutils.j2se.ListUtils;

@Service
@Transactional(rollbackFor = Exception.class)
public class RoleServiceImpl extends BaseServiceImpl<Role> {
    @Resource
    CoreDataSource ds;
    @Resource
    UserRoleDataPermissionServiceImpl urdpSrv;
    @Resource
    PermissionServiceImpl permissionSrv;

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
        return Role.class;
    }

    public void save2(RoleDTO roleDTO) {
        if (!ListUtils.isEmpty(roleDTO.getDeleted())) {
            for (Role role : roleDTO.getDeleted()) {
                // Each role's permissions are cleared by its id right after the role is deleted,
                // within the same transaction.
                delete(role);
                permissionSrv.deleteByRoleId(role.getId());
            }
        }
        if (!ListUtils.isEmpty(roleDTO.getUpdated())) {
            update(roleDTO.getUpdated());
        }

        if (!ListUtils.isEmpty(roleDTO.getInserted())) {
            // The batch is saved before the loop because each link reads r.getId(), which must
            // already be set.
            save(roleDTO.getInserted());

            for (Role r : roleDTO.getInserted()) {
                UserRoleDataPermission urp = new UserRoleDataPermission();
                urp.setRid(r.getId());
                // The link's user is the one WebUtils reports for the current request.
                urp.setUserId(WebUtils.getUserId());
                urdpSrv.save(urp);
            }
        }
    }
}

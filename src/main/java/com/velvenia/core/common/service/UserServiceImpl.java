/*
 * Reads and writes User rows through the core data source, guarding userCode uniqueness on add and
 * edit and offering bulk password and permission resets by id. save2 and update2 report a
 * duplicate code as -1 and success as 0 instead of throwing. resetPermission works through
 * PermissionServiceImpl and deletes only rows granted directly to users.
 */
package com.velvenia.core.common.service;

import com.velvenia.core.common.CoreDataSource;
import com.velvenia.core.common.entity.User;
import com.velvenia.core.system.base.BaseServiceImpl;
import com.velvenia.core.system.constants.SystemConstant;
import com.velvenia.core.system.orm.sql.Where;

import java.security.NoSuchAlgorithmException;

import javax.annotation.Resource;

import org.hibernate.Session;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.xdemo.app.xutils.j2se.MD5Utils;

@Service
@Transactional(rollbackFor = Exception.class)
public class UserServiceImpl extends BaseServiceImpl<User> {
    @Resource
    CoreDataSource ds;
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
        return User.class;
    }

    /**
     * 新增用户，代码重复时返回-1
     */
    public int save2(User user) {
        if (exist("userCode", user.getUserCode())) {
            return -1;
        }
        save(user);
        return 0;
    }

    /**
     * 更新用户（只更新传入的字段，密码为空时保留原密码），代码被其他用户占用时返回-1
     */
    public int update2(User user) throws IllegalArgumentException, IllegalAccessException {
        // An empty password becomes null so updateNotNull leaves the stored hash untouched; a null
        // userCode likewise skips the duplicate check because that column is not being changed.
        if ("".equals(user.getUserPassword())) {
            user.setUserPassword(null);
        }
        if (user.getUserCode() != null && exist("userCode", user.getUserCode(), user.getId())) {
            return -1;
        }
        updateNotNull(user);
        return 0;
    }

    /**
     * 重置密码为123456
     */
    public void resetPassword(Long[] ids) throws NoSuchAlgorithmException {
        if (ids == null || ids.length == 0) {
            return;
        }
        // One bulk update sets the same salted MD5 hash on every listed id; null or empty ids
        // return early, before an IN clause with no values is built.
        update(new Where().andIn("id", ids), "userPassword", MD5Utils.md5("123456", SystemConstant.SYS_MD5_SALT));
    }

    /**
     * 删除直接授予用户的权限，角色的权限保留
     */
    public void resetPermission(Long[] ids) {
        if (ids == null || ids.length == 0) {
            return;
        }
        // andIsNull on roleId limits the delete to rows with a userId and no roleId, e.g. ids=[5]
        // removes user 5's direct grants but not rows tied to a role.
        permissionSrv.delete(new Where().andIn("userId", ids).andIsNull("roleId"));
    }
}

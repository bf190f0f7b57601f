/*
 * JPA entity for core_permission granting one menu either to a role or directly to a user.
 */
package com.velvenia.core.common.entity;

import com.velvenia.core.system.base.entity.BaseEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "core_permission")
public class Permission extends BaseEntity {
    /**
     * A row with userId set and roleId null is a direct user grant;
     * UserServiceImpl.resetPermission deletes exactly those rows for the given users.
     */
    private Long roleId;// 角色ID（按角色授权）
    private Long userId;// 用户ID（按用户授权）
    private Long menuId;// 菜单ID


    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getMenuId() {
        return menuId;
    }

    public void setMenuId(Long menuId) {
        this.menuId = menuId;
    }
}

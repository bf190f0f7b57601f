/*
 * JPA entity for core_user_role, one row per user-to-role link; both ids are plain Long columns
 * with no unique constraint on the pair.
 */
package com.velvenia.core.common.entity;

import com.velvenia.core.system.base.entity.BaseEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "core_user_role")
public class UserRole extends BaseEntity {
    private Long userId;// 用户ID
    private Long roleId;// 角色ID


    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getRoleId() {
        return roleId;
    }

    public void setRoleId(Long roleId) {
        this.roleId = roleId;
    }
}

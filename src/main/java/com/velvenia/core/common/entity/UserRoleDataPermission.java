/*
 * JPA entity for core_user_role_dp pairing a user with one role id held in rid; a user with
 * several such roles has one row per role.
 */
package com.velvenia.core.common.entity;

import com.velvenia.core.system.base.entity.BaseEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "core_user_role_dp")
public class UserRoleDataPermission extends BaseEntity {
    private Long userId;// 用户ID
    private Long rid;// 可管理的角色ID


    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Long getRid() {
        return rid;
    }

    public void setRid(Long rid) {
        this.rid = rid;
    }
}

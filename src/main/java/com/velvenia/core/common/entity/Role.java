/*
 * JPA entity for core_role holding only a role name besides the inherited id; users link to it
 * through UserRole and menus through Permission.roleId.
 */
package com.velvenia.core.common.entity;

import com.velvenia.core.system.base.entity.BaseEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "core_role")
public class Role extends BaseEntity {
    private String roleName;// 角色名


    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }
}

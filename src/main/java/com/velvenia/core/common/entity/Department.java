/*
 * JPA entity for core_department, a named department linked to its parent department through
 * parentId.
 */
package com.velvenia.core.common.entity;

import com.velvenia.core.system.base.entity.BaseEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "core_department")
public class Department extends BaseEntity {
    private String name;// 部门名称
    /**
     * A plain Long id rather than a mapped relation, so the department tree is walked by querying
     * parentId.
     */
    private Long parentId;// 上级部门ID


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}

/*
 * Mapped superclass giving every entity a Long id; it has no table of its own, so its id column is
 * added to each subclass table.
 */
package com.velvenia.core.system.base.entity;

import java.io.Serializable;

import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * 实体基类：所有实体共用的主键
 */
@MappedSuperclass
public abstract class BaseEntity implements Serializable {
    @Id
    @GeneratedValue
    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}

/*
 * JPA entity for core_menu: one node of a menu tree, linked to its parent through parentId, with a
 * code, display name, address, type, WEB/PDA kind and pinyin initials.
 */
package com.velvenia.core.common.entity;

import com.velvenia.core.system.base.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "core_menu")
public class Menu extends BaseEntity {
    /**
     * Unique constraint without NOT NULL; how several rows with a null code are treated is left to
     * the database.
     */
    @Column(unique = true)
    private String code;// 菜单代码
    private String name;// 菜单名
    private String url;// 地址
    /**
     * A plain Long rather than a mapped relation, so children of a menu are found by querying
     * parentId.
     */
    private Long parentId;// 上级菜单ID
    private Integer type;// 类型：3 按钮
    private String menuType;// WEB 或 PDA
    private String pinYinIndex;// 名称的拼音首字母


    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getMenuType() {
        return menuType;
    }

    public void setMenuType(String menuType) {
        this.menuType = menuType;
    }

    public String getPinYinIndex() {
        return pinYinIndex;
    }

    public void setPinYinIndex(String pinYinIndex) {
        this.pinYinIndex = pinYinIndex;
    }
}

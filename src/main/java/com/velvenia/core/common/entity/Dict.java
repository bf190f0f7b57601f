/*
 * JPA entity mapped to the core_dict table that holds one dictionary entry: a code, an optional
 * ERP code, three name columns, a description, a parent id, a sort number and a deletion flag. It
 * adds these columns to whatever BaseEntity maps, and exposes each one through a plain getter and
 * setter with no checks.
 */
package com.velvenia.core.common.entity;

import com.velvenia.core.system.base.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "core_dict")
public class Dict extends BaseEntity {
    /**
     * The column is unique and non-null, so saving a second entry with the same code, or one
     * without a code, is rejected by the database.
     */
    @Column(unique = true, nullable = false)
    private String dictCode;// 字典类型
    @Column(nullable = true)
    private String erpCode;
    @Column(nullable = true)
    private String dictName;// 字典名
    /**
     * dictName_th and dictName_en are declared non-null, while dictName may be left empty, so both
     * must be set before a save.
     */
    @Column(nullable = false)
    private String dictName_th;// 字典名
    @Column(nullable = false)
    private String dictName_en;// 字典名
    @Column(nullable = true)
    private String dictDesc;// 字典描述
    /**
     * Null is allowed here, so an entry does not need a parent.
     */
    @Column(nullable = true)
    private Long pid;// 字典父级
    @Column(nullable = true)
    private Integer sortNo;// 排序号
    /**
     * The column is non-null, and the Integer wrapper starts as null, so callers must set a value
     * before saving.
     */
    @Column(nullable = false)
    private Integer deleted;// 是否删除


    public String getDictCode() {
        return dictCode;
    }

    public void setDictCode(String dictCode) {
        this.dictCode = dictCode;
    }

    public String getErpCode() {
        return erpCode;
    }

    public void setErpCode(String erpCode) {
        this.erpCode = erpCode;
    }

    public String getDictName() {
        return dictName;
    }

    public void setDictName(String dictName) {
        this.dictName = dictName;
    }

    public String getDictName_th() {
        return dictName_th;
    }

    public void setDictName_th(String dictName_th) {
        this.dictName_th = dictName_th;
    }

    public String getDictName_en() {
        return dictName_en;
    }

    public void setDictName_en(String dictName_en) {
        this.dictName_en = dictName_en;
    }

    public String getDictDesc() {
        return dictDesc;
    }

    public void setDictDesc(String dictDesc) {
        this.dictDesc = dictDesc;
    }

    public Long getPid() {
        return pid;
    }

    public void setPid(Long pid) {
        this.pid = pid;
    }

    public Integer getSortNo() {
        return sortNo;
    }

    public void setSortNo(Integer sortNo) {
        this.sortNo = sortNo;
    }

    public Integer getDeleted() {
        return deleted;
    }

    public void setDeleted(Integer deleted) {
        this.deleted = deleted;
    }
}

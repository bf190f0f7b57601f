/*
 * Entity in core_serial that keeps a running serial counter for each prefix and date string,
 * together with the time of its last change. The unique constraint on the columns prefix and
 * getDate allows only one counter row per pair. The entity only holds values; callers read,
 * increment and save currentSerial and set lastModifyTime themselves.
 */
package com.velvenia.core.common.entity;

import com.velvenia.core.system.base.entity.BaseEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * 序列号
 */
@Entity
@Table(name = "core_serial", uniqueConstraints = { @UniqueConstraint(columnNames = { "prefix", "getDate" }) })
public class Serial extends BaseEntity {
    @Column(name = "prefix")
    private String prefix;// 前缀
    // The Java field is genDate, but the column is named getDate, and the unique constraint names
    // that column, so a rename must change both places.
    @Column(name = "getDate")
    private String genDate;// 日期
    @Column(name = "currentSerial")
    private Integer currentSerial;// 当前的序列号
    // Nothing here updates this timestamp; it stays at whatever the caller last set.
    @Column(name = "lastModifyTime")
    private Date lastModifyTime;

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getGenDate() {
        return genDate;
    }

    public void setGenDate(String genDate) {
        this.genDate = genDate;
    }

    public Integer getCurrentSerial() {
        return currentSerial;
    }

    public void setCurrentSerial(Integer currentSerial) {
        this.currentSerial = currentSerial;
    }

    public Date getLastModifyTime() {
        return lastModifyTime;
    }

    public void setLastModifyTime(Date lastModifyTime) {
        this.lastModifyTime = lastModifyTime;
    }

}

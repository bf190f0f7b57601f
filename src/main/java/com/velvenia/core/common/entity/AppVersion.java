/*
 * JPA entity for core_app_version describing one mobile app release: its numeric version code,
 * display name, download address, notes and release time.
 */
package com.velvenia.core.common.entity;

import com.velvenia.core.system.base.entity.BaseEntity;

import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 移动端应用版本
 */
@Entity
@Table(name = "core_app_version")
public class AppVersion extends BaseEntity {
    /**
     * Only versionCode has a NOT NULL column; as an Integer it is the field to compare, e.g. 12 is
     * newer than 9, whereas comparing versionName text would put "1.10.0" before "1.9.0".
     */
    @Column(nullable = false)
    private Integer versionCode;// 版本号（数字，越大越新）
    private String versionName;// 版本名称，如 1.2.0
    private String downloadUrl;// 下载地址
    private String description;// 更新说明
    private Date releaseTime;// 发布时间

    public Integer getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(Integer versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getReleaseTime() {
        return releaseTime;
    }

    public void setReleaseTime(Date releaseTime) {
        this.releaseTime = releaseTime;
    }
}

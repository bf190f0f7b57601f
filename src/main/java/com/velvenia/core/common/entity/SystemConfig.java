/*
 * JPA entity for core_system_config, one configuration key with its value and description;
 * SystemConfigServiceImpl loads all rows into a key-to-value cache.
 */
package com.velvenia.core.common.entity;

import com.velvenia.core.system.base.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "core_system_config")
public class SystemConfig extends BaseEntity {
    /**
     * Unique and NOT NULL, so the cache can use it as a map key with one value per key.
     */
    @Column(unique = true, nullable = false)
    private String configKey;// 配置项
    /**
     * Nullable, so SystemConfigServiceImpl.get may return null both for a missing key and for a
     * key stored without a value.
     */
    @Column(nullable = true)
    private String configValue;// 配置值
    @Column(nullable = true)
    private String configDesc;// 配置描述

    public String getConfigKey() {
        return configKey;
    }

    public void setConfigKey(String configKey) {
        this.configKey = configKey;
    }

    public String getConfigValue() {
        return configValue;
    }

    public void setConfigValue(String configValue) {
        this.configValue = configValue;
    }

    public String getConfigDesc() {
        return configDesc;
    }

    public void setConfigDesc(String configDesc) {
        this.configDesc = configDesc;
    }
}

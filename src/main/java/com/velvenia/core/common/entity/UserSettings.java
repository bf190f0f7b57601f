/*
 * JPA entity for core_user_settings holding one key/value setting of a given type for a user;
 * UserSettingsServiceImpl looks rows up by userId, settingType and settingKey.
 */
package com.velvenia.core.common.entity;

import com.velvenia.core.system.base.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "core_user_settings")
public class UserSettings extends BaseEntity {
    /**
     * NOT NULL, so every stored setting belongs to a user.
     */
    @Column(nullable = false)
    private Long userId;// 用户ID
    private String settingType;// 设定类型，见UserSettingsType
    private String settingKey;// 设定项
    /**
     * Length 2000 widens the column beyond the provider's default string length so larger values
     * such as serialized settings fit.
     */
    @Column(length = 2000)
    private String settingValue;// 设定值

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getSettingType() {
        return settingType;
    }

    public void setSettingType(String settingType) {
        this.settingType = settingType;
    }

    public String getSettingKey() {
        return settingKey;
    }

    public void setSettingKey(String settingKey) {
        this.settingKey = settingKey;
    }

    public String getSettingValue() {
        return settingValue;
    }

    public void setSettingValue(String settingValue) {
        this.settingValue = settingValue;
    }
}

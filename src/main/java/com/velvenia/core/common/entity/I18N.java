/*
 * JPA entity for core_i18n mapping one message code to its Chinese, English and Thai texts.
 */
package com.velvenia.core.common.entity;

import com.velvenia.core.system.base.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "core_i18n")
public class I18N extends BaseEntity {
    /**
     * Unique and NOT NULL, so each message code appears at most once.
     */
    @Column(unique = true, nullable = false)
    private String code;// 消息代码
    /**
     * All three text columns are NOT NULL, so a row can't be stored until every language has a
     * value.
     */
    @Column(nullable = false)
    private String zh;// 中文
    @Column(nullable = false)
    private String en;// 英文
    @Column(nullable = false)
    private String th;// 泰文

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getZh() {
        return zh;
    }

    public void setZh(String zh) {
        this.zh = zh;
    }

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getTh() {
        return th;
    }

    public void setTh(String th) {
        this.th = th;
    }
}

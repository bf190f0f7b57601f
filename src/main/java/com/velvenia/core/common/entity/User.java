/*
 * JPA entity for core_user holding login identity, password hash, account state and last-login
 * details; UserServiceImpl guards userCode uniqueness and resets passwords.
 */
package com.velvenia.core.common.entity;

import com.velvenia.core.system.base.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "core_user")
public class User extends BaseEntity {
    /**
     * The unique NOT NULL column means duplicate codes are also refused by the database, not only
     * by the exist checks in UserServiceImpl.
     */
    @Column(unique = true, nullable = false)
    private String userCode;// 用户代码（登录名）
    private String userName;// 用户名
    /**
     * UserServiceImpl writes a salted MD5 hash here, and its update2 turns an empty value into
     * null so the stored hash is kept.
     */
    private String userPassword;// 密码（MD5）
    private String accountState;// 账号状态：锁定时不能登录
    /**
     * Kept as text, not a Date.
     */
    private String lastLoginDate;// 最后登录时间
    private String lastLoginIP;// 最后登录IP


    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }

    public String getAccountState() {
        return accountState;
    }

    public void setAccountState(String accountState) {
        this.accountState = accountState;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public void setLastLoginDate(String lastLoginDate) {
        this.lastLoginDate = lastLoginDate;
    }

    public String getLastLoginIP() {
        return lastLoginIP;
    }

    public void setLastLoginIP(String lastLoginIP) {
        this.lastLoginIP = lastLoginIP;
    }
}

/*
 * Plain data holder, not a JPA entity, carrying a user's id, code, name, account state and
 * last-login fields; it has no password field, so nothing copied into it carries the hash.
 */
package com.velvenia.core.common.entity.dto;

public class UserDTO {
    /**
     * Declared here directly, since this class does not extend BaseEntity.
     */
    private Long id;
    private String userCode;// 用户代码
    private String userName;// 用户名
    private String accountState;// 账号状态
    private String lastLoginDate;// 最后登录时间
    private String lastLoginIP;// 最后登录IP

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

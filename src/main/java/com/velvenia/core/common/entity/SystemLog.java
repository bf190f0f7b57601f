/*
 * JPA entity for core_system_log recording one operation: who ran it and from which IP, which
 * module and method, the parameters passed, and when and how long it took.
 */
package com.velvenia.core.common.entity;

import com.velvenia.core.system.base.entity.BaseEntity;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

@Entity
@Table(name = "core_system_log")
public class SystemLog extends BaseEntity {
    private String operateUser;// 操作用户
    private String ipAddr;// IP地址
    private String moduleCode;// 模块代码
    private String moduleName;// 模块名
    private String methodCode;// 操作代码
    private String operation;// 操作
    private String clazz;// 类
    private String methodName;// 方法
    /**
     * columnDefinition clob makes the generated DDL use a CLOB column, so long parameter dumps are
     * not cut to a default string length.
     */
    @Column(columnDefinition = "clob")
    private String paramValues;// 参数
    /**
     * Both times are Long milliseconds; spendTime is a duration, so an operation taking 1.5 s
     * stores 1500.
     */
    private Long logTime;// 记录时间（毫秒）
    private Long spendTime;// 耗时（毫秒）

    public String getOperateUser() {
        return operateUser;
    }

    public void setOperateUser(String operateUser) {
        this.operateUser = operateUser;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getMethodCode() {
        return methodCode;
    }

    public void setMethodCode(String methodCode) {
        this.methodCode = methodCode;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setMethodName(String methodName) {
        this.methodName = methodName;
    }

    public String getParamValues() {
        return paramValues;
    }

    public void setParamValues(String paramValues) {
        this.paramValues = paramValues;
    }

    public Long getLogTime() {
        return logTime;
    }

    public void setLogTime(Long logTime) {
        this.logTime = logTime;
    }

    public Long getSpendTime() {
        return spendTime;
    }

    public void setSpendTime(Long spendTime) {
        this.spendTime = spendTime;
    }
}

/*
 * Supported database kinds, each with a lowercase name returned by dbName().
 */
package com.velvenia.core.system.orm.datasource;

public enum DbType {
    MYSQL("mysql"), ORACLE("oracle"), MSSQL("mssql"), OTHER("other");
    private String dbName;

    DbType(String dbName) {
        this.dbName = dbName;
    }

    public String dbName() {
        return dbName;
    }
}

/*
 * JPA entity for core_attachment describing one stored file: its original name and suffix, where
 * it sits on disk and on the web, its size and MD5, and who uploaded it when.
 */
package com.velvenia.core.common.entity;

import com.velvenia.core.system.base.entity.BaseEntity;

import javax.persistence.Entity;
import javax.persistence.Table;

/**
 * 附件
 */
@Entity
@Table(name = "core_attachment")
public class Attachment extends BaseEntity {
    private String fileName;// 原文件名
    /**
     * The property name is used as it stands; the getter and setter share the spelling, and
     * reflective lookups such as export column fields must match it exactly.
     */
    private String physicaDiskPath;// 磁盘上的完整路径
    private String dir;// 目录
    private String fileUUIDName;// 存储用的UUID文件名（不含后缀）
    /**
     * Size in bytes as a Long, e.g. a 2 MB file stores 2097152; the wrapper type lets the column
     * stay null.
     */
    private Long fileSize;// 文件大小（字节）
    private String suffix;// 后缀
    private String md5;// 文件内容的MD5
    /**
     * Upload time is kept as text, so sorting or comparing it follows string order, not date
     * order.
     */
    private String uploadTime;// 上传时间
    private String uploadUser;// 上传人
    private String webPath;// FILE_SERVER下的访问路径

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPhysicaDiskPath() {
        return physicaDiskPath;
    }

    public void setPhysicaDiskPath(String physicaDiskPath) {
        this.physicaDiskPath = physicaDiskPath;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFileUUIDName() {
        return fileUUIDName;
    }

    public void setFileUUIDName(String fileUUIDName) {
        this.fileUUIDName = fileUUIDName;
    }

    public Long getFileSize() {
        return fileSize;
    }

    public void setFileSize(Long fileSize) {
        this.fileSize = fileSize;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getUploadUser() {
        return uploadUser;
    }

    public void setUploadUser(String uploadUser) {
        this.uploadUser = uploadUser;
    }

    public String getWebPath() {
        return webPath;
    }

    public void setWebPath(String webPath) {
        this.webPath = webPath;
    }
}

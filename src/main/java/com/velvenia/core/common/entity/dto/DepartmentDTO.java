package com.velvenia.core.common.entity.dto;

public class DepartmentDTO {
    private Long id;
    private String name;// 部门名称
    private Long parentId;// 上级部门ID

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}

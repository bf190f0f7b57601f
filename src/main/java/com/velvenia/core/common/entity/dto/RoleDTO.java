/*
 * Carries a batch of Role changes as three lists (inserted, updated, deleted), so one request can
 * hold all three kinds of change. Any list that was never set stays null, so readers must check
 * for null.
 */
package com.velvenia.core.common.entity.dto;

import com.velvenia.core.common.entity.Role;

import java.util.List;

public class RoleDTO {
    private List<Role> inserted;
    private List<Role> updated;
    private List<Role> deleted;

    public List<Role> getInserted() {
        return inserted;
    }

    public void setInserted(List<Role> inserted) {
        this.inserted = inserted;
    }

    public List<Role> getUpdated() {
        return updated;
    }

    public void setUpdated(List<Role> updated) {
        this.updated = updated;
    }

    public List<Role> getDeleted() {
        return deleted;
    }

    public void setDeleted(List<Role> deleted) {
        this.deleted = deleted;
    }
}

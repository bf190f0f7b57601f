/*
 * Carries a batch of SystemConfig changes as three lists (inserted, updated, deleted), so a single
 * request can hold additions, edits and removals together. Any list that was never set stays null,
 * so code reading it must check for null before looping.
 */
package com.velvenia.core.common.entity.dto;

import com.velvenia.core.common.entity.SystemConfig;

import java.util.List;

public class SystemConfigDTO {
    private List<SystemConfig> inserted;
    private List<SystemConfig> updated;
    private List<SystemConfig> deleted;

    public List<SystemConfig> getInserted() {
        return inserted;
    }

    public void setInserted(List<SystemConfig> inserted) {
        this.inserted = inserted;
    }

    public List<SystemConfig> getUpdated() {
        return updated;
    }

    public void setUpdated(List<SystemConfig> updated) {
        this.updated = updated;
    }

    public List<SystemConfig> getDeleted() {
        return deleted;
    }

    public void setDeleted(List<SystemConfig> deleted) {
        this.deleted = deleted;
    }
}

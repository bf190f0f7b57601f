/*
 * Carries a batch of Dict changes as three lists (inserted, updated, deleted), so one request can
 * hold all three kinds of change. Any list that was never set stays null, so readers must check
 * for null.
 */
package com.velvenia.core.common.entity.dto;

import com.velvenia.core.common.entity.Dict;

import java.util.List;

public class DictDTO {
    private List<Dict> inserted;
    private List<Dict> updated;
    private List<Dict> deleted;

    public List<Dict> getInserted() {
        return inserted;
    }

    public void setInserted(List<Dict> inserted) {
        this.inserted = inserted;
    }

    public List<Dict> getUpdated() {
        return updated;
    }

    public void setUpdated(List<Dict> updated) {
        this.updated = updated;
    }

    public List<Dict> getDeleted() {
        return deleted;
    }

    public void setDeleted(List<Dict> deleted) {
        this.deleted = deleted;
    }
}

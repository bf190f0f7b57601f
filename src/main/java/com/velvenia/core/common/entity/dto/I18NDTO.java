/*
 * Carries a batch of I18N changes as three lists (inserted, updated, deleted), so one request can
 * hold all three kinds of change. Any list that was never set stays null, so readers must check
 * for null.
 */
package com.velvenia.core.common.entity.dto;

import com.velvenia.core.common.entity.I18N;

import java.util.List;

public class I18NDTO {
    private List<I18N> inserted;
    private List<I18N> updated;
    private List<I18N> deleted;

    public List<I18N> getInserted() {
        return inserted;
    }

    public void setInserted(List<I18N> inserted) {
        this.inserted = inserted;
    }

    public List<I18N> getUpdated() {
        return updated;
    }

    public void setUpdated(List<I18N> updated) {
        this.updated = updated;
    }

    public List<I18N> getDeleted() {
        return deleted;
    }

    public void setDeleted(List<I18N> deleted) {
        this.deleted = deleted;
    }
}

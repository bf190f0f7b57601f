/*
 * JPA entity in core_export_options that stores, for each unique handler, a service name and a
 * JSON options text in a clob column. parseOptions turns that text into a map through GsonTools,
 * and parseColumns reads the map's "columns" entry.
 */
package com.velvenia.core.common.entity;

import com.velvenia.core.system.base.entity.BaseEntity;

import java.util.ArrayList;
import java.util.Map;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.xdemo.app.xutils.ext.GsonTools;

@Entity
@Table(name = "core_export_options")
public class ExportOptions extends BaseEntity {
    @Column(unique = true)
    private String handler;
    private String serviceName;
    @Column(columnDefinition = "clob")
    private String options;

    public String getHandler() {
        return handler;
    }

    public void setHandler(String handler) {
        this.handler = handler;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getOptions() {
        return options;
    }

    public void setOptions(String options) {
        this.options = options;
    }

    /**
     * Parses the stored text again on every call and keeps no cache, so a later setOptions is seen
     * on the next call.
     */
    public Map<String, Object> parseOptions() {
        return GsonTools.jsonToMap(options);
    }

    /**
     * Returns null when there is no "columns" key, and throws ClassCastException if that value is
     * not an ArrayList.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<Map<String, Object>> parseColumns() {
        return (ArrayList<Map<String, Object>>) parseOptions().get("columns");
    }
}

/*
 * Persists SystemConfig rows through the core data source and keeps an in-memory key-to-value map
 * for reads. init reloads every row into a fresh map and swaps it in, and get reads only that map.
 * save applies a batch of deletes, updates and inserts after checking that no configKey repeats.
 * The map changes only through init, so values written by save appear in get after init runs
 * again.
 */
package com.velvenia.core.common.service;

import com.velvenia.core.common.CoreDataSource;
import com.velvenia.core.common.entity.SystemConfig;
import com.velvenia.core.common.entity.dto.SystemConfigDTO;
import com.velvenia.core.system.base.BaseServiceImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.Session;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.xdemo.app.xutils.j2se.ListUtils;

@Service
@Transactional(rollbackFor = Exception.class)
public class SystemConfigServiceImpl extends BaseServiceImpl<SystemConfig> {
    @Resource
    CoreDataSource ds;
    // 配置缓存：configKey -> configValue
    private volatile Map<String, String> cache = new HashMap<>();

    @Override
    protected Session getSession() {
        return ds.getSession();
    }

    @Override
    protected boolean useCache() {
        return false;
    }

    @Override
    protected Class getEntity() {
        return SystemConfig.class;
    }

    /**
     * 加载配置缓存
     */
    public void init() {
        Map<String, String> map = new HashMap<>();
        for (SystemConfig config : findAll()) {
            map.put(config.getConfigKey(), config.getConfigValue());
        }
        cache = map;
    }

    /**
     * 从缓存读取配置值，找不到返回null
     */
    public String get(String key) {
        return cache.get(key);
    }

    /**
     * 保存配置，返回重复的配置项，没有重复时返回空集合
     */
    public List<String> save(SystemConfigDTO configDTO) {
        List<String> repeatKeys = new ArrayList<>();
        if (!ListUtils.isEmpty(configDTO.getUpdated())) {
            for (SystemConfig config : configDTO.getUpdated()) {
                // Updated rows are checked with their own id passed to exist, inserted rows
                // without one; every clash is collected before returning, e.g. two repeated keys
                // come back together.
                if (exist("configKey", config.getConfigKey(), config.getId())) {
                    repeatKeys.add(config.getConfigKey());
                }
            }
        }

        if (!ListUtils.isEmpty(configDTO.getInserted())) {
            for (SystemConfig config : configDTO.getInserted()) {
                if (exist("configKey", config.getConfigKey())) {
                    repeatKeys.add(config.getConfigKey());
                }
            }
        }

        // All checks finish before any write, so one repeated key stops the whole batch and
        // nothing is deleted, updated or inserted.
        if (!ListUtils.isEmpty(repeatKeys)) {
            return repeatKeys;
        }

        if (!ListUtils.isEmpty(configDTO.getDeleted())) {
            delete(configDTO.getDeleted());
        }

        if (!ListUtils.isEmpty(configDTO.getUpdated())) {
            update(configDTO.getUpdated());
        }

        if (!ListUtils.isEmpty(configDTO.getInserted())) {
            // The argument is the inserted list, not a SystemConfigDTO, so this calls the
            // inherited save rather than this method.
            save(configDTO.getInserted());
        }

        // Empty at this point, meaning the whole batch was applied.
        return repeatKeys;
    }
}

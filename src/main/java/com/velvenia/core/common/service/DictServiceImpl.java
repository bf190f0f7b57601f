/*
 * Manages dictionary entries that form a parent–child hierarchy through pid. tree finds an entry
 * by dictCode and turns it and its live descendants into nested maps, each with a
 * language-specific text label and a children list. save2 applies a batch of deletions, updates
 * and inserts, but only after checking every code for duplicates.
 */
package com.velvenia.core.common.service;

import com.velvenia.core.common.CoreDataSource;
import com.velvenia.core.common.entity.Dict;
import com.velvenia.core.common.entity.dto.DictDTO;
import com.velvenia.core.system.base.BaseServiceImpl;
import com.velvenia.core.system.web.LanguageProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.hibernate.Session;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.xdemo.app.xutils.j2se.ListUtils;
import org.xdemo.app.xutils.j2se.MapUtils;

@Service
@Transactional(rollbackFor = Exception.class)
public class DictServiceImpl extends BaseServiceImpl<Dict> {
    @Resource
    CoreDataSource ds;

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
        return Dict.class;
    }


    public Map<String, Object> tree(String code) throws IllegalArgumentException, IllegalAccessException {
        Dict dict = unique("dictCode", code);
        Map<String, Object> ret = MapUtils.entityToMap(dict);
        // The label key is dictName plus the current language suffix, so each request gets the
        // name column for its own language.
        ret.put("text", ret.get("dictName" + LanguageProvider.getLanguageSuffix()));
        ret.put("children", children(dict));
        return ret;
    }


    private List<Map<String, Object>> children(Dict dict) throws IllegalArgumentException, IllegalAccessException {
        List<Map<String, Object>> children = new ArrayList<>();
        Map<String, Object> child = null;
        // A missing or soft-deleted node yields an empty list, which also ends the recursion.
        if (dict == null || dict.getDeleted() == 1) {
            return children;
        }
        // One findByField query runs per live node, so a tree of n live nodes costs n child
        // queries.
        List<Dict> dbChildren = findByField("pid", dict.getId());
        if (dbChildren.size() == 0) {
            return children;
        }
        for (Dict childDict : dbChildren) {
            if (childDict.getDeleted() == 1) continue; // 已删除的子节点不显示
            child = MapUtils.entityToMap(childDict);
            child.put("text", child.get("dictName" + LanguageProvider.getLanguageSuffix()));
            child.put("children", children(childDict));
            children.add(child);
        }
        return children;
    }

    /**
     * Returns the clashing codes; an empty list means the batch was applied. All checks run before
     * any write, so a single duplicate leaves the whole batch unwritten.
     */
    public List<String> save2(DictDTO dictDTO) {
        List<String> repeatCodes = new ArrayList<>();
        if (!ListUtils.isEmpty(dictDTO.getUpdated())) {
            for (Dict dict : dictDTO.getUpdated()) {
                // Updated entries are checked together with their own id, while inserted ones are
                // checked by code alone.
                if (exist("dictCode", dict.getDictCode(), dict.getId())) {
                    repeatCodes.add(dict.getDictCode());
                }
            }
        }

        if (!ListUtils.isEmpty(dictDTO.getInserted())) {
            for (Dict dict : dictDTO.getInserted()) {
                if (exist("dictCode", dict.getDictCode())) {
                    repeatCodes.add(dict.getDictCode());
                }
            }
        }

        if (!ListUtils.isEmpty(repeatCodes)) {
            return repeatCodes;
        }

        if (!ListUtils.isEmpty(dictDTO.getDeleted())) {
            for (Dict dict : dictDTO.getDeleted()) {
                // Deletion is soft: rows get deleted = 1 and are written back with update, which
                // is why children() skips such nodes.
                dict.setDeleted(1);
            }
            update(dictDTO.getDeleted());
        }

        if (!ListUtils.isEmpty(dictDTO.getUpdated())) {
            update(dictDTO.getUpdated());
        }

        if (!ListUtils.isEmpty(dictDTO.getInserted())) {
            save(dictDTO.getInserted());
        }

        return repeatCodes;
    }
}

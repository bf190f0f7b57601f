/*
 * Applies batched edits to I18N entries. save2 checks every updated and inserted code for
 * duplicates and returns the clashing codes without writing anything if there are any. Otherwise
 * it deletes, updates and inserts, in that order, within one transaction that rolls back on any
 * exception.
 */
package com.velvenia.core.common.service;

import com.velvenia.core.common.CoreDataSource;
import com.velvenia.core.common.entity.I18N;
import com.velvenia.core.common.entity.dto.I18NDTO;
import com.velvenia.core.system.base.BaseServiceImpl;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Session;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.xdemo.app.xutils.j2se.ListUtils;

@Service
@Transactional(rollbackFor = Exception.class)
public class I18NServiceImpl extends BaseServiceImpl<I18N> {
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
        return I18N.class;
    }

    public List<String> save2(I18NDTO i18nDTO) {
        List<String> repeatCodes = new ArrayList<>();
        if (!ListUtils.isEmpty(i18nDTO.getUpdated())) {
            for (I18N i18n : i18nDTO.getUpdated()) {
                // Updated entries are checked together with their own id, inserted ones by code
                // only.
                if (exist("code", i18n.getCode(), i18n.getId())) {
                    repeatCodes.add(i18n.getCode());
                }
            }
        }

        if (!ListUtils.isEmpty(i18nDTO.getInserted())) {
            for (I18N i18n : i18nDTO.getInserted()) {
                if (exist("code", i18n.getCode())) {
                    repeatCodes.add(i18n.getCode());
                }
            }
        }

        // Returning here, before any write, means one clash leaves the whole batch unapplied;
        // callers read an empty list as success.
        if (!ListUtils.isEmpty(repeatCodes)) {
            return repeatCodes;
        }

        if (!ListUtils.isEmpty(i18nDTO.getDeleted())) {
            // Unlike the dictionary service, deletion here removes the rows instead of flagging
            // them.
            delete(i18nDTO.getDeleted());
        }

        if (!ListUtils.isEmpty(i18nDTO.getUpdated())) {
            update(i18nDTO.getUpdated());
        }

        if (!ListUtils.isEmpty(i18nDTO.getInserted())) {
            save(i18nDTO.getInserted());
        }

        return repeatCodes;
    }
}

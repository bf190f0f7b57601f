/*
 * Queries and deletes UserSettings rows by user, setting type and key through the core data
 * source. findByType and deleteShortCut act on the user returned by WebUtils.getUserId, while
 * findByCode and shortcuts take the user id as a parameter. Shortcuts are the rows whose
 * settingType is UserSettingsType.SHORT_CUT.
 */
package com.velvenia.core.common.service;

import com.velvenia.core.common.CoreDataSource;
import com.velvenia.core.common.entity.UserSettings;
import com.velvenia.core.common.entity.UserSettingsType;
import com.velvenia.core.system.base.BaseServiceImpl;
import com.velvenia.core.system.orm.sql.Where;
import com.velvenia.core.system.web.WebUtils;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Session;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(rollbackFor = Exception.class)
public class UserSettingsServiceImpl extends BaseServiceImpl<UserSettings> {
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
        return UserSettings.class;
    }

    /**
     * 当前登录用户某类型的全部设定
     */
    public List<UserSettings> findByType(String type) {
        return findByWhere(new Where().andEqual("userId", WebUtils.getUserId()).andEqual("settingType", type));
    }

    /**
     * 用户某类型某一项的设定，没有时返回null
     */
    public UserSettings findByCode(Long userId, String type, String code) {
        List<UserSettings> list = findByWhere(new Where().andEqual("userId", userId).andEqual("settingType", type).andEqual("settingKey", code));
        // If several rows share user, type and key, the first one the query returns is used.
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * 用户的快捷方式
     */
    public List<UserSettings> shortcuts(Long userId) {
        return findByWhere(new Where().andEqual("userId", userId).andEqual("settingType", UserSettingsType.SHORT_CUT));
    }

    /**
     * 删除当前登录用户的快捷方式（逗号分隔的ID）
     */
    public void deleteShortCut(String ids) {
        if (ids == null || ids.trim().isEmpty()) {
            return;
        }
        // split drops trailing empty parts, so "3,4," gives ids 3 and 4, but an empty middle part
        // as in "3,,4" or any non-number makes Long.parseLong throw NumberFormatException.
        String[] _ids = ids.split(",");
        Long[] idArr = new Long[_ids.length];
        for (int i = 0; i < _ids.length; i++) {
            idArr[i] = Long.parseLong(_ids[i].trim());
        }
        // The current user and the shortcut type are part of the condition, so listed ids
        // belonging to other users or other setting types are left in place.
        delete(new Where().andEqual("userId", WebUtils.getUserId()).andEqual("settingType", UserSettingsType.SHORT_CUT).andIn("id", idArr));
    }
}

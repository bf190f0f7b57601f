/*
 * Keeps per-user preferences under /user/settings, namely hidden grid columns and shortcuts.
 * Writes delete then save: they first remove rows matching the current user and the setting's
 * identifying fields, then save the posted setting stamped with that user's id. Reads look
 * settings up by type, by user, type and code, or list the user's shortcuts.
 */
package com.velvenia.core.common.controller;

import com.velvenia.core.common.entity.UserSettings;
import com.velvenia.core.common.entity.UserSettingsType;
import com.velvenia.core.common.service.UserSettingsServiceImpl;
import com.velvenia.core.system.annotations.Log;
import com.velvenia.core.system.annotations.support.LogType;
import com.velvenia.core.system.base.BaseServiceImpl;
import com.velvenia.core.system.base.FunctionalController;
import com.velvenia.core.system.orm.sql.Where;
import com.velvenia.core.system.web.Response;
import com.velvenia.core.system.web.WebUtils;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@Log(value = "用户偏好设定", code = "USER_SETTINGS")
@RestController
@RequestMapping("/user/settings")
public class UserSettingsController extends FunctionalController<UserSettings> {

	@Resource
	UserSettingsServiceImpl usSrv;

	@RequestMapping("type")
	public Response findByType(String type) {
		// Unlike findByCode, this lookup is given only the type and not the current user's id.
		return Response.suc(usSrv.findByType(type));
	}

	@RequestMapping("code")
	public Response findByCode(String type, String code) {
		return Response.suc(usSrv.findByCode(WebUtils.getUserId(), type, code));
	}

	@Log(value = "保存用户要隐藏的列", code = "USER_SETTINGS_COLUMNS", target = LogType.DB)
	@RequestMapping(value = "columns", method = RequestMethod.POST)
	public Response columns(UserSettings settings) {

		Where w = new Where();
		// Matching on the user, the hidden-columns type and the key means a second post for the
		// same key replaces the earlier row instead of adding another.
		w.andEqual("userId", WebUtils.getUserId());
		w.andEqual("settingType", UserSettingsType.HIDDEN_COLUMNS);
		w.andEqual("settingKey", settings.getSettingKey());

		usSrv.delete(w);

		// The user id always comes from the current login and overwrites whatever the request
		// carried.
		settings.setUserId(WebUtils.getUserId());
		usSrv.save(settings);

		return Response.suc();
	}
	
	@Log(value = "保存用户的快捷方式", code = "USER_SETTINGS_SHORTCUT_SAVE", target = LogType.DB)
	@RequestMapping(value="shortcut",method=RequestMethod.POST)
	public Response shortcut(UserSettings settings){
		Where w = new Where();
		w.andEqual("userId", WebUtils.getUserId());
		// Here the match includes the value, so posting a shortcut the user already has replaces
		// it, while a new value is added alongside the existing shortcuts.
		w.andEqual("settingValue", settings.getSettingValue());
		w.andEqual("settingType", UserSettingsType.SHORT_CUT);
		w.andEqual("settingKey", UserSettingsType.SHORT_CUT);
		usSrv.delete(w);
		
		settings.setUserId(WebUtils.getUserId());
		usSrv.save(settings);
		
		return Response.suc();
	}
	
	@Log(value = "查询用户的快捷方式", code = "USER_SETTINGS_SHORTCUT", target = LogType.CONSOLE)
	@RequestMapping(value="shortcut",method=RequestMethod.GET)
	public Response getshortcut() throws Exception{
		return Response.suc(usSrv.shortcuts(WebUtils.getUserId()));
	}
	
	@Log(value = "删除用户的快捷方式", code = "USER_SETTINGS_SHORTCUT_DELETE", target = LogType.CONSOLE)
	@RequestMapping("shortcut/delete")
	public Response deleteshortcut(String ids) throws Exception{
		usSrv.deleteShortCut(ids);
		return Response.suc();
	}

	@Override
	protected BaseServiceImpl<UserSettings> getService() {
		return usSrv;
	}
}

/*
 * Message configuration endpoints under /i18n. I18NServiceImpl backs the inherited
 * FunctionalController behaviour. save2 stores a batch from an I18NDTO body and then calls init on
 * the DatabaseMessageSource.
 */
package com.velvenia.core.common.controller;

import com.velvenia.core.common.entity.I18N;
import com.velvenia.core.common.entity.dto.I18NDTO;
import com.velvenia.core.common.service.I18NServiceImpl;
import com.velvenia.core.system.annotations.Log;
import com.velvenia.core.system.base.BaseServiceImpl;
import com.velvenia.core.system.base.FunctionalController;
import com.velvenia.core.system.spring.i18n.DatabaseMessageSource;
import com.velvenia.core.system.web.Response;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.xdemo.app.xutils.j2se.ListUtils;

@Log(code = "I18N", value = "国际化消息配置")
@RestController
@RequestMapping("/i18n")
public class I18NController extends FunctionalController<I18N> {
	@Resource
	I18NServiceImpl i18nSrv;
	@Resource
	DatabaseMessageSource messageSource;

	@Override
	protected BaseServiceImpl<I18N> getService() {
		return i18nSrv;
	}

	/**
	 * 保存信息，成功后重新加载消息
	 * 
	 * @param i18nDTO
	 */
	@Log(value = "保存角色信息", code = "I18N_SAVE")
	@RequestMapping("save2")
	public Response save2(@RequestBody I18NDTO i18nDTO) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException {
		// save2 returns the codes it found repeated. A non-empty result is returned as error code
		// 1, and the reload is skipped.
		List<String> repeat = i18nSrv.save2(i18nDTO);
		if (!ListUtils.isEmpty(repeat)) return Response.error("1", "代码重复", repeat);
		// The reload runs only after a save that found no repeated codes.
		messageSource.init();
		return Response.suc();
	}
}

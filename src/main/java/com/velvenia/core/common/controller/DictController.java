/*
 * Dictionary endpoints under /dict: two read paths serialise the tree for a code, and a save takes
 * a DictDTO body and reports the duplicate codes returned by DictServiceImpl.save2.
 */
package com.velvenia.core.common.controller;

import com.velvenia.core.common.entity.Dict;
import com.velvenia.core.common.entity.dto.DictDTO;
import com.velvenia.core.common.service.DictServiceImpl;
import com.velvenia.core.system.annotations.Log;
import com.velvenia.core.system.base.BaseServiceImpl;
import com.velvenia.core.system.base.FunctionalController;
import com.velvenia.core.system.web.Response;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.xdemo.app.xutils.j2se.ListUtils;

@RestController
@RequestMapping("/dict")
public class DictController extends FunctionalController<Dict> {
	@Resource
	DictServiceImpl dictSrv;

	@Override
	protected BaseServiceImpl<Dict> getService() {
		return dictSrv;
	}

	/**
	 * 字典树
	 */
	@RequestMapping("code/{code}")
	public String dict(@PathVariable("code") String code) throws IllegalArgumentException, IllegalAccessException {
		// The tree is wrapped in a one-element array before toJson, so the JSON is an array
		// holding that single tree object.
		return toJson(new Object[] { dictSrv.tree(code) });
	}

	/**
	 * 前端JS调用
	 */
	@RequestMapping("{code}.js")
	public String js(@PathVariable("code") String code) throws IllegalArgumentException, IllegalAccessException {
		// Gives the same output as dict, but through a path ending in .js. For example,
		// /dict/gender.js binds code to gender.
		return toJson(new Object[] { dictSrv.tree(code) });
	}

	/**
	 * 后台保存字典数据
	 */
	@Log(value = "保存字典", code = "DICT_SAVE")
	@RequestMapping("save2")
	public Response save(@RequestBody DictDTO list) {
		// save2 returns the codes it found repeated. A non-empty list becomes error code 1 listing
		// them, and an empty result counts as success and echoes the DTO.
		List<String> repeatCodes = dictSrv.save2(list);
		if (!ListUtils.isEmpty(repeatCodes)) return Response.error("1", "代码重复", repeatCodes);
		return Response.suc(list);
	}
}

/*
 * Exposes menu maintenance under /menu on top of the generic handlers of the base controller,
 * which reaches the data through getService. Saves stamp a pinyin index derived from the name,
 * then insert or update through the menu service. Reads return menus by id, as a tree, or by URL
 * suffix.
 */
package com.velvenia.core.common.controller;

import com.velvenia.core.common.entity.Menu;
import com.velvenia.core.common.service.MenuServiceImpl;
import com.velvenia.core.system.annotations.Log;
import com.velvenia.core.system.annotations.support.LogType;
import com.velvenia.core.system.base.BaseServiceImpl;
import com.velvenia.core.system.base.FunctionalController;
import com.velvenia.core.system.orm.sql.Where;
import com.velvenia.core.system.web.Response;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.xdemo.app.xutils.ext.PinYinUtils;

@Log(code = "CORE_MENU", value = "菜单管理")
@RestController
@RequestMapping("/menu")
public class MenuController extends FunctionalController<Menu> {

	@Resource
	MenuServiceImpl menuSrv;

	@Override
	protected BaseServiceImpl<Menu> getService() {
		return menuSrv;
	}

	@RequestMapping("list")
	public String list(Long id) throws Exception {
		return toJson(menuSrv.getMenu(id));
	}

	@Log(value = "保存或更新信息", code = "MENU_001", target = LogType.DB)
	@RequestMapping("save2")
	public Response save2(Menu menu) throws Exception {
		// The index is rebuilt from the current name on every save, before the id check, so
		// inserts and renames alike carry a fresh value.
		menu.setPinYinIndex(PinYinUtils.getPinYinHeadChar(menu.getName()).toUpperCase());
		// A null id selects insert and any other id selects update; on either path a -1 from the
		// service yields an error Response with the menu echoed back.
		if (menu.getId() != null) {
			// update
			if (menuSrv.update2(menu) == -1) {
				return Response.error("1", "代码重复", menu);
			}
		} else {
			// save
			if (menuSrv.save2(menu) == -1) {
				return Response.error("1", "代码重复", menu);
			}
		}
		return Response.suc(menu);
	}

	@Log(value = "删除菜单", code = "MENU_002", target = LogType.DB)
	@RequestMapping("delete2")
	public Response delete(Long id) {
		boolean result = menuSrv.delete2(id);
		if (result) {
			return Response.suc();
		} else {
			return Response.error("1", "删除失败", null);
		}
	}

	@Log(value = "menu树形菜单", code = "MENU_003", target = LogType.CONSOLE)
	@RequestMapping("tree")
	public String menuTree() throws Exception {
		return toJson(menuSrv.menuTree());
	}

	@RequestMapping("code")
	public Response getMenuCode(String url){
		// Every '#' is dropped, so a hash route such as "#/menu/list" is matched as "/menu/list"
		// against the end of each stored url.
		url = url.replace("#", "");
		Where w = new Where();
		w.andEndWith("url", url);
		List<Menu> list = menuSrv.findByWhere(w);
		return Response.suc(list);
	}
}

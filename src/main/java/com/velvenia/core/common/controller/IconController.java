/*
 * Regenerates the icon.css stylesheet under the web root from every Icon row. Each icon becomes
 * one CSS class named by iconCls, with the iconImg value as its background. The file is rewritten
 * as a whole in UTF-8.
 */
package com.velvenia.core.common.controller;

import com.velvenia.core.common.entity.Icon;
import com.velvenia.core.common.service.IconServiceImpl;
import com.velvenia.core.system.base.BaseServiceImpl;
import com.velvenia.core.system.base.FunctionalController;
import com.velvenia.core.system.web.Response;
import com.velvenia.core.system.web.WebUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.transaction.annotation.Transactional;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/icon/")
public class IconController extends FunctionalController<Icon> {
	@Resource
	IconServiceImpl iconSrv;

	@Override
	protected BaseServiceImpl<Icon> getService() {
		return iconSrv;
	}

	/**
	 * 根据全部图标重新生成 icon.css
	 * 
	 * @throws IOException
	 */
	@Transactional // 图标图片是 clob，要在事务内读取
	@RequestMapping("css")
	public Response css() throws IOException {
		// The path is webroot/resources/styles/icon.css, built with the platform separator.
		String css = WebUtils.getPhysicalPath() + File.separator + "resources" + File.separator + "styles" + File.separator + "icon.css";
		List<Icon> icons = iconSrv.findAll();

		// append=false truncates the existing file, so icons removed from the table also disappear
		// from the stylesheet.
		OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(css, false), "UTF-8");

		for (Icon icon : icons) {
			// For example, iconCls icon-add produces a .icon-add rule whose background is the
			// image URL, no-repeat and centered, marked !important.
			writer.write("." + icon.getIconCls() + "{\n");
			writer.write("\tbackground:url(" + icon.getIconImg() + ") no-repeat center center!important;\n");
			writer.write("}\n");
		}

		writer.close();
		return Response.suc();
	}
}

/*
 * TagSupport subclass whose doStartTag returns EVAL_BODY_INCLUDE or SKIP_BODY from
 * WebUtils.hasPermission on the code attribute, which is an empty string when the page sets none.
 */
package com.velvenia.core.system.web.tagsupport;

import com.velvenia.core.system.web.WebUtils;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * 权限tag：当前用户没有 code 对应的权限时跳过标签体
 */
public class AuthTld extends TagSupport {
	private static final long serialVersionUID = -6922981869260573884L;
	private String code = "";

	public void setCode(String code) {
		this.code = code;
	}

	public int doStartTag() throws JspException {
		if (!WebUtils.hasPermission(code)) {
			return SKIP_BODY;
		}
		return EVAL_BODY_INCLUDE;
	}

	@Override
	public void setPageContext(PageContext pageContext) {
		// Only delegates to TagSupport.
		super.setPageContext(pageContext);
	}
}

/*
 * Renders any subclass instance as JSON text through GsonTools in toString.
 */
package com.velvenia.core.system.uimodel;

import org.xdemo.app.xutils.ext.GsonTools;

public class UI {
	@Override
	public String toString() {
		return GsonTools.toJson(this);
	}
}

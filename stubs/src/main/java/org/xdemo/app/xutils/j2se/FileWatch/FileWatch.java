/*
 * Stand-in for org.xdemo.app.xutils.j2se.FileWatch.FileWatch (the xutils helper library is not served by any registry).
 * Written from its callers in velvenia core.
 */
package org.xdemo.app.xutils.j2se.FileWatch;

import org.apache.log4j.helpers.FileWatchdog;

/**
 * 监视文件，文件修改后调用 onChange；轮询交给 log4j 的 FileWatchdog
 */
public abstract class FileWatch extends FileWatchdog {

	public FileWatch(String path) {
		super(path);
		setDaemon(true);
		start();
	}

	public abstract void onChange();

	@Override
	protected void doOnChange() {
		onChange();
	}
}

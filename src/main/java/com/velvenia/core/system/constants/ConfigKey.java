/*
 * Configuration keys; every SystemConstant entry is inherited as well.
 */
package com.velvenia.core.system.constants;

public interface ConfigKey extends SystemConstant {
	String UPLOAD_PATH = "UPLOAD_PATH";
	String FILE_SERVER = "FILE_SERVER";
}

/*
 * Stand-in for org.xdemo.app.xutils.ext.ZipUtils (the xutils helper library is not served by any registry).
 * Written from its callers in velvenia core; hands the work on to java.util.zip.
 */
package org.xdemo.app.xutils.ext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

	/** 把文件打包到 zipFile 中名为 dirName 的目录下 */
	public static void zip(String dirName, String zipFile, File[] files) {
		try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipFile))) {
			for (File file : files) {
				zos.putNextEntry(new ZipEntry(dirName + "/" + file.getName()));
				Files.copy(file.toPath(), zos);
				zos.closeEntry();
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}

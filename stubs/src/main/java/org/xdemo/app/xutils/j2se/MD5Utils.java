/*
 * Stand-in for org.xdemo.app.xutils.j2se.MD5Utils (the xutils helper library is not served by any registry).
 * Written from its callers in velvenia core.
 */
package org.xdemo.app.xutils.j2se;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {

	/** 加盐的MD5（十六进制小写） */
	public static String md5(String text, String salt) throws NoSuchAlgorithmException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		return hex(md.digest((text + salt).getBytes(StandardCharsets.UTF_8)));
	}

	/** 文件内容的MD5（十六进制小写） */
	public static String md5(String filePath) throws NoSuchAlgorithmException, IOException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		try (InputStream is = new DigestInputStream(Files.newInputStream(Paths.get(filePath)), md)) {
			is.transferTo(java.io.OutputStream.nullOutputStream());
		}
		return hex(md.digest());
	}

	private static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}
}

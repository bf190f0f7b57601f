/*
 * Stand-in for org.xdemo.app.xutils.ext.HttpUtils (the xutils helper library is not served by any registry).
 * Written from its callers in velvenia core.
 */
package org.xdemo.app.xutils.ext;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HttpUtils {

	/** 客户端IP：先看代理转发的头，再看连接地址 */
	public static String getIpAddr(HttpServletRequest request) {
		for (String header : new String[] { "X-Forwarded-For", "Proxy-Client-IP", "WL-Proxy-Client-IP" }) {
			String ip = request.getHeader(header);
			if (ip != null && !ip.isEmpty() && !"unknown".equalsIgnoreCase(ip)) {
				return ip.split(",")[0].trim();
			}
		}
		return request.getRemoteAddr();
	}

	/** 以附件形式下载文件，fileName 为客户端看到的文件名 */
	public static void download(HttpServletResponse response, File file, String fileName) {
		String encoded = URLEncoder.encode(fileName, StandardCharsets.UTF_8).replace("+", "%20");
		response.setContentType("application/octet-stream");
		response.setHeader("Content-Disposition", "attachment; filename=\"" + encoded + "\"; filename*=UTF-8''" + encoded);
		response.setContentLengthLong(file.length());
		try {
			Files.copy(file.toPath(), response.getOutputStream());
			response.flushBuffer();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}

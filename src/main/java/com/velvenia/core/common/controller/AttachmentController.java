/*
 * Stores uploaded files under the configured UPLOAD_PATH root in per-dir subfolders, records each
 * one as an Attachment through AttachmentServiceImpl, and serves files back by dir or by UUID
 * name. Upload writes the bytes to root/dir/uuid.suffix and then saves the metadata. Downloads
 * read physicaDiskPath from those records and zip a dir that holds more than one file. This class
 * deletes records only through the service and never touches the disk when deleting.
 */
package com.velvenia.core.common.controller;

import com.velvenia.core.common.entity.Attachment;
import com.velvenia.core.common.service.AttachmentServiceImpl;
import com.velvenia.core.common.service.SystemConfigServiceImpl;
import com.velvenia.core.system.annotations.Log;
import com.velvenia.core.system.annotations.NoLogin;
import com.velvenia.core.system.base.BaseServiceImpl;
import com.velvenia.core.system.base.FunctionalController;
import com.velvenia.core.system.constants.ConfigKey;
import com.velvenia.core.system.web.BizException;
import com.velvenia.core.system.web.Response;
import com.velvenia.core.system.web.WebUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.DigestException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.stereotype.Controller;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.xdemo.app.xutils.ext.HttpUtils;
import org.xdemo.app.xutils.ext.ZipUtils;
import org.xdemo.app.xutils.j2se.ListUtils;
import org.xdemo.app.xutils.j2se.MD5Utils;
import org.xdemo.app.xutils.j2se.StringUtils;

@Controller
@RequestMapping("/attachment")
public class AttachmentController extends FunctionalController<Attachment> {
	@Resource
	AttachmentServiceImpl attSrv;
	@Resource
	SystemConfigServiceImpl configSrv;

	@NoLogin
	@ResponseBody
	@RequestMapping("list/{dir}")
	public Response list(@PathVariable("dir") String dir) {
		// Matches attachments on the dir field and wraps the result as is. Unlike downloadDir, it
		// makes no emptiness check.
		List<Attachment> list = attSrv.findByField("dir", dir);
		return Response.suc(list);
	}

	@NoLogin
	@RequestMapping(value = "download/dir/{dir}", method = RequestMethod.GET)
	public void downloadDir(@PathVariable("dir") String dir) throws BizException, UnsupportedEncodingException {
		List<Attachment> list = attSrv.findByField("dir", dir);
		// A missing or empty dir is rejected before any file array or archive is built.
		if (ListUtils.isEmpty(list)) throw new BizException("目录不存在或者目录是空的");
		File[] files = new File[list.size()];

		int i = 0;
		// Files keep the order in which the service returned the records, so files[k] pairs with
		// list.get(k).
		for (Attachment att : list)
			files[i++] = new File(att.getPhysicaDiskPath());
		// A dir with a single file is sent as is under its original name, with no archive.
		if (files.length == 1) {
			HttpUtils.download(response, files[0], list.get(0).getFileName());
			return;
		}
		// The temporary archive gets a random UUID name directly under the upload root, so
		// concurrent downloads do not collide. For example, three files led by a.pdf are zipped
		// with the label a.pdf等3个文件 and sent as a.pdf等3个文件.zip.
		String zipFile = configSrv.get(ConfigKey.UPLOAD_PATH) + File.separator + UUID.randomUUID() + ".zip";
		ZipUtils.zip(list.get(0).getFileName() + "等" + list.size() + "个文件", zipFile, files);
		// The finally block removes the archive even when sending it throws.
		try {
			HttpUtils.download(response, new File(zipFile), list.get(0).getFileName() + "等" + list.size() + "个文件.zip");
		} finally {
			new File(zipFile).delete(); // 临时压缩文件下载后删除
		}
	}

	@NoLogin
	@RequestMapping(value = "download/file/{fileUUIDName}", method = RequestMethod.GET)
	public void downloadFile(@PathVariable("fileUUIDName") String fileUUIDName) throws BizException {
		// Looks up by the generated UUID name, which is what upload puts into webPath, not by the
		// database id.
		Attachment attachment = attSrv.unique("fileUUIDName", fileUUIDName);
		if (attachment == null) throw new BizException("找不到请求的文件");
		File file = new File(attachment.getPhysicaDiskPath());
		// A record whose disk file is gone is reported with its id, so it is told apart from an
		// unknown UUID.
		if (!file.exists()) throw new BizException("文件已被删除(ID:" + attachment.getId() + ")");
		HttpUtils.download(response, file, attachment.getFileName());
	}

	@ResponseBody
	@RequestMapping(value = "upload", method = RequestMethod.POST)
	public Response upload(@RequestParam(value = "_mvc_upload_file_", required = true) MultipartFile file, String dir, Boolean single, HttpServletRequest request) throws IOException, BizException, NoSuchAlgorithmException, DigestException {
		// Start time for the elapsed milliseconds passed to log at the end.
		Long start = System.currentTimeMillis();

		// No pattern is given, so uploadTime is formatted with the JVM's default pattern and
		// locale.
		SimpleDateFormat sdf = new SimpleDateFormat();

		// Each of these checks returns an error Response with code 1 before anything touches the
		// disk.
		if (StringUtils.isBlank(dir)) return Response.error("1", "必须指定上传路径", null);
		String local = getConifg(ConfigKey.UPLOAD_PATH);
		if (local == null) return Response.error("1", "系统参数找不到:UPLOAD_PATH的配置", ConfigKey.UPLOAD_PATH);
		String fileServer = getConifg(ConfigKey.FILE_SERVER);
		if (fileServer == null) return Response.error("1", "系统参数找不到虚拟路径:FILE_SERVER的配置", ConfigKey.FILE_SERVER);

		String fileName = file.getOriginalFilename();
		String fileUUIDName = UUID.randomUUID().toString();
		Long size = file.getSize();
		// The suffix is the text after the last dot: report.v2.pdf gives pdf, and a name with no
		// dot gives an empty string.
		String suffix = fileName.lastIndexOf(".") == -1 ? "" : fileName.substring(fileName.lastIndexOf(".") + 1);

		String filePath = local + File.separator + dir + File.separator; // /root/dir
		// Both paths are canonicalised before the prefix test, so a dir such as ../other that
		// resolves outside the upload root is refused before any folder is made.
		if (!new File(filePath).getCanonicalFile().toPath().startsWith(new File(local).getCanonicalFile().toPath())) return Response.error("1", "上传路径不合法", dir);
		// mkdirs also creates missing parent folders, which nested dir values need.
		if (!new File(filePath).exists()) new File(filePath).mkdirs();
		filePath += fileUUIDName + "." + suffix; // /root/dir/UUID.*****
		File target = new File(filePath);
		// FileCopyUtils closes both streams when the copy finishes.
		FileCopyUtils.copy(file.getInputStream(), new FileOutputStream(target));
		String md5 = MD5Utils.md5(filePath);
		Attachment attachment = new Attachment();
		attachment.setFileName(fileName);
		attachment.setPhysicaDiskPath(filePath);
		attachment.setDir(dir);
		attachment.setFileUUIDName(fileUUIDName);
		attachment.setFileSize(size);
		attachment.setSuffix(suffix);
		attachment.setMd5(md5);
		attachment.setUploadTime(sdf.format(new Date()));
		attachment.setUploadUser(WebUtils.getUserName());
		// webPath mirrors the on-disk layout below the root with forward slashes on every
		// platform, e.g. /docs/uuid.pdf.
		attachment.setWebPath("/" + dir + "/" + fileUUIDName + "." + suffix);
		// single is a boxed Boolean bound from the request, so it is null when omitted. It is
		// passed to the service unchanged.
		attSrv.save(attachment, single);

		Long end = System.currentTimeMillis();
		// Logs the elapsed time and the saved attachment under the current user name.
		log(WebUtils.getUserName(), end - start, "上传文件", attachment);
		return Response.suc(attachment);
	}

	@Log(code = "ATTACHMENT_DELETE", value = "删除文件")
	@ResponseBody
	@RequestMapping("delete/file/{fileUUIDName}")
	public Response deleteFile(@PathVariable("fileUUIDName") String fileUUIDName) {
		Attachment attachment = attSrv.unique("fileUUIDName", fileUUIDName);
		// Deleting an unknown UUID still reports success, so repeated calls give the same answer.
		if (attachment == null) return Response.suc();
		attSrv.delete(attachment);
		return Response.suc();
	}

	@Log(code = "ATTACHMENT_DELETE", value = "删除文件")
	@ResponseBody
	@RequestMapping("delete/dir/{dir}")
	public Response deleteDir(@PathVariable("dir") String dir) {
		// Removes every record matching the dir field in one service call. This method does not
		// touch the disk itself.
		attSrv.delete("dir", dir);
		return Response.suc();
	}

	@Override
	protected BaseServiceImpl<Attachment> getService() {
		return attSrv;
	}
}

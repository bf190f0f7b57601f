/*
 * Drives the attachment, icon, app version and serial endpoints through MockMvc, using the admin
 * session from the base class. The attachment test sets a fresh TemporaryFolder as the upload
 * path, so stored files can be checked on disk. The serial test relies on the order of its own
 * calls, because each request either advances or reads the same counters.
 */
package com.velvenia.core;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;

import com.jayway.jsonpath.JsonPath;
import com.velvenia.core.common.entity.AppVersion;
import com.velvenia.core.common.entity.Icon;
import com.velvenia.core.common.service.AppVersionServiceImpl;
import com.velvenia.core.common.service.IconServiceImpl;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipInputStream;

import javax.annotation.Resource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * 附件、图标、版本、流水号
 */
public class AttachmentSerialJobsTest extends JobsTestBase {
    /**
     * Created anew for each test method and removed afterwards by the JUnit rule.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    @Resource
    IconServiceImpl iconSrv;
    @Resource
    AppVersionServiceImpl avSrv;

    /**
     * Posts one text file as the multipart part named _mvc_upload_file_, with dir naming the
     * target subdirectory and single passed through as text.
     */
    private MockHttpServletRequestBuilder upload(String name, String content, String dir, String single) {
        return multipart("/attachment/upload").file(new MockMultipartFile("_mvc_upload_file_", name, "text/plain", content.getBytes(StandardCharsets.UTF_8)))
                .param("dir", dir).param("single", single).session(admin);
    }

    @Test
    public void attachmentsAreUploadedListedDownloadedAndDeleted() throws Exception {
        // This upload goes out before the next request saves the upload path, and its data must be
        // the key UPLOAD_PATH.
        mvc.perform(upload("a.txt", "A", "docs", "true")).andExpect(jsonPath("$.data").value("UPLOAD_PATH"));
        // Backslashes become forward slashes, so a Windows path stays valid inside the JSON
        // string.
        mvc.perform(post("/system/config/save2").session(admin).contentType(MediaType.APPLICATION_JSON).content("{\"inserted\":[{\"configKey\":\"UPLOAD_PATH\",\"configValue\":\""
                + folder.getRoot().getAbsolutePath().replace("\\", "/") + "\"},{\"configKey\":\"FILE_SERVER\",\"configValue\":\"http://localhost/files\"}]}"));
        // A blank dir is refused with this message.
        mvc.perform(upload("a.txt", "A", " ", "true")).andExpect(jsonPath("$.message").value("必须指定上传路径"));

        String body = mvc.perform(upload("说明.txt", "hello", "docs", "true")).andExpect(jsonPath("$.data.fileName").value("说明.txt"))
                .andExpect(jsonPath("$.data.md5").value("5d41402abc4b2a76b9719d911017c592")).andExpect(jsonPath("$.data.suffix").value("txt"))
                .andReturn().getResponse().getContentAsString();
        String uuid = JsonPath.read(body, "$.data.fileUUIDName");
        // The file is stored under dir, named with the returned UUID plus the original suffix.
        assertEquals("hello", new String(Files.readAllBytes(new File(folder.getRoot(), "docs/" + uuid + ".txt").toPath()), StandardCharsets.UTF_8));

        // A download by UUID is checked through its Content-Disposition header.
        mvc.perform(get("/attachment/download/file/" + uuid)).andExpect(header().string("Content-Disposition", containsString("%E8%AF%B4%E6%98%8E.txt")));
        // With one file in the directory, the directory download returns that file's bytes
        // directly and synchronously.
        mvc.perform(get("/attachment/download/dir/docs")).andExpect(request().asyncNotStarted())
                .andExpect(result -> assertEquals("hello", result.getResponse().getContentAsString()));
        mvc.perform(upload("b.txt", "B", "docs", "true"));
        // With two files, the directory download becomes a zip, which is checked for at least two
        // entries.
        byte[] zip = mvc.perform(get("/attachment/download/dir/docs")).andReturn().getResponse().getContentAsByteArray();
        try (ZipInputStream zis = new ZipInputStream(new ByteArrayInputStream(zip))) {
            assertTrue(zis.getNextEntry() != null && zis.getNextEntry() != null);
        }
        assertArrayEquals(new String[] { "docs" }, folder.getRoot().list()); // 临时压缩文件已删除
        // single=false 时删除该目录以前的记录
        mvc.perform(upload("c.txt", "C", "docs", "false"));
        // contains matches the whole list, so exactly one record may remain.
        mvc.perform(get("/attachment/list/docs")).andExpect(jsonPath("$.data[*].fileName", contains("c.txt")));

        mvc.perform(get("/attachment/delete/dir/docs").session(admin));
        // Once the directory is deleted, a download is forwarded to the error handler with this
        // message in the request.
        mvc.perform(get("/attachment/download/dir/docs")).andExpect(request().attribute("SYS_EXCEPTION_MSG", "目录不存在或者目录是空的"));
    }

    /**
     * Saves an icon, regenerates the CSS file and checks that it holds a rule for the class with
     * the image as its url; the datagrid filter then finds the icon by class.
     */
    @Test
    public void iconCssHasOneRulePerIcon() throws Exception {
        Icon icon = new Icon();
        icon.setIconCls("icon-test");
        icon.setIconImg("data:image/png;base64,AAAA");
        iconSrv.save(icon);
        // The keys of the map come back upper-case, as ICONCLS.
        assertEquals("icon-test", iconSrv.findMapById(icon.getId()).get("ICONCLS"));
        File css = new File(wac.getServletContext().getRealPath("/"), "resources/styles/icon.css");
        // The directory under the test webapp's real path is created first, so the CSS file has
        // somewhere to go.
        css.getParentFile().mkdirs();
        mvc.perform(get("/icon/css").session(admin)).andExpect(jsonPath("$.code").value("0"));
        String text = new String(Files.readAllBytes(css.toPath()), StandardCharsets.UTF_8);
        assertTrue(text, text.contains(".icon-test{") && text.contains("url(data:image/png;base64,AAAA"));
        mvc.perform(get("/icon/datagrid").session(admin).param("filter[iconCls]", "icon-test"))
                .andExpect(jsonPath("$.rows[0].iconImg").value("data:image/png;base64,AAAA"));
    }

    @Test
    public void newestAppVersionWithoutLogin() throws Exception {
        // Saved out of order, so the newest version must be picked by versionCode 5 and not by the
        // last save.
        for (int code : new int[] { 3, 5, 4 }) {
            AppVersion v = new AppVersion();
            v.setVersionCode(code);
            v.setVersionName("1." + code);
            avSrv.save(v);
        }
        // No session is sent, so this endpoint must answer without login.
        mvc.perform(get("/app/version/update")).andExpect(jsonPath("$.data.versionName").value("1.5"));
        mvc.perform(get("/app/version/datagrid").session(admin)).andExpect(jsonPath("$.total").value(3));
    }

    @Test
    public void serialsCountPerPrefixAndDate() throws Exception {
        // Today's ORDER counter goes to 1 and then to 2.
        mvc.perform(get("/serial/ORDER").session(admin)).andExpect(jsonPath("$.data").value(1));
        mvc.perform(get("/serial/ORDER").session(admin)).andExpect(jsonPath("$.data").value(2));
        // The same prefix on another date has its own counter, which starts at 1.
        mvc.perform(get("/serial/ORDER/20200101").session(admin)).andExpect(jsonPath("$.data").value(1));

        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        // Today's ORDER counter stands at 2, and the machine query reads it without moving it: 2 +
        // 1 = 3, and with offset 2 it gives 2 + 1 + 2 = 5.
        mvc.perform(get("/serial/machine/order").session(admin).param("machine", "ORDER").param("date", today)).andExpect(jsonPath("$.data").value(3));
        mvc.perform(get("/serial/machine/order").session(admin).param("machine", "ORDER").param("date", today).param("offset", "2"))
                .andExpect(jsonPath("$.data").value(5));
        // The next issued number is 3, which shows that the two queries reserved nothing.
        mvc.perform(get("/serial/ORDER").session(admin)).andExpect(jsonPath("$.data").value(3));

        // A count of 2 reserves 1 and 2 on the SO counter, each padded to four digits.
        mvc.perform(get("/serial").session(admin).param("preffix", "SO").param("length", "4").param("count", "2"))
                .andExpect(jsonPath("$.data", contains("SO0001", "SO0002")));
        // With count left out, one number is issued, continuing at 3.
        mvc.perform(get("/serial").session(admin).param("preffix", "SO").param("length", "4")).andExpect(jsonPath("$.data", contains("SO0003")));
        // The daily form puts today's date between the prefix and the three-digit number, on a
        // counter of its own.
        mvc.perform(get("/serial/daily").session(admin).param("preffix", "DO").param("length", "3"))
                .andExpect(jsonPath("$.data", contains("DO" + today + "001")));
    }
}

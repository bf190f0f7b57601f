/*
 * Exercises the export and import of the system log through the Excel endpoints, and the
 * publishing of web service beans. The export test writes log rows by acting as a newly created
 * user, then reads the downloaded workbook with POI. The import test builds workbooks in memory
 * with importLog and checks the stored rows through the log datagrid. The web service test drives
 * a CXFServlet directly with a SOAP request, since MockMvc only goes through the Spring
 * dispatcher.
 */
package com.velvenia.core;

import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.forwardedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.request;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.cxf.transport.servlet.CXFServlet;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.test.web.servlet.ResultActions;

/**
 * 系统日志的 Excel 导出导入，Web 服务
 */
public class ExcelWebServiceJobsTest extends JobsTestBase {
    /**
     * Pattern of the time strings used for the export filter and for comparing the exported
     * logTime.
     */
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Builds an xlsx with a header row of property names and one row per given logTime, each with
     * operateUser importer, operation 导入 plus the row index, and spendTime 12 written as text. It
     * then uploads the file with the import handler named by its class.
     */
    private ResultActions importLog(String... logTimes) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (Workbook wb = new XSSFWorkbook()) {
            Sheet sheet = wb.createSheet();
            String[] header = { "logTime", "operateUser", "operation", "spendTime" };
            Row row = sheet.createRow(0);
            for (int i = 0; i < header.length; i++) {
                row.createCell(i).setCellValue(header[i]);
            }
            for (int r = 0; r < logTimes.length; r++) {
                row = sheet.createRow(r + 1);
                row.createCell(0).setCellValue(logTimes[r]);
                row.createCell(1).setCellValue("importer");
                row.createCell(2).setCellValue("导入" + r);
                row.createCell(3).setCellValue("12");
            }
            wb.write(out);
        }
        return mvc.perform(multipart("/excel/import").file(new MockMultipartFile("file", "log.xlsx", null, out.toByteArray()))
                .param("handler", "com.velvenia.core.common.excel.SystemLogImportHandler").session(admin));
    }

    @Test
    public void systemLogIsExportedWithFormattersAndImported() throws Exception {
        // One second of slack on each side keeps the log rows written below inside the window.
        String begin = sdf.format(new Date(System.currentTimeMillis() - 1000));
        mvc.perform(post("/user/save2").session(admin).param("userCode", "exporter").param("userName", "导出员").param("accountState", "正常"));
        // The logs below are recorded under this user, whose name 导出员 is what the export filter
        // matches.
        MockHttpSession exporter = login("exporter", "123456");
        mvc.perform(post("/dept/save2").session(exporter).param("name", "导出部门1"));
        mvc.perform(post("/dept/save2").session(exporter).param("name", "导出部门2"));
        String end = sdf.format(new Date(System.currentTimeMillis() + 1000));

        byte[] xlsx = mvc.perform(get("/excel/export").session(admin).param("handler", "com.velvenia.core.common.excel.SystemLogExportHandler")
                .param("filter[beginTime]", begin).param("filter[endTime]", end).param("filter[operateUser]", "导出员"))
                .andReturn().getResponse().getContentAsByteArray();
        try (Workbook wb = new XSSFWorkbook(new ByteArrayInputStream(xlsx))) {
            Sheet sheet = wb.getSheetAt(0);
            assertEquals("记录时间", sheet.getRow(0).getCell(0).getStringCellValue());
            // getLastRowNum is zero-based, so 2 means the header plus the two department saves.
            assertEquals(2, sheet.getLastRowNum());
            String logTime = sheet.getRow(1).getCell(0).getStringCellValue();
            // Strings in yyyy-MM-dd HH:mm:ss sort the same way as the times they show, so a string
            // comparison checks the window.
            assertTrue(logTime, logTime.compareTo(begin) >= 0 && logTime.compareTo(end) <= 0);
            for (int i = 0; i < sheet.getRow(0).getLastCellNum(); i++) {
                if ("耗时".equals(sheet.getRow(0).getCell(i).getStringCellValue())) {
                    // The 耗时 column is exported with an ms suffix rather than as a bare number.
                    assertTrue(sheet.getRow(1).getCell(i).getStringCellValue().endsWith("ms"));
                }
            }
        }

        importLog("2020-01-02 03:04:05", "2020-01-02 03:04:06").andExpect(jsonPath("$.code").value("0"));
        // endTime is given in epoch milliseconds, equal to the first imported time; a total of 1
        // means the row at that time is included and the one a second later is not. The text 12
        // comes back as the number 12.
        mvc.perform(get("/systemLog/datagrid").session(admin).param("filter[operateUser]", "importer")
                .param("filter[endTime]", String.valueOf(sdf.parse("2020-01-02 03:04:05").getTime())))
                .andExpect(jsonPath("$.total").value(1)).andExpect(jsonPath("$.rows[0].spendTime").value(12));
        // An unparseable time makes the import fail through the business error page, with a
        // message that names the logTime column.
        importLog("not a date").andExpect(forwardedUrl("/error/bizError"))
                .andExpect(request().attribute("SYS_EXCEPTION_MSG", containsString("logTime")));
    }

    @Test
    public void webServiceBeansArePublishedAndListed() throws Exception {
        // The listing page names each published endpoint, including the address of this test bean.
        mvc.perform(get("/webservice").session(admin)).andExpect(view().name("common/ws"))
                .andExpect(model().attribute("eps", containsString("/ws/helloWebService")));

        CXFServlet servlet = new CXFServlet();
        servlet.init(new MockServletConfig(wac.getServletContext(), "cxf"));
        MockHttpServletRequest request = new MockHttpServletRequest(wac.getServletContext(), "POST", "/ws/helloWebService");
        // Servlet path and path info are set by hand because the mock request does not split the
        // URI into them.
        request.setServletPath("/ws");
        request.setPathInfo("/helloWebService");
        request.setContentType("text/xml;charset=UTF-8");
        request.setContent(("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
                + "<ns:hello xmlns:ns=\"http://core.velvenia.com/\"><arg0>Tom</arg0></ns:hello></soap:Body></soap:Envelope>").getBytes(StandardCharsets.UTF_8));
        MockHttpServletResponse response = new MockHttpServletResponse();
        servlet.service(request, response);
        // The reply echoes the argument and the request URI that HelloWebService reads from its
        // request.
        assertThat(response.getContentAsString(), containsString("hello Tom at /ws/helloWebService"));
    }
}

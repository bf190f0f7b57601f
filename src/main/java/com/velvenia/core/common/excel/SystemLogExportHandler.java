/*
 * Exports system log rows to Excel. getRows turns text date filters into epoch milliseconds and
 * then loads the rows from the systemLogServiceImpl bean. regFormatter registers cell formatters
 * that show logTime as a date text and spendTime with an "ms" suffix. One date format object is
 * used both to parse the filters and to format logTime.
 */
package com.velvenia.core.common.excel;

import com.velvenia.core.common.service.SystemLogServiceImpl;
import com.velvenia.core.system.excel.DefaultExcelExportHandler;
import com.velvenia.core.system.excel.IExcelValueFormatter;
import com.velvenia.core.system.spring.SpringContext;
import com.velvenia.core.system.web.Filter;
import com.velvenia.core.system.web.Page;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SystemLogExportHandler extends DefaultExcelExportHandler {
    /**
     * Shared by filter parsing and the logTime formatter, so both use the pattern yyyy-MM-dd
     * HH:mm:ss.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public List<Object> getRows(Filter filter, Page page, String serviceName) throws Exception {
        // Parses only values that contain '-' after the first character; a value that is already
        // plain milliseconds has no '-' and is left as it is. Text that does not match the pattern
        // throws ParseException out of getRows.
        if (filter.get("beginTime") != null && filter.get("beginTime").indexOf("-") > 0) {
            filter.set("beginTime", sdf.parse(filter.get("beginTime")).getTime());
        }
        if (filter.get("endTime") != null && filter.get("endTime").indexOf("-") > 0) {
            filter.set("endTime", sdf.parse(filter.get("endTime")).getTime());
        }
        // The serviceName argument is ignored; rows always come from this bean.
        SystemLogServiceImpl srv = (SystemLogServiceImpl) SpringContext.getBean("systemLogServiceImpl");
        return srv.datagridRows(filter, page, null);
    }

    @Override
    public void regFormatter() {
        // 注册格式化值的处理类
        regFormatter("logTime", new IExcelValueFormatter() {
            @Override
            public String format(Object value) {
                // Expects a Long of epoch milliseconds; unboxing a null value throws
                // NullPointerException.
                return sdf.format(new Date((long) value));
            }
        });
        regFormatter("spendTime", new IExcelValueFormatter() {
            @Override
            public String format(Object value) {
                // A missing duration gives an empty cell; 250 becomes "250ms".
                if (value == null) {
                    return "";
                }
                return value + "ms";
            }
        });
    }
}

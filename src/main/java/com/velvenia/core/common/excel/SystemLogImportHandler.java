/*
 * Imports system log rows from an Excel sheet. validate checks nothing and returns null. toDB
 * converts the sheet into SystemLog entities, turning logTime text into epoch milliseconds, and
 * then saves the whole list through the systemLogServiceImpl bean.
 */
package com.velvenia.core.common.excel;

import com.velvenia.core.common.entity.SystemLog;
import com.velvenia.core.common.service.SystemLogServiceImpl;
import com.velvenia.core.system.excel.ExcelContent;
import com.velvenia.core.system.excel.ExcelImportHandler;
import com.velvenia.core.system.excel.IExcelValueConvertor;
import com.velvenia.core.system.excel.ImportErrorMessage;
import com.velvenia.core.system.spring.SpringContext;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemLogImportHandler extends ExcelImportHandler {
    @Override
    public List<ImportErrorMessage> validate(ExcelContent content) {
        // Returns null rather than a list of errors, so no row is rejected here.
        return null;
    }

    @Override
    public void toDB(ExcelContent content) throws Exception {
        // A new formatter on each call; it is final so the anonymous converter below can capture
        // it.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, IExcelValueConvertor> c = new HashMap<String, IExcelValueConvertor>();
        // Text in another format throws ParseException. Because save runs only after every row is
        // converted, that failure means none of this call's rows are saved.
        c.put("logTime", new IExcelValueConvertor() {
            @Override
            public Object convert(String value) throws Exception {
                return sdf.parse(value).getTime();
            }
        });
        List<SystemLog> list = convertToEntityList(SystemLog.class, content, c);
        SystemLogServiceImpl logSrv = (SystemLogServiceImpl) SpringContext.getBean("systemLogServiceImpl");
        logSrv.save(list);

    }
}

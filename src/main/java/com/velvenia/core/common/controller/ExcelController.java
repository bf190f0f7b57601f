/*
 * Serves two spreadsheet endpoints under /excel. Export looks up an ExportOptions row by its
 * handler key and builds the ExcelExportHandler class it names by reflection. That handler
 * registers its formatters and fetches rows either by id list or by filter and page. The rows are
 * written as a title row plus one row per record into a new .xlsx streamed to the response. Import
 * builds the ExcelImportHandler class named in the request and reads the first sheet of the upload
 * into an ExcelContent; toDB runs only when validate returns no errors.
 */
package com.velvenia.core.common.controller;

import com.velvenia.core.common.entity.ExportOptions;
import com.velvenia.core.common.service.ExportOptionsServiceImpl;
import com.velvenia.core.system.base.BaseController;
import com.velvenia.core.system.excel.ExcelContent;
import com.velvenia.core.system.excel.ExcelExportHandler;
import com.velvenia.core.system.excel.ExcelImportHandler;
import com.velvenia.core.system.excel.IExcelValueFormatter;
import com.velvenia.core.system.excel.ImportErrorMessage;
import com.velvenia.core.system.web.BizException;
import com.velvenia.core.system.web.Filter;
import com.velvenia.core.system.web.Page;
import com.velvenia.core.system.web.Response;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.reflect.FieldUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;
import org.xdemo.app.xutils.j2se.ListUtils;

/**
 * Excel导出导入：导出按ExportOptions的配置（处理类、服务、列），导入按请求中指定的导入处理类
 */
@RestController
@RequestMapping("/excel")
public class ExcelController extends BaseController<Object> {
	/**
	 * Export configuration source; export takes the handler class name, the service name and the
	 * column list from the row found here.
	 */
	@Resource
	ExportOptionsServiceImpl exportOptionsSrv;

	/**
	 * 导出：handler为ExportOptions中的处理类，给出ids时按主键导出，否则按filter和page导出
	 */
	@RequestMapping("export")
	public void export(String handler, Filter filter, Page page, Long[] ids) throws Exception {
		// The handler parameter is a lookup key, not a class name; the class name comes from the
		// stored eo.getHandler(), and a missing row ends the request with a BizException.
		ExportOptions eo = exportOptionsSrv.unique("handler", handler);
		if (eo == null) throw new BizException("找不到导出配置:" + handler);
		// Passing false loads the class without running its static initializers until newInstance;
		// asSubclass throws ClassCastException when the configured class is not an
		// ExcelExportHandler.
		Class<? extends ExcelExportHandler> clazz = Class.forName(eo.getHandler(), false, getClass().getClassLoader()).asSubclass(ExcelExportHandler.class);
		ExcelExportHandler exportHandler = clazz.getDeclaredConstructor().newInstance();
		// Must run before the row loop, because getFormatter only returns what this call
		// registered; a handler that registers nothing leaves every column on the type-based path
		// below.
		exportHandler.regFormatter();
		// A non-empty ids array wins over filter and page, e.g. ids=[3,7] exports just those two
		// records whatever the filter holds; null or empty ids falls back to the paged query.
		List<Object> list = ids != null && ids.length > 0 ? exportHandler.getRows(ids, eo.getServiceName()) : exportHandler.getRows(filter, page, eo.getServiceName());
		List<Map<String, Object>> columns = eo.parseColumns();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try (Workbook wb = new XSSFWorkbook()) {
			Sheet sheet = wb.createSheet();
			// Row 0 holds the column titles in the order parseColumns returns, so data row r goes
			// to sheet row r+1.
			Row title = sheet.createRow(0);
			for (int i = 0; i < columns.size(); i++) {
				title.createCell(i).setCellValue(String.valueOf(columns.get(i).get("title")));
			}
			for (int r = 0; r < list.size(); r++) {
				Row row = sheet.createRow(r + 1);
				for (int i = 0; i < columns.size(); i++) {
					String field = String.valueOf(columns.get(i).get("field"));
					// The field is read by reflection with access forced, so it must match a Java
					// field name of the record class exactly; FieldUtils also searches
					// superclasses, so id from BaseEntity can be exported.
					Object value = FieldUtils.readField(list.get(r), field, true);
					IExcelValueFormatter formatter = exportHandler.getFormatter(field);
					// A registered formatter wins and is called even for null values; otherwise
					// numbers become numeric cells, dates become yyyy-MM-dd HH:mm:ss text, other
					// objects their toString, and null leaves the cell absent.
					if (formatter != null) row.createCell(i).setCellValue(formatter.format(value));
					else if (value instanceof Number) row.createCell(i).setCellValue(((Number) value).doubleValue());
					else if (value instanceof Date) row.createCell(i).setCellValue(sdf.format(value));
					else if (value != null) row.createCell(i).setCellValue(value.toString());
				}
			}
			response.setContentType("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
			// The download is named after the handler class, e.g. a class com.x.UserExport gives
			// UserExport.xlsx.
			response.setHeader("Content-Disposition", "attachment; filename=\"" + clazz.getSimpleName() + ".xlsx\"");
			// Writing happens inside the try block, so the workbook is closed only after its bytes
			// are on the response stream.
			wb.write(response.getOutputStream());
			response.flushBuffer();
		}
	}

	/**
	 * 导入：handler为导入处理类（ExcelImportHandler的子类）的类名，file的第一个Sheet第一行是字段名
	 */
	@RequestMapping(value = "import", method = RequestMethod.POST)
	public Response importExcel(String handler, @RequestParam("file") MultipartFile file) throws Exception {
		// Here handler is a full class name taken straight from the request; it must name an
		// ExcelImportHandler subclass with an accessible no-argument constructor, or reflection
		// throws.
		ExcelImportHandler importHandler = Class.forName(handler, false, getClass().getClassLoader()).asSubclass(ExcelImportHandler.class).getDeclaredConstructor().newInstance();
		ExcelContent content = new ExcelContent();
		DataFormatter df = new DataFormatter();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try (Workbook wb = WorkbookFactory.create(file.getInputStream())) {
			Sheet sheet = wb.getSheetAt(0);
			Row header = sheet.getRow(0);
			// getLastCellNum is one past the last cell index and negative for an empty row, so a
			// missing or empty header row leaves the header empty and each data row then yields an
			// empty list.
			for (int i = 0; header != null && i < header.getLastCellNum(); i++) {
				content.getHeader().add(df.formatCellValue(header.getCell(i)).trim());
			}
			// getLastRowNum is the last index, hence <=; null rows, which POI returns for rows
			// never written, are skipped rather than imported as blanks.
			for (int r = 1; r <= sheet.getLastRowNum(); r++) {
				Row row = sheet.getRow(r);
				if (row == null) continue;
				List<String> values = new ArrayList<String>();
				// Each row gets exactly one entry per header column: cells past the header width
				// are ignored and a missing cell becomes empty text from DataFormatter, so row
				// values line up with header names by index.
				for (int i = 0; i < content.getHeader().size(); i++) {
					Cell cell = row.getCell(i);
					// 日期单元格按 yyyy-MM-dd HH:mm:ss 取文本
					if (cell != null && cell.getCellType() == CellType.NUMERIC && DateUtil.isCellDateFormatted(cell)) values.add(sdf.format(cell.getDateCellValue()));
					else values.add(df.formatCellValue(cell));
				}
				content.getRows().add(values);
			}
		}
		// Validation sees the whole sheet before any write; any error returns the full list with
		// code 1 and toDB is skipped, so a partly valid file is not passed on for saving.
		List<ImportErrorMessage> errors = importHandler.validate(content);
		if (!ListUtils.isEmpty(errors)) return Response.error("1", "导入数据校验失败", errors);
		importHandler.toDB(content);
		return Response.suc();
	}
}

/*
 * Loads named SQL statements from an XML file that is named after the concrete subclass and sits
 * beside its class, then renders them as FreeMarker templates. After construction the file is read
 * into an id-to-SQL map. When the class is loaded from a directory rather than a jar, a file
 * watcher reloads that map each time the file changes. Callers can fetch the raw text by id, or
 * render it with a Filter or a parameter map.
 */
package com.velvenia.core.system.orm.sql;

import com.velvenia.core.system.utils.ExParse;
import com.velvenia.core.system.web.Filter;

import freemarker.cache.StringTemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.apache.log4j.helpers.FileWatchdog;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xdemo.app.xutils.j2se.FileWatch.FileWatch;

/**
 *类说明：持久加载类 
 */
public abstract class SQLLoader {

	Logger log = Logger.getLogger(getClass());
	FileWatchdog watch = null;
	Configuration cfg = new Configuration(Configuration.VERSION_2_3_22);
	/**
	 * Each load builds a new map and swaps this reference only after the whole document has
	 * parsed, so a failed read keeps the previous statements.
	 */
	Map<String,String> sqls = new HashMap<String,String>();

	protected String getSQL(String sqlId){
		return sqls.get(sqlId);
	}

	/**
	 * Synchronized because every call replaces the shared configuration's template loader with a
	 * fresh one that holds only this statement. For example, the text select * from t where
	 * id=${id} with id set to 5 renders as select * from t where id=5.
	 */
	protected synchronized String getSQL(String sqlId,Filter filter) throws TemplateException, IOException{
		StringTemplateLoader tplLoader= new StringTemplateLoader();
		tplLoader.putTemplate(sqlId, sqls.get(sqlId));
		cfg.setTemplateLoader(tplLoader);
		Template tpl = cfg.getTemplate(sqlId);
		StringWriter writer=new StringWriter();
		tpl.process(filter.getFilter(), writer);
		return writer.toString();
	}

	protected synchronized String getSQL(String sqlId,Map<String,?> param) throws TemplateException, IOException{
		StringTemplateLoader tplLoader= new StringTemplateLoader();
		tplLoader.putTemplate(sqlId, sqls.get(sqlId));
		cfg.setTemplateLoader(tplLoader);
		Template tpl = cfg.getTemplate(sqlId);
		StringWriter writer=new StringWriter();
		tpl.process(param, writer);
		return writer.toString();
	}
	
	@PostConstruct
	protected void initialize(){
		// getFile returns null when the class is inside a jar, so only directory-loaded classes
		// get a watcher that reloads on change.
		if(getFile() != null){
			// reload the SQL definitions whenever the XML file changes
			new FileWatch(getFile()){
				@Override
				public void onChange() {
					LoadSqlXml();
				}
	        };
		}
        LoadSqlXml();
        initialzeFreemarker();
	}
	
	protected void initialzeFreemarker(){
        cfg.setDefaultEncoding("UTF-8");
	}
	
	protected void LoadSqlXml(){
		InputStream is=null;
		try {
			log.info(new StringBuilder(" [Loading ").append(getClass().getSimpleName()).append(".xml]").toString());
			is = getXmlInputStream();
			if(is == null)return;
			Map<String,String> sql = new HashMap<String,String>();
			SAXReader reader = new SAXReader(false);
			Document doc = null;
			List<Element> eList = null;
			Element root = null;
			doc = reader.read(is);
			root = doc.getRootElement();
			if(root == null)return;
			eList = root.elements("sql");
			if(eList == null)return;
			for(Element e : eList){
				// The text is trimmed, and a later element with the same id overwrites an earlier
				// one.
				sql.put(e.attribute("id").getText(), e.getTextTrim());
			}
			sqls = sql;
		} catch (DocumentException e) {
			ExParse.out(e);
		}finally{
			try{
				if(is != null)
				is.close();
			}catch(IOException e){
				ExParse.out(e);
			}
		}
	}

	protected InputStream getXmlInputStream(){
		try {
			String path = getClass().getResource("").getPath();
			// For a class inside a jar, the resource URL's path begins with file:, so the XML is
			// read as a resource from the jar. Otherwise the path is the package directory on disk
			// and the file is opened directly; any failure returns null, which leaves the current
			// map in place.
			if(path.startsWith("file:")){
				return this.getClass().getResourceAsStream(new StringBuilder(getClass().getSimpleName()).append(".xml").toString());
			}else{
				path = new StringBuilder(path).append(getClass().getSimpleName()).append(".xml").toString();
				return new FileInputStream(path);
			}
		} catch (Exception e) {
			return null;
		}
	}
	
	protected String getFile(){
		String path = getClass().getResource("").getPath();
		if(!path.startsWith("file:")){
			path = new StringBuilder(path).append(getClass().getSimpleName()).append(".xml").toString();
		}else{
			return null;
		}
		return path;
	}
	
}

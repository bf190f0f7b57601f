/*
 * Keeps an in-memory copy of configuration key/value pairs, reloaded from the config service every
 * minute by the scheduler, and serves lookups through the static get.
 */
package com.velvenia.core.system.spring;

import com.velvenia.core.common.entity.SystemConfig;
import com.velvenia.core.common.service.SystemConfigServiceImpl;
import com.velvenia.core.system.web.BizException;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.scheduling.annotation.Scheduled;
import org.springframework.stereotype.Component;

@Component
public class SystemParam {
	@Resource
	SystemConfigServiceImpl configSrv;
	/**
	 * Static so get works without a reference to the bean; it stays empty until the first
	 * scheduled load finishes, so earlier lookups fail as missing.
	 */
	private static volatile HashMap<String, String> configuration = new HashMap<String, String>();

	@Scheduled(fixedRate = 1000 * 60)
	void loadConfig() {
		List<SystemConfig> list = configSrv.findAll();
		HashMap<String, String> loaded = new HashMap<String, String>(); // 先装入新表再替换，读取时不会看到半空的配置
		for (SystemConfig config : list) {
			// When two rows share a key, the later row in the list wins.
			loaded.put(config.getConfigKey(), config.getConfigValue());
		}
		configuration = loaded;
	}

	/**
	 * Blank codes and codes absent from the last loaded map both raise BizException; a key stored
	 * with a null value returns null.
	 */
	public static String get(String code) throws BizException {
		if (StringUtils.isEmpty(code)) {
			throw new BizException("请输入有效代码");
		}
		if (!configuration.containsKey(code)) {
			throw new BizException("找不到配置项:" + code);
		}
		return configuration.get(code);
	}
}

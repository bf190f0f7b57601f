/*
 * Issues serial numbers over /serial, each endpoint wrapping a result from the serial service in a
 * success Response. The overloads pick the source by route: a module alone, a module and a date
 * from the path, a machine with a date and an offset, or a prefix with a length and a count, plus
 * a daily variant of the last.
 */
package com.velvenia.core.common.controller;

import com.velvenia.core.common.entity.Serial;
import com.velvenia.core.common.service.SerialServiceImpl;
import com.velvenia.core.system.base.BaseController;
import com.velvenia.core.system.web.Response;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 * 根据模块和日期生成流水号的控制器
 */
@RestController
@RequestMapping("/serial")
public class SerialController extends BaseController<Serial> {
	@Resource
	SerialServiceImpl serialSrv;

	/**
	 * 生成某个模块的流水号
	 * 
	 * @param module
	 *            模块
	 * @return 流水号
	 */
	@RequestMapping("{module}")
	public Response serial(@PathVariable(value = "module") String module) throws Exception {
		return Response.suc(serialSrv.serial(module));
	}

	@RequestMapping("{module}/{date}")
	public Response serial(@PathVariable(value = "module") String module, @PathVariable(value = "date") String date) throws Exception {
		return Response.suc(serialSrv.serial(module, date));
	}
	
	/**
	 * 根据机台名称查询当前可以用的流水号
	 * @param machine 机台
	 * @param date 日期
	 * @param offset 查询偏移量
	 */
	@RequestMapping("machine/order")
	public Response serial(String machine,String date,Integer offset){
		return Response.suc(serialSrv.machineOrderNumber(machine, date, offset));
	}
	
	/**
	 * This method and dailySerial are both synchronized on the one controller instance, so these
	 * two endpoints handle one request at a time between them. The other serial endpoints are not
	 * held back by that lock.
	 */
	@RequestMapping(method=RequestMethod.GET)
	public synchronized Response serial(String preffix,Integer length,Integer count){
		return Response.suc(serialSrv.serial(preffix,length,count));
	}
	
	@RequestMapping(value="daily",method=RequestMethod.GET)
	public synchronized Response dailySerial(String preffix,Integer length,Integer count){
		return Response.suc(serialSrv.dailySerial(preffix,length,count));
	}
}

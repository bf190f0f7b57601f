/*
 * CXF phase interceptor that can be placed in any phase and passes every message through
 * unchanged, because handleMessage does nothing. Its constructors only forward the id, phase and
 * uniqueness settings to the base class.
 */
package com.velvenia.core.system.spring.ws;

import org.apache.cxf.interceptor.Fault;
import org.apache.cxf.message.Message;
import org.apache.cxf.phase.AbstractPhaseInterceptor;

public class WsFilter extends AbstractPhaseInterceptor<Message> {
	public WsFilter(String id, String phase, boolean uniqueId) {
		super(id, phase, uniqueId);
	}

	public WsFilter(String id, String phase) {
		super(id, phase);
	}

	public WsFilter(String phase, boolean uniqueId) {
		super(phase, uniqueId);
	}

	public WsFilter(String phase) {
		super(phase);
	}

	public void handleMessage(Message msg) throws Fault {
	}
}

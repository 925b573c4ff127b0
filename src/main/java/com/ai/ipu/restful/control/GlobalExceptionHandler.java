/*
 * Catches any Exception that escapes a controller method, logs it and rolls back every session
 * held by SqlSessionManager before answering. IpuBaseException and its subclasses are written as
 * the string form of an IData holding IPU_RESULT_CODE and IPU_RESULT_INFO. Any other exception
 * gets a fixed generic message, so its details never reach the response body.
 */
package com.ai.ipu.restful.control;

import com.ai.ipu.basic.log.ILogger;
import com.ai.ipu.basic.log.IpuLoggerFactory;
import com.ai.ipu.basic.util.IpuBaseException;
import com.ai.ipu.database.conn.SqlSessionManager;
import com.ailk.common.data.IData;
import com.ailk.common.data.impl.DataMap;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@ControllerAdvice
@Controller
public class GlobalExceptionHandler {
	
	protected transient ILogger log = IpuLoggerFactory.createLogger(GlobalExceptionHandler.class);
    
    @ExceptionHandler
    @ResponseBody
    public String handleGlobalException(Exception e) {
    	log.error("全局异常", e);
    	SqlSessionManager.rollbackAll();
    	if (IpuBaseException.class.isAssignableFrom(e.getClass())) {
    		IData result = new DataMap();
    		result.put("IPU_RESULT_CODE", ((IpuBaseException) e).getCode());
    		result.put("IPU_RESULT_INFO", e.getMessage());
    		return result.toString();
    	} else {
    		return "系统内部异常，请联系管理员";
    	}
    }
}

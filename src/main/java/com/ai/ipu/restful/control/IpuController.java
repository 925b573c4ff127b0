/*
 * Serves two endpoints for the IPU framework: /ui renders a page action and /data returns the
 * result of a business data action. The constructor loads the context and session manager classes
 * named in MobileConfig. Each request stores the request and response in ServletManager, reads the
 * action, data and key parameters, and decodes or decrypts the data when required. It then turns
 * the data into a DataMap and delegates to ServletManager. Errors go to the configured
 * IExceptionHandler, and ThreadLocalManager.removes() always runs in a finally block.
 */
package com.ai.ipu.restful.control;

import com.ai.ipu.basic.string.EscapeUnescape;
import com.ai.ipu.basic.thread.ThreadLocalManager;
import com.ai.ipu.server.config.DataConfig;
import com.ai.ipu.server.config.MobileConfig;
import com.ai.ipu.server.frame.context.impl.AbstractContextManager;
import com.ai.ipu.server.frame.context.impl.DefaultContextManager;
import com.ai.ipu.server.frame.handle.IExceptionHandler;
import com.ai.ipu.server.frame.session.impl.AbstractSessionManager;
import com.ai.ipu.server.frame.session.impl.DefaultSessionManager;
import com.ai.ipu.server.servlet.ServletManager;
import com.ai.ipu.server.util.MobileUtility;
import com.ailk.common.data.IData;
import com.ailk.common.data.impl.DataMap;

import java.net.URLDecoder;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class IpuController {
	
	/**
	 * Class names come from the contextManager and sessionManager config keys, falling back to the
	 * default classes. Any exception from the checks or from initialization is only logged, so the
	 * controller is still created.
	 */
	public IpuController() {
		try {
            String contextManagerClassName = MobileConfig.getValue("contextManager",
                    DefaultContextManager.class.getName());
            String sessionManagerClassName = MobileConfig.getValue("sessionManager",
                    DefaultSessionManager.class.getName());
            if (contextManagerClassName == null || "".equals(contextManagerClassName)) {
                MobileUtility.error("需要指定ContextManager类");
            }
            if (sessionManagerClassName == null || "".equals(sessionManagerClassName)) {
                MobileUtility.error("需要指定SessionManager类");
            }
            AbstractContextManager.initManageClass(contextManagerClassName);
            AbstractSessionManager.initManageClass(sessionManagerClassName);
        } catch (Exception e_msg) {
            log.error(e_msg.getMessage(), e_msg);
        }
	}

	/**
	 * Static, so it is already set when the constructor's catch block logs.
	 */
	protected transient static Logger log = Logger.getLogger(IpuController.class);

    /**
     * ui请求处理
     * 
     * @param request
     * @param response
     */
	@RequestMapping("/ui")
    public void ui(HttpServletRequest request, HttpServletResponse response) {
        ServletManager.setRequest(request);
        ServletManager.setResponse(response);

        String pageAction = request.getParameter("action");
        String data = request.getParameter("data");
        String key = request.getParameter("key");
        String is_context = request.getParameter("isContext");
        String isEncode = request.getParameter("isEncode");

        long startTime = System.currentTimeMillis();

        try {
            ServletManager.setPageAction(pageAction);
            // URL decoding needs isEncode to be "true" and data to be neither null nor "{}"; the
            // charset comes from the encode config key, or UTF-8 if unset.
            if (data != null && !"{}".equals(data) && "true".equals(isEncode)) {
                data = URLDecoder.decode(data, MobileConfig.getValue("encode", "UTF-8"));
            }

            boolean isContext = false;
            if ("true".equals(is_context)) {
                isContext = true;
            }

            if (key != null) {
                // A present key means the data is encrypted; this runs after URL decoding, so the
                // decoded text is what gets decrypted.
                data = ServletManager.getSecurityHandle().requestDecrypt(key, data);
            }

            if (pageAction == null) {
                // A request without an action renders the configured indexPage.
                pageAction = MobileConfig.getValue("indexPage");
            }

            if (log.isDebugEnabled()) {
                log.debug(">>> 进入MobileUiServlet post");
                log.debug(">>> pageAction: " + pageAction);
                log.debug(">>> data: " + data);
                log.debug(">>> isContext: " + isContext);
            }

            IData pageData = null;
            if (data == null) {
                pageData = new DataMap();
            } else {
                pageData = new DataMap(data);
            }

            Cookie[] cookies = request.getCookies();

            // Cookies only fill keys missing from the request data. Example: data {"a":"1"} with
            // cookies a=2 and b=x keeps a as "1" and adds b with its unescaped value.
            if (cookies != null) {
                for (Cookie cookie : cookies) {
                    String cookieName = cookie.getName();
                    if (!pageData.containsKey(cookieName)) {
                        String cookieValue = EscapeUnescape.unescape(cookie.getValue());
                        pageData.put(cookieName, cookieValue);
                    }
                }
            }

            ServletManager.render(pageAction, pageData, isContext);
        } catch (Exception e) {
            log.error("[[[[[" + pageAction + "]]]]]] pageAction error", e);

            // The handler receives the data as far as it got through decoding or decryption; if
            // the handler fails too, that failure is only logged.
            try {
                IExceptionHandler eHandler = ServletManager.getExceptionHandler();
                eHandler.pageError(e, pageAction, data);
            } catch (Exception e1) {
                log.error(e1.getMessage(), e1);
            }
        } finally {
            // Clears thread-bound state even after an error, so nothing carries over to the next
            // request on this thread.
            ThreadLocalManager.removes();
        }

        if (log.isDebugEnabled()) {
            // Elapsed milliseconds are shown in seconds, so 1250 ms logs as 1.25s.
            double time = (System.currentTimeMillis() - startTime) / 1000.0;
            log.debug("mobile servlet invoke finish, use time: " + time + "s");
        }
    }
	
	/**
     * 业务数据请求处理
     * 
     * @param request
     * @param response
     */
	@RequestMapping("/data")
    public void data(HttpServletRequest request, HttpServletResponse response) throws Exception {
        ServletManager.setRequest(request);
        ServletManager.setResponse(response);

        String dataAction = request.getParameter("action");
        String data = request.getParameter("data");
        String key = request.getParameter("key");

        long startTime = System.currentTimeMillis();

        Object result = null;

        try {
            ServletManager.setDataAction(dataAction);
            // In product mode decryption is always attempted, even when key is null; otherwise it
            // needs both a key and an action that DataConfig marks as encrypted.
            if ("true".equals(MobileConfig.getValue("productMode")) || (key != null && DataConfig.isEncrypt(dataAction))) {
                data = ServletManager.getSecurityHandle().requestDecrypt(key, data);
            }

            if (log.isDebugEnabled()) {
                log.debug(">>> 进入MobileDataServlet post");
                log.debug(">>> dataAction: " + dataAction);
                log.debug(">>> data: " + data);
            }

            IData param = null;
            if (data == null) {
                param = new DataMap();
            } else {
                param = new DataMap(data);
            }

            result = ServletManager.getBizData(dataAction, param);
        } catch (Exception e) {
            log.error("[[[[[" + dataAction + "]]]]]] dataAction error", e);

            try {
                IExceptionHandler eHandler = ServletManager.getExceptionHandler();
                // Whatever the handler returns becomes the response; if the handler itself throws,
                // its message is sent instead.
                result = eHandler.dataError(e, dataAction, data);
            } catch (Exception e1) {
                result = e1.getMessage();
                log.error(e1.getMessage(), e1);

            }
        } finally {
            try {
                // Sits in finally, so the success result and the error result both go out through
                // doResponse.
                ServletManager.doResponse(result);
            } catch (Exception ex) {
                log.error(ex.getMessage(), ex);
                String outError = "返回信息加密异常：" + ex.getMessage();
                response.setHeader("content-type", "text/html; charset=" + ServletManager.encode);
                // Content-Length counts bytes in ServletManager.encode, not characters; in UTF-8 a
                // four-character Chinese message is 12 bytes.
                response.setHeader("Content-Length", "" + outError.getBytes(ServletManager.encode).length);

                if (log.isDebugEnabled()) {
                    log.debug(">>> doResponse outstr: " + outError);
                }

                response.getWriter().print(outError);
                response.getWriter().flush();
            } finally {
                // The nested finally still clears thread-bound state if writing the fallback
                // message throws.
                ThreadLocalManager.removes();
            }
        }

        if (log.isDebugEnabled()) {
            double time = (System.currentTimeMillis() - startTime) / 1000.0;
            log.debug("mobiledata servlet invoke finish, use time: " + time + "s");
        }
    }
}

/*
 * Gives static access to the current servlet request, response and session through Spring's
 * RequestContextHolder, and keeps IPU context data per thread. The context data has two separate
 * stores: initContextData and getContextData use a thread-local, while storageContextData writes
 * the session attribute IPU_CONTEXT, and neither store reads the other. transSession copies
 * session attributes into an IData.
 */
package com.ai.ipu.restful.web;

import com.ai.ipu.basic.thread.ThreadLocalManager;
import com.ai.ipu.restful.frame.context.IpuContextData;
import com.ailk.common.data.IData;
import com.ailk.common.data.impl.DataMap;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * 实现Servlet的HttpRequest和HttpSession的获取
 */
public class ServletManager {

    /**
     * Obtained by name from ThreadLocalManager; getContextData returns whatever initContextData
     * last set on the calling thread.
     */
    private static ThreadLocal<IpuContextData> ipuContextDataThreadLocal = ThreadLocalManager
            .getThreadLocal("ipuContextDataThreadLocal", IpuContextData.class);

    /**
     * 
     * @Description 获取请求
     * @return HttpServletRequest
     */
    public static HttpServletRequest getRequest() {
        // Works only on a thread bound to a request; elsewhere getRequestAttributes returns null
        // and this call throws NullPointerException.
        return ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getRequest();
    }

    /**
     * 
     * @Description 获取HttpSession
     * @return HttpSession
     */
    public static HttpSession getSession() {
        // getSession() creates a session when none exists, so storageContextData always has a
        // session to write to.
        return getRequest().getSession();
    }

    /**
     * 
     * @Description 获取返回体
     * @return HttpServletResponse
     */
    public static HttpServletResponse getResponse() {
        return ((ServletRequestAttributes) RequestContextHolder.getRequestAttributes()).getResponse();
    }

    /**
     * 
     * @Title: storageContextData 
     * @Description: 保存上下文
     * @param ipuContextData
     * @return void
     */
    public static void storageContextData(IpuContextData ipuContextData) {
        getSession().setAttribute("IPU_CONTEXT", ipuContextData);
    }

    /**
     * 
     * @Description 获取IPU上下文
     * @return IpuContextData
     */
    public static IpuContextData getContextData() {
        return ipuContextDataThreadLocal.get();
    }

    /**
     * 
     * @Description 初始化IPU上下文
     * @return void
     */
    public static void initContextData(IpuContextData ipuContextData) {
        ipuContextDataThreadLocal.set(ipuContextData);
    }

    /**
     * @Description: 转换session
     */
    public static IData transSession(HttpSession session) {
        Enumeration<String> keys = session.getAttributeNames();
        IData sessionData = new DataMap();
        // Each attribute value is put under its own name as the session returns it; an empty
        // session yields an empty IData.
        while (keys.hasMoreElements()) {
            String key = keys.nextElement();
            sessionData.put(key, session.getAttribute(key));
        }

        return sessionData;
    }

}

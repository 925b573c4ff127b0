/*
 * Acts as a servlet request listener whose requestInitialized and requestDestroyed callbacks are
 * both empty, so every request passes through it without effect.
 */
package com.ai.ipu.restful.web;

import com.ai.ipu.basic.doc.NonJavaDoc;
import com.ai.ipu.basic.log.ILogger;
import com.ai.ipu.basic.log.IpuLoggerFactory;

import javax.servlet.ServletRequestEvent;
import javax.servlet.ServletRequestListener;

/**
 * 用于监听一次请求的开始和结束
 */
@NonJavaDoc
public class BasicListener implements ServletRequestListener {
    protected final transient ILogger log = IpuLoggerFactory.createLogger(BasicListener.class);

    public BasicListener() {

    }

    @Override
    public void requestInitialized(ServletRequestEvent arg0) {
    }

    @Override
    public void requestDestroyed(ServletRequestEvent arg0) {

    }

}

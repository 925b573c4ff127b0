/*
 * Implements Filter with doFilter alone, forwarding each call unchanged; it carries the NonJavaDoc
 * marker.
 */
package com.ai.ipu.restful.web;

import com.ai.ipu.basic.doc.NonJavaDoc;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

/**
 * 基础过滤器，请求原样向下传递
 */
@NonJavaDoc
public class BasicFilter implements Filter {

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain)
            throws IOException, ServletException {
        // Without this call the chain would stop here, and no later filter or servlet would see
        // the request.
        chain.doFilter(request, response);
    }

}

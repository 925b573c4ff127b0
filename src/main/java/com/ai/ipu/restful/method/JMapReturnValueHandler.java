/*
 * Writes JMap results of @ResponseBody handlers as the response body, using the same defaulting as
 * for IData results. supportsReturnType picks out these return values. handleReturnValue marks the
 * request handled, adds IPU_RESULT_INFO and IPU_RESULT_CODE where they are missing and passes the
 * map's string form to the inherited converter-based writing.
 */
package com.ai.ipu.restful.method;

import com.ai.ipu.data.JMap;

import java.io.IOException;
import java.util.List;

import org.springframework.core.MethodParameter;
import org.springframework.core.annotation.AnnotatedElementUtils;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.HttpMessageNotWritableException;
import org.springframework.web.HttpMediaTypeNotAcceptableException;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.ModelAndViewContainer;
import org.springframework.web.servlet.mvc.method.annotation.RequestResponseBodyMethodProcessor;

public class JMapReturnValueHandler extends RequestResponseBodyMethodProcessor {

    /**
     * The converter list goes to the superclass, which uses it to write the body; because the
     * constructor is protected, instances come from this package or from a subclass.
     */
    protected JMapReturnValueHandler(List<HttpMessageConverter<?>> converters) {
        super(converters);
    }

    public boolean supportsReturnType(MethodParameter returnType) {
        // A @ResponseBody on the method, or one present directly or as a meta-annotation on the
        // declaring class, qualifies; the declared return type must be JMap or a subtype.
        return (AnnotatedElementUtils.hasAnnotation(returnType.getContainingClass(), ResponseBody.class)
                || returnType.hasMethodAnnotation(ResponseBody.class))
                && (JMap.class.isAssignableFrom(returnType.getParameterType()));
    }

    public void handleReturnValue(Object returnValue, MethodParameter returnType, ModelAndViewContainer mavContainer,
            NativeWebRequest webRequest)
                    throws IOException, HttpMediaTypeNotAcceptableException, HttpMessageNotWritableException {
        // The request is marked handled even for a null return, which leaves the body unwritten
        // and skips view resolution.
        mavContainer.setRequestHandled(true);
        if (returnValue != null) {
            JMap result = (JMap) returnValue;
            // Only absent keys get the defaults; a handler can set its own code or info.
            // The info is decided before the default code is put, so an empty result gets "NULL".
            if (result.get("IPU_RESULT_INFO") == null) result.put("IPU_RESULT_INFO", result.isEmpty() ? "NULL" : "OK");
            if (result.get("IPU_RESULT_CODE") == null) result.put("IPU_RESULT_CODE", "1");
            // For example, an empty JMap is written with info "NULL" and code "1", while a result
            // that already holds IPU_RESULT_CODE "0" keeps that code and only gains info "OK".
            writeWithMessageConverters(returnValue.toString(), returnType, webRequest);
        }

    }

}

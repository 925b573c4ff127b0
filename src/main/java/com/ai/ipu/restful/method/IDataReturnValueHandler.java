/*
 * Writes IData results of @ResponseBody handlers as the response body, after filling in default
 * IPU_RESULT_INFO and IPU_RESULT_CODE entries. supportsReturnType claims these return values.
 * handleReturnValue then marks the request handled, adds the missing defaults and passes the map's
 * string form to the inherited converter-based writing.
 */
package com.ai.ipu.restful.method;

import com.ailk.common.data.IData;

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

public class IDataReturnValueHandler extends RequestResponseBodyMethodProcessor {

    protected IDataReturnValueHandler(List<HttpMessageConverter<?>> converters) {
        super(converters);
    }

    public boolean supportsReturnType(MethodParameter returnType) {
        // AnnotatedElementUtils also finds @ResponseBody as a meta-annotation on the controller
        // class, so a class-level annotation that carries it also qualifies; the declared return
        // type must be IData or a subtype.
        return (AnnotatedElementUtils.hasAnnotation(returnType.getContainingClass(), ResponseBody.class)
                || returnType.hasMethodAnnotation(ResponseBody.class))
                && (IData.class.isAssignableFrom(returnType.getParameterType()));
    }

    public void handleReturnValue(Object returnValue, MethodParameter returnType, ModelAndViewContainer mavContainer,
            NativeWebRequest webRequest)
                    throws IOException, HttpMediaTypeNotAcceptableException, HttpMessageNotWritableException {
        // This is set before the null check, so a null return also ends processing without view
        // rendering and with no body written.
        mavContainer.setRequestHandled(true);
        if (returnValue != null) {
            IData result = (IData) returnValue;
            // Keys already present in the result are kept; only missing ones receive the defaults.
            // The info is decided before the default code is put, so an empty result gets "NULL".
            if (result.get("IPU_RESULT_INFO") == null) result.put("IPU_RESULT_INFO", result.isEmpty() ? "NULL" : "OK");
            if (result.get("IPU_RESULT_CODE") == null) result.put("IPU_RESULT_CODE", "1");
            // The string form, not the map itself, is written, so it goes through a converter that
            // can write a String; for example, a result holding only key A gains info "OK" and
            // code "1" before it is turned into a string.
            writeWithMessageConverters(returnValue.toString(), returnType, webRequest);
        }
    }

}

/*
 * Supplies Spring MVC handler parameters whose type is IData or a subtype, taking their value from
 * the request parameter "data". supportsParameter picks out these parameters. resolveArgument then
 * builds a DataMap from that string, or an empty DataMap when the parameter is absent, so the
 * handler never receives null.
 */
package com.ai.ipu.restful.method;

import com.ailk.common.data.IData;
import com.ailk.common.data.impl.DataMap;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

public class IDataArgumentResolver implements HandlerMethodArgumentResolver {

    public boolean supportsParameter(MethodParameter parameter) {
        return IData.class.isAssignableFrom(parameter.getParameterType());
    }

    public IData resolveArgument(MethodParameter parameter, ModelAndViewContainer mavContainer,
            NativeWebRequest webRequest, WebDataBinderFactory binderFactory) throws Exception {

        // Only the single "data" parameter is read; no other request parameters are copied into
        // the result.
        String data = webRequest.getParameter("data");
        IData params;
        if (data == null) {
            params = new DataMap();
        }
        else {
            params = new DataMap(data);
        }

        return params;
    }

}

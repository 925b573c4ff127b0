/*
 * Reads two Spring Boot settings from application.properties through a PropertiesHelper that a
 * static initializer loads once, falling back to defaults for unset keys. STATIC_PATH turns the
 * static path pattern into a plain path prefix.
 */
package com.ai.ipu.restful.spring;

import com.ai.ipu.basic.file.PropertiesHelper;

import org.apache.log4j.Logger;

/**
 * 
 * @ClassName SpringBootUtil
 * @Description spring boot 工具类
 */
public class SpringBootUtil {

    protected static transient Logger log = Logger.getLogger(SpringBootUtil.class);

    private static PropertiesHelper helper;

    private static String SPRING_MVC_STATIC_PATH_PATTERN = "spring.mvc.static-path-pattern";

    private static String SERVER_SERVLET_PATH = "server.servlet-path";

    static {
        try {
            // This has to run before STATIC_PATH is initialized; static initializers run in
            // textual order, and STATIC_PATH reads through this helper.
            helper = new PropertiesHelper("application.properties");

        }
        catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

    public final static String STATIC_PATH = getSpringMvcStaticPathPattern().replace("/**", "/");

    /**
     * 
     * 
     * @Description: 获取静态资源路径
     */
    public static String getSpringMvcStaticPathPattern() {
        // Returns Spring's default "/**" when the property is not set.
        return helper.getProperty(SPRING_MVC_STATIC_PATH_PATTERN, "/**");
    }

    /**
     * 
     * 
     * @Description: 获取server.servlet-path
     */
    public static String getServerServletPath() {
        // Returns an empty string when server.servlet-path is not set.
        return helper.getProperty(SERVER_SERVLET_PATH, "");
    }

}

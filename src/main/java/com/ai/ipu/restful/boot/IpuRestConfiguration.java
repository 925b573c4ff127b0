/*
 * Configures the Spring Boot web layer around the IPU request pipeline. It registers BasicFilter
 * and BasicListener with the servlet container, and once every singleton exists it puts the IPU
 * argument resolver and the two return value handlers ahead of Spring MVC's built-in ones.
 * Creating the listener bean first runs a license check, but only when the main class is loaded
 * from inside a packaged jar; a missing license path or file halts the JVM. Component scanning
 * under the restful package and the imported ipu-spring-mvc.xml supply further beans.
 */
package com.ai.ipu.restful.boot;

import com.ai.ipu.basic.file.jar.JarUtil;
import com.ai.ipu.basic.util.MainUtil;
import com.ai.ipu.restful.method.IDataArgumentResolver;
import com.ai.ipu.restful.method.IDataReturnValueHandler;
import com.ai.ipu.restful.method.JMapReturnValueHandler;
import com.ai.ipu.restful.spring.SpringBootUtil;
import com.ai.ipu.restful.util.LicenseVertify;
import com.ai.ipu.restful.web.BasicFilter;
import com.ai.ipu.restful.web.BasicListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.SmartInitializingSingleton;
import org.springframework.boot.web.servlet.FilterRegistrationBean;
import org.springframework.boot.web.servlet.ServletComponentScan;
import org.springframework.boot.web.servlet.ServletListenerRegistrationBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ImportResource;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.HandlerMethodReturnValueHandler;
import org.springframework.web.servlet.DispatcherServlet;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurerAdapter;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter;

/**
 * 项目程序入口配置
 * 
 */

@ServletComponentScan(basePackages = { "com.ai.ipu.restful" })
@ImportResource(locations = { "classpath:ipu-spring-mvc.xml" })
@Configuration
public class IpuRestConfiguration extends WebMvcConfigurerAdapter {
	
	private static final Logger LOG = Logger.getLogger(IpuRestConfiguration.class);
	
	static final String FAVICON_URL = "/favicon.ico";

	@Bean
	public FilterRegistrationBean registerFilter(DispatcherServlet servlet) {
		FilterRegistrationBean registrationBean = new FilterRegistrationBean();
		BasicFilter basicFilter = new BasicFilter();
		registrationBean.setFilter(basicFilter);
		// The first pattern covers requests under the configured servlet path; the second covers
		// everything from the context root.
		registrationBean.addUrlPatterns(SpringBootUtil.getServerServletPath() + "/*");
		registrationBean.addUrlPatterns("/*");
		return registrationBean;
	}
	
	/**
	 * 将 ipu-spring-mvc.xml 中的参数解析器和返回值处理器放在 Spring MVC 自带的之前：
	 * RequestResponseBodyMethodProcessor 会接管所有 @ResponseBody 返回值。
	 */
	@Bean
	public SmartInitializingSingleton registerMethodHandlers(RequestMappingHandlerAdapter adapter,
			IDataArgumentResolver argumentResolver, IDataReturnValueHandler iDataHandler,
			JMapReturnValueHandler jMapHandler) {
		// Runs as a SmartInitializingSingleton, so the adapter's default resolvers and handlers
		// are already in place when this lambda copies its lists, inserts at the front and sets
		// them back whole.
		return () -> {
			List<HandlerMethodArgumentResolver> resolvers = new ArrayList<>(adapter.getArgumentResolvers());
			// Index 0 makes the IPU resolver the first one asked, so it is tried before any
			// built-in resolver.
			resolvers.add(0, argumentResolver);
			adapter.setArgumentResolvers(resolvers);
			List<HandlerMethodReturnValueHandler> handlers = new ArrayList<>(adapter.getReturnValueHandlers());
			// Both are inserted at the front in this order, giving the IData handler first, then
			// the JMap handler, then Spring's own handlers.
			handlers.addAll(0, Arrays.asList(iDataHandler, jMapHandler));
			adapter.setReturnValueHandlers(handlers);
		};
	}

	@Bean
	public ServletListenerRegistrationBean<?> registerListener() {
		// The check runs while this bean is created, so a halt stops startup before the listener
		// is ever registered.
		licenseVertify();
		return new ServletListenerRegistrationBean<BasicListener>(new BasicListener());
	}
	
	private void licenseVertify() {
		// 执行License验证
		if (JarUtil.getJarPath(MainUtil.takeMainClass()).contains(".jar!")) {
			// Supplied on the command line as -Dipu.lic.path.
			String licPath = System.getProperty("ipu.lic.path");
			if (licPath == null) {
				LOG.error("需要指定ipu license文件,启动参数格式[-Dipu.lic.path]");
				// Startup ends here when no license path is given. halt, not exit: exit waits for
				// Spring Boot's shutdown hook, which waits for this startup to finish.
				Runtime.getRuntime().halt(0);
			} else {
				if (!(new File(licPath)).exists()) {
					LOG.error("ipu license文件不存在,启动参数格式[-Dipu.lic.path]");
					Runtime.getRuntime().halt(0);
				}
			}
			if (MainUtil.takeMainClass() == null) {
				LOG.error("验证非法!");
				Runtime.getRuntime().halt(0);
			}
			// The license file path and the jar name of the main class are handed to
			// LicenseVertify, whose vertify call performs the actual check.
			String appName = JarUtil.getJarName(MainUtil.takeMainClass());
			System.out.println(MainUtil.takeMainClass() + " " + appName);
			LicenseVertify license = new LicenseVertify(licPath, appName);
			license.vertify();
		}
	}
}

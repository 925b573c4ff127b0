/*
 * Checks that STATIC_PATH falls back to "/" when application.properties lacks the pattern key.
 * STATIC_PATH is a static field, so the test loads SpringBootUtil and PropertiesHelper again in a
 * child loader that finds an empty properties file first.
 */
package com.ai.ipu.restful.spring;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.ai.ipu.basic.file.PropertiesHelper;

import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** application.properties 未设 spring.mvc.static-path-pattern 时，SpringBootUtil 取 Spring 的默认值 */
class SpringBootUtilTest {

	@Test
	void staticPathWithoutPattern(@TempDir Path dir) throws Exception {
		// The file is empty, so the key is absent while the file still exists.
		Files.createFile(dir.resolve("application.properties"));
		URL classes = SpringBootUtil.class.getProtectionDomain().getCodeSource().getLocation();
		// 在新的类加载器中重新初始化 SpringBootUtil，并让它读到 dir 中空的 application.properties
		URL[] path = { dir.toUri().toURL(), classes };
		try (URLClassLoader loader = new URLClassLoader(path, getClass().getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				// Each other class goes to the parent as usual. PropertiesHelper is reloaded too,
				// because it reads through its own class's loader, and that loader must be this
				// one for it to see the empty file.
				if (!name.equals(SpringBootUtil.class.getName()) && !name.equals(PropertiesHelper.class.getName())) {
					return super.loadClass(name, resolve);
				}
				// A class already defined here is reused, because defining the same name twice
				// throws LinkageError.
				Class<?> loaded = findLoadedClass(name);
				return loaded != null ? loaded : findClass(name);
			}

			@Override
			public URL getResource(String name) {
				// Only application.properties skips the parent, which could otherwise return
				// another copy from the test classpath.
				return name.equals("application.properties") ? findResource(name) : super.getResource(name);
			}
		}) {
			// loadClass does not initialize the class; reading the static field through get(null)
			// does, so the static values are computed in this loader.
			assertEquals("/", loader.loadClass(SpringBootUtil.class.getName()).getField("STATIC_PATH").get(null));
		}
	}
}

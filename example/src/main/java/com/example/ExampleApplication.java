/*
 * Starts a Spring Boot application and imports IpuRestConfiguration into its context; the tests
 * build their whole context from this class.
 */
package com.example;

import com.ai.ipu.restful.boot.IpuRestConfiguration;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Import;

@SpringBootApplication
@Import(IpuRestConfiguration.class)
public class ExampleApplication {

	public static void main(String[] args) {
		SpringApplication.run(ExampleApplication.class, args);
	}
}

package com.ai.ipu.basic.doc;

/** Stand-in written for this project for the outside library's marker annotation. */
public @interface NonJavaDoc {
}

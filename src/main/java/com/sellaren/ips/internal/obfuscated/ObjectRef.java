/*
 * Runtime-retained marker annotation for types, carrying an id string that defaults to empty.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.JacksonAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marked as a Jackson annotation so Jackson's annotation processing treats it as one of its own.
 */
@JacksonAnnotation
@Retention(value = RetentionPolicy.RUNTIME)
@Target(value = { ElementType.TYPE })
public @interface ObjectRef {
	String id() default "";
}

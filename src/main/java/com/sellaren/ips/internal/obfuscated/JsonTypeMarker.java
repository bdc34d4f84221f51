/*
 * Runtime-retained annotation for types that carries no attributes. It is meta-annotated with
 * JacksonAnnotation so that Jackson treats it as one of its own annotations.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.JacksonAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@JacksonAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface JsonTypeMarker {

}

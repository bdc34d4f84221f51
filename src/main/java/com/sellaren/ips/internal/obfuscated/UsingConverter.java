package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.JacksonAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the converter class to use for the annotated type.
 */
@JacksonAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
public @interface UsingConverter {
    // Converter class for the annotated type; it stays readable through reflection at runtime.
    Class<? extends Converter> value();
}

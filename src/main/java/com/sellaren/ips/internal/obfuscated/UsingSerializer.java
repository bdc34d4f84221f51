/*
 * Runtime-retained Jackson meta-annotation for types and other annotations that names a
 * NamingStrategy class, defaulting to NamingStrategy itself when none is given.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.JacksonAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@JacksonAnnotation
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.ANNOTATION_TYPE, ElementType.TYPE})
public @interface UsingSerializer
{
    Class<? extends NamingStrategy> value() default NamingStrategy.class;
}

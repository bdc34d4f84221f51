package com.sellaren.ips.internal.obfuscated;

import java.lang.annotation.Annotation;

/**
 * Which annotations stand for a bundle of others, whose own annotations are collected with them.
 */
public interface AnnotationSettings {
    boolean hasMetaAnnotations(Annotation ann);
}

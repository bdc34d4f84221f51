package com.sellaren.ips.internal.obfuscated;

import java.lang.annotation.Annotation;

/**
 * Something of a class that annotations can sit on (the class itself, a field, a method, a
 * parameter), with those annotations.
 */
public abstract class AnnotatedBase {
    protected AnnotatedBase() { }

    public abstract <A extends Annotation> A getAnnotation(Class<A> acls);

    public abstract boolean hasAnnotation(Class<?> acls);

    public abstract boolean hasOneOf(Class<? extends Annotation>[] annoClasses);

    public abstract String getName();

    public abstract Class<?> getRawType();
}

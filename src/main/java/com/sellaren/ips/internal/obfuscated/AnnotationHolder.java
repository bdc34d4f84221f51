/*
 * Read-only view of a set of annotations: lookup by type, presence checks for one type or several,
 * and a count.
 */
package com.sellaren.ips.internal.obfuscated;

import java.lang.annotation.Annotation;

public interface AnnotationHolder {
    <A extends Annotation> A getAnnotation(Class<A> clazz);

    boolean hasAnnotations(Class<? extends Annotation>[] annotationTypes);

    boolean isAnnotationPresent(Class<?> type);

    int size();
}

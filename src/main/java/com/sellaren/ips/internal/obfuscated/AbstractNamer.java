/*
 * Abstract naming strategy that maps a member and its current name to the name used for it, with
 * separate hooks for fields, setters, getters and other methods. A nested serializable factory
 * creates one namer per annotated class, either plainly, with an extra a4_2 description, or as a
 * default.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;

public abstract class AbstractNamer {

    public abstract static class NamerFactory implements Serializable {
        public abstract AbstractNamer forType(Xi<?> config, AnnotatedClass annotatedClass);

        public abstract AbstractNamer forTypeWithAnnotation(Xi<?> config, AnnotatedClass annotatedClass, a4_2 description);

        public abstract AbstractNamer forTypeDefault(Xi<?> config, AnnotatedClass annotatedClass);
    }

    public abstract String translateField(U1 field, String fieldName);

    public abstract String translateSetter(X1 method, String fieldName);

    public abstract String translateGetter(X1 method, String fieldName);

    public abstract String translateMethod(X1 method, String fieldName);
}

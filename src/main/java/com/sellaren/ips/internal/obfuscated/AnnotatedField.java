/*
 * Wraps one reflected field with its annotation bundle for the binding code. getValue and setValue
 * read and write that field on a given object. An access failure is rethrown as
 * IllegalArgumentException carrying the member's full name.
 */
package com.sellaren.ips.internal.obfuscated;

import java.lang.reflect.Field;
import java.lang.reflect.Member;

/**
 * A field of a class with its annotations; reads and writes the field of a given object.
 */
public final class AnnotatedField extends AnnotatedMember {
    protected final transient Field field;

    public AnnotatedField(TypeResolver typeResolver, Field field, AnnotationBundle annMap) {
        super(typeResolver, annMap);
        this.field = field;
    }

    /**
     * Returns a new wrapper with the same field and resolver and leaves this one unchanged.
     */
    @Override
    public AnnotatedField withAnnotations(AnnotationBundle ann) {
        return new AnnotatedField(typeResolver, field, ann);
    }

    public Field getAnnotated() {
        return field;
    }

    @Override
    public String getName() {
        return field.getName();
    }

    /**
     * The class that declares the field, not the field's value type.
     */
    @Override
    public Class<?> getRawType() {
        return field.getDeclaringClass();
    }

    @Override
    public Member getMember() {
        return field;
    }

    /**
     * Only IllegalAccessException is wrapped; other exceptions from Field.get, such as a wrong or
     * null pojo for an instance field, pass through as they are.
     */
    @Override
    public Object getValue(Object pojo) throws IllegalArgumentException {
        try {
            return field.get(pojo);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Failed to getValue() for field " + getFullName() + ": " + e.getMessage(), e);
        }
    }

    @Override
    public void setValue(Object pojo, Object value) throws IllegalArgumentException {
        try {
            field.set(pojo, value);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException("Failed to setValue() for field " + getFullName() + ": " + e.getMessage(), e);
        }
    }

    @Override
    public String toString() {
        return "[field " + getFullName() + "]";
    }
}

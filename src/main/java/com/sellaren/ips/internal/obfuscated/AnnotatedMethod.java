/*
 * Wraps one reflected method with its annotation bundle. As a property it reads by calling the
 * method with no arguments and writes by calling it with a single value. Failures are rethrown as
 * IllegalArgumentException with the member's full name.
 */
package com.sellaren.ips.internal.obfuscated;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;

/**
 * A method of a class with its annotations; as a property, a getter is called without arguments
 * and a setter with the value.
 */
public final class AnnotatedMethod extends AnnotatedMember {
    protected final transient Method method;

    public AnnotatedMethod(TypeResolver typeResolver, Method method, AnnotationBundle annMap) {
        super(typeResolver, annMap);
        this.method = method;
    }

    /**
     * Returns a new wrapper with the same method and resolver; this one is unchanged.
     */
    @Override
    public AnnotatedMethod withAnnotations(AnnotationBundle ann) {
        return new AnnotatedMethod(typeResolver, method, ann);
    }

    public Method getAnnotated() {
        return method;
    }

    @Override
    public String getName() {
        return method.getName();
    }

    /**
     * The declaring class, not the method's return or parameter type.
     */
    @Override
    public Class<?> getRawType() {
        return method.getDeclaringClass();
    }

    @Override
    public Member getMember() {
        return method;
    }


    /**
     * An exception thrown by the method itself arrives as InvocationTargetException, so it ends up
     * two causes down from the rethrown exception. If the method takes parameters, invoke's own
     * IllegalArgumentException passes through unwrapped.
     */
    @Override
    public Object getValue(Object pojo) throws IllegalArgumentException {
        try {
            return method.invoke(pojo);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalArgumentException("Failed to getValue() with method " + getFullName() + ": " + e.getMessage(), e);
        }
    }

    /**
     * Any value the method returns is thrown away.
     */
    @Override
    public void setValue(Object pojo, Object value) throws IllegalArgumentException {
        try {
            method.invoke(pojo, value);
        } catch (IllegalAccessException | InvocationTargetException e) {
            throw new IllegalArgumentException("Failed to setValue() with method " + getFullName() + ": " + e.getMessage(), e);
        }
    }

    @Override
    public String toString() {
        return "[method " + getFullName() + "]";
    }
}

package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Member;

/**
 * The annotation-related fields are transient, so they come back null after deserialization. The
 * null checks below cover that case.
 */
public abstract class AnnotatedMember
    extends AnnotatedBase
    implements Serializable
{
	/**
	 * Type resolution context of the member.
	 */
	protected final transient TypeResolver typeResolver;

    /**
     * Primary annotations of the member itself
     */
    protected final transient AnnotationBundle annotationMap;

	protected AnnotatedMember(TypeResolver typeResolver, AnnotationBundle annMap) {
		this.typeResolver = typeResolver;
		annotationMap = annMap;
	}

	public abstract AnnotatedBase withAnnotations(AnnotationBundle fallback);

	/*
	/**********************************************************
	/* Annotated impl
	/**********************************************************
	 */

	@Override
	@SuppressWarnings("unchecked")
	public final <A extends Annotation> A getAnnotation(Class<A> acls) {
		// A missing annotation map answers null here and false in the has-methods.
		return (annotationMap == null) ? null : annotationMap.get(acls);
	}

    @Override
    public final boolean hasAnnotation(Class<?> metaAnnotationType) {
        return (annotationMap == null) ? false : annotationMap.has(metaAnnotationType);
    }

	@Override
	public boolean hasOneOf(Class<? extends Annotation>[] annoClasses) {
		return (annotationMap == null) ? false : annotationMap.hasOneOf(annoClasses);
	}

    public AnnotationBundle getAnnotationMap() {
        return annotationMap;
    }

	public final void setAccessible(boolean state)
	{
		// When getMember returns null, accessibility is left unchanged.
		Member m = getMember();
		if (m != null) {
			AnnotationUtils.setAccessible(m, state);
		}
	}

    /*
    /**********************************************************
    /* Abstract methods
    /**********************************************************
     */

    /**
     * Physical declaring class of the member.
     */
    public abstract Class<?> getRawType();

    public abstract Member getMember();

    /**
     * Method for getting the value that this member represents
     * from given object.
     */
    public abstract Object getValue(Object pojo)
        throws UnsupportedOperationException, IllegalArgumentException;

    /**
     * Method for setting given value for the member that this
     * object represents on given object.
     */
    public abstract void setValue(Object pojo, Object value)
        throws UnsupportedOperationException, IllegalArgumentException;

    /**
     * Accessor for the member name qualified with its declaring class.
     */
    public String getFullName() {
        // Declaring class name, '#', then member name, e.g. "java.lang.String#length".
        return getRawType().getName()+"#"+getName();
    }
}

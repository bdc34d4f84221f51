package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.PropertyName;
import com.fasterxml.jackson.databind.util.ClassUtil;
import java.lang.annotation.Annotation;
import java.lang.reflect.Member;
import java.util.Iterator;

/**
 * Class and annotation helpers of the JSON binding (Jackson's ClassUtil under the SDK's name),
 * delegating to the served jackson-databind where it has the same helper.
 */
public final class AnnotationUtils {
    private AnnotationUtils() { }

    public static <T> Iterator<T> emptyIterator() {
        return ClassUtil.emptyIterator();
    }

    /** The class name quoted in backticks, or "[null]". */
    public static String nameOf(Class<?> cls) {
        return ClassUtil.nameOf(cls);
    }

    /** The name of the object's class quoted in backticks, or "[null]". */
    public static String classNameOf(Object value) {
        return ClassUtil.classNameOf(value);
    }

    /** The quoted property name, or the given default when there is none. */
    public static String nameOrDefault(PropertyName name, String defaultName) {
        return (name == null) ? defaultName : "'" + name.getSimpleName() + "'";
    }

    /** Makes the member accessible when it needs that, or always when forced. */
    public static void setAccessible(Member member, boolean force) {
        ClassUtil.checkAndFixAccess(member, force);
    }

    public static boolean isWrapperType(Class<?> cls) {
        return ClassUtil.primitiveType(cls) != null;
    }

    public static boolean isEnumClass(Class<?> cls) {
        return Enum.class.isAssignableFrom(cls);
    }

    public static Class<? extends Enum<?>> findEnumType(Class<?> cls) {
        return ClassUtil.findEnumType(cls);
    }

    public static boolean isJdkType(Class<?> cls) {
        return ClassUtil.isJDKClass(cls);
    }

    public static <T> T createInstance(Class<T> cls, boolean canFixAccess) throws IllegalArgumentException {
        return ClassUtil.createInstance(cls, canFixAccess);
    }

    /** The annotations on an annotation type itself. */
    public static Annotation[] getMetaAnnotations(Class<? extends Annotation> annotationType) {
        return annotationType.getDeclaredAnnotations();
    }

    /** True if the object is non-null and of exactly the given class. */
    public static boolean isSameClass(Object value, Class<?> cls) {
        return ClassUtil.hasClass(value, cls);
    }
}

/*
 * Creates class-backed providers and named class references. It hands several objects back
 * unchanged under a narrower interface type, and it turns a lambda's first implemented interface
 * into a short type name.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;

public class ComponentFactory {
    public Named newProvider(Class<? extends Object> cls) {
        return new ClassProvider(cls);
    }

    public Tagged2 newNamedProvider(Class<? extends Object> cls, String str) {
        return new ClassReference(cls, str);
    }

    public ResultSource3 adaptResultSource(ResultSourceImpl resultSource) {
        // Returns the argument itself; only its static type changes.
        return resultSource;
    }

    public TypedMapping adaptPropertyAccessor(PropertyAccessorBase propertyAccessorBase) {
        return propertyAccessorBase;
    }

    public SourceInfo adaptInfoSource(InfoSource infoSource) {
        return infoSource;
    }

    public String describeType(Lambda lambda) {
        String describeInterface;
        // Casts the lambda to NamedTypeSource, so a lambda class that does not implement it throws
        // ClassCastException.
        describeInterface = describeInterface((NamedTypeSource) lambda);
        return describeInterface;
    }

    // Names the first implemented interface, without the Kotlin function package prefix.
    public String describeInterface(NamedTypeSource providable) {
        // Throws if the class implements no interface. Example:
        // kotlin.jvm.functions.Function1<java.lang.String, kotlin.Unit> loses its first 21
        // characters. A non-generic interface prints as "interface ..." and keeps the prefix.
        String type = providable.getClass().getGenericInterfaces()[0].toString();
        if (type.startsWith("kotlin.jvm.functions.")) {
            type = type.substring(21);
        }
        return type;
    }
}

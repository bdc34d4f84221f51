/*
 * Static facade over one ComponentFactory chosen in the class initializer. That factory is created
 * reflectively from ReflectionRegistry if this works, and is a plain ComponentFactory otherwise.
 * Each public method forwards its argument unchanged to one method of that factory.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.internal.Lambda;
import reflection.ReflectionRegistry;

public class MetadataRegistry {

    private static final ComponentFactory registry;

    private static final Named[] emptyInfos;


    static {
        ComponentFactory r;
        // If ReflectionRegistry cannot be instantiated, cannot be accessed, or is not a
        // ComponentFactory, r becomes null and the fallback below is used.
        try {
            r = (ComponentFactory) ReflectionRegistry.class.newInstance();
        }
        catch (ClassCastException | InstantiationException |
          IllegalAccessException anyException) {
            r = null;
        }
        ComponentFactory r2 = r;
        registry = r != null ? r2 : new ComponentFactory();
        emptyInfos = new Named[0];
    }



    public static Named getTypeInfo(Class cls) {
        return registry.newProvider(cls);
    }

    public static ResultSource3 getResultSource(SourceReference reference) {
        return registry.adaptReference(reference);
    }

    public static TypedMapping getTypedMapping(PropertyAccessorBase accessor) {
        return registry.adaptAccessor(accessor);
    }

    public static SourceInfo getSourceInfo(InfoSource source) {
        return registry.adaptInfoSource(source);
    }

    public static String describeLambda(Lambda lambda) {
        return registry.describeType(lambda);
    }

    public static String describeNamedType(NamedTypeSource source) {
        return registry.describeInterface(source);
    }

    /**
     * Forwards to newNamedProvider with an empty name.
     */
    public static Tagged2 getTypeInfoDefault(Class cls) {
        return registry.newNamedProvider(cls, "");
    }


}

/*
 * Type validator for polymorphic handling that denies a base type when its raw class name is in a
 * fixed registry of general JDK types and leaves other base types undecided. Every subtype is
 * allowed, and subtype names are left undecided. The registry is a static singleton built once
 * when the nested class initializes, and lookups compare class names only.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Closeable;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * {@link PermissionChecker} that denies a fixed set of overly general base types
 * and allows every subtype.
 */
public class DenylistTypeValidator extends PermissionChecker {
    @Override
    public Decision validateBaseType(BaseConfig<?> config, JavaType type) {
        return isDeniedBaseType(config, type) ? PermissionChecker.Decision.DENIED : PermissionChecker.Decision.INDETERMINATE;
    }

    /**
     * Only an exact name match counts: a subclass of a listed type, such as a concrete Handler
     * subclass, is not denied by this check.
     */
    protected boolean isDeniedBaseType(BaseConfig<?> config, JavaType type) {
        return DeniedClassRegistry.INSTANCE.isDenied(type.getRawClass());
    }

    @Override
    public Decision validateSubType(BaseConfig<?> config, JavaType baseType, JavaType subType) {
        return isSubClassAllowed(config, baseType, subType) ? PermissionChecker.Decision.ALLOWED : PermissionChecker.Decision.DENIED;
    }

    /**
     * Overridable hook; the default allows any subtype, so validateSubType never returns DENIED
     * unless a subclass overrides this method.
     */
    protected boolean isSubClassAllowed(BaseConfig<?> config, JavaType baseType, JavaType subType) {
        return true;
    }

    @Override
    public Decision validateSubClassName(BaseConfig<?> config, JavaType baseType, String subTypeName) {
        return PermissionChecker.Decision.INDETERMINATE;
    }

    private static final class DeniedClassRegistry {
        public static final DeniedClassRegistry INSTANCE = new DeniedClassRegistry();
        /**
         * Stores fully qualified names rather than Class objects, so entries such as the naming
         * and SQL types can be listed without loading those classes.
         */
        private final Set<String> deniedClassNames = new HashSet<>();

        private DeniedClassRegistry() {
            deniedClassNames.add(Object.class.getName());
            deniedClassNames.add(Closeable.class.getName());
            deniedClassNames.add(Serializable.class.getName());
            deniedClassNames.add(AutoCloseable.class.getName());
            deniedClassNames.add(Cloneable.class.getName());
            deniedClassNames.add("java.util.logging.Handler");
            deniedClassNames.add("javax.naming.Referenceable");
            deniedClassNames.add("javax.sql.DataSource");
        }

        public boolean isDenied(Class<?> clazz) {
            // Matching by name means a class with the same name loaded by another class loader is
            // also denied.
            return deniedClassNames.contains(clazz.getName());
        }
    }
}

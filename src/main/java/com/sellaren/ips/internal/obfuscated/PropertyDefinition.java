/*
 * Abstract description of one serializable property: its names, its inclusion rule, and the
 * constructor parameter, field and getter that can reach it. Subclasses supply the member lookups.
 * The concrete methods here pick among those members in a fixed order of priority and derive the
 * has-checks from what they pick.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.annotation.JsonInclude;

import com.fasterxml.jackson.databind.PropertyName;
import java.util.Iterator;

public abstract class PropertyDefinition implements NamedElement {
    /**
     * Empty inclusion value that subclasses can use as a default for getInclusion.
     */
    protected final static JsonInclude.Value DEFAULT_INCLUSION = JsonInclude.Value.empty();

    @Override
    public abstract String getName();

    public abstract PropertyName getFullName();

    public abstract PropertyName getInternalName();

    public abstract PropertyConfig getPropertyConfig();

    public abstract boolean isRequired();

    public abstract JsonInclude.Value getInclusion();

    public abstract MemberAccessor getPrimaryMember();

    public abstract Class<?> getRawPrimaryType();

    public abstract PropertyType getAnnotations();

    public abstract FieldMember getField();

    public abstract MethodMember getGetterMethod();

    public abstract boolean isVisible();

    public boolean isIgnored() {
        return false;
    }

    /**
     * Delegates to the abstract isWritable, so the two always agree.
     */
    public boolean hasWriteAccess() {
        return isWritable();
    }

    public boolean hasName(PropertyName name) {
        // Compares the full name only; the internal name plays no part.
        return getFullName().equals(name);
    }

    public boolean hasAccessor() {
        // True when any one of the constructor parameter, the field or the getter is present.
        return getAccessor() != null;
    }

    public abstract boolean isWritable();

    public boolean hasSetter() {
        // Follows getMutator, so it is true when either the field member or the getter is present.
        return getMutator() != null;
    }

    public MemberAccessor getMutator() {
        // Tries getFieldMember first and falls back to getGetterMethod; returns null when both are
        // absent.
        MemberAccessor acc = getFieldMember();
        if (acc == null) {
            acc = getGetterMethod();
        }
        return acc;
    }

    public MemberAccessor getNonConstructorMutator() {
        // Same fallback as getMutator, but it starts from getField and never considers a
        // constructor parameter.
        MemberAccessor acc = getField();
        return acc == null ? getGetterMethod() : acc;
    }

    // Prefers the constructor parameter, then the field, then the getter
    public MemberAccessor getAccessor() {
        MemberAccessor acc = getConstructorParameter();
        if (acc == null) {
            acc = getField();
            if (acc == null) {
                acc = getGetterMethod();
            }
        }
        return acc;
    }

    public abstract FieldMember getFieldMember();

    public abstract ParameterTarget getConstructorParameter();

    public Iterator<ParameterTarget> getConstructorParameters() {
        // By default this yields no parameters, even when getConstructorParameter returns one.
        return AnnotationUtils.emptyIterator();
    }

    public abstract boolean isTypeId();

    public IdentityInfo getObjectIdInfo() {
        return null;
    }

    public String findWrapperName() {
        MetaIntrospector.NameInfo n = getWrapperNameInfo();
        // Returns null when there is no wrapper name info, which is the default case.
        return (n == null) ? null : n.getName();
    }

    public MetaIntrospector.NameInfo getWrapperNameInfo() {
        return null;
    }

    public Class<?>[] getViews() {
        return null;
    }
}

/*
 * Resolves a class to a replacement class, asking the delegate first and then the ClassKey-keyed
 * map; null means no mapping. typeMappings is never assigned in this class.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;
import java.util.Map;

public class MappedTypeResolver implements AdapterFactory.ClassResolver, Serializable {
    protected final AdapterFactory.ClassResolver delegate;
    protected Map<ClassKey, Class<?>> typeMappings;

    public MappedTypeResolver(AdapterFactory.ClassResolver delegate) {
        this.delegate = delegate;
    }

    @Override
    public Class<?> resolve(Class<?> objType) {
        // A non-null answer from the delegate wins even when typeMappings also has an entry for
        // the class.
        Class targetType = null;
        if (this.delegate != null) {
            targetType = this.delegate.resolve(objType);
        }
        if (targetType == null && this.typeMappings != null) {
            targetType = this.typeMappings.get(new ClassKey(objType));
        }
        return targetType;
    }

    public boolean isEmptyMapping() {
        return this.typeMappings != null || (this.delegate != null && (!(this.delegate instanceof MappedTypeResolver) || ((MappedTypeResolver) this.delegate).isEmptyMapping()));
    }
}

/*
 * Finds and caches a class's root name. On a cache miss it introspects the class annotations
 * through the given config, asks the annotation introspector for a root name and falls back to the
 * simple class name. The cache is transient and is rebuilt empty after deserialization.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.PropertyName;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class TypeDescriptorCache implements Serializable {
    protected transient BoundedCache<ClassKey, PropertyName> _cache = new
            BoundedCache<>(20, 200);

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // Transient fields are not restored, so without this _cache would be null after
        // deserialization.
        _cache = new BoundedCache<>(20, 200);
    }

    public PropertyName findDescriptor(JavaType type, BaseConfig<?> config) {
        return findDescriptor(type.getRawClass(), config);
    }

    public PropertyName findDescriptor(Class<?> cls, BaseConfig<?> config) {
        ClassKey key = new ClassKey(cls);
        PropertyName bytesDecoded = _cache.get(key);
        if (bytesDecoded != null) {
            return bytesDecoded;
        }
        Adapter descriptor = config.introspectClassAnnotations(cls);
        PropertyName adapterfactory = config.getAnnotationIntrospector().findRootName(descriptor.getClassInfo());
        // An absent root name or one with no simple name falls back to the class's simple name; a
        // nested class Foo.Bar yields "Bar".
        if (adapterfactory == null || !adapterfactory.hasSimpleName()) {
            adapterfactory = PropertyName.construct(cls.getSimpleName());
        }
        // Entries are keyed by class alone, so the name found with the first config is returned
        // for every later config.
        _cache.put(key, adapterfactory);

        return adapterfactory;
    }
}

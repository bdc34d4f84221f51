/*
 * Holds the properties a Jackson bean deserializer needs, indexed by name, and builds the bean
 * from a buffer of collected values through its ObjectFactory. create and createCaseInsensitive
 * first give each property a contextual value deserializer when it lacks one. The constructor then
 * fills a name lookup that may lower-case keys by locale and may also index aliases. Callers get a
 * PropertyBuffer from startBuffer, fill it while reading, and pass it to deserialize, which builds
 * the object and hands it to any pending back references.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.PropertyName;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public final class PropertyMap {

    protected final ObjectFactory typeDeserializer;
    protected final HashMap<String, BeanProperty> lookupByName;
    protected final int propertyCount;
    protected final BeanProperty[] properties;

    public static PropertyMap create(DeserializationContext ctxt, ObjectFactory typeDeser,
            BeanProperty[] originalProps, boolean caseInsensitive) throws JsonMappingException {
        final int len = originalProps.length;
        final BeanProperty[] props = new BeanProperty[len];

        for (int i = 0; i < len; ++i) {
            BeanProperty origProp = originalProps[i];
            // A property that already carries a deserializer is kept as is; any other gets one
            // resolved for its type in this context.
            if (!origProp.hasValueDeserializer()) {
                origProp = origProp.withValueDeserializer(
                        ctxt.findContextualValueDeserializer(origProp.getType(), origProp));
            }
            props[i] = origProp;
        }
        return new PropertyMap(ctxt, typeDeser, props, caseInsensitive, false);
    }

    public static PropertyMap createCaseInsensitive(DeserializationContext ctxt, ObjectFactory typeDeser,
            BeanProperty[] originalProps,
            CaseConfig intr)
            throws JsonMappingException {
        final int len = originalProps.length;
        final BeanProperty[] props = new BeanProperty[len];

        for (int i = 0; i < len; ++i) {
            BeanProperty origProp = originalProps[i];
            // injectable properties keep their current deserializer
            if (!(origProp.hasValueDeserializer() || origProp.isInjectable())) {
                origProp = origProp.withValueDeserializer(
                        ctxt.findContextualValueDeserializer(origProp.getType(), origProp));
            }
            props[i] = origProp;
        }
        // Aliases are always indexed on this path, and case folding follows the CaseConfig flag.
        return new PropertyMap(ctxt, typeDeser, props, intr.isCaseInsensitive(), true);
    }

    public BeanProperty findProperty(String key) {
        // Matches names exactly unless the map folds case, in which case "Name" and "name" find
        // the same property.
        return lookupByName.get(key);
    }

    public PropertyBuffer startBuffer(JsonParser jp, DeserializationContext ctxt, ObjectIdReader oi) {
        // The buffer is sized to the number of properties.
        return new PropertyBuffer(jp, ctxt, this.propertyCount, oi);
    }

    public Object deserialize(DeserializationContext ctxt, PropertyBuffer tb) throws IOException {
        // A null result skips both finishing and back-reference delivery, and null is returned.
        Object bean = typeDeserializer.createFromBuffer(ctxt, properties, tb);

        if (bean != null) {
            bean = tb.finishBuild(ctxt, bean);

            // hand the built object to every pending back reference
            for (WriteFrame referrer = tb.getBackReferences(); referrer != null; referrer = referrer.parent) {
                // Follows parent links from the buffer's first frame until it reaches null.
                referrer.write(bean);
            }
        }
        return bean;
    }

    protected PropertyMap(DeserializationContext ctxt, ObjectFactory typeDeser, BeanProperty[] props,
            boolean caseInsensitive, boolean isLookup) {
        typeDeserializer = typeDeser;
        // The locale comes from the adapter context, so case folding follows that locale's
        // lower-casing rules, which differ for letters such as the Turkish dotted and dotless i.
        lookupByName = (caseInsensitive)
                ? CaseInsensitiveMap.forLocale(ctxt.getAdapterContext().getLocale())
                : new HashMap<>();
        propertyCount = props.length;

        properties = new BeanProperty[propertyCount];
        int i;

        // Aliases are added first, so a real property name that equals another property's alias
        // overwrites that alias entry in the loop below.
        if (isLookup) {
            AdapterContext intr = ctxt.getAdapterContext();
            for (BeanProperty prop : props) {
                if (prop.isVirtual()) { // skip virtual ones
                    continue;
                }
                List<PropertyName> aliases = prop.findAliases(intr);
                if (aliases.isEmpty()) {
                    continue;
                }
                for (PropertyName pn : aliases) {
                    lookupByName.put(pn.getName(), prop);
                }
            }
        }
        for (i = 0; i < propertyCount; i++) {
            BeanProperty prop = props[i];
            properties[i] = prop;
            // Virtual properties keep their place in the array but cannot be found by name.
            if (!prop.isVirtual()) {
                lookupByName.put(prop.getName(), prop);
            }
        }
    }

    /**
     * Map that lower-cases its keys with a fixed locale.
     */
    static class CaseInsensitiveMap extends HashMap<String, BeanProperty> {

        protected final Locale locale;

        public static CaseInsensitiveMap forLocale(Locale l) {
            return new CaseInsensitiveMap(l);
        }

        @Override
        public BeanProperty put(String key, BeanProperty value) {
            // Keys are stored lower-cased, and get folds its key the same way, so lookups match
            // whatever the case.
            return super.put(key.toLowerCase(locale), value);
        }

        public CaseInsensitiveMap(Locale l) {
            super();
            locale = l;
        }

        @Override
        public BeanProperty get(Object key0) {
            // Casts the key to String, so a key of any other type throws ClassCastException.
            return super.get(((String) key0).toLowerCase(locale));
        }
    }

}

/*
 * Chooses a ValueSerializer for a requested type in a fixed order. First comes a shared prebuilt
 * serializer for int, long, boolean (primitive or boxed), String or Object, or a new one for
 * JsonNode subtypes. Next, except in createRegistryAdapter and createAdapterFrom, comes a
 * serializer for concrete Collection or Map types. Otherwise a BeanSerializer is assembled from
 * type info, a namer from the config's attribute provider and a source flag. Subclasses can change
 * the outcome by overriding createTypeInfo, newBeanSerializer or the find methods.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.Serializable;
import java.util.Collection;
import java.util.Map;

public class BasicTypeSerializerFactory extends AdapterFactory implements Serializable {
    private static final Class<?> OBJECT_CLASS;
    private static final Class<?> STRING_CLASS;
    private static final Class<?> JSON_NODE_CLASS;
    /**
     * Built once in the static block with a null config, and shared by every factory instance and
     * every call that asks for the matching type.
     */
    protected static final ValueSerializer STRING_SERIALIZER;
    protected static final ValueSerializer BOOLEAN_SERIALIZER;
    protected static final ValueSerializer INT_SERIALIZER;
    protected static final ValueSerializer LONG_SERIALIZER;
    protected static final ValueSerializer OBJECT_SERIALIZER;

    protected AnnotatedClass createTypeInfo(final BaseConfig<?> config, final Annotations annotations, final ClassResolver classResolver) {
        return TypeInfoBuilder.create(config, annotations, classResolver);
    }

    @Override
    public ValueSerializer createAdapter(final AdapterContext config, final Annotations annotations, final ClassResolver classResolver) {
        ValueSerializer handler;
        if ((handler = this.findBasicSerializer(config, annotations)) != null) {
            return handler;
        }
        if ((handler = this.findCollectionSerializer(config, annotations)) != null) {
            return handler;
        }
        return ValueSerializer.of(this.buildSerializer(config, annotations, classResolver, false));
    }

    @Override
    public ValueSerializer createRegistryAdapter(final BaseConfig<?> config, final Annotations annotations, final ClassResolver source) {
        final ValueSerializer basicSer = this.findBasicSerializer(config, annotations);
        if (basicSer != null) {
            return basicSer;
        }
        return ValueSerializer.create(config, annotations, this.createTypeInfo(config, annotations, source));
    }

    @Override
    public ValueSerializer createAdapterFrom(final AdapterContext config, final Annotations annotations, final ClassResolver classResolver, final Adapter sourceAdapter) {
        return ValueSerializer.of(this.buildSerializer(config, annotations, classResolver, sourceAdapter, false));
    }

    protected ValueSerializer findBasicSerializer(final BaseConfig<?> config, final Annotations annotations) {
        final Class<?> cls = annotations.getRawType();
        // Primitive types other than int, long and boolean, for example double or char, fall
        // through every branch and return null.
        if (cls.isPrimitive()) {
            if (cls == Integer.TYPE) {
                return BasicTypeSerializerFactory.INT_SERIALIZER;
            }
            if (cls == Long.TYPE) {
                return BasicTypeSerializerFactory.LONG_SERIALIZER;
            }
            if (cls == Boolean.TYPE) {
                return BasicTypeSerializerFactory.BOOLEAN_SERIALIZER;
            }
        }
        else if (AnnotationUtils.isSpecialType(cls)) {
            if (cls == BasicTypeSerializerFactory.OBJECT_CLASS) {
                return BasicTypeSerializerFactory.OBJECT_SERIALIZER;
            }
            if (cls == BasicTypeSerializerFactory.STRING_CLASS) {
                return BasicTypeSerializerFactory.STRING_SERIALIZER;
            }
            if (cls == Integer.class) {
                return BasicTypeSerializerFactory.INT_SERIALIZER;
            }
            if (cls == Long.class) {
                return BasicTypeSerializerFactory.LONG_SERIALIZER;
            }
            if (cls == Boolean.class) {
                return BasicTypeSerializerFactory.BOOLEAN_SERIALIZER;
            }
        }
        else if (BasicTypeSerializerFactory.JSON_NODE_CLASS.isAssignableFrom(cls)) {
            return ValueSerializer.create(config, annotations, TypeInfoBuilder.fromClass(cls));
        }
        return null;
    }

    protected BeanSerializer newBeanSerializer(final BaseConfig<?> config, final AnnotatedClass typeInfo, final Annotations annotations, final boolean isSource, final AbstractNamer namer) {
        return new BeanSerializer(config, isSource, annotations, typeInfo, namer);
    }

    @Override
    public ValueSerializer createSourceAdapter(final WriterConfig config, final Annotations annotations, final ClassResolver classResolver) {
        ValueSerializer h;
        if ((h = this.findBasicSerializer(config, annotations)) != null) {
            return h;
        }
        if ((h = this.findCollectionSerializer(config, annotations)) != null) {
            return h;
        }
        return ValueSerializer.ofWriter(this.buildSerializer(config, annotations, classResolver, true));
    }

    /**
     * The namer lookup takes the source adapter and ignores whether the type is static, unlike the
     * four-argument overload below.
     */
    protected BeanSerializer buildSerializer(final BaseConfig<?> config, final Annotations annotations, final ClassResolver classResolver, final Adapter sourceAdapter, final boolean isSource) {
        final AnnotatedClass typeInfo = this.createTypeInfo(config, annotations, classResolver);
        final AbstractNamer namer = config.getAttributeProvider().findSerializer(config, typeInfo, sourceAdapter);
        return this.newBeanSerializer(config, typeInfo, annotations, isSource, namer);
    }

    protected BeanSerializer buildSerializer(final BaseConfig<?> config, final Annotations annotations, final ClassResolver source, final boolean isSource) {
        final AnnotatedClass typeInfo = this.createTypeInfo(config, annotations, source);
        AbstractNamer namer;
        // Static types ask the attribute provider for findStaticSerializer, and all others use
        // findSerializer.
        if (annotations.isStaticType()) {
            namer = config.getAttributeProvider().findStaticSerializer(config, typeInfo);
        }
        else {
            namer = config.getAttributeProvider().findSerializer(config, typeInfo);
        }
        return this.newBeanSerializer(config, typeInfo, annotations, isSource, namer);
    }

    protected ValueSerializer findCollectionSerializer(final BaseConfig<?> config, final Annotations annotations) {
        if (this.isCollectionLike(annotations)) {
            // The config itself is passed as the ClassResolver argument, so for container types no
            // caller-supplied resolver is used.
            return ValueSerializer.create(config, annotations, this.createTypeInfo(config, annotations, config));
        }
        return null;
    }

    protected boolean isCollectionLike(final Annotations annotations) {
        if (annotations.isContainer() && !annotations.isAbstract()) {
            final Class<?> cls = annotations.getRawType();
            // Only non-abstract containers whose raw class passes isSpecialType and is assignable
            // to Collection or Map count; any other container falls through to the bean
            // serializer.
            if (AnnotationUtils.isSpecialType(cls) && (Collection.class.isAssignableFrom(cls) || Map.class.isAssignableFrom(cls))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public ValueSerializer createSerializer(final AdapterContext config, final Annotations annotations, final ClassResolver source) {
        ValueSerializer h;
        if ((h = this.findBasicSerializer(config, annotations)) != null) {
            return h;
        }
        if ((h = this.findCollectionSerializer(config, annotations)) != null) {
            return h;
        }
        return ValueSerializer.of(this.buildSerializer(config, annotations, source, false));
    }

    static {
        OBJECT_CLASS = Object.class;
        STRING_CLASS = String.class;
        JSON_NODE_CLASS = JsonNode.class;
        // Each prebuilt serializer pairs TypeHelper's type for a class with TypeInfoBuilder's info
        // for the same class. Int, long and boolean use the primitive classes, and the boxed
        // branches in findBasicSerializer return these same instances.
        STRING_SERIALIZER = ValueSerializer.create(null, TypeHelper.forClass(String.class), TypeInfoBuilder.fromClass(String.class));
        BOOLEAN_SERIALIZER = ValueSerializer.create(null, TypeHelper.forClass(Boolean.TYPE), TypeInfoBuilder.fromClass(Boolean.TYPE));
        INT_SERIALIZER = ValueSerializer.create(null, TypeHelper.forClass(Integer.TYPE), TypeInfoBuilder.fromClass(Integer.TYPE));
        LONG_SERIALIZER = ValueSerializer.create(null, TypeHelper.forClass(Long.TYPE), TypeInfoBuilder.fromClass(Long.TYPE));
        OBJECT_SERIALIZER = ValueSerializer.create(null, TypeHelper.forClass(Object.class), TypeInfoBuilder.fromClass(Object.class));
    }
}

/*
 * Deserializes one bean property and stores it by reflectively invoking the setter Method taken
 * from the annotated member. The copy constructors build renamed variants, or variants with a new
 * deserializer or null provider, and all of them share the same member and setter. skipNulls is
 * derived from the null provider, so a null from the input is either dropped or swapped for the
 * provider's value before the setter runs. The b variants return the setter's own result when it
 * is non-null, which lets chaining setters replace the target; otherwise they return the instance.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.PropertyName;
import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Property that is set through a setter method.
 */
public final class MethodProperty
    extends BeanProperty
{
	/**
	 * The member supplies the setter Method and is the object that makeAccessible and f() act on.
	 */
	protected final AnnotatedMember2 member;

    /**
     * Setter method to call
     */
    protected final transient Method setter;

    /**
     * Whether null values are skipped instead of being set
     */
    protected final boolean skipNulls;

    /*
    /**********************************************************
    /* Construction
    /**********************************************************
     */

    public MethodProperty(InclusionSettings inclusionSettings, Annotations config, TypeSerializer typeSerializer,
                          AnnotationHolder contextAnnotations, AnnotatedMember2 method)
    {
        super(inclusionSettings, config, typeSerializer, contextAnnotations);
        member = method;
        setter = method.getMethod();
        // nullProvider is set by the superclass constructor, so this line must come after the
        // super call.
        skipNulls = NullableValue.isAbsent(nullProvider);
    }

    protected MethodProperty(MethodProperty src, PropertyName newName) {
        super(src, newName);
        member = src.member;
        setter = src.setter;
        skipNulls = src.skipNulls;
    }

    @Override
    public BeanProperty a(ValueDeserializer2<?> newDeser) {
        // Returning this when the deserializer is unchanged avoids building an identical copy.
        if (valueDeserializer == newDeser) { return this; }
        // keep the null provider unless it was the old deserializer
        NullValueSource nvp = (valueDeserializer == nullProvider)
                ? newDeser : nullProvider;
        // Example: when the old deserializer was also the null provider, newDeser takes over both
        // roles; otherwise the existing provider stays.
        return new MethodProperty(this, newDeser, nvp);
    }

    @Override
    public BeanProperty a(PropertyName transformer) {
        return new MethodProperty(this, transformer);
    }

    /**
     * Constructor with a different deserializer and null provider
     */
    protected MethodProperty(MethodProperty src, ValueDeserializer2<?> deser, NullValueSource nuller)
    {
        super(src, deser, nuller);
        member = src.member;
        setter = src.setter;
        // Recomputed rather than copied, because nuller may differ from the provider src was built
        // with; the rename constructor copies it, since its provider is unchanged.
        skipNulls = NullableValue.isAbsent(nuller);
    }

    @Override
    public BeanProperty a(NullValueSource nva)
    {
        return new MethodProperty(this, valueDeserializer, nva);
    }

    /*
    /**********************************************************
    /* Overridden methods
    /**********************************************************
     */

    @Override
    public void a(AdapterContext config)
    {
    	// Whether OVERRIDE_PUBLIC_ACCESS_MODIFIERS is enabled in config is the flag handed to the
    	// member.
    	member.makeAccessible(config.isEnabled(AccessFeature.OVERRIDE_PUBLIC_ACCESS_MODIFIERS));
    }

    /*
    /**********************************************************
    /* BeanProperty impl
    /**********************************************************
     */

    @Override
    public AnnotatedMember f()
    {
        return member;
    }

    /*
    /**********************************************************
    /* Extended API
    /**********************************************************
     */

    /**
     * Method called to deserialize appropriate value, given parser (and
     * context), and set it using appropriate mutator (setter method)
     */
    @Override
    public void a(JsonParser p, DeserializationContext ctxt, Object instance)
        throws IOException
    {
        Object value;
		// A null can arrive in two ways, as a VALUE_NULL token or as a null from the plain
		// deserializer, and both follow the same rule: skip when skipNulls is set, otherwise use
		// the null provider's value.
		if(p.a(JsonToken.VALUE_NULL)) {
			if(skipNulls) {
				return;
			}
			else {
	            value = nullProvider.getNullValue(ctxt);
			}
		} else {
			//ok, let's get us some value..
			if(typeSerializer != null) {
			    // On the typed path a null result is not checked, so it reaches the setter as is.
			    value = valueDeserializer.deserializeWithType(p, ctxt, typeSerializer);
			} else {
				value = valueDeserializer.deserialize(p, ctxt);
				if (value == null) {
					if(skipNulls) {
						return;
					}
					else {
                        value = nullProvider.getNullValue(ctxt);
					}
				}
			}
        }

        try {
            // invoke returns null for a void setter; any exception, including one the setter
            // throws, is passed to a(p, e, value) together with the value.
            setter.invoke(instance, value);
        } catch (Exception e) {
            a(p, e, value);
        }
    }

    @Override
    public Object b(JsonParser p, DeserializationContext ctxt, Object instance)
        throws IOException
    {
        Object value;

		// Follows the same null rules as the void variant above, but returns the instance when a
		// null is skipped.
		if(p.a(JsonToken.VALUE_NULL)) {
			if(skipNulls) {
				return instance;
			}
			value = nullProvider.getNullValue(ctxt);
		} else {
			//ok, let's get us some value..
			if(typeSerializer != null) {
			    value = valueDeserializer.deserializeWithType(p, ctxt, typeSerializer);
			} else {
				value = valueDeserializer.deserialize(p, ctxt);
				if (value == null) {
					if(skipNulls) {
						return instance;
					}
					value = nullProvider.getNullValue(ctxt);
				}
			}
        }
        try {
            Object result = setter.invoke(instance, value);
            // A setter that returns a non-null object, as a fluent builder does, makes that object
            // the new target; void setters keep the instance.
            return (result == null) ? instance : result;
        } catch (Exception e)  {
            a(p, e, value);
        }
        // Reached only when the handler in the catch block returns without throwing.
        return null;
    }

    @Override
    public final void a(Object instance, Object value)
        throws IOException
    {
    	try {
    		// Sets an already-built value directly: no parsing and no null handling, so a null is
    		// passed to the setter unchanged.
    		setter.invoke(instance, value);
    	} catch (Exception e) {
    		a(e, value);
    	}
    }

    @Override
    public Object b(Object instance, Object value)
        throws IOException
    {
    	try {
    		Object result = setter.invoke(instance, value);
    		// Same return rule as the parser variant: a null setter result keeps the instance.
    		return (result == null) ? instance : result;
    	} catch (Exception e) {
    		a(e, value);
    	}
    	return null;
    }

}

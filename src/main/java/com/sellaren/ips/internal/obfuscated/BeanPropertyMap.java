/*
 * Keeps an ordered list of bean properties and applies them to a target object. renameProperties
 * builds a renamed copy, and deserializeInto feeds buffered JSON tokens to each property's setter
 * in list order.
 */
package com.sellaren.ips.internal.obfuscated;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BeanPropertyMap
{
    public BeanPropertyMap()
    {
        // A mutable list, so that addProperty can append to it.
        properties = new ArrayList<BeanProperty>();
    }

    public BeanPropertyMap renameProperties(NameTransformer transformer)
    {
        ArrayList<BeanProperty> newProps = new ArrayList<BeanProperty>(properties.size());
        for (BeanProperty orig : properties)
        {
            BeanProperty prop = orig.withName(transformer.transform(orig.getName()));
            ValueDeserializer2<Object> deser = prop.getValueDeserializer();
            if (deser != null)
            {
                // The deserializer is replaced only when unwrapping produces a different instance,
                // so unchanged properties keep their current one.
                ValueDeserializer2<Object> newDeser = deser.unwrappingDeserializer(transformer);
                if (newDeser != deser)
                {
                    prop = prop.withValueDeserializer(newDeser);
                }
            }
            newProps.add(prop);
        }
        // The new map gets its own list; this map's list is not modified.
        return new BeanPropertyMap(newProps);
    }

    /**
     * Stores the given list itself, not a copy, so later addProperty calls on this map change that
     * list.
     */
    protected BeanPropertyMap(List<BeanProperty> properties)
    {
        this.properties = properties;
    }

    /**
     * Method to use to assign values for given Object using this
     * instance's properties.
     */
    public Object deserializeInto(JsonParser p, DeserializationContext ctxt, Object bean, TokenBuffer buffered) throws IOException
    {
      final int len = properties.size();
        for (int i=0;i < len; ++i)
        {
            BeanProperty prop = properties.get(i);
            // Each property gets a parser from the buffer, advanced by one token, before set reads
            // its value; with no properties the bean is returned untouched.
            JsonParser p2 = buffered.asParser();
            p2.nextToken();
            prop.set(p2,ctxt,bean);
        }
        return bean;
    }


    public void addProperty(BeanProperty p) {
    properties.add(p);
    }

    protected final List<BeanProperty> properties;
}

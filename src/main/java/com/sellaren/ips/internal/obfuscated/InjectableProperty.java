/*
 * Describes a property whose value is not read from input. Instead it is looked up from the read
 * context by a stored source key and then written to the bean through the member accessor.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.databind.PropertyName;
import java.io.IOException;

public class InjectableProperty extends PropertyInfo.Basic {

    protected final Object source;

    public InjectableProperty(PropertyName propName, PropertyType contextAnnotations, MemberAccessor mutator, Object valueSource) {
        // Passes null as the third base argument and the fixed FALSE_CONFIG; the value source is
        // kept in its own field.
        super(propName, contextAnnotations, null, mutator, PropertyConfig.FALSE_CONFIG);
        source = valueSource;
    }

    public Object findValue(ReadContext ctxt, Object beanInstance) throws ValueMappingException {
        return ctxt.findInjectedValue(source, this, beanInstance);
    }

    public void deserializeAndSet(ReadContext ctxt, Object beanInstance) throws IOException {
        // The lookup runs on every call, so the value written reflects the context at
        // deserialization time.
        member.setValue(beanInstance, findValue(ctxt, beanInstance));
    }
}

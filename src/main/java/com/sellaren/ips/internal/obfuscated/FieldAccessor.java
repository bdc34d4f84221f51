/*
 * Sets up a PropertyAccessorBase with NO_RECEIVER access from the given type, name, binding name
 * and offset.
 */
package com.sellaren.ips.internal.obfuscated;

public class FieldAccessor extends PropertyAccessorBase {

    public FieldAccessor(final Class type, final String name, final String bindingName, final int someOffset) {
        super(AccessKind.NO_RECEIVER, type, name, bindingName, someOffset);
    }

    @Override
    public Object get(final Object thiz) {
        getReflected();
        throw null;
    }
}

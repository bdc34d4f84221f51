/*
 * Error for a JSON property that has no matching field. from takes the class from a Class argument
 * or from an object's runtime class, builds the message, and records the property in the
 * exception's path.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Collection;

public class UnrecognizedFieldException extends FieldMappingException
{
    public UnrecognizedFieldException(JsonParser p, String msg, ValueDeserializer deser,
            Class<?> referringClass, String propName, Collection<Object> propertyIds)
    {
        super(p, msg, deser, referringClass, propName, propertyIds);
    }

    public static UnrecognizedFieldException from(JsonParser p, Object fromObjectOrClasss,
            String propertyName, Collection<Object> propertyIds)
    {
        // A null argument fails the instanceof test and then throws NullPointerException at
        // getClass.
        Class<?> ref = (fromObjectOrClasss instanceof Class<?>) ?
                ((Class<?>) fromObjectOrClasss) : fromObjectOrClasss.getClass();
        // For the property "foo" on java.lang.Object, this gives: Unrecognized field "foo" (class
        // java.lang.Object), not marked as ignorable.
        String msg = String.format("Unrecognized field \"%s\" (class %s), not marked as ignorable",
                propertyName, ref.getName());
        UnrecognizedFieldException e = new UnrecognizedFieldException(p, msg, p.getCurrentLocation(),
                ref, propertyName, propertyIds);
        // The path is recorded with the argument as it was given, which is either the object or
        // the class.
        e.prependPath(fromObjectOrClasss, propertyName);
        return e;
    }
}

/*
 * Defines how typed values are read from JSON: subclasses decide per token shape (object, array,
 * scalar or any), and they report the type property name, the inclusion style and the id resolver.
 * The static deserializeScalar helpers read plain scalar tokens directly when the wanted class
 * accepts the value, and return null otherwise.
 */
package com.sellaren.ips.internal.obfuscated;

import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.io.IOException;

/**
 * Base class for deserializers of values whose concrete type is resolved
 * from type information in the JSON input.
 */
public abstract class SettableProperty
{
        /**
         * Method called to make a copy of this {@link SettableProperty} instance, but
         * for a different property.
         */
        public abstract SettableProperty withProperty(BeanProperty2 newProperty);

        /**
         * Accessor for the default type; may be null.
         */
        public abstract Class<?> getRawType();

        public abstract Object deserializeTypedFromAny(JsonParser p, DeserializationContext ctxt) throws IOException;

        public abstract Object deserializeTypedFromArray(JsonParser p, DeserializationContext ctxt) throws IOException;

        public abstract String getTypePropertyName();

        public abstract ObjectConverter getTypeIdResolver();

        public abstract Object deserializeTypedFromObject(JsonParser p, DeserializationContext ctxt) throws IOException;

        public abstract JsonTypeInfo.As getInclusion();

        public abstract Object deserializeTypedFromScalar(JsonParser p, DeserializationContext ctxt) throws IOException;

        /**
         * False when getRawType has no default type.
         */
        public boolean hasRawType() {
            return getRawType() != null;
        }

        public static Object deserializeScalar(JsonParser parser, DeserializationContext context, Annotations annotations)
                throws IOException {
            // Delegates, using the raw class taken from the annotations.
            return deserializeScalar(parser,context,annotations.getRawClass());
        }

        /**
         * Reads the current scalar token directly if the requested type accepts
         * its value; returns null otherwise.
         */
        public static Object deserializeScalar(JsonParser parser, DeserializationContext context, Class<?> rawType)
                throws IOException {
            // A parser with no current token yields null.
            JsonToken token = parser.currentToken();
            if (token == null) {
                return null;
            }
            // Each case covers one scalar kind, known by what it returns: text, int, double, TRUE
            // or FALSE; any other token yields null.
            switch (token.ordinal()) {
            case 7:
                final Class<?> clsForString = rawType;
                // isAssignableFrom accepts the class itself or a supertype: rawType Object or
                // CharSequence gets the text, while Integer gets null.
                if (clsForString.isAssignableFrom(String.class)) {
                    return parser.getText();
                } else {
                    return null;
                }
            case 8:
                final Class<?> clsForInteger = rawType;
                // Example: rawType Number accepts this Integer and the Double below, while Long
                // returns null because Long is not a supertype of Integer.
                if (clsForInteger.isAssignableFrom(Integer.class)) {
                    return parser.getIntValue();
                } else {
                    return null;
                }
            case 9:
                final Class<?> clsForDouble = rawType;
                if (clsForDouble.isAssignableFrom(Double.class)) {
                    return parser.getDoubleValue();
                } else {
                    return null;
                }
            case 10:
                final Class<?> clsForTrue = rawType;
                if (clsForTrue.isAssignableFrom(Boolean.class)) {
                    return Boolean.TRUE;
                } else {
                    return null;
                }
            case 11:
                final Class<?> clsForFalse = rawType;
                if (clsForFalse.isAssignableFrom(Boolean.class)) {
                    return Boolean.FALSE;
                } else {
                    return null;
                }
            default:
                return null;
            }
        }
}

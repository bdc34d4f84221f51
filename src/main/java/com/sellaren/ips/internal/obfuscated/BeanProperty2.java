package com.sellaren.ips.internal.obfuscated;

/**
 * A property as serializers and deserializers see it when made for it: its settings, its type and
 * the class member that holds it.
 */
public interface BeanProperty2 {
    PropertyConfig getConfig();

    Annotations getType();

    AnnotatedMember getMember();

    /** A property with nothing known about it: empty settings, the unknown type, no member. */
    class Empty implements BeanProperty2 {
        @Override
        public PropertyConfig getConfig() {
            return PropertyConfig.EMPTY_CONFIG;
        }

        @Override
        public Annotations getType() {
            return TypeHolder.unknownType();
        }

        @Override
        public AnnotatedMember getMember() {
            return null;
        }
    }
}

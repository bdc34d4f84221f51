/*
 * Base for keyed maps that sets key comparison and builder creation in one place. keyEquivalence
 * feeds getItems, equivalentTo and describeFields, so overriding it changes all three together.
 * builderWithCapacity gets a builder from the overridable newBuilder and configures it with
 * builderConfig and the expected entry count.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class AbstractKeyedMap<K, V> extends FlaggedView<K> implements KeyedMap<K, V> {
    public <K2 extends K, V2 extends V> MapBuilder<K2, V2> builderWithCapacity(int expectedEntries) {
        MapBuilder create = newBuilder();
        create.configure(builderConfig, expectedEntries);
        return create;
    }

    AbstractKeyedMap(GrowthPolicy growthPolicy, int defaultValue, boolean isAsyncInterface) {
        super(growthPolicy, defaultValue, isAsyncInterface);
    }

    /**
     * Two maps count as equivalent only when their key equivalences are equal and both give the
     * same isDefined result; values are never compared.
     */
    boolean equivalentTo(KeyedMap<?, ?> other) {
        return keyEquivalence().equals(other.keyEquivalence()) && isDefined() == other.isDefined();
    }

    @Override
    Equivalence<K> getItems() {
        return keyEquivalence();
    }

    @Override
    public Equivalence<K> keyEquivalence() {
        return Equivalence.a();
    }

    String describeFields() {
        // Produces a suffix that starts with a comma, such as
        // ",keyEquivalence=X,nullKeyAllowed=true", so it can follow other fields in a longer
        // description.
        return "," + "keyEquivalence" + '=' + keyEquivalence() + "," + "nullKeyAllowed" + '=' + isDefined();
    }

    <K2 extends K, V2 extends V> MapBuilder<K2, V2> newBuilder() {
        return new DefaultMapBuilder<>();
    }
}

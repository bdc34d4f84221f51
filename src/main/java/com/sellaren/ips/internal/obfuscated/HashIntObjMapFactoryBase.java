/*
 * Base for hash-based int-to-object map factories. It passes default growth and size settings to
 * its parent and uses the default value equivalence. Equality and hashing are defined over the
 * growth policy and the value equivalence, so two factories with the same policy and the same
 * equivalence compare equal even if their concrete classes differ. toString joins the capacity and
 * growth descriptions with the equivalence.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class HashIntObjMapFactoryBase<V>
        extends AbstractIntObjMapFactory<V>{

    /**
     * Package-private, so subclasses must be in this package.
     */
    HashIntObjMapFactoryBase(
            GrowthPolicy defaultGrowthPolicy,
            int defaultExpectedSize,
            int defaultMaxSize,
            int defaultCapacityMax) {
        super(
                defaultGrowthPolicy,
                defaultExpectedSize,
                defaultMaxSize,
                defaultCapacityMax);
    }

    @Override
    public Equivalence<V> valueEquivalence(){
        return Equivalence.defaultEquivalence();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        // Accepts any IntObjMapFactory, not only subclasses of this base, so equality does not
        // depend on the concrete class.
        if (!(obj instanceof IntObjMapFactory)){
            return false;
        }
        IntObjMapFactory other = (IntObjMapFactory) obj;
        return hasSameGrowthPolicy(other) &&
                hasSameGrowthPolicy(other) &&
                valueEquivalence().equals(other.valueEquivalence());
    }

    @Override
    public int hashCode() {
        // Based on the value equivalence's hash, which equal factories share.
        return valueEquivalence().hashCode();
    }

    @Override
    public <V2 extends V> ValueAdapter<V2> asValueAdapter(){
        // Uses the default size inherited from the parent factory.
        return asValueAdapter(getDefaultSize());
    }

    @Override
    public String toString() {
        return "HashIntObjMapFactory[" + getCapacityDescription() + getGrowthDescription() + ",valueEquivalence=" + valueEquivalence() + "]";
    }
}

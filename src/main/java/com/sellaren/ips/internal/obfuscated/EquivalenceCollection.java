/*
 * Abstract FlaggedView that reports the default Equivalence and its null-key flag, and compares
 * itself with another ResultSource2 on both. withExpectedSize gets an empty set from
 * newEmptyCollection and initializes it with this view's growth policy and the requested size.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class EquivalenceCollection<E> extends FlaggedView<E> implements ResultSource2<E>
{
    public <E2 extends E> OpenHashSet<E2> withExpectedSize(int i)
    {
        OpenHashSet<E2> empty = newEmptyCollection();
        empty.initialize(this.growthPolicy, i);
        return empty;
    }

    EquivalenceCollection(GrowthPolicy growthPolicy, int expectedSize, boolean nullKeyAllowed)
    {
        super(growthPolicy, expectedSize, nullKeyAllowed);
    }

    boolean isEquivalentTo(ResultSource2<?> other)
    {
        // Two sources match only when the equivalence and the isDefined flag both agree.
        return this.getItems().equals(other.getItems()) && isDefined() == other.isDefined();
    }

    @Override
    public Equivalence<E> getItems()
    {
        return Equivalence.defaultEquivalence();
    }

    String describeFields()
    {
        return ",equivalence=" + this.getItems() + ",nullKeyAllowed=" + isDefined();
    }

    <E2 extends E> OpenHashSet<E2> newEmptyCollection()
    {
        // Returns an ArrayBuilder; subclasses may override this to supply another OpenHashSet
        // type.
        return new ArrayBuilder<>();
    }
}

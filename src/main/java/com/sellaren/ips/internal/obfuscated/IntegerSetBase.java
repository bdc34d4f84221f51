/*
 * Abstract Integer set base whose containsAll delegates to IntCollections.containsAll and is
 * final, so subclasses cannot override it.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Collection;

public abstract class IntegerSetBase extends SetBase<Integer> implements IntegerSet, Matcher {
    public final boolean containsAll(Collection<?> c) {
        return IntCollections.containsAll(this, c);
    }
}

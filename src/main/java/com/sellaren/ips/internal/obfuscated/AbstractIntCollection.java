/*
 * Base for int collections that also act as matchers. containsAll is final and always goes through
 * IntCollections.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class AbstractIntCollection extends AbstractCollection<Integer> implements IntCollection, Matcher {

    @Override
    public final boolean containsAll(Collection<?> collection) {
        return IntCollections.containsAll(this, collection);
    }
}

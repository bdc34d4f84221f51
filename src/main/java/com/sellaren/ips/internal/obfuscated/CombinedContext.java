/*
 * Immutable coroutine context stored as a left-leaning chain. Each node holds one element plus
 * everything added before it on the left, and the chain ends in a single plain element. Lookups
 * and removals walk from the newest element leftward, fold visits elements oldest first, and
 * equality ignores order by comparing sizes and membership.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.CoroutineContext;
import java.io.Serializable;

public final class CombinedContext implements CoroutineContext, Serializable {
    private final CoroutineContext left;
    private final Callback2 element;

    private final int size() {
        // Starts at 2 for this node's element and the plain element that ends the chain, then adds
        // one per nested node; for ((A, B), C) the loop runs once and gives 3.
        int count = 2;

        CombinedContext cur;
        CoroutineContext next;
        for (cur = this; (next = cur.left) instanceof CombinedContext; cur = (CombinedContext) next) {
            ++count;
        }

        return count;
    }

    @Override
    public <E extends Callback2> E get(SingletonFactory<E> key) {
        Preconditions.checkNotNullParameter(key, "key");

        CombinedContext cur = this;

        // Checks the newest element first, so the first match walking leftward wins; the final
        // non-combined left answers the key itself.
        while (true) {
            Callback2 element = cur.element.get(key);
            if (element != null) {
                return (E) element;
            }

            CoroutineContext next = cur.left;
            if (!(next instanceof CombinedContext)) {
                return next.get(key);
            }

            cur = (CombinedContext) next;
        }
    }

    @Override
    public CoroutineContext plus(CoroutineContext context) {
        return CoroutineContext.DefaultImpls.plus(this, context);
    }

    @Override
    public CoroutineContext minusKey(SingletonFactory<?> key) {
        Preconditions.checkNotNullParameter(key, "key");
        // If this node's element matches, dropping it leaves exactly left. Otherwise removal
        // recurses: an unchanged left returns this, and an emptied left collapses to the bare
        // element, so the chain never ends in the empty context and size stays right.
        if (element.get(key) != null) {
            return left;
        } else {
            CoroutineContext newLeft = left.minusKey(key);
            return newLeft == left ? this : (
                    newLeft == EmptyCoroutineContext.INSTANCE ? element : (CoroutineContext) (new CombinedContext(newLeft, element))
                    );
        }
    }

    @Override
    public <R> R fold(R initial, Block<? super R, ? super Callback2, ? extends R> operation) {
        Preconditions.checkNotNullParameter(operation, "operation");
        // Folds left first, so operation sees elements in insertion order, oldest first.
        return (R) operation.invoke(left.fold(initial, operation), element);
    }

    private final boolean contains(Callback2 element) {
        return Preconditions.areEqual(this.get(element.getKey()), element);
    }

    private final boolean containsAll(final CombinedContext that) {
        CombinedContext cur = that;

        Callback2 it;
        do {
            it = cur.element;
            if (!this.contains(it)) {
                return false;
            }

            CoroutineContext next = cur.left;
            if (!(next instanceof CombinedContext)) {
                return this.contains((Callback2) next);
            }

            cur = (CombinedContext) next;
        } while (true);
    }

    public CombinedContext(CoroutineContext left, Callback2 element) {
        Preconditions.checkNotNullParameter(left, "left");
        Preconditions.checkNotNullParameter(element, "element");

        this.left = left;
        this.element = element;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            // Same size, plus every element of this found in other by key lookup and equals, means
            // the same set of elements in any order.
            return other instanceof CombinedContext && (((CombinedContext)other).size() == this.size() && ((CombinedContext)other).containsAll(this)) ;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.left.hashCode() + this.element.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("[");
        builder.append((String)this.fold("", (Block)ContextFormatter.INSTANCE));
        builder.append("]");
        return builder.toString();
    }
}

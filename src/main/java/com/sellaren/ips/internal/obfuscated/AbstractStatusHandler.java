/*
 * Abstract result base whose kind is always QueueStatus.DEFAULT; subclasses supply visitor
 * acceptance.
 */
package com.sellaren.ips.internal.obfuscated;

public abstract class AbstractStatusHandler<E> extends ResultBase implements ResultSource<E> {
    public abstract void acceptVisitor(Visitor<?> visitor);

    @Override
    public BracketedString getKind() {
        return QueueStatus.DEFAULT;
    }
}

package com.sellaren.ips.internal.obfuscated;

import java.util.Iterator;

/**
 * A base class for iterators that wrap another iterator.
 */
public abstract class DelegatingIterator<I, O> implements Iterator<O> {

	/** The iterator being decorated. */
	private final Iterator<I> delegate;

	/**
	 * Constructor that decorates the specified iterator.
	 * 
	 * @param iterator
	 *            the iterator to decorate, must not be null
	 * @throws NullPointerException if the iterator is null
	 */
	protected DelegatingIterator(Iterator<I> iterator) {
		if (iterator == null) {
			throw new NullPointerException("Iterator must not be null");
		}
		this.delegate = iterator;
	}

	/**
	 * Gets the iterator being decorated.
	 * 
	 * @return the decorated iterator
	 */
	protected Iterator<I> getDelegate() {
		return delegate;
	}

	@Override
	public boolean hasNext() {
		// next is left to subclasses, so each delegate element yields exactly one output element.
		return delegate.hasNext();
	}

	@Override
	public void remove() {
		// Removes from the delegate's source and follows its rules, including throwing when
		// removal is unsupported.
		delegate.remove();
	}

}

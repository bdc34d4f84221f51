/*
 * Base for bounded queues stored in a power-of-two AtomicReferenceArray, where a long sequence
 * index is turned into a slot by masking it with capacity minus one. Subclasses supply offer,
 * poll, peek and size. clear drains the queue through poll, and iteration is not supported.
 */
package com.sellaren.ips.internal.obfuscated;

import rx.internal.util.unsafe.Pow2;

import java.util.AbstractQueue;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReferenceArray;

abstract class AbstractRingBuffer<E> extends AbstractQueue<E>
{
  protected final int mask;

  protected final AtomicReferenceArray<E> buffer;

  protected final int indexFor(long index) {
    // With capacity 8 the mask is 7, so index 13 maps to slot 5. The int cast keeps the low 32
    // bits, which the mask then trims.
    return (int) index & mask;
  }

  protected final int indexWithMask(long index, int mask) {
    return (int) index & mask;
  }

  protected final E getElement(int index) {
    return getElement(buffer, index);
  }

  protected final E getElement(AtomicReferenceArray<E> buffer, int index) {
    return buffer.get(index);
  }

  protected final void setElement(AtomicReferenceArray<E> buffer, int index, E e) {
    // lazySet is an ordered store that may become visible to other threads later than a volatile
    // set would.
    buffer.lazySet(index, e);
  }

  public AbstractRingBuffer(int capacity) {
    // A requested capacity of 5 becomes 8, which keeps the mask arithmetic valid.
    capacity = Pow2.roundToPowerOfTwo(capacity);
    mask = capacity - 1;
    buffer = new AtomicReferenceArray<E>(capacity);
  }

  @Override
  public void clear()
  {
    while(poll() != null || !isEmpty());
  }

  @Override
  public Iterator<E> iterator()
  {
    throw new UnsupportedOperationException();
  }
}

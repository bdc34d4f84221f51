/*
 * Runs a handler for an element that could not be delivered and turns any failure into a
 * FilterException. reportUndelivered passes that exception to the exception handler for the
 * context.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.Lambda;
public final class UndeliveredElements {
  /**
   * The returned function ignores its Throwable argument and reports the captured element with the
   * captured context.
   */
  public static final <E> Function1<Throwable, EmptyResult> undeliveredHandler(Function1<? super E, EmptyResult> onUndeliveredElement, E element, CoroutineContext context) {
    final class UndeliveredHandler extends Lambda
            implements Function1 {
      public final void handle(Throwable it) {
        UndeliveredElements.reportUndelivered(onUndeliveredElement, element, context);
      }

      @Override
      public Object invoke(Object p1) {
        handle((Throwable) p1);
        return EmptyResult.INSTANCE;
      }

      UndeliveredHandler() {
        super(1);
      }
    }
    return new UndeliveredHandler();
  }

  public static final <E> FilterException callUndeliveredHandler(Function1<? super E, EmptyResult> handler, E element, FilterException caughtException) {
    try {
      handler.invoke(element);
      return caughtException;
    } catch (Throwable ex) {
      // A new wrapper is made when there was no earlier exception or when the earlier one was
      // caused by this same throwable. Otherwise the failure is attached as suppressed to the
      // earlier exception, which is returned.
      if ((caughtException == null) || caughtException.getCause() == ex) {
        return new FilterException("Exception in undelivered element handler for " + element, ex);
      }
      ThrowablesKt.addSuppressed(caughtException, ex);
      return caughtException;
    }
  }

  public static FilterException callUndeliveredHandler(Function1 function1, Object obj, FilterException filterException, int i, Object obj2) {
    // When the bit with value 2 is set in i, the given exception is replaced by null.
    if ((i & 2) != 0) {
      filterException = null;
    }
    return UndeliveredElements.callUndeliveredHandler(function1, obj, filterException);
  }

  public static final <E> void reportUndelivered(Function1<? super E, EmptyResult> handler, E element, CoroutineContext context) {
    FilterException cause = callUndeliveredHandler((Function1) handler, element, (FilterException) null);
    if (cause != null) {
      ExceptionHandler.handleException(context, cause);
    }
  }
}

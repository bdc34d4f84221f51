package com.sellaren.ips.internal.obfuscated;

/** Represents a predicate (boolean-valued function) of two {@code int}-valued arguments. */
public interface IntPairPredicate {

  /**
   * Evaluates this predicate on the given arguments.
   *
   * @param value1 the first input argument
   * @param value2 the second input argument
   * @return {@code true} if the input arguments match the predicate, otherwise {@code false}
   */
  boolean test(int value1, int value2);
}

/*
 * Gives each thread its own lazily created java.util.Random, so threads never share one instance.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Random;

public final class RandomProvider {

  private static final ThreadLocal<Random> threadRandom = new ThreadLocal<Random>() {
    @Override
    protected Random initialValue() {
      return new Random();
    }
  };

  public static Random getThreadRandom() {
    return threadRandom.get();
  }

}

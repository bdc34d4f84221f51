package com.sellaren.ips.internal.obfuscated;

abstract public class CopyableState extends CoroutineDispatcher {

  /**
   * Subclasses return a copy of themselves, typed as CopyableState.
   */
  abstract public CopyableState copy();

}

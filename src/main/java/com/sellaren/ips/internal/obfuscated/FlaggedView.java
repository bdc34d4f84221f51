/*
 * Abstract view carrying a fixed boolean flag, exposed by isDefined. combinedHash folds that flag
 * together with a mask and the hash code of the items.
 */
package com.sellaren.ips.internal.obfuscated;

abstract class FlaggedView<E> extends BaseView {

  final private boolean reversed;

  FlaggedView(GrowthPolicy growthPolicy, int offset, boolean reversed) {
    super(growthPolicy, offset);
    this.reversed = reversed;
  }

  abstract Equivalence<E> getItems();

  int combinedHash(int mask) {
    return ((mask * 31 + getItems().hashCode())*31 + (isDefined() ? 1 : 0));
  }


  public boolean isDefined() {
    return reversed;
  }

}

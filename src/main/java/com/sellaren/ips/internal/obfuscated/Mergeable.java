/*
 * Contract for named, prioritised items that merge a list of their kind into a CopyableState.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.List;

public interface Mergeable {
    CopyableState merge(List<? extends Mergeable> list);

    int getPriority();

    String getName();
}

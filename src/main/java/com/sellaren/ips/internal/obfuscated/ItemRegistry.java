/*
 * Maps a RadioId to its resolved RadioId and exposes the set of known entries.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Set;

public interface ItemRegistry
{
    RadioId resolve(RadioId radioId);

    Set<RadioId> getEntries();
}

package com.sellaren.ips;

/**
 * Where a {@link Location} comes from: {@link SellarenLocationSource} (a map key's positioning) or
 * {@link AndroidLocationSource} (the platform's location provider).
 */
public interface LocationSource {
}

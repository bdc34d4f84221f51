/*
 * Internal positioning API combining the compat API and Startable with pause, resume and terminate
 * hooks.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.compat.PositioningApiCompat;

public interface PositioningApiInternal extends PositioningApiCompat, Startable {
    void onPause();

    void onResume();

    void terminate();
}

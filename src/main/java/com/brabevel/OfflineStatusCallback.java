/*
 * Adapts a MapLibre offline region status query into a single Boolean callback meaning the region
 * is fully downloaded.
 */
package com.brabevel;

import kotlin.jvm.functions.Function1;

import org.maplibre.android.offline.OfflineRegion;
import org.maplibre.android.offline.OfflineRegionStatus;

public final class OfflineStatusCallback implements OfflineRegion.OfflineRegionStatusCallback {
    final Function1<? super Boolean, ?> callback;

    OfflineStatusCallback(Function1<? super Boolean, ?> callback) {
        this.callback = callback;
    }

    @Override
    public final void onError(String s) {
        // Errors are reported as FALSE, so callers cannot tell an error from an incomplete
        // download.
        callback.invoke(Boolean.FALSE);
    }

    @Override
    public final void onStatus(OfflineRegionStatus offlineRegionStatus) {
        // A null status counts as incomplete and yields FALSE.
        if (offlineRegionStatus != null && offlineRegionStatus.isComplete()) {
            callback.invoke(Boolean.TRUE);
        } else {
            callback.invoke(Boolean.FALSE);
        }
    }
}

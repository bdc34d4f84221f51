/*
 * A broadcast receiver for location updates. It unpacks the LocationResult carried in the intent
 * and forwards its fixes, one call each, to the Play services LocationListener it was built with.
 */
package com.sellaren.ips.internal.obfuscated;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationResult;

/**
 * Hands each location of a fused location update broadcast to the listener, oldest first.
 */
public final class LocationBroadcastReceiver extends BroadcastReceiver {
    private final LocationListener listener;

    public LocationBroadcastReceiver(LocationListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, or any broadcast without a location result, is ignored, so stray intents
        // reach no listener.
        if (intent == null || !LocationResult.hasResult(intent)) {
            return;
        }
        LocationResult result = LocationResult.extractResult(intent);
        // extractResult may still yield null; nothing is forwarded then.
        if (result == null) {
            return;
        }
        for (Location location : result.getLocations()) {
            listener.onLocationChanged(location);
        }
    }
}

/*
 * Chooses a connectivity monitor by checking the ACCESS_NETWORK_STATE permission. If granted, it
 * returns a NetworkConnectivityMonitor for the given context and listener; otherwise it returns a
 * NullConnectivityMonitor. The decision is logged when debug logging is on.
 */
package manager;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

/** Produces a {@link NetworkConnectivityMonitor} when the network state permission is granted. */
public class DefaultConnectivityMonitorFactory implements ConnectivityMonitorFactory {
    @NonNull
    @Override
    public ConnectivityMonitor build(
            @NonNull Context context, @NonNull ConnectivityMonitor.ConnectivityListener listener) {
        // Records only whether the permission is granted; no network state is read here.
        boolean isConnectedOrConnecting =
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)
                        == PackageManager.PERMISSION_GRANTED;
        // Guarded by isLoggable for the ConnectivityMonitor tag, so Log.d runs only when debug
        // output is enabled for that tag.
        if (Log.isLoggable("ConnectivityMonitor", Log.DEBUG)) {
            Log.d(
                    "ConnectivityMonitor",
                    isConnectedOrConnecting
                            ? "ACCESS_NETWORK_STATE permission granted, registering"
                            + " connectivity monitor"
                            : "ACCESS_NETWORK_STATE permission missing, cannot"
                            + " register connectivity monitor");
        }
        return isConnectedOrConnecting
                ? new NetworkConnectivityMonitor(context, listener)
                : new NullConnectivityMonitor();
    }
}

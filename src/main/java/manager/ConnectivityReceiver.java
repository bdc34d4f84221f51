/*
 * Shares one default-network callback among all the connectivity listeners in the process. get
 * lazily creates the single instance on the application context. register starts the system
 * callback when the first listener arrives, and unregister stops it when the last one leaves.
 * System callbacks are moved to the main thread, and a change reaches the listeners only when it
 * differs from the stored state.
 */
package manager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

import com.bumptech.glide.util.Util;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * One per process: watches the default network while at least one listener is registered, and
 * tells every listener on the main thread when connectivity changes.
 */
final class ConnectivityReceiver {
    /**
     * volatile lets the double-checked locking in get publish a fully built instance to other
     * threads.
     */
    private static volatile ConnectivityReceiver instance;

    private final ConnectivityManager connectivityManager;
    private final Set<ConnectivityMonitor.ConnectivityListener> listeners = new LinkedHashSet<>();
    /**
     * Guarded by this object's lock; it is seeded by the first register and afterwards changed
     * only in changed.
     */
    private boolean isConnected;

    private final ConnectivityManager.NetworkCallback networkCallback =
            new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    changed(true);
                }

                @Override
                public void onLost(Network network) {
                    changed(false);
                }
            };

    private ConnectivityReceiver(Context context) {
        connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    static ConnectivityReceiver get(Context context) {
        if (instance == null) {
            synchronized (ConnectivityReceiver.class) {
                if (instance == null) {
                    // The application context is kept, so the singleton holds on to no activity.
                    instance = new ConnectivityReceiver(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    synchronized void register(ConnectivityMonitor.ConnectivityListener listener) {
        // A listener that is already present makes add return false, so only a genuinely new first
        // listener reads the current state and starts the callback.
        if (listeners.add(listener) && listeners.size() == 1) {
            isConnected = connectivityManager.getActiveNetwork() != null;
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        }
    }

    synchronized void unregister(ConnectivityMonitor.ConnectivityListener listener) {
        // Removing a listener that was never added changes nothing; the callback stops only when
        // the set becomes empty.
        if (listeners.remove(listener) && listeners.isEmpty()) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }

    private void changed(final boolean connected) {
        Util.postOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        List<ConnectivityMonitor.ConnectivityListener> toNotify;
                        // The state check and the read of the listeners happen under the lock; the
                        // listeners themselves are called after the lock is released.
                        synchronized (ConnectivityReceiver.this) {
                            // A repeated event, such as onAvailable for a new default network
                            // while already connected, produces no second notification.
                            if (connected == isConnected) {
                                return;
                            }
                            isConnected = connected;
                            toNotify = Util.getSnapshot(listeners);
                        }
                        for (ConnectivityMonitor.ConnectivityListener listener : toNotify) {
                            listener.onConnectivityChanged(connected);
                        }
                    }
                });
    }
}

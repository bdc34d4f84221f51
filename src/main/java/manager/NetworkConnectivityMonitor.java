/*
 * Ties connectivity listening to lifecycle events. onStart registers the listener with the
 * ConnectivityReceiver for the application context, onStop unregisters it, and onDestroy does
 * nothing.
 */
package manager;

import android.content.Context;

final class NetworkConnectivityMonitor implements ConnectivityMonitor {
    private final Context context;
    final ConnectivityListener listener;

    NetworkConnectivityMonitor(Context context, ConnectivityListener listener) {
        // Keeps the application context, so the monitor holds no reference to an Activity context
        // it was built with.
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    private void register() {
        ConnectivityReceiver.get(context).register(listener);
    }

    private void unregister() {
        ConnectivityReceiver.get(context).unregister(listener);
    }

    @Override
    public void onDestroy() {
        // Do nothing.
    }

    @Override
    public void onStart() {
        register();
    }

    @Override
    public void onStop() {
        unregister();
    }
}

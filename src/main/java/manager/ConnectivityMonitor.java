/*
 * Extends LifecycleListener so start, stop and destroy drive it; connectivity results arrive
 * through ConnectivityListener.
 */
package manager;

import com.bumptech.glide.manager.LifecycleListener;

public interface ConnectivityMonitor extends LifecycleListener {
    interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }
}

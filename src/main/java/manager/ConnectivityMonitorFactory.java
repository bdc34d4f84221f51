/*
 * Factory contract that returns a non-null monitor bound to a context and a connectivity listener.
 */
package manager;

import android.content.Context;

import androidx.annotation.NonNull;

/** Produces connectivity monitors for various contexts. */
public interface ConnectivityMonitorFactory {
    @NonNull
    ConnectivityMonitor build(
            @NonNull Context context, @NonNull ConnectivityMonitor.ConnectivityListener listener);
}

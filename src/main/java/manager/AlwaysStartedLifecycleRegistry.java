/*
 * Lifecycle whose listeners get onStart immediately when added and nothing afterwards.
 */
package manager;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

class AlwaysStartedLifecycleRegistry implements Lifecycle {

    @Override
    public void addListener(@NonNull LifecycleListener listener) {
        // The listener is not stored, so no onStop or onDestroy ever follows.
        listener.onStart();
    }

    @Override
    public void removeListener(@NonNull LifecycleListener listener) {
        // Do nothing. There's nothing to do.
    }
}

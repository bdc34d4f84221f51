/*
 * Adapts an androidx Lifecycle to Glide's Lifecycle interface. The constructor subscribes to the
 * androidx lifecycle, addListener immediately replays the current state to each new listener, and
 * the annotated start, stop and destroy handlers fan each event out to the listener set. On
 * destroy it unsubscribes itself, so no events reach listeners afterwards.
 */
package manager;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.Util;

import java.util.HashSet;
import java.util.Set;

/** Forwards the events of an androidx {@link Lifecycle} to the registered listeners. */
final class LifecycleListenerRegistry implements com.bumptech.glide.manager.Lifecycle, LifecycleObserver {
    /**
     * Initialized before the constructor body runs, so any catch-up events androidx delivers
     * during addObserver find an empty set rather than null. HashSet ignores a listener added
     * twice and gives no fixed delivery order.
     */
    private final Set<LifecycleListener> listeners = new HashSet<>();
    private final Lifecycle lifecycle;

    LifecycleListenerRegistry(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        lifecycle.addObserver(this);
    }

    @Override
    public void addListener(@NonNull LifecycleListener listener) {
        listeners.add(listener);

        // Replays the current state: DESTROYED gives onDestroy, STARTED or RESUMED give onStart,
        // and INITIALIZED or CREATED give onStop. A listener added to a destroyed lifecycle stays
        // in the set but gets no later events.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            listener.onDestroy();
        } else if (lifecycle.getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            listener.onStart();
        } else {
            listener.onStop();
        }
    }

    @Override
    public void removeListener(@NonNull LifecycleListener listener) {
        listeners.remove(listener);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart(@NonNull LifecycleOwner owner) {
        // Iterating a snapshot lets listeners add or remove themselves during the callback without
        // disturbing the loop.
        for (LifecycleListener lifecycleListener : Util.getSnapshot(listeners)) {
            lifecycleListener.onStart();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop(@NonNull LifecycleOwner owner) {
        for (LifecycleListener lifecycleListener : Util.getSnapshot(listeners)) {
            lifecycleListener.onStop();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NonNull LifecycleOwner owner) {
        for (LifecycleListener lifecycleListener : Util.getSnapshot(listeners)) {
            lifecycleListener.onDestroy();
        }
        // Unsubscribed only after dispatch, so each listener sees onDestroy first.
        owner.getLifecycle().removeObserver(this);
    }
}

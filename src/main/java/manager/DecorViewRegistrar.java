/*
 * Waits for the first draw of a registered activity's window, then unblocks hardware bitmaps in
 * Glide's HardwareConfigState. registerSelf attaches a draw listener to the activity's decor view.
 * That listener hands its work to the UI thread, which sets the shared drawn flag, detaches the
 * listener and empties the registration set. Once drawn is true, further registrations return at
 * once.
 */
package manager;

import android.app.Activity;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import com.bumptech.glide.load.resource.bitmap.HardwareConfigState;
import com.bumptech.glide.util.Util;

final class DecorViewRegistrar implements ActivityRegistrar {
    /**
     * Volatile so that a write made on the UI thread is seen by any thread calling registerSelf;
     * it is never reset to false.
     */
    volatile boolean drawn;

    /**
     * Weak keys let registered activities be garbage collected. The set only stops a second
     * listener being added for the same activity before the first draw.
     */
    final Set registeredActivities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    static void removeDrawListener(View decorView, ViewTreeObserver.OnDrawListener onDrawListener) {
        decorView.getViewTreeObserver().removeOnDrawListener(onDrawListener);
    }

    @Override
    public void registerSelf(Activity activity) {
        if (drawn) {
            return;
        }

        // add returns false for an activity that is already waiting, so repeated calls attach no
        // duplicate listener.
        if (!registeredActivities.add(activity)) {
            return;
        }

        View decorView = activity.getWindow().getDecorView();

        final ViewTreeObserver.OnDrawListener onDrawListener =
                new ViewTreeObserver.OnDrawListener() {
                    @Override
                    public void onDraw() {
                        final ViewTreeObserver.OnDrawListener onDrawListener = this;

                        // Posted rather than run inline because a draw listener cannot be removed
                        // while onDraw is being dispatched.
                        Util.postOnUiThread(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        HardwareConfigState.getInstance().unblockHardwareBitmaps();
                                        drawn = true;

                                        removeDrawListener(decorView, onDrawListener);
                                        // Clearing drops other waiting activities from the set,
                                        // but their own listeners stay attached until those
                                        // activities draw and each removes itself.
                                        registeredActivities.clear();
                                    }
                                });
                    }
                };
        decorView.getViewTreeObserver().addOnDrawListener(onDrawListener);
    }
}

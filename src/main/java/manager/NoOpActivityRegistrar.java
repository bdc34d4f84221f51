/*
 * Activity registrar whose registerSelf ignores every activity passed in.
 */
package manager;

import android.app.Activity;

final class NoOpActivityRegistrar implements ActivityRegistrar {

    @Override
    public void registerSelf(Activity activity) {
        // Do nothing.
    }
}

/*
 * Single-method contract for registering an Activity with a registrar implementation.
 */
package manager;

import android.app.Activity;

interface ActivityRegistrar {

    void registerSelf(Activity activity);
}

/*
 * Stand-in for Android's binding of the app's own services, which Robolectric leaves out (its
 * bindService hands a connection no binder unless one is registered): install creates each
 * <service> of the app's manifest through Robolectric's ServiceController and registers the binder
 * its onBind returns, so a bindService to it connects as on a device. The service stays created;
 * Robolectric does not destroy it when the last connection unbinds.
 */
package sellaren;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

public final class LocalServiceHost {
    private LocalServiceHost() {
    }

    public static void install(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        if (info.services == null) return;
        for (ServiceInfo s : info.services) {
            Class<? extends Service> type = Class.forName(s.name).asSubclass(Service.class);
            Intent intent = new Intent(app, type);
            Service service = Robolectric.buildService(type, intent).create().get();
            Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                    new ComponentName(app, type), service.onBind(intent));
        }
    }
}

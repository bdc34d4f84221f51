/*
 * Stand-in for Android's binding and starting of the app's own services, which Robolectric leaves
 * out (its bindService hands a connection no binder unless one is registered; its startService
 * and startForegroundService only record the intent): install creates each <service> of the app's
 * manifest through Robolectric's ServiceController and registers the binder its onBind returns, so
 * a bindService to it connects as on a device; and each recorded start of one of these services
 * (a startService, a startForegroundService, a PendingIntent.getService sent) reaches its
 * onStartCommand on the main thread, once the main looper is idle, as the system delivers it. The
 * service stays created; Robolectric does not destroy it when the last connection unbinds.
 */
package sellaren;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

public final class LocalServiceHost {
    private LocalServiceHost() {
    }

    public static void install(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        if (info.services == null) return;
        Map<ComponentName, Service> services = new HashMap<>();
        for (ServiceInfo s : info.services) {
            Class<? extends Service> type = Class.forName(s.name).asSubclass(Service.class);
            Intent intent = new Intent(app, type);
            Service service = Robolectric.buildService(type, intent).create().get();
            ComponentName name = new ComponentName(app, type);
            Shadows.shadowOf(app).setComponentNameAndServiceForBindService(name, service.onBind(intent));
            services.put(name, service);
        }
        int[] startId = {0};
        // Robolectric's record of started services is read, not taken: a test may still take it.
        Set<Intent> delivered = Collections.newSetFromMap(new IdentityHashMap<>());
        Looper.getMainLooper().getQueue().addIdleHandler(() -> {
            for (Intent started : Shadows.shadowOf(app).getAllStartedServices()) {
                Service service = services.get(started.getComponent());
                if (service != null && delivered.add(started)) service.onStartCommand(started, 0, ++startId[0]);
            }
            return true;
        });
    }
}

/*
 * What a run that calls the SellarenIPS module needs before its first call: the SDK service's
 * stand-in (SipsStandIn, which points the SDK's base URL at itself) and the app's bound services
 * (LocalServiceHost).
 */
package sellaren;

import android.app.Application;

public final class SellarenStart {
    private SellarenStart() {
    }

    public static void prepare(Application app) throws Exception {
        SipsStandIn.start();
        LocalServiceHost.install(app);
    }
}

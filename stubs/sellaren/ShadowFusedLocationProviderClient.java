/*
 * Stand-in, not the real thing: the fused location provider of Google Play services, which the
 * real FusedLocationProviderClient (play-services-location 21.3.0 from Maven Central, whose client
 * class is com.google.android.gms.internal.location.zzbi) asks over a binder, is not on this JVM.
 * This shadow takes the client's two calls the SDK makes (AndroidPositioningEngineImpl) and hands
 * on the fixes of the device's LocationManager (under Robolectric, the ones set with
 * ShadowLocationManager.simulateLocation): requestLocationUpdates(request, pendingIntent) listens
 * to the passive provider (every provider's fixes) at the request's minimum interval and distance
 * and sends each fix with the PendingIntent, in the extras the fused provider puts there (the
 * location under KEY_LOCATION_CHANGED and a LocationResult); removeLocationUpdates(pendingIntent)
 * stops that. Registered through SellarenShadows.
 */
package sellaren;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.location.FusedLocationProviderApi;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(className = ShadowFusedLocationProviderClient.CLIENT)
public class ShadowFusedLocationProviderClient {
  static final String CLIENT = "com.google.android.gms.internal.location.zzbi";
  /** LocationResult's extra (LocationResult.hasResult / extractResult read it). */
  private static final String EXTRA_LOCATION_RESULT = "com.google.android.gms.location.EXTRA_LOCATION_RESULT";

  @RealObject private GoogleApi<?> client;
  private final Map<PendingIntent, LocationListener> listeners = new HashMap<>();

  @Implementation
  protected Task<Void> requestLocationUpdates(LocationRequest request, PendingIntent pendingIntent) {
    removeLocationUpdates(pendingIntent);
    Context context = client.getApplicationContext();
    LocationListener listener = fix -> {
      Intent result = new Intent()
          .putExtra(FusedLocationProviderApi.KEY_LOCATION_CHANGED, fix)
          .putExtra(EXTRA_LOCATION_RESULT, LocationResult.create(Collections.singletonList(fix)));
      try {
        pendingIntent.send(context, 0, result);
      } catch (PendingIntent.CanceledException e) {
        removeLocationUpdates(pendingIntent);
      }
    };
    listeners.put(pendingIntent, listener);
    locationManager().requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, request.getMinUpdateIntervalMillis(),
        request.getMinUpdateDistanceMeters(), listener, Looper.getMainLooper());
    return Tasks.forResult(null);
  }

  @Implementation
  protected Task<Void> removeLocationUpdates(PendingIntent pendingIntent) {
    LocationListener listener = listeners.remove(pendingIntent);
    if (listener != null) {
      locationManager().removeUpdates(listener);
    }
    return Tasks.forResult(null);
  }

  private LocationManager locationManager() {
    return client.getApplicationContext().getSystemService(LocationManager.class);
  }
}

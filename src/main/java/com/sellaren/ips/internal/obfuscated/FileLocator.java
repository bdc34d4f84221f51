/*
 * Sets up device-session reporting when constructed and forwards location-source changes and
 * start/stop calls to that reporter. The constructor chains the parts in order: an API-key client,
 * an uploader wrapping it, an initial reporter state stamped with the current time, and an actor
 * run in a child coroutine scope of the supplied wrapper's scope. All later calls go through the
 * resulting event reporter.
 */
package com.sellaren.ips.internal.obfuscated;

import com.sellaren.ips.LocationSource;
import com.sellaren.ips.MapKey;

import java.util.List;
import java.util.UUID;

public final class FileLocator implements AnalyticsReporterManager {
   private final kotlinx.coroutines.CoroutineScope scope;
   private LocationSource locationSource;
   private final SessionReporterApi reporter;

   public FileLocator(CoroutineScopeWrapper coroutineWrapper, UUID customerId, DeviceInfo deviceInfo, FeatureSet enabledFeatures, String deviceOsVersion, List<? extends MapKey> loadedMapKeys, String apiKey) {
      Checks.checkNotNullParameter(coroutineWrapper, "coroutineWrapper");
      Checks.checkNotNullParameter(customerId, "customerId");
      Checks.checkNotNullParameter(deviceInfo, "deviceInfo");
      Checks.checkNotNullParameter(enabledFeatures, "enabledFeatures");
      Checks.checkNotNullParameter(deviceOsVersion, "deviceOsVersion");
      Checks.checkNotNullParameter(loadedMapKeys, "loadedMapKeys");
      Checks.checkNotNullParameter(apiKey, "apiKey");
      this.scope = coroutineWrapper.getScope();
      Timestamp now = Timestamp.now();
      DeviceSessionClient client = new DeviceSessionClient(apiKey);
      DeviceSessionUploaderImpl uploader = new DeviceSessionUploaderImpl(client);
      Checks.checkNotNullValue(now, "now");
      // The mask selects default values for the optional state fields.
      DeviceSessionReporterState state = new DeviceSessionReporterState(now, null, null, null, null, null, null, null, customerId, deviceInfo, deviceOsVersion, enabledFeatures, loadedMapKeys, 252, null);
      // The actor's scope takes the parent scope's context plus a coroutine name, so its
      // coroutines run under the caller's context and can be told apart by name.
      kotlinx.coroutines.CoroutineScope actorScope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(new kotlinx.coroutines.CoroutineName("DeviceSessionReporterActorScope").plus(this.scope.getCoroutineContext()));
      DeviceSessionReporterActorImpl actor = new DeviceSessionReporterActorImpl(state, uploader, actorScope);
      this.reporter = new DeviceSessionEventReporter(actor);
   }

   @Override
   public void setLocationSource(LocationSource locationSource) {
      Checks.checkNotNullParameter(locationSource, "locationSource");
      boolean changed;
      // Tracks the last source so the reporter hears only about real changes; setting the same
      // source twice forwards it once.
      if (!Checks.areEqual(this.locationSource, locationSource)) {
         changed = true;
      } else {
         changed = false;
      }

      this.locationSource = locationSource;
      if (changed) {
         this.reporter.setLocationSource(locationSource);
      }
   }

   @Override
   public void start() {
      // Start and stop delegate directly to the reporter, so any ordering rules between them
      // belong to the reporter.
      this.reporter.startSession();
   }

   @Override
   public void stop() {
      this.reporter.stopSession();
   }
}

package com.sellaren.ips;

import android.app.Notification;
import android.content.Context;

import androidx.annotation.NonNull;

import com.sellaren.ips.internal.obfuscated.SellarenIPSImpl;
import com.sellaren.ips.internal.obfuscated.SellarenIPSManagerImpl;
import com.sellaren.ips.mocking.MockPositioningProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * API for managing the lifetime and configuration of {@link SellarenIPSHandle}.
 */
public interface SellarenIPSManager {

    /**
     * The builder implements the fluent builder pattern for doing the configuration.
     */
    class Builder {
        private Context context;
        /**
         * Every with* call writes into this single configuration object. Calling the same method
         * twice keeps the last value.
         */
        private SellarenIPSImpl.Configuration2 configuration = new SellarenIPSImpl.Configuration2();

        /**
         * The context is only stored here. A null context fails later in build(), where
         * getApplicationContext is called on it.
         */
        public Builder(
                @NonNull Context context
        ) {
            this.context = context;
        }

        @NonNull
        public Builder withZoneDetection() {
            configuration.setZoneDetectionEnabled(true);
            return this;
        }

        @NonNull
        public Builder withWayfinding() {
            configuration.setWayfindingEnabled(true);
            return this;
        }


        @NonNull
        public Builder withApiKey(
                @NonNull ApiKey apiKey
        ) {
            configuration.setApiKey(apiKey);
            return this;
        }

        @NonNull
        public Builder withMapKey(
                @NonNull MapKey mapKey
        ) {
            // Replaces any earlier keys with an immutable one-element list.
            configuration.setMapKeys(Collections.singletonList(mapKey));
            return this;
        }

        @NonNull
        public Builder withMapKeys(
                @NonNull List<MapKey> mapKeys
        ) {
            // Stored as given, replacing earlier keys. An empty list fails validation unless a
            // mock provider is set.
            configuration.setMapKeys(mapKeys);
            return this;
        }

        @NonNull
        public Builder withMapKeys(@NonNull MapKey... mapKeys) {
            // Arrays.asList gives a fixed-size list backed by the array. Calling with no keys
            // yields an empty list.
            return withMapKeys(Arrays.asList(mapKeys));
        }

        @NonNull
        public Builder withForegroundNotification(
                int notificationId,
                @NonNull Notification notification
        ) {
            configuration.setForegroundNotificationId(Integer.valueOf(notificationId));
            configuration.setForegroundNotification(notification);
            return this;
        }


        @NonNull
        public Builder withNativePositioningFallback() {
            // Turns on fallback without setting an interval, so any interval set earlier stays in
            // effect.
            configuration.setUseAndroidFallback(true);
            return this;
        }

        @NonNull
        public Builder withNativePositioningFallback(long interval) {
            configuration.setUseAndroidFallback(true);
            // Passed on without range checks; zero or negative values are not rejected here.
            configuration.setAndroidFallbackIntervalMs(interval);
            return this;
        }

        @NonNull
        public Builder withMockPositioningProvider(
                @NonNull MockPositioningProvider mockPositioningProvider
        ) {
            // Combining this with native fallback is allowed in either order here. The conflict is
            // reported only by build().
            configuration.setMockPositioningProvider(mockPositioningProvider);
            return this;
        }

        /**
         * Defines the log level for the SDK.
         */
        @NonNull
        public Builder withLogLevel(int logLevel) {
            // Passed through unchecked; no range is enforced by the builder.
            configuration.setLogLevel(logLevel);
            return this;
        }

        /**
         * The checks run in this order, so a builder missing both API key and map keys reports the
         * API key first.
         */
        private void validateConfiguration() {
            if (configuration.getApiKey() == null) {
                throw new IllegalStateException("Must use withApiKey(...) before build!");
            }
            // A mock provider stands in for map keys; without one, at least one key is required.
            if (configuration.getMockPositioningProvider() == null && configuration.getMapKeys().isEmpty()) {
                throw new IllegalStateException("Must use withMapKey(...) or withMapKeys(...) before build!");
            }
            // Fallback and mock positioning are mutually exclusive, whichever was configured
            // first.
            if (configuration.isUseAndroidFallback() && configuration.getMockPositioningProvider() != null) {
                throw new IllegalStateException("Cannot configure native positioning fallback and mock positioning at the same time!");
            }
        }

        @NonNull
        public SellarenIPSManager build() {
            // Validation comes before construction, so a bad configuration throws
            // IllegalStateException and no manager is created.
            validateConfiguration();
            // The manager gets the application context rather than the context passed in, so it
            // holds no Activity context.
            return new SellarenIPSManagerImpl(
                    context.getApplicationContext(),
                    configuration
            );
        }
    }

    /**
     * Both callbacks are no-ops by default; override only the events of interest.
     */
    abstract class AttachCallback {
        /**
         * @param sellarenIPSHandle - handle of the attached instance
         */
        public void onAttached(
                @NonNull SellarenIPSHandle sellarenIPSHandle
        ) {
        }

        /**
         * Notifies the one having attached to SellarenIPSManager that the attachment was lost.
         */
        public void onAttachmentLost() {
        }
    }

    /**
     * Allocates all resources required by the library.
     */
    void initialize();

    /**
     * Attaches in power save mode and notifies the given callback.
     *
     * @param androidContext - context to be passed to start service
     * @param callback       notified on attach or attachment-lost.
     */
    void attachPowerSaveMode(
            @NonNull Context androidContext,
            @NonNull AttachCallback callback
    );

    /**
     * Attaches in high performance mode and notifies the given callback.
     * See also {@link #attachPowerSaveMode(Context, AttachCallback)}.
     *
     * @param androidContext - context to be passed to start service
     * @param callback       notified on attach or attachment-lost.
     */
    void attachHighPerformanceMode(
            @NonNull Context androidContext,
            @NonNull AttachCallback callback
    );

    /**
     * Frees the resources held by the library.
     */
    void terminate();

}

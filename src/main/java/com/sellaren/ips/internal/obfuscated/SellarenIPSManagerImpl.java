/*
 * Coordinates the app's use of SellarenIPSService. The constructor sets up IpsLog and rejects an
 * unusable API key. initialize publishes the configuration and binds the service.
 * attachHighPerformanceMode and attachPowerSaveMode each open a separate binding whose connection
 * counts the client and hands it an IpsHandleImpl. detach lowers the counts, and terminate
 * unbinds, stops the service and releases the static token. The required order is construct,
 * initialize, attach and detach, then terminate on the same instance. The static lock and token
 * are shared by every instance, while the two attachment counters are shared by all connections of
 * one manager.
 */
package com.sellaren.ips.internal.obfuscated;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.sellaren.ips.ApiKey;
import com.sellaren.ips.SellarenIPSManager;
import com.sellaren.ips.exceptions.InvalidApiKeyException;
import com.sellaren.ips.internal.SellarenIPSService;

import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

/**
 * Owns the process-wide binding to SellarenIPSService and counts client attachments. Only one
 * instance may be initialized at a time; this is tracked through the static activeToken under
 * lock.
 */
public final class SellarenIPSManagerImpl implements SellarenIPSManager {
    /**
     * Holds nothing beyond its constructors.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Guards activeToken plus the bodies of initialize, terminate, bindAttachment and
     * notifyAttachmentLost.
     */
    private static final Object lock = new Object();
    /**
     * Null while no manager is initialized. InitToken declares no equals, so a match needs the
     * very same token object.
     */
    private static InitToken activeToken = null;
    private final Context appContext;
    private final SellarenIPSImpl.Configuration2 configuration;
    /**
     * Distinct per instance, which lets terminate and bindAttachment tell whether this instance is
     * the initialized one.
     */
    private final InitToken initToken;
    /**
     * Attachments currently connected. It rises in AttachmentConnection.onServiceConnected, falls
     * in detach, and drops to zero when the service is destroyed.
     */
    private final AtomicInteger attachCount;
    /**
     * High-performance attachments only. When detach brings it to zero, the service leaves
     * high-performance mode.
     */
    private final AtomicInteger highPerfAttachCount;
    private final Intent serviceIntent;
    /**
     * Set by initialize. It is cleared by terminate, onServiceDisconnected and onBindingDied, and
     * while it is null terminate skips unbinding.
     */
    private ServiceLifecycleConnection serviceConnection;

    public SellarenIPSManagerImpl(Context applicationContext, SellarenIPSImpl.Configuration2 configuration) {
        Preconditions.checkNotNullParameter(applicationContext, "applicationContext");
        Preconditions.checkNotNullParameter(configuration, "configuration");
        appContext = applicationContext;
        this.configuration = configuration;
        initToken = new InitToken();
        attachCount = new AtomicInteger(0);
        highPerfAttachCount = new AtomicInteger(0);
        Intent intent = new Intent(applicationContext, SellarenIPSService.class);
        serviceIntent = intent;
        // Logging is configured before the API key check, so it is in effect even when
        // construction fails.
        IpsLog.INSTANCE.setLogLevel(configuration.getLogLevel());
        IpsLog.INSTANCE.setPrinter(LogPrinter.INSTANCE);
        // These values match Android's Log priorities, from ERROR (6) down to VERBOSE (2).
        IpsLog.INSTANCE.setPriorities(new IpsLog.Priorities(6, 5, 4, 3, 2));
        ApiKey apiKey = configuration.getApiKey();
        // A missing key, or one CustomerIdConverter cannot map to a customer id, fails
        // construction. InvalidApiKeyException propagates without being declared.
        if (apiKey == null || CustomerIdConverter.toCustomerId(apiKey) == null) {
            // sneakyThrow throws by itself. Writing throw in front of its call only tells the
            // compiler this path ends.
            throw sneakyThrow(new InvalidApiKeyException());
        }
    }

    @Override
    public void initialize() {
        synchronized (lock) {
            // Any token present at all, including this instance's own, causes the rejection. So
            // calling initialize twice on one instance throws as well.
            if (activeToken != null) {
                throw new IllegalStateException("Another SellarenIPSManager has already been initialized. Ensure it is terminated before trying to initialize this one.");
            }
            if (!Preconditions.areEqual(activeToken, initToken)) {
                // The configuration is handed over before bindService, so it is already in place
                // when the service side reads it.
                SellarenIPSService.Companion.setConfiguration(configuration);
                ServiceLifecycleConnection connection = new ServiceLifecycleConnection();
                serviceConnection = connection;
                // Flag 1 is Context.BIND_AUTO_CREATE, so binding starts the service if it is not
                // already running.
                appContext.bindService(serviceIntent, connection, 1);
                // Set last and still under the lock, so other instances see the claim only after
                // binding has been requested.
                activeToken = initToken;
            }
        }
    }

    @Override
    public void terminate() {
        synchronized (lock) {
            // Only the instance holding the active token may terminate, so a second terminate call
            // throws.
            if (!Preconditions.areEqual(activeToken, initToken)) {
                throw new IllegalStateException("This SellarenIPSManager has not been initialized.");
            }
            ServiceLifecycleConnection connection = serviceConnection;
            if (connection != null) {
                // A failed unbind is only logged. terminate then still stops the service and
                // releases the token.
                try {
                    appContext.unbindService(connection);
                } catch (Exception e) {
                    IpsLog log = IpsLog.INSTANCE;
                    int level = log.getPriorities().getWarning();
                    // Shared gating rule: print when the message level is at least the configured
                    // level and logging is not off (0). For example, with the level set to 4,
                    // warnings (5) print and debug messages (3) do not.
                    if (level >= log.getLogLevel() && log.getLogLevel() != 0) {
                        log.getPrinter().apply(level, log.getTag(),
                                "There was a problem unbinding from the Service upon termination: " + e.getLocalizedMessage());
                    }
                }
            }
            serviceConnection = null;
            // Android keeps a service bound with BIND_AUTO_CREATE alive until those bindings are
            // released. That is why the warning below says termination is delayed while clients
            // are attached.
            appContext.stopService(serviceIntent);
            if (attachCount.get() > 0) {
                IpsLog log = IpsLog.INSTANCE;
                int level = log.getPriorities().getWarning();
                if (level >= log.getLogLevel() && log.getLogLevel() != 0) {
                    log.getPrinter().apply(level, log.getTag(),
                            "Warning! terminate() called with clients still attached. terminate() will be delayed after all clients have been detached.");
                }
            }
            // Token and configuration are cleared even when clients remain attached, so another
            // manager can initialize right away.
            activeToken = null;
            SellarenIPSService.Companion.setConfiguration(null);
        }
    }

    @Override
    public void attachHighPerformanceMode(Context context, AttachCallback callback) {
        Preconditions.checkNotNullParameter(context, "context");
        Preconditions.checkNotNullParameter(callback, "callback");
        // Both attach modes share bindAttachment and differ only in the highPerformance flag.
        bindAttachment(callback, context, true);
    }

    @Override
    public void attachPowerSaveMode(Context context, AttachCallback callback) {
        Preconditions.checkNotNullParameter(context, "context");
        Preconditions.checkNotNullParameter(callback, "callback");
        bindAttachment(callback, context, false);
    }

    private final void logAttachmentCounts() {
        IpsLog log = IpsLog.INSTANCE;
        int level = log.getPriorities().getDebug();
        if (level >= log.getLogLevel() && log.getLogLevel() != 0) {
            log.getPrinter().apply(level, log.getTag(), "Total number of attachments: " +
                    attachCount.get() + ". Number of High Performance attachments: " + highPerfAttachCount.get());
        }
    }

    /**
     * Requires a prior initialize, otherwise it throws IllegalStateException. Each call creates a
     * new connection and binds through the caller's context instead of appContext.
     */
    private final void bindAttachment(AttachCallback callback, Context context, boolean highPerformance) {
        synchronized (lock) {
            if (!Preconditions.areEqual(activeToken, initToken)) {
                throw new IllegalStateException("Cannot attach to SDK before initialize() has been called");
            }
            Intent intent = new Intent(context, SellarenIPSService.class);
            AttachmentConnection connection = new AttachmentConnection(context, callback, highPerformance);
            context.bindService(intent, connection, 1);
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Empty class used only for its object identity.
     */
    public static final class InitToken {
    }

    /**
     * One client's binding. Its service and proxy fields stay null until onServiceConnected has
     * run.
     */
    public final class AttachmentConnection implements ServiceConnection {
        private final Context context;
        private final AttachCallback callback;
        private final boolean highPerformance;
        private IpsHandleImpl proxy;
        private SellarenIPSService service;

        public AttachmentConnection(Context context, AttachCallback callback, boolean highPerformance) {
            Preconditions.checkNotNullParameter(context, "context");
            Preconditions.checkNotNullParameter(callback, "callback");
            this.context = context;
            this.callback = callback;
            this.highPerformance = highPerformance;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Preconditions.checkNotNullParameter(name, "name");
            Preconditions.checkNotNullParameter(binder, "binder");
            IpsLog log = IpsLog.INSTANCE;
            int level = log.getPriorities().getDebug();
            if (level >= log.getLogLevel() && log.getLogLevel() != 0) {
                log.getPrinter().apply(level, log.getTag(), "AttachmentServiceConnection.onServiceConnected");
            }
            // The count is raised before ensureInitialized runs, so it already includes this
            // client when the service is checked.
            attachCount.incrementAndGet();
            SellarenIPSService localService = ((SellarenIPSService.LocalBinder) binder).getService();
            this.service = localService;

            try {
                // ensureInitialized() throws InvalidApiKeyException without declaring it
                if (false) {
                    throw (InvalidApiKeyException) null;
                }
                if (localService == null) {
                    Preconditions.throwUninitialized("service");
                    localService = null;
                }
                final class DestroyedCallback extends Lambda implements Initializer {
                    DestroyedCallback() {
                        super(0);
                    }

                    public final void handle() {
                        notifyAttachmentLost();
                    }

                    @Override
                    public Object invoke() {
                        this.handle();
                        return EmptyResult.INSTANCE;
                    }
                }
                // The destroyed callback is registered before ensureInitialized, so a later
                // service destruction reaches this client and resets the counts.
                localService.addOnDestroyedCallback(new DestroyedCallback());
                SellarenIPSService sellarenIPSService = this.service;
                if (sellarenIPSService == null) {
                    Preconditions.throwUninitialized("service");
                    sellarenIPSService = null;
                }
                sellarenIPSService.ensureInitialized();
            } catch (InvalidApiKeyException e) {
                SellarenIPSService sellarenIPSService2 = this.service;
                if (sellarenIPSService2 == null) {
                    Preconditions.throwUninitialized("service");
                    sellarenIPSService2 = null;
                }
                sellarenIPSService2.stopSelf();
                throw sneakyThrow(e);
            }

            // The increment happens only for high-performance attachments. Starting from zero or
            // more it always yields at least 1, so every such attachment calls
            // enterHighPerformanceMode.
            if (highPerformance && highPerfAttachCount.incrementAndGet() > 0) {
                SellarenIPSService sellarenIPSService3 = this.service;
                if (sellarenIPSService3 == null) {
                    Preconditions.throwUninitialized("service");
                    sellarenIPSService3 = null;
                }
                sellarenIPSService3.enterHighPerformanceMode();
            }
            Context attachContext = context;
            SellarenIPSService connectedService = this.service;
            if (connectedService == null) {
                Preconditions.throwUninitialized("service");
                connectedService = null;
            }
            // The handle receives the attaching context, the connected service and this
            // connection, and is then given to the client.
            this.proxy = new IpsHandleImpl(attachContext, connectedService, this);
            callback.onAttached(this.proxy);
            logAttachmentCounts();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Preconditions.checkNotNullParameter(name, "name");
            IpsLog log = IpsLog.INSTANCE;
            int level = log.getPriorities().getDebug();
            if (level >= log.getLogLevel() && log.getLogLevel() != 0) {
                log.getPrinter().apply(level, log.getTag(), "AttachmentServiceConnection.onServiceDisconnected");
            }
        }

        /**
         * Each connection registers its own callback, and every one resets the shared counters.
         * For example, with three attachments the first callback warns and zeroes both counts, and
         * the next two find zero and stay silent. The client's onAttachmentLost runs after the
         * lock is released.
         */
        private void notifyAttachmentLost() {
            synchronized (lock) {
                if (attachCount.get() > 0) {
                    IpsLog log = IpsLog.INSTANCE;
                    int level = log.getPriorities().getWarning();
                    if (level >= log.getLogLevel() && log.getLogLevel() != 0) {
                        log.getPrinter().apply(level, log.getTag(), "SellarenIPSService destroyed while there were still active attachments!");
                    }
                }
                attachCount.set(0);
                highPerfAttachCount.set(0);
                IpsHandleImpl ipsHandleImpl = this.proxy;
                if (ipsHandleImpl == null) {
                    Preconditions.throwUninitialized("proxy");
                    ipsHandleImpl = null;
                }
                ipsHandleImpl.release();
            }
            callback.onAttachmentLost();
        }

        public final void detach() {
            // Leaves high-performance mode only when the last such attachment goes. For example,
            // two attachments bring the count to 2. The first detach drops it to 1 and stays in
            // the mode, and the second drops it to 0 and exits.
            if (highPerformance && highPerfAttachCount.decrementAndGet() == 0) {
                SellarenIPSService sellarenIPSService = this.service;
                if (sellarenIPSService == null) {
                    Preconditions.throwUninitialized("service");
                    sellarenIPSService = null;
                }
                sellarenIPSService.exitHighPerformanceMode();
            }
            // Changes the counters through atomic operations without taking the lock.
            attachCount.decrementAndGet();
            logAttachmentCounts();
        }
    }

    /**
     * The manager's own binding, made by initialize. It watches for the service being destroyed
     * while clients are still attached.
     */
    public final class ServiceLifecycleConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            Preconditions.checkNotNullParameter(name, "name");
            Preconditions.checkNotNullParameter(binder, "binder");
            SellarenIPSService service = ((SellarenIPSService.LocalBinder) binder).getService();

            try {
                // ensureInitialized() throws InvalidApiKeyException without declaring it
                if (false) {
                    throw (InvalidApiKeyException) null;
                }
                final class KilledCallback extends Lambda implements Initializer {
                    KilledCallback() {
                        super(0);
                    }

                    public final void handle() {
                        reportKilledPrematurely();
                    }

                    @Override
                    public Object invoke() {
                        this.handle();
                        return EmptyResult.INSTANCE;
                    }
                }
                // Registered before ensureInitialized so a premature kill is reported even if it
                // happens right after connecting.
                service.addOnDestroyedCallback(new KilledCallback());
                service.ensureInitialized();
            } catch (InvalidApiKeyException e) {
                // Mirrors the attachment path: the service is stopped, and the undeclared
                // exception leaves the callback.
                service.stopSelf();
                throw sneakyThrow(e);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Preconditions.checkNotNullParameter(name, "name");
            serviceConnection = null;
        }

        @Override
        @SuppressLint({"Override"})
        public void onBindingDied(ComponentName name) {
            Preconditions.checkNotNullParameter(name, "name");
            // Same effect as a disconnect: a later terminate skips unbinding.
            serviceConnection = null;
        }

        private void reportKilledPrematurely() {
            // Nothing is reported when no clients are attached.
            if (attachCount.get() > 0) {
                IpsLog log = IpsLog.INSTANCE;
                int level = log.getPriorities().getDebug();
                if (level >= log.getLogLevel() && log.getLogLevel() != 0) {
                    log.getPrinter().apply(level, log.getTag(), "SellarenIPSService killed prematurely");
                }
                BatteryStatus battery = BatteryMonitor.companion.readStatus(appContext);
                SdkEventLogger reporter = RuntimeEventLogger.current();
                LogEventCode eventCode = LogEventCode.STEP_INSIDE_SERVICE_KILLED_PREMATURELY;
                // A single detail string, for example "Battery{ percentage = 80, status = ...,
                // health = ... }", or "No battery data." when the monitor returns null.
                String[] details = new String[]{battery != null ? "Battery{ percentage = " + battery.getPercentage() + ", status = " + battery.getStatus() + ", health = " + battery.getHealth() + " }" : "No battery data."};
                reporter.logMessage(eventCode, details);
            }
        }
    }
}

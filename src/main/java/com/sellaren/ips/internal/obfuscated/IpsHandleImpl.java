/*
 * Client-side handle that forwards status listeners, start and stop, and API lookups to the
 * runtime of a bound SellarenIPSService. Every public method does its work under one private lock,
 * so forwarding cannot interleave with detach or release clearing the service and connection
 * fields. Once those fields are cleared, getRuntime throws IllegalStateException, so every later
 * forwarding call fails. detach first tells the connection to detach, then unbinds it from the
 * context, logs any exception, and clears the fields in every case.
 */
package com.sellaren.ips.internal.obfuscated;

import android.content.Context;

import com.sellaren.ips.PositioningApi;
import com.sellaren.ips.SellarenIPS;
import com.sellaren.ips.SellarenIPSHandle;
import com.sellaren.ips.Subscription;
import com.sellaren.ips.WayfindingApi;
import com.sellaren.ips.ZoneDetectionApi;
import com.sellaren.ips.exceptions.WayfindingNotEnabledException;
import com.sellaren.ips.exceptions.ZoneDetectionNotEnabledException;
import com.sellaren.ips.internal.SellarenIPSService;

public final class IpsHandleImpl implements SellarenIPS, SellarenIPSHandle {

    private final Object lock;
    private final Context context;

    private SellarenIPSService service;
    private SellarenIPSManagerImpl.AttachmentConnection connection;

    /**
     * Only context is checked. A null service makes every forwarding call throw at once, and a
     * null connection makes detach skip both detaching and unbinding.
     */
    public IpsHandleImpl(Context context, SellarenIPSService service, SellarenIPSManagerImpl.AttachmentConnection connection) {
        super();
        Preconditions.checkParameterNotNull(context, "context");
        this.context = context;
        this.service = service;
        this.connection = connection;
        lock = new Object();
    }

    /**
     * Callers hold the lock, so service cannot be cleared between this null check and the
     * getRuntime call.
     */
    private final SellarenIPSImpl getRuntime() {
        SellarenIPSService mService = this.service;
        if (mService != null) { return mService.getRuntime(); } else {
            throw new IllegalStateException("This handle has already been detached!");
        }
    }

    @Override
    public Subscription addStatusListener(SellarenIPS.StatusListener statusListener) {
        Preconditions.checkParameterNotNull(statusListener, "statusListener");
        synchronized (lock) {
            return getRuntime().addStatusListener(statusListener);
        }
    }

    public final void release() {
        releaseResources();
    }

    private final void releaseResources() {
        synchronized (lock) {
            service = null;
            connection = null;
            EmptyResult empty = EmptyResult.INSTANCE;
        }
    }

    @Override
    public void detach() {
        synchronized (lock) {
            // An exception from connection.detach skips unbindService as well, but the fields
            // below are still cleared.
            try {
                SellarenIPSManagerImpl.AttachmentConnection mConnection = connection;
                if ((null != mConnection)) {
                    mConnection.detach();
                }
                SellarenIPSManagerImpl.AttachmentConnection mConnection0 = connection;
                if ((null != mConnection0)) {
                    context.unbindService(mConnection0);
                }
            } catch (Exception e) {
                IpsLog log = IpsLog.INSTANCE;
                {
                    int priority = log.getPriorities().getError();
                    // A log level of 0 turns logging off; otherwise the error is printed only when
                    // its priority reaches the configured level.
                    if (priority >= log.getLogLevel() && log.getLogLevel() != 0) {
                        log.getPrinter().apply(priority, log.getTag(), "Unable to unbind from service: " + e);
                    }
                }
            }
            releaseResources();
            EmptyResult empty = EmptyResult.INSTANCE;
        }
    }

    @Override
    public PositioningApi positioning() {
        synchronized (lock) {
            return getRuntime().positioning();
        }
    }

    @Override
    public void start() {
        synchronized (lock) {
            getRuntime().start();
            EmptyResult empty = EmptyResult.INSTANCE;
        }
    }

    @Override
    public void startAsForegroundService() {
        synchronized (lock) {
            // The runtime starts before the service is promoted, so if start throws,
            // startForeground is not reached.
            getRuntime().start();
            SellarenIPSService mService = this.service;
            if (null != mService) {
                mService.startForeground();
                EmptyResult empty = EmptyResult.INSTANCE;
            }
        }
    }

    @Override
    public void startInForeground() {
        // Takes the lock inside startAsForegroundService, so it behaves exactly like that method.
        startAsForegroundService();
    }

    @Override
    public void stop() {
        synchronized (lock) {
            // stopForeground is called after every successful stop, even when the service was
            // started with plain start.
            getRuntime().stop();
            SellarenIPSService mService = this.service;
            if (null != mService) {
                mService.stopForeground();
                EmptyResult empty = EmptyResult.INSTANCE;
            }
        }
    }

    @Override
    public WayfindingApi wayfinding() throws WayfindingNotEnabledException {
        synchronized (lock) {
            return getRuntime().wayfinding();
        }
    }

    @Override
    public ZoneDetectionApi zoneDetection() throws ZoneDetectionNotEnabledException {
        synchronized (lock) {
            return getRuntime().zoneDetection();
        }
    }
}

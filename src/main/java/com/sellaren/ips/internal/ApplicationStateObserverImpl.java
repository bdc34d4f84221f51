/*
 * Tracks whether the app process is in the foreground or the background, and reports each change.
 * The constructor builds an observer on the process-wide lifecycle. Its ON_RESUME and ON_PAUSE
 * handlers call dispatchApplicationState, which forwards to onApplicationStateChanged. That method
 * drops repeats, logs a state record and invokes the supplied callback. Nothing is delivered until
 * startObserving adds the observer, and stopObserving detaches it again.
 */
package com.sellaren.ips.internal;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.sellaren.ips.internal.obfuscated.AndroidApplicationStateRecord;
import com.sellaren.ips.internal.obfuscated.ApplicationState;
import com.sellaren.ips.internal.obfuscated.DataLogger;
import com.sellaren.ips.internal.obfuscated.EmptyResult;
import com.sellaren.ips.internal.obfuscated.Preconditions;
import com.sellaren.ips.internal.obfuscated.ReceiveTime;
import com.sellaren.ips.internal.obfuscated.Transform;

/**
 * Observes application state changes.
 */
public final class ApplicationStateObserverImpl
{
    private final Transform<ApplicationState, EmptyResult> updateApplicationState;

    /**
     * Starts as UNDEFINED, so the first resume or pause after observing begins always counts as a
     * change.
     */
    private ApplicationState applicationState;

    private final Lifecycle lifecycle;

    private final String tag;

    private LifecycleObserver lifecycleObserver;

    public ApplicationStateObserverImpl(Transform<? super ApplicationState, EmptyResult> updateApplicationState)
    {
        super();
        Preconditions.checkParameterIsNotNull(updateApplicationState, "updateApplicationState");
        this.updateApplicationState = (Transform<ApplicationState, EmptyResult>)updateApplicationState;
        this.applicationState = ApplicationState.UNDEFINED;
        // ProcessLifecycleOwner aggregates every activity, so these events mark the whole app
        // entering or leaving the foreground rather than a single screen.
        Lifecycle processLifecycle = ProcessLifecycleOwner.get().getLifecycle();
        Preconditions.checkExpressionValueIsNotNull(processLifecycle, "get().lifecycle");
        this.lifecycle = processLifecycle;
        this.tag = ApplicationStateObserverImpl.class.getSimpleName();
        this.lifecycleObserver = new LifecycleObserver()
            {
                @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
                public final void onAppForegrounded()
                {
                    dispatchApplicationState(ApplicationStateObserverImpl.this, ApplicationState.FOREGROUND);
                }

                @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                public final void onAppPaused()
                {
                    dispatchApplicationState(ApplicationStateObserverImpl.this, ApplicationState.BACKGROUND);
                }
            };
    }


    public void startObserving()
    {
        // The lifecycle replays events up to its current state to a new observer, so an app that
        // is already resumed reports FOREGROUND at once.
        this.lifecycle.addObserver(this.lifecycleObserver);
    }

    public void stopObserving()
    {
        this.lifecycle.removeObserver(this.lifecycleObserver);
    }

    private final void onApplicationStateChanged(ApplicationState newState)
    {
        // Repeats are dropped: a sequence FOREGROUND, FOREGROUND, BACKGROUND produces two
        // callbacks, not three.
        if (newState == this.applicationState)
        {
            return;
        }


        // The state is stored before logging and the callback, so a dispatch made from inside the
        // callback already compares against the new state.
        this.applicationState = newState;
        DataLogger.getInstance().log(new AndroidApplicationStateRecord(new ReceiveTime(), newState));
        this.updateApplicationState.invoke(newState);
    }

    /**
     * Static entry point that the anonymous observer uses to reach the private change handler on
     * its enclosing instance.
     */
    public static final void dispatchApplicationState(ApplicationStateObserverImpl observer, ApplicationState newState)
    {
        observer.onApplicationStateChanged(newState);
    }
}

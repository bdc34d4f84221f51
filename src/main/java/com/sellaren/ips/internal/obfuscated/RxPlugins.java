package com.sellaren.ips.internal.obfuscated;

/**
 * Global hooks applied when sources are created, subscribed to and when errors occur.
 *
 */
public final class RxPlugins {

    /**
     * The hooks are volatile so one installed on one thread is seen by others without locking.
     */
    static volatile ListenerBroadcaster<Throwable> onErrorHandler;

    static volatile Mapper<EventSource.SubscribeAction, EventSource.SubscribeAction> onObservableAssembly;

    static volatile Mapper<SourceHolder.SubscribeAction, SourceHolder.SubscribeAction> onCompletableAssembly;

    static volatile Mapper<ActionChain.ChainAction, ActionChain.ChainAction> onSingleAssembly;

    static volatile BiMapper<EventSource, EventSource.SubscribeAction, EventSource.SubscribeAction> onObservableSubscribe;

    static volatile BiMapper<SourceHolder, SourceHolder.SubscribeAction, SourceHolder.SubscribeAction> onCompletableSubscribe;

    static volatile BiMapper<ActionChain, ActionChain.ChainAction, ActionChain.ChainAction> onSingleSubscribe;

    static volatile Mapper<StepHandle, StepHandle> onStepAssembly;

    static volatile Mapper<Callback, Callback> onCallbackAssembly;

    static volatile Mapper<RxSubscription, RxSubscription> onSubscriptionAssembly;

    static volatile Mapper<RxSubscription, RxSubscription> onSubscriptionSubscribe;

    static volatile Mapper<Throwable, Throwable> onErrorAssembly;

    static volatile Mapper<Throwable, Throwable> onErrorSubscribe;

    static volatile Mapper<Throwable, Throwable> onErrorFallback;

    static volatile Mapper<EventSource.StreamOperator, EventSource.StreamOperator> onObservableEmit;

    static volatile Mapper<EventSource.StreamOperator, EventSource.StreamOperator> onObservableSink;

    static volatile Mapper<ActionChain.ChainOperator, ActionChain.ChainOperator> onChainOperator;

    static {
        // Hooks are installed when the class loads; initErrorHooks also installs the assembly
        // hooks.
        initErrorHooks();
    }

    /**
     * Applies the assembly hook to the given subscribe action, if a hook is set.
     *
     * @param source the original source
     * @return the source that should be used
     */
    public static <T> EventSource.SubscribeAction<T> assembleObservable(EventSource.SubscribeAction<T> source) {

        // The hook is read into a local once, so the null check and the call see the same hook
        // even if it changes concurrently.
        Mapper<EventSource.SubscribeAction, EventSource.SubscribeAction> f = onObservableAssembly;

        if (f != null) {
            // The hook's result replaces the source and may be a different action.
            return f.apply(source);
        }

        return source;
    }

    /**
     * Called when an undeliverable error occurs.
     * @param error the error to report
     */
    public static void onError(Throwable error) {

        ListenerBroadcaster<Throwable> f = onErrorHandler;

        if (f != null) {
            try {
                // A normal return from the handler ends reporting; the original error is not
                // passed on.
                f.handle(error);
                return;
            } catch (Throwable pluginException) {
                // If the handler throws, its exception goes to the uncaught handler first, and
                // then the original error does as well.
                System.err.println("The onError handler threw an Exception. It shouldn't. => " + pluginException.getMessage());
                pluginException.printStackTrace();
                uncaughtError(pluginException);
            }
        }

        uncaughtError(error);
    }

    /**
     * Passes the given error to the current thread's uncaught exception handler.
     * @param error the error to report
     */
    static void uncaughtError(Throwable error) {
        Thread currentThread = Thread.currentThread();
        // For a live thread this falls back to the thread group when no handler is set, so it is
        // not null here.
        currentThread.getUncaughtExceptionHandler()
            .uncaughtException(currentThread, error);
    }

    /**
     * Applies the error hook to the given error, if a hook is set.
     *
     * @param error the original error
     * @return the error that should be used
     */
    public static Throwable assembleError(Throwable error) {

        Mapper<Throwable, Throwable> f = onErrorAssembly;

        if (f != null) {
            return f.apply(error);
        }

        return error;
    }

    /**
     * Applies the subscribe hook to the given source and subscribe action, if a hook is set.
     * @param source the original source
     * @param observer the original subscribe action
     * @return the subscribe action that should be used
     */
    public static <T> EventSource.SubscribeAction<T> subscribeObservable(
        EventSource<T> source, EventSource.SubscribeAction<T> observer) {

        BiMapper<EventSource, EventSource.SubscribeAction, EventSource.SubscribeAction> f = onObservableSubscribe;

        if (f != null) {
            return f.apply(source, observer);
        }

        return observer;
    }

    /**
     * Installs the assembly hooks.
     */
    static void initAssemblyHooks() {
        // Each hook looks up the registry on every call instead of capturing it at install time.
        onObservableAssembly = new Mapper<EventSource.SubscribeAction, EventSource.SubscribeAction>() {
            @Override public EventSource.SubscribeAction apply(EventSource.SubscribeAction source) {
                return PluginRegistry.getInstance().getEventSourceHook().onCreate(source);
            }
        };
        onCompletableAssembly = new Mapper<SourceHolder.SubscribeAction, SourceHolder.SubscribeAction>() {
            @Override
            public SourceHolder.SubscribeAction apply(SourceHolder.SubscribeAction source) {
                return PluginRegistry.getInstance().getSourceHolderHook().onCreate(source);
            }
        };
        onSingleAssembly = new Mapper<ActionChain.ChainAction, ActionChain.ChainAction>() {
            @Override
            public ActionChain.ChainAction apply(ActionChain.ChainAction source) {
                return PluginRegistry.getInstance().getActionChainHook().onCreate(source);
            }
        };
    }

    /**
     * Applies the assembly hook to the given chain action, if a hook is set.
     * @param source the original source
     * @return the chain action to use (may differ from the parameter used)
     */
    public static ActionChain.ChainAction assembleChainAction(ActionChain.ChainAction source) {
        Mapper<ActionChain.ChainAction, ActionChain.ChainAction> f = onSingleAssembly;

        if (f != null) {
            return f.apply(source);
        }
        return source;
    }

    /**
     * Applies the subscription hook to the given subscription, if a hook is set.
     *
     * @param subscriber the original subscription
     * @return the subscription to use
     */
    public static RxSubscription assembleSubscription(RxSubscription subscriber) {

        Mapper<RxSubscription, RxSubscription> f = onSubscriptionAssembly;

        if (f != null) {
            return f.apply(subscriber);
        }

        return subscriber;
    }

    /**
     * Applies the callback hook to the given callback, if a hook is set.
     * @param source the original callback
     * @return the callback to use
     */
    public static Callback assembleCallback(Callback source) {

        Mapper<Callback, Callback> f = onCallbackAssembly;

        if (f != null) {
            return f.apply(source);
        }

        return source;
    }

    /**
     * Returns the source unchanged when no step hook is set.
     */
    public static StepHandle assembleStep(StepHandle source) {

        Mapper<StepHandle, StepHandle> f = onStepAssembly;

        if (f != null) {
            return f.apply(source);
        }

        return source;
    }

    /**
     * Event-source hooks use getEventSourceHook, SourceHolder hooks use getSourceHolderHook, and
     * ActionChain hooks use getActionChainHook.
     */
    static void initErrorHooks() {
        onErrorHandler = new ListenerBroadcaster<Throwable>() {
            @Override
            public void handle(Throwable t) {
                // If the registry's handler throws, onError reports both that exception and the
                // original error.
                PluginRegistry.getInstance().getErrorHandler().handleError(t);
            }
        };
        onObservableSubscribe = new BiMapper<EventSource, EventSource.SubscribeAction, EventSource.SubscribeAction>() {
            @Override public EventSource.SubscribeAction apply(EventSource source,
                EventSource.SubscribeAction observer) {
                return PluginRegistry.getInstance().getEventSourceHook().onSubscribeStart(source, observer);
            }
        };
        onSubscriptionAssembly = new Mapper<RxSubscription, RxSubscription>() {
            @Override public RxSubscription apply(RxSubscription observer) {
                return PluginRegistry.getInstance().getEventSourceHook().onSubscribeReturn(observer);
            }
        };
        onCompletableSubscribe =
            new BiMapper<SourceHolder, SourceHolder.SubscribeAction, SourceHolder.SubscribeAction>() {
            @Override public SourceHolder.SubscribeAction apply(SourceHolder source,
                SourceHolder.SubscribeAction observer) {
                PassThroughHelper h = PluginRegistry.getInstance().getSourceHolderHook();
                // With the default pass-through hook installed, the observer is returned as is and
                // no adapter layers are added.
                if (h == DefaultPassThroughHelper.getInstance()) {
                    return observer;
                }
                // The observer is wrapped for the hook, and the hook's result is adapted back to a
                // subscribe action.
                return new SingleSourceAdapter(h.onSubscribeStart(source, new SubscribeWrapper(observer)));
            }
        };
        onSubscriptionSubscribe = new Mapper<RxSubscription, RxSubscription>() {
            @Override public RxSubscription apply(RxSubscription observer) {
                return PluginRegistry.getInstance().getSourceHolderHook().onSubscribeReturn(observer);
            }
        };
        onSingleSubscribe = new BiMapper<ActionChain, ActionChain.ChainAction, ActionChain.ChainAction>() {
            @Override public ActionChain.ChainAction apply(ActionChain source,
                ActionChain.ChainAction observer) {
                return PluginRegistry.getInstance().getActionChainHook().onSubscribeStart(source, observer);
            }
        };
        onCallbackAssembly = new Mapper<Callback, Callback>() {
            @Override
            public Callback apply(Callback action) {
                return PluginRegistry.getInstance().getCallbackHook().onSchedule(action);
            }
        };
        onErrorAssembly = new Mapper<Throwable, Throwable>() {
            @Override public Throwable apply(Throwable error) {
                return PluginRegistry.getInstance().getEventSourceHook().onSubscribeError(error);
            }
        };
        onObservableEmit = new Mapper<EventSource.StreamOperator, EventSource.StreamOperator>() {
            @Override public EventSource.StreamOperator apply(
                EventSource.StreamOperator subscriber) {
                return PluginRegistry.getInstance().getEventSourceHook().onLift(subscriber);
            }
        };
        onErrorSubscribe = new Mapper<Throwable, Throwable>() {
            @Override public Throwable apply(Throwable error) {
                return PluginRegistry.getInstance().getSourceHolderHook().onSubscribeError(error);
            }
        };
        onObservableSink = new Mapper<EventSource.StreamOperator, EventSource.StreamOperator>() {
            @Override public EventSource.StreamOperator apply(EventSource.StreamOperator subscriber) {
                return PluginRegistry.getInstance().getSourceHolderHook().onLift(subscriber);
            }
        };
        onErrorFallback = new Mapper<Throwable, Throwable>() {
            @Override public Throwable apply(Throwable error) {
                return PluginRegistry.getInstance().getActionChainHook().onSubscribeError(error);
            }
        };
        onChainOperator = new Mapper<ActionChain.ChainOperator, ActionChain.ChainOperator>() {
            @Override public ActionChain.ChainOperator apply(ActionChain.ChainOperator source) {
                return PluginRegistry.getInstance().getActionChainHook().onLift(source);
            }
        };
        // Assembly hooks are installed last, from inside the error-hook setup, so loading the
        // class installs both sets.
        initAssemblyHooks();
    }

}

/*
 * Base for a coroutine that is also its own job: the constructor attaches it to the parent job
 * found in the given context and adds itself to that context. resumeWith wraps each result, passes
 * it to makeCompleting and, unless that returns UNDECIDED, hands the final state to complete,
 * which calls finishWith. onCompletedInternal then routes a HandledException state to
 * onCancellation and any other state to onSuccess; both hooks do nothing unless overridden.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlinx.coroutines.Job;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
public abstract class AbstractDeferred<T> extends Scheduler implements Continuation<T>, ConfigProvider {
    private final CoroutineContext context;

    /**
     * The given StartMode decides how block runs with receiver r; this object is passed as the
     * continuation that receives the block's result.
     */
    public final <R> void startCoroutine(StartMode coroutineStart, R r, Block<? super R, ? super Continuation<? super T>, ? extends Object> block) {
        coroutineStart.invoke(block, r, this);
    }

    @Override
    public final void resumeWith(Object result) {
        // When makeCompleting returns UNDECIDED the method returns early and complete is not
        // called.
        Object makeCompleting = makeCompleting(CompletedValue.of(result, null, 1, null));
        if (makeCompleting == JobStates.UNDECIDED) {
            return;
        }
        complete(makeCompleting);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }

    public AbstractDeferred(CoroutineContext coroutineContext, boolean initParent, boolean active) {
        super(active);
        // The parent is read from the context as passed, before this object is added, so it is the
        // caller's Job and not this one.
        if (initParent) {
            initParentJob(coroutineContext.get(Job.Key));
        }
        this.context = coroutineContext.plus(this);
    }

    @Override
    public CoroutineContext getConfig() {
        return this.context;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.context;
    }

    @Override
    public final void handleException(Throwable exception) {
        ExceptionHandler.handleCoroutineException(this.context, exception);
    }

    @Override
    protected final void onCompletedInternal(Object state) {
        if (state instanceof HandledException) {
            HandledException handledException = (HandledException) state;
            onCancellation(handledException.exception, handledException.isHandled());
            return;
        }
        // Any state that is not a HandledException is cast, unchecked, to the success type.
        onSuccess((T) state);
    }

    protected void onCancellation(Throwable cause, boolean handled) {
    }

    @Override
    protected String cancelMessage() {
        return Preconditions.concat(DebugStrings.getSimpleClassName(this), " was cancelled");
    }

    protected void complete(Object state) {
        finishWith(state);
    }

    protected void onSuccess(T t) {
    }

    @Override
    public String nameString() {
        String coroutineName = CoroutineContextsKt.coroutineName(this.context);
        if (coroutineName == null) {
            return super.nameString();
        }
        // Example: a context named "sync" gives "sync" in double quotes, then a colon, then the
        // base name.
        return '\"' + coroutineName + "\":" + super.nameString();
    }
}

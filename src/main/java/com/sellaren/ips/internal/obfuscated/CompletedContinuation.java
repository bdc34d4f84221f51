/*
 * Immutable record of a resumed continuation: its result, an optional cancel handler and
 * onCancellation callback, an idempotent-resume token, and the cause if it was cancelled.
 * invokeHandlers runs the stored callbacks through a p5_2. The mask-based constructor and the
 * static copy let callers supply only some fields. equals, hashCode and toString cover all five
 * fields.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

final class CompletedContinuation {
    public final Object result;
    public final m5_2 cancelHandler;
    public final Function1<Throwable, Unit> onCancellation;
    public final Object idempotentResume;
    /**
     * Non-null only when the continuation was cancelled; getCancelled tests exactly this.
     */
    public final Throwable cancelCause;

    public CompletedContinuation(Object result, m5_2 cancelHandler, Function1<? super Throwable, Unit> onCancellation, Object idempotentResume, Throwable cancelCause) {

        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = (Function1<Throwable, Unit>) onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    // Each set bit in mask leaves the matching optional argument at null.
    public CompletedContinuation(Object result, m5_2 cancelHandler, Function1 onCancellation, Object idempotentResume, Throwable cancelCause, int mask, DefaultConstructorMarker marker) {
        // Bit 1 is not tested, so result is always passed through. Example: mask 6 sets
        // cancelHandler and onCancellation to null and keeps the other three arguments.
        this(result, (mask & 2) != 0 ? null : cancelHandler, (mask & 4) != 0 ? null : onCancellation, (mask & 8) != 0 ? null : idempotentResume, (mask & 16) != 0 ? null : cancelCause);
    }

    public final boolean getCancelled() {
        return this.cancelCause != null;
    }

    /**
     * Calls the handler before the function, each only when present; both receive the same cause.
     */
    public final void invokeHandlers(p5_2<?> cont, Throwable cause) {
        m5_2 handler = this.cancelHandler;
        if (handler != null) {
            cont.a(handler, cause);
        }

        Function1<Throwable, Unit> function = this.onCancellation;
        if (function != null) {
            cont.b(function, cause);
        }
    }

    public final CompletedContinuation copy(Object result, m5_2 cancelHandler, Function1<? super Throwable, Unit> onCancellation, Object idempotentResume, Throwable cancelCause) {
        return new CompletedContinuation(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
    }

    // Each set bit in mask keeps the matching value of source instead of the argument.
    public static CompletedContinuation copy(CompletedContinuation source, Object result, m5_2 cancelHandler, Function1 onCancellation, Object idempotentResume, Throwable cancelCause, int mask, Object unsignedMask) {
        int i = mask;
        if ((i & 1) != 0) {
            result = source.result;
        }
        if ((i & 2) != 0) {
            cancelHandler = source.cancelHandler;
        }
        if ((i & 4) != 0) {
            onCancellation = source.onCancellation;
        }
        if ((i & 8) != 0) {
            idempotentResume = source.idempotentResume;
        }
        if ((i & 16) != 0) {
            cancelCause = source.cancelCause;
        }
        return source.copy(result, cancelHandler, onCancellation, idempotentResume, cancelCause);
    }

    @Override
    public int hashCode() {
        Object object = this.result;
        // Combines the five field hashes with factor 31, counting null as 0, so equal instances
        // hash equally. Example: all fields null gives 0.
        int hashCode = (object == null ? 0 : object.hashCode()) * 31;
        m5_2 cancelHandler = this.cancelHandler;
        hashCode = 31 * (hashCode + (cancelHandler == null ? 0 : cancelHandler.hashCode()));
        Function1<Throwable, Unit> function = this.onCancellation;
        hashCode = 31 * (hashCode + (function == null ? 0 : function.hashCode()));
        object = this.idempotentResume;
        hashCode = 31 * (hashCode + (object == null ? 0 : object.hashCode()));
        Throwable th = this.cancelCause;
        return hashCode + (th != null ? th.hashCode() : 0);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (!(object instanceof CompletedContinuation))
            return false;
        CompletedContinuation completedContinuation = (CompletedContinuation) object;
        // Field-by-field comparison via He.a over the same five fields that hashCode uses.
        return (He.a(this.result, completedContinuation.result) && He.a(this.cancelHandler, completedContinuation.cancelHandler) && He.a(this.onCancellation, completedContinuation.onCancellation) && He.a(this.idempotentResume, completedContinuation.idempotentResume) && He.a(this.cancelCause, completedContinuation.cancelCause));
    }

    @Override
    public String toString() {
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }
}

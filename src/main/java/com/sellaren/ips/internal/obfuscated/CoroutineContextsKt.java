/*
 * Helpers for coroutine contexts: merging a provider's context with a caller's, walking
 * continuation frames for resume probes, and naming coroutines in debug mode. normalize and
 * newCoroutineContext rely on the ProbeFilter and ElementCombiner fold steps.
 */
package com.sellaren.ips.internal.obfuscated;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
public final class CoroutineContextsKt {
    private static final CoroutineContext normalize(CoroutineContext $this$normalize) {
        // Folding with ProbeFilter yields true once any element is Copyable. Only then is the
        // context rebuilt with ElementCombiner, which puts each Copyable element's copy in its
        // place.
        boolean hasCopyableElements = (Boolean) $this$normalize.fold(Boolean.FALSE, ProbeFilter.INSTANCE);
        return !hasCopyableElements ? $this$normalize : $this$normalize.fold(EmptyCoroutineContext.INSTANCE, ElementCombiner.INSTANCE);
    }

    public static final CoroutineContext newCoroutineContext(CoroutineConfigProvider $this$newCoroutineContext, CoroutineContext context) {
        CoroutineContext combined = normalize($this$newCoroutineContext.getConfig()).plus(context);
        CoroutineContext debug;
        if (CoroutineDebug.isDebug()) {
            // Debug ids come from a shared counter, so each new context gets the next value.
            debug = combined.plus(new CoroutineId(CoroutineDebug.getIdCounter().incrementAndGet()));
        } else {
            debug = combined;
        }

        // When no ContinuationInterceptor is present, UnconfinedHolder's instance is added. The
        // test looks at the context as it was before the debug id was added.
        return combined != UnconfinedHolder.getInstance() && combined.get(ContinuationInterceptor.Key) == null ? debug.plus(UnconfinedHolder.getInstance()) : debug;
    }

    public static final ResumableCoroutine2<?> findProbeFrame(StackFrameSource $this$findProbeFrame) {
        do {
            // The starting frame is checked only for SingleResumeContinuation. It is never
            // returned itself, because the type test runs only after moving to the caller.
            if ($this$findProbeFrame instanceof SingleResumeContinuation) {
                return null;
            }
            $this$findProbeFrame = $this$findProbeFrame.getCaller();
            if ($this$findProbeFrame == null) {
                return null;
            }
        } while (!($this$findProbeFrame instanceof ResumableCoroutine2));

        return (ResumableCoroutine2<?>) $this$findProbeFrame;
    }

    public static final ResumableCoroutine2<?> probeCoroutineResumed(Continuation<?> $this$probeCoroutineResumed, CoroutineContext context, Object result) {
        if (!($this$probeCoroutineResumed instanceof StackFrameSource)) {
            return null;
        }
        // Only contexts that carry ProbeKeys.KEY are probed, and the frame found, or null, is
        // returned either way.
        if (context.get((CoroutineContext.Key) ProbeKeys.KEY) != null) {
            ResumableCoroutine2 frame = findProbeFrame((StackFrameSource) $this$probeCoroutineResumed);
            if (frame != null) {
                frame.probeResumed(context, result);
            }

            return frame;
        }

        return null;
    }

    public static final String coroutineName(CoroutineContext $this$coroutineName) {
        if (!CoroutineDebug.isDebug()) {
            return null;
        }
        CoroutineId coroutineId = $this$coroutineName.get(CoroutineId.Key);
        if (coroutineId == null) {
            return null;
        }
        CoroutineName coroutineName = $this$coroutineName.get(CoroutineName.Key);
        String name;
        if (coroutineName == null || (name = coroutineName.getName()) == null) {
            name = "coroutine";
        }

        // An unnamed coroutine with id 3 yields coroutine#3.
        return name + "#" + coroutineId.getId();
    }
}

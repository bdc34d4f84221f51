package com.sellaren.ips.internal.obfuscated;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps PositioningController.isRadioIdInPositioningMap (its applyUpdate) as a function. The
 * receiver must be a PositioningController, or the cast in invoke fails.
 */
final class RadioIdFilter extends FunctionReferenceImpl implements Function1 {
    RadioIdFilter(Object receiver) {
        super(1, receiver, PositioningController.class, "isRadioIdInPositioningMap", "isRadioIdInPositioningMap(Lcom/senionlab/slutilities/radiomap/type/id/QuantityId;)Z", 0);
    }

    @Override
    public final Boolean invoke(Object id) {
        Intrinsics.checkNotNullParameter(id, "p0");
        return ((PositioningController) getBoundReceiver()).applyUpdate((RadioId) id);
    }
}

/*
 * Keeps a lookup table from Pointr.State ordinals to case numbers 1 to 4, filled once when the
 * class loads. A state with no entry reads as 0.
 */
package com.brabevel.core.management;

// Maps Pointr.State values to switch case indices
abstract class PointrStateSwitchMap {
    /**
     * Sized by the enum's value count, so every ordinal is a valid index.
     */
    static final int[] $SwitchMap$com$brabevel$core$management$Pointr$State = new int[Pointr.State.values().length];

    static {
        // Each assignment sits in its own try, so a constant absent from Pointr.State at run time
        // only leaves its slot at 0 instead of failing class initialisation.
        try {
            $SwitchMap$com$brabevel$core$management$Pointr$State[Pointr.State.FAILED_VALIDATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brabevel$core$management$Pointr$State[Pointr.State.FAILED_REGISTRATION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brabevel$core$management$Pointr$State[Pointr.State.NO_INTERNET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$brabevel$core$management$Pointr$State[Pointr.State.FAILED_INVALID_DEEPLINK_URL.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}

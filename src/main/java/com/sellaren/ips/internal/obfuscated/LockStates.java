package com.sellaren.ips.internal.obfuscated;

/**
 * Lock state constants and a factory for locks.
 */
public final class LockStates {

    private static final BracketedString lockedState;
    private static final BracketedString unlockedState;
    private static final BracketedString lockFailState;
    private static final BracketedString unlockFailState;

    private static final LockStateSignal lockedSignal;
    private static final LockStateSignal unlockedSignal;

    /**
     * Lock state signal holding {@link #lockedState}.
     */
    public static final LockStateSignal getLockedSignal() {
        return lockedSignal;
    }

    /**
     * Each call returns a new lock, and the flag is passed to it unchanged.
     */
    public static final SyncLock createLock(boolean gate) {
        return new SyncLockImpl(gate);
    }

    // Default-argument variant: bit 0 of the mask means "use the default (unlocked)".
    public static SyncLock createLock(boolean z, int mask, Object marker) {
        // The marker argument is never read, so only bit 0 of the mask changes the result.
        if ((mask & 1) != 0) z = false;
        return createLock(z);
    }

    /**
     * Lock state signal holding {@link #unlockedState}.
     */
    public static final LockStateSignal getUnlockedSignal() {
        return unlockedSignal;
    }

    static {
        lockedState = new BracketedString("LOCKED");

        unlockedState = new BracketedString("UNLOCKED");

        // Markers for failed lock and unlock attempts.
        lockFailState = new BracketedString("LOCK_FAIL");
        unlockFailState = new BracketedString("UNLOCK_FAIL");

        // The signals wrap the state objects, so they must be built after the states they hold.
        lockedSignal = new LockStateSignal(lockedState);

        unlockedSignal = new LockStateSignal(unlockedState);
    }

    public static final BracketedString getLockedState() {
        return lockedState;
    }

    public static final BracketedString getUnlockedState() {
        return unlockedState;
    }

    public static final BracketedString getUnlockFailState() {
        return unlockFailState;
    }
}

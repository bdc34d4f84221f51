/*
 * Runs at most one delayed action at a time. scheduleWakeup cancels any pending countdown before
 * it creates a new ActionTimer, and each ActionTimer owns its own java.util.Timer thread.
 * isRunning reports the active flag of the current countdown, which turns false either on cancel
 * or just before the action runs.
 */
package com.sellaren.ips.internal.obfuscated;

import java.util.Timer;
import java.util.TimerTask;

public final class DelayedActionTimer implements SleepTimer {
    @Override
    public boolean isRunning() {
        ActionTimer actionTimer = this.countdown;
        return actionTimer == null ? false : actionTimer.isActive();
    }

    @Override
    public void stop() {
        ActionTimer actionTimer = this.countdown;
        if (actionTimer != null) {
            actionTimer.cancel();
        }
        this.countdown = null;
    }

    @Override
    public void scheduleWakeup(double delayInSeconds, Initializer<EmptyResult> action) {
        NullChecks.checkParameter(action, "action");
        // Cancelling first means a replaced action can no longer fire after a new one has been
        // scheduled.
        stop();
        this.countdown = new ActionTimer(delayInSeconds, action);
    }

    private ActionTimer countdown;

    private static final class ActionTimer {
        public final boolean isActive() {
            return this.active;
        }

        public ActionTimer(double duration, Initializer<EmptyResult> action) {
            NullChecks.checkParameter(action, "action");
            Timer timer = new Timer();
            this.active = true;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The flag is cleared before the action runs, so isRunning is already false
                    // while the action executes. Cancelling the Timer ends its thread, because
                    // this is a one-shot task.
                    ActionTimer.setActive(ActionTimer.this, false);
                    timer.cancel();
                    action.invoke();
                }
            }, (long) (duration * 1000.0d));
            this.timer = timer;
            this.startTime = System.currentTimeMillis();
        }

        public final void cancel() {
            Timer $this$with = this.timer;
            $this$with.cancel();
            // purge drops the cancelled task from the timer's queue after the timer has been
            // cancelled.
            $this$with.purge();
            this.active = false;
        }

        private final Timer timer;
        private final long startTime;
        /**
         * Volatile because the timer thread writes this flag while other threads read it through
         * isRunning.
         */
        private volatile boolean active;

        public static final void setActive(ActionTimer actionTimer, boolean b) {
            actionTimer.active = b;
        }
    }
}

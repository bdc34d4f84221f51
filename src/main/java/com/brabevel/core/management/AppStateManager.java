package com.brabevel.core.management;

import com.brabevel.core.management.interfaces.Advertiser;

/**
 * Reports the application's lifecycle state to the core. The state codes are the ones
 * AppStateManagerImpl sends: 1 created, 7 started, 2 resumed, 8 paused, 3 stopped (0 unknown).
 */
public interface AppStateManager extends Advertiser<AppStateManager.Listener> {

    interface Listener extends PTRListener {
        void onAppStateManagerChangeState(int state, int previousState);
    }

    int getAppState();

    void start();

    void stop();
}

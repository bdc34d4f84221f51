package com.brabevel.core.management.interfaces;

import com.brabevel.core.management.PTRListener;
import com.brabevel.core.management.Pointr;

/**
 * Listens to the SDK's life cycle: Pointr calls it with each state it reaches.
 */
public interface PointrListener extends PTRListener {
    void onStateUpdated(Pointr.State state);
}

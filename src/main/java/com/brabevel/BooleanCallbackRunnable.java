/*
 * Runnable that, when run, reports Boolean.TRUE to its BleScanner owner through notifyResult.
 */
package com.brabevel;

final class BooleanCallbackRunnable implements Runnable {
    final BleScanner owner;

    BooleanCallbackRunnable(BleScanner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.notifyResult(Boolean.TRUE);
    }
}

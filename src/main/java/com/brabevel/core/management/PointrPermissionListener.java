/*
 * Forwards permission-grant callbacks from PermissionManager to Pointr.handlePermissionGranted for
 * the Pointr instance given at construction. Bluetooth, location and notification grants all take
 * that same path, while service-state updates are ignored.
 */
package com.brabevel.core.management;

final class PointrPermissionListener implements PermissionManager.Listener
{
    final Pointr pointr;

    PointrPermissionListener(Pointr pointr) {
        this.pointr = pointr;
    }

    @Override
    public final void onBluetoothPermissionGranted(BluetoothPermissionState state) {
        Pointr.handlePermissionGranted(pointr);
    }

    /**
     * Left empty, so Bluetooth and location service state changes trigger nothing from this
     * listener.
     */
    @Override
    public final void onBluetoothServiceStateUpdate(BluetoothServiceState state) {
    }

    @Override
    public final void onLocationPermissionGranted(LocationPermissionState state) {
        Pointr.handlePermissionGranted(pointr);
    }

    @Override
    public final void onNotificationPermissionGranted() {
        Pointr.handlePermissionGranted(pointr);
    }

    @Override
    public final void onLocationServiceStateUpdate(boolean isEnabled) {
    }
}

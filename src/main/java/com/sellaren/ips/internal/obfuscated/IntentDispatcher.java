/*
 * Turns an Android Bluetooth broadcast into a data-log record: it takes the device from the
 * intent, classifies the action as ACL connect, ACL disconnect or undefined, and logs that with
 * the receive time and device details.
 */
package com.sellaren.ips.internal.obfuscated;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;

/**
 * Records a Bluetooth device's ACL connect or disconnect broadcast in the data log.
 */
public final class IntentDispatcher {
    public void dispatch(Intent intent) {
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // An intent without a device extra is dropped without logging anything.
        if (device == null) {
            return;
        }
        BluetoothAction action;
        if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())) {
            action = BluetoothAction.BLUETOOTH_ACTION_CONNECTED;
        } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
            action = BluetoothAction.BLUETOOTH_ACTION_DISCONNECTED;
        } else {
            // Any action other than the two ACL ones is still logged, under the undefined kind.
            action = BluetoothAction.BLUETOOTH_ACTION_UNDEFINED;
        }
        DataLogger.getInstance().log(new AndroidBluetoothEventRecord(new ReceiveTime(), action,
                BluetoothStateReporter.BluetoothDeviceMapper.toDeviceInfo(device)));
    }
}

/*
 * Takes a snapshot of Bluetooth state and sends it to the DataLogger singleton as three records,
 * each stamped with its own ReceiveTime. execute logs connected devices first, then adapter state,
 * then the merged bonded and connected devices; each step queries BluetoothManager again, so the
 * records can reflect slightly different moments. The companion BluetoothDeviceMapper turns every
 * BluetoothDevice into an AndroidBluetoothDevice for all three records and adds a ConnectionState
 * for the last one.
 */
package com.sellaren.ips.internal.obfuscated

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Build

class BluetoothStateReporter(private val context: Context) :
    Executable {

    /**
     * Looked up once at construction; if the service is null, the cast throws and the reporter
     * cannot be created.
     */
    private val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

    override fun execute() {
        reportConnectedDevices()
        reportAdapterState()
        reportBondedDevices()
    }

    private fun reportAdapterState() {
        val adapter = bluetoothManager.adapter
        // Connection state for every profile id from 0 to 21.
        @Suppress("DEPRECATION")
        val profileConnectionStates = (0..21).map { adapter.getProfileConnectionState(it) }
        @Suppress("DEPRECATION")
        DataLogger.getInstance()
            .log(
                AndroidBluetoothAdapterRecord(
                    ReceiveTime(), adapter.address, adapter.name, adapter.state,
                    adapter.scanMode,
                    profileConnectionStates, adapter.bondedDevices.map(BluetoothDeviceMapper::toDeviceInfo),
                )
            )
    }

    /**
     * distinctBy keeps the first device seen per address, so a device present in both lists is
     * logged with its GATT entry.
     */
    private fun reportConnectedDevices() {
        DataLogger.getInstance().log(
            AndroidBluetoothConnectedDevicesRecord(
                ReceiveTime(),
                // Merge the lists of GATT and GATT server connected devices. They may contain duplicates, so do additional filtering:
                bluetoothManager.getConnectedDevices(BluetoothProfile.GATT).plus(
                    bluetoothManager.getConnectedDevices(BluetoothProfile.GATT_SERVER)
                ).distinctBy { it.address }.map { BluetoothDeviceMapper.toDeviceInfo(it) }
            )
        )
    }

    /**
     * union already drops equal device objects while keeping order; distinctBy then keeps the
     * first per address in bonded, GATT, GATT_SERVER order, and each survivor gets a reflected
     * connection state.
     */
    private fun reportBondedDevices() {
        DataLogger.getInstance().log(
            AndroidBluetoothConnectionStatesRecord(
                ReceiveTime(),
                // Merge the list of bonded devices with the lists of GATT and GATT server connected devices. They may
                // contain duplicates, so do additional filtering:
                bluetoothManager.adapter.bondedDevices.union(bluetoothManager.getConnectedDevices(BluetoothProfile.GATT))
                    .union(bluetoothManager.getConnectedDevices(BluetoothProfile.GATT_SERVER)).distinctBy { it.address }
                    .map { DeviceRecord(BluetoothDeviceMapper.toDeviceInfo(it), BluetoothDeviceMapper.connectionStateOf(it)) },
            )
        )
    }

    @SuppressLint("InlinedApi")
    companion object BluetoothDeviceMapper {
        @SuppressLint("MissingPermission")
        private fun connectionStateOf(device: BluetoothDevice): ConnectionState {
            return try {
                // `isConnected()` is looked up by reflection; any failure yields UNDEFINED.
                val methodIsConnected = device.javaClass.getMethod("isConnected")
                // A result that is not a Boolean makes the cast throw, which the catch also turns
                // into UNDEFINED.
                if (methodIsConnected.invoke(device) as Boolean) ConnectionState.CONNECTED else ConnectionState.NOT_CONNECTED
            } catch (e: Exception) {
                ConnectionState.UNDEFINED
            }
        }

        @SuppressLint("MissingPermission")
        fun toDeviceInfo(device: BluetoothDevice): AndroidBluetoothDevice {
            // Type and bond codes outside the listed constants map to UNDEFINED, kept apart from
            // the platform's own DEVICE_TYPE_UNKNOWN, which maps to UNKNOWN.
            return AndroidBluetoothDevice(
                device.name,
                device.address,
                when (device.type) {
                        BluetoothDevice.DEVICE_TYPE_CLASSIC -> RadioType.CLASSIC
                        BluetoothDevice.DEVICE_TYPE_DUAL -> RadioType.DUAL
                        BluetoothDevice.DEVICE_TYPE_LE -> RadioType.LOW_ENERGY
                        BluetoothDevice.DEVICE_TYPE_UNKNOWN -> RadioType.UNKNOWN
                        else -> RadioType.UNDEFINED
                    },
                when (device.bondState) {
                        BluetoothDevice.BOND_BONDED -> BondState.BONDED
                        BluetoothDevice.BOND_BONDING -> BondState.BONDING
                        BluetoothDevice.BOND_NONE -> BondState.NOT_BONDED
                        else -> BondState.UNDEFINED
                    },
                if (Build.VERSION.SDK_INT >= 30) {
                        // alias is read only from API 30; a null alias there gives "<undefined>",
                        // while older versions always get "<not available>".
                        device.alias ?: "<undefined>"
                    } else {
                        "<not available>"
                    },
                device.bluetoothClass.deviceClass,
                device.bluetoothClass.majorDeviceClass,
                device.bluetoothClass.toString(),
            )
        }
    }
}

/*
 * Listens for Bluetooth bond-state broadcasts and reacts only to those about currentDevice,
 * showing an alert while pairing is in progress. Bonded and unbonded states are left without any
 * action.
 */
package com.prisalia.sicpaysdk.device;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.RequiresPermission;

import com.prisalia.utils.NotesUtil;

public class BluetoothDeviceService {

    BluetoothDevice device, currentDevice;
    @RequiresPermission("android.permission.BLUETOOTH")
    private BroadcastReceiver boundDeviceReceiver = new BroadcastReceiver() {
        @Override
        @RequiresPermission("android.permission.BLUETOOTH")
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Compares against the currentDevice field with equals, so broadcasts about other
                // devices are ignored.
                if (currentDevice.equals(device)) {
                    switch (device.getBondState()) {
                        case BluetoothDevice.BOND_BONDING:
                            NotesUtil.alert(context, "bounding......");

                            //正在配对
                            break;
                        case BluetoothDevice.BOND_BONDED:
                            //配对结束
                            break;

                        // BOND_NONE falls through to default and does nothing, the same as bonded.
                        case BluetoothDevice.BOND_NONE:
                            //取消配对/未配对
                        default:
                            break;
                    }
                }
            }
        }
    };
}

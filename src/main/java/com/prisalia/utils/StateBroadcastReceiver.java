/*
 * Listens for connectivity broadcasts and records in PrisaliaRunningInfo whether an active,
 * available network exists.
 */
package com.prisalia.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Mirrors connectivity changes into the network flag in PrisaliaRunningInfo.
 */
public class StateBroadcastReceiver extends BroadcastReceiver {

    /**
     * A null ConnectivityManager leaves the flag as it was. No active network, or one that reports
     * not available, sets it to false.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                PrisaliaRunningInfo.setNetworkIsAvailable(true);
            }else{
                PrisaliaRunningInfo.setNetworkIsAvailable(false);
            }
        }
    }

}

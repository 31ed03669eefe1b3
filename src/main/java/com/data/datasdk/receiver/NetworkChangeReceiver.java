/*
 * Reacts to connectivity broadcasts. When a Wi-Fi or mobile network is available, it calls the
 * SDK's uploadActive once per receiver instance. When no network is active, it shows a short
 * toast.
 */
package com.data.datasdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.data.datasdk.DGGameSdk;
import com.data.datasdk.util.Debug;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Counts the uploads made by this instance; after the first upload it is 1, so later network
     * changes skip uploadActive.
     */
    private int index = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netWorkInfo = connectivityManager.getActiveNetworkInfo();
        Debug.d("网络状态发生改变");
        if (netWorkInfo != null && netWorkInfo.isAvailable()) {
            int netWorkType = netWorkInfo.getType();
            if (netWorkType == ConnectivityManager.TYPE_WIFI || netWorkType == ConnectivityManager.TYPE_MOBILE) {
                if (index == 0) {
                    Debug.d("网络状态发生改变11");
                    DGGameSdk.getInstance().uploadActive();
                    index++;
                }
            }

        } else {
            // Shown on every broadcast without a usable network, including when
            // getActiveNetworkInfo returns null.
            Toast.makeText(context, "当前无网络连接,请检查网络", Toast.LENGTH_SHORT).show();
        }

    }
}

/*
 * Stand-in for the ConnectionBuddy library, which no registry here serves: it answers whether the
 * network responds from the device's connectivity state, later on the main thread.
 */
package com.zplesac.connectionbuddy;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

public class ConnectionBuddy {
    private static final ConnectionBuddy instance = new ConnectionBuddy();
    private Context context;

    public static ConnectionBuddy getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void hasNetworkConnection(final NetworkRequestCheckListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                if (network != null && network.isConnected()) {
                    listener.onResponseObtained();
                } else {
                    listener.onNoResponse();
                }
            }
        });
    }
}

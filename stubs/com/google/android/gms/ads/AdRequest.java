/*
 * Stand-in for the Google Mobile Ads SDK, which no registry here serves. It uses no network: a load
 * serves a plain placeholder when the device reports a connection and fails with a network error
 * when it does not, answering later on the main thread.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    static final int ERROR_CODE_NETWORK_ERROR = 2;

    interface Result {
        void loaded(boolean served);
    }

    static void deliver(final Context context, final Result result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
                result.loaded(network != null && network.isConnected());
            }
        });
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

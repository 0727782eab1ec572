/*
 * Runs once per process before any screen: initialises ConnectionBuddy and builds the shared
 * interstitial, which starts loading at once.
 */
package com.raldera.offshore.pipmagicphotoframes.Notification;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zplesac.connectionbuddy.ConnectionBuddy;

public class MyApplication extends Application {
    /**
     * The one interstitial that every screen shows; loaded first here, at start.
     */
    public static InterstitialAd interstitial;

    @Override
    public void onCreate() {
        super.onCreate();
        ConnectionBuddy.getInstance().init(this);
        // Held statically and built from the Application context, so it lives as long as the
        // process.
        interstitial = new InterstitialAd(this);
        interstitial.loadAd(new AdRequest.Builder().build());
    }
}

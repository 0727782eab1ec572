/*
 * Stand-in for the Google Mobile Ads SDK's interstitial (see AdRequest): show() opens AdActivity, a
 * plain placeholder, and its closing calls onAdClosed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

public class InterstitialAd {
    static InterstitialAd shown;
    private final Context context;
    private AdListener listener = new AdListener() {
    };
    private boolean loading, loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        AdRequest.deliver(context, new AdRequest.Result() {
            @Override
            public void loaded(boolean served) {
                loading = false;
                loaded = served;
                if (served) {
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }

    /**
     * show in this stub opens the placeholder even when no ad has loaded, unlike the SDK, which
     * shows nothing until one has.
     */
    public void show() {
        loaded = false;
        shown = this;
        context.startActivity(new Intent(context, AdActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    void closed() {
        listener.onAdClosed();
    }
}

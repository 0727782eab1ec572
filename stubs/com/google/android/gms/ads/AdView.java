/* Stand-in for the Google Mobile Ads SDK's banner (see AdRequest): a loaded ad is a plain grey "Ad". */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {
    private AdListener listener = new AdListener() {
    };

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * loadAd in this stub fetches nothing and only checks the device's connection, unlike the SDK,
     * which requests an ad over the network.
     */
    public void loadAd(AdRequest request) {
        AdRequest.deliver(getContext(), new AdRequest.Result() {
            @Override
            public void loaded(boolean served) {
                if (served) {
                    setText("Ad");
                    setBackgroundColor(Color.LTGRAY);
                    listener.onAdLoaded();
                } else {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }
}

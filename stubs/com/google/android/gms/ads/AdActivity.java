/* Stand-in for the Google Mobile Ads SDK's full-screen ad (see InterstitialAd): a plain grey "Ad" until closed. */
package com.google.android.gms.ads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class AdActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView placeholder = new TextView(this);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        setContentView(placeholder);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        InterstitialAd.shown.closed();
    }
}

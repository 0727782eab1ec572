/*
 * Keeps the rating prompt's state in its own preferences file, separate from the app's settings.
 * onStart counts launches and stamps the first one; showRateDialogIfNeeded reads those values and,
 * once a threshold is met, shows a three-button dialog whose buttons write back to the same file.
 * Rating and never both set opt_out, which stops the prompt; later removes the counters so both
 * thresholds start over.
 */
package com.raldera.offshore.pipmagicphotoframes.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.format.DateUtils;

import com.raldera.offshore.pipmagicphotoframes.R;

/**
 * Asks for a rating once the app has been launched LAUNCH_TIMES times, or first launched
 * INSTALL_DAYS days ago, until the user rates it or opts out.
 */
public class RateThisApp {
    static final int INSTALL_DAYS = 7;
    static final int LAUNCH_TIMES = 10;

    /**
     * Package-visible so code in this package can read or seed the same keys.
     */
    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("rate_this_app", Context.MODE_PRIVATE);
    }

    /**
     * Counts this launch and keeps the date of the first one.
     */
    public static void onStart(Context context) {
        SharedPreferences preferences = preferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // 0 is the missing-key default, so the date is written on the first counted launch, and
        // again on the first launch after later removed it.
        if (preferences.getLong("install_date", 0) == 0) {
            editor.putLong("install_date", System.currentTimeMillis());
        }
        editor.putInt("launch_times", preferences.getInt("launch_times", 0) + 1).apply();
    }

    public static void showRateDialogIfNeeded(final Context context, int themeId) {
        final SharedPreferences preferences = preferences(context);
        // days is rounded down by integer division, so a first launch 7 days less one millisecond
        // ago gives 6.
        long days = (System.currentTimeMillis() - preferences.getLong("install_date", 0)) / DateUtils.DAY_IN_MILLIS;
        // Returns when opted out, or when both thresholds are still unmet: 9 launches on day 6
        // returns, while 3 launches on day 7 or 10 launches on day 0 show the dialog.
        if (preferences.getBoolean("opt_out", false)
                || (preferences.getInt("launch_times", 0) < LAUNCH_TIMES && days < INSTALL_DAYS)) {
            return;
        }
        new AlertDialog.Builder(context, themeId)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + context.getPackageName())));
                        // Set after starting the store, so the prompt does not come back whether
                        // or not a rating is left.
                        preferences.edit().putBoolean("opt_out", true).apply();
                    }
                })
                .setNeutralButton(R.string.rate_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Counting starts again from the next launch.
                        preferences.edit().remove("install_date").remove("launch_times").apply();
                    }
                })
                .setNegativeButton(R.string.rate_never, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        preferences.edit().putBoolean("opt_out", true).apply();
                    }
                })
                .show();
    }
}

/*
 * Stand-in for the recommended-apps service's exit screen, which no registry here serves: a plain
 * dialog whose exit button finishes the task when show_recommendedApps was given true.
 */
package com.loopbots.technology;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class AppChecker {
    private final Activity activity;

    public AppChecker(Activity activity) {
        this.activity = activity;
    }

    public void show_recommendedApps(final boolean exit) {
        new AlertDialog.Builder(activity)
                .setMessage("Try our other apps before you go.")
                .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (exit) {
                            activity.finishAffinity();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}

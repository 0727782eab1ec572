/*
 * Shows the app name and the version name read from this package's PackageInfo in one TextView,
 * and closes on Up.
 */
package com.raldera.offshore.pipmagicphotoframes.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.raldera.offshore.pipmagicphotoframes.R;

/**
 * Shows the app's name and version.
 */
public class About_Us extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_us);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        String version = "";
        try {
            // A NameNotFoundException is caught and ignored, and the text is then built with the
            // version as initialised above.
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        ((TextView) findViewById(R.id.tv_about)).setText(getString(R.string.app_name) + "\n" + getString(R.string.version, version));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish() returns to whichever screen started this one rather than to a declared parent.
        finish();
        return true;
    }
}

/*
 * Requests read and write external storage together, once when the screen is created and again on
 * each tap of Allow. Main_Activity opens, and this screen finishes, only when every result in the
 * callback is granted; a single denial leaves the user here to tap Allow again.
 */
package com.raldera.offshore.pipmagicphotoframes.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.raldera.offshore.pipmagicphotoframes.R;

/**
 * Asks for the storage permissions; once both are granted it opens Main_Activity.
 */
public class GetPermission extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_permission);
        findViewById(R.id.buttonAllow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askPermission();
            }
        });
        askPermission();
    }

    void askPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any one denied result returns early, so with one granted and one denied nothing happens.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        startActivity(new Intent(this, Main_Activity.class));
        // Finishing keeps the prompt out of the back stack, so Back from Main_Activity does not
        // return here.
        finish();
    }
}

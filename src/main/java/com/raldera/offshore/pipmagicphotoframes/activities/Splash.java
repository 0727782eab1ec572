/*
 * Shows the splash layout, records an analytics event, applies the stored locale and starts a
 * billing processor whose callbacks record a remove_ad purchase in shared preferences. After
 * Constants.splash_time a Handler callback checks both external-storage permissions. It then opens
 * Main_Activity when both are granted, or GetPermission otherwise, and finishes the splash.
 */
package com.raldera.offshore.pipmagicphotoframes.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.WindowManager;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.raldera.offshore.pipmagicphotoframes.Notification.Constants;
import com.raldera.offshore.pipmagicphotoframes.Notification.SharedPreferenceManager;
import com.raldera.offshore.pipmagicphotoframes.R;
import com.raldera.offshore.pipmagicphotoframes.utility.GlobalFunction;

/*  Splash Screen Activity */
public class Splash extends Activity implements BillingProcessor.IBillingHandler {

    String TAG = Splash.class.getSimpleName();
    BillingProcessor billingProcessor;
    GlobalFunction globalFunction;
    /*
    *   Shared Preference Manager
    * */
    SharedPreferenceManager sharedPreferenceManager;

    /*
    *   Activity Life Cycle (onCreate)
    *
    *   check Permissions of Read and Write Mode after the splash delay
    * */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // GlobalFunction is built first because the next two calls use it. set_locale_language
        // runs before setContentView, so any configuration change it makes is already in place
        // when the splash layout's resources are inflated.
        globalFunction = new GlobalFunction(this);
        globalFunction.sendAnalyticsData(TAG,TAG);
        globalFunction.set_locale_language();
        setContentView(R.layout.splash);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sharedPreferenceManager = new SharedPreferenceManager(Splash.this);
        // The billing processor reports back through this activity's IBillingHandler callbacks.
        // Both onBillingInitialized and onProductPurchased write through sharedPreferenceManager,
        // which is why that manager is created on the line before.
        billingProcessor = new BillingProcessor(this, getResources().getString(R.string.base64), this);

        // splash screen delay
        new Handler().postDelayed(new Runnable() {
            /*
            *   if No permission to read and write, start GetPermission activity
            *
            *   else go to main activity
            * */
            @Override
            public void run() {
                // The user left with Back during the delay: open nothing.
                if (isFinishing())
                    return;
                // Both storage permissions must be granted; if either one is missing, the
                // GetPermission screen opens instead. In both branches the splash finishes right
                // after starting the next screen, so Back does not lead back to it.
                if (Splash.this.weHavePermissionTowriteExternalStorage() &&
                        Splash.this.weHavePermissionToReadExternalStorage()) {
                    Intent intent = new Intent(getApplicationContext(), Main_Activity.class);
                    startActivityForResult(intent, 1);
                    Splash.this.finish();
                } else {
                    Intent intent = new Intent(getApplicationContext(), GetPermission.class);
                    startActivityForResult(intent, 1);
                    Splash.this.finish();
                }
            }
        }, Constants.splash_time); // how long to show splash screen before going to the next screen
    }

    private boolean weHavePermissionToReadCamera() {
        return ContextCompat.checkSelfPermission(Splash.this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    //check write external storage permissions required
    private boolean weHavePermissionTowriteExternalStorage() {
        return ContextCompat.checkSelfPermission(Splash.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean weHavePermissionToReadExternalStorage() {
        return ContextCompat.checkSelfPermission(Splash.this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Log.d(TAG, "productId->" + productId);
        if (productId.equals("remove_ad")) {
            sharedPreferenceManager.set_Remove_Ad(true);
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {

    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onBillingInitialized() {
        // Runs once the billing library is ready and asks it whether remove_ad is owned, so an
        // existing purchase sets the flag even when no new purchase event arrives.
        if (billingProcessor.isPurchased("remove_ad")) {
            sharedPreferenceManager.set_Remove_Ad(true);

        }
    }
}

/*
 * Tests the launch from the manifest's launcher through Splash and provides startApp and
 * startMain, which the other test classes use to reach a running Main_Activity. startApp can grant
 * storage, runs Splash for exactly splash_time and returns the intent it started without running
 * it; startMain builds Main_Activity from that intent. The tests cover the main screen's contents,
 * the permission screen when storage is missing, and which purchase removes the ads.
 */
package com.raldera.offshore.pipmagicphotoframes.activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldera.offshore.pipmagicphotoframes.Notification.Constants;
import com.raldera.offshore.pipmagicphotoframes.Notification.SharedPreferenceManager;
import com.raldera.offshore.pipmagicphotoframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Same order as GetPermission's request, so results arrays given to its callback line up with
     * these names.
     */
    static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};

    /** Starts the manifest's launcher and returns the screen it opens once the splash is over. */
    static Intent startApp(boolean granted) {
        // The device's id, which Robolectric leaves unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        if (granted) {
            // Granted on the application's shadow, so every screen started afterwards sees both.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Splash gets the launcher intent, the same one a real launch delivers.
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        // Exactly splash_time: the assert below expects Splash to have finished and started its
        // next screen by then, not later.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Constants.splash_time));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    public static Main_Activity startMain() {
        return Robolectric.buildActivity(Main_Activity.class, startApp(true)).setup().get();
    }

    @Test
    public void startReachesMainScreen() {
        Main_Activity main = startMain();
        // Idles so the list lays out its rows before they are counted.
        shadowOf(getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.recyclerview_recommendedapp);
        StringBuilder apps = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            apps.append(" [").append(((TextView) list.getChildAt(i).findViewById(R.id.tv_app_name)).getText()).append("]");
        }
        // Prints a one-line summary of the reached screen for reading in the test output; only the
        // row count below is asserted.
        System.out.println("Reached " + main.getClass().getSimpleName() + ": " + main.getSupportActionBar().getTitle()
                + ", buttons [" + ((Button) main.findViewById(R.id.buttonCameraOpen)).getText() + "] ["
                + ((Button) main.findViewById(R.id.buttonGalleryOpen)).getText() + "], recommended apps" + apps
                + ", banner " + (main.findViewById(R.id.ll_add).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void withoutStorageGetPermissionAsksUntilGranted() {
        GetPermission permission = Robolectric.buildActivity(GetPermission.class, startApp(false)).setup().get();
        assertEquals(READ_EXTERNAL_STORAGE, shadowOf(permission).getLastRequestedPermission().requestedPermissions[0]);
        // One denial out of two must keep the screen open.
        permission.onRequestPermissionsResult(1, STORAGE, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertFalse(permission.isFinishing());
        // Granted before the tap so the tap's request matches the device state; the all-granted
        // result is then delivered by hand.
        shadowOf(permission).grantPermissions(STORAGE);
        permission.findViewById(R.id.buttonAllow).performClick();
        permission.onRequestPermissionsResult(1, STORAGE, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertTrue(permission.isFinishing());
        assertEquals(Main_Activity.class.getName(), shadowOf(permission).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onlyARemoveAdPurchaseRemovesTheAds() {
        SharedPreferenceManager preferences = new SharedPreferenceManager(RuntimeEnvironment.getApplication());
        assertEquals(View.VISIBLE, startMain().findViewById(R.id.ll_add).getVisibility());
        assertFalse(preferences.get_Remove_Ad());
        // The test plays the Play Store: the billing client reports these purchases to Splash.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        // Another product id leaves the flag false; only remove_ad sets it.
        splash.onProductPurchased("frames_pack", null);
        assertFalse(preferences.get_Remove_Ad());
        splash.onProductPurchased("remove_ad", null);
        assertTrue(preferences.get_Remove_Ad());
        // A new start reads the stored flag and hides the banner.
        assertEquals(View.GONE, startMain().findViewById(R.id.ll_add).getVisibility());
    }
}

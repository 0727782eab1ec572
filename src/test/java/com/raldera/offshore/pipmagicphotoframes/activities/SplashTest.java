package com.raldera.offshore.pipmagicphotoframes.activities;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldera.offshore.pipmagicphotoframes.Notification.Constants;
import com.raldera.offshore.pipmagicphotoframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /** Starts the manifest's launcher and returns the screen it opens once the splash is over. */
    static Intent startApp(boolean granted) {
        // The device's id, which Robolectric leaves unset.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        }
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Splash splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Constants.splash_time));
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    static Main_Activity startMain() {
        return Robolectric.buildActivity(Main_Activity.class, startApp(true)).setup().get();
    }

    @Test
    public void startReachesMainScreen() {
        Main_Activity main = startMain();
        shadowOf(getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.recyclerview_recommendedapp);
        StringBuilder apps = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            apps.append(" [").append(((TextView) list.getChildAt(i).findViewById(R.id.tv_app_name)).getText()).append("]");
        }
        System.out.println("Reached " + main.getClass().getSimpleName() + ": " + main.getSupportActionBar().getTitle()
                + ", buttons [" + ((Button) main.findViewById(R.id.buttonCameraOpen)).getText() + "] ["
                + ((Button) main.findViewById(R.id.buttonGalleryOpen)).getText() + "], recommended apps" + apps
                + ", banner " + (main.findViewById(R.id.ll_add).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void startWithoutStorageOpensGetPermission() {
        assertEquals(GetPermission.class.getName(), startApp(false).getComponent().getClassName());
    }
}

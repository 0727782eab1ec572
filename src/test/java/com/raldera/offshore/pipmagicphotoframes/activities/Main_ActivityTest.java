/*
 * Robolectric tests of the main screen and the screens it opens, most starting from the real
 * launch through Splash. Helpers drain the main looper and take the next started intent; an
 * AdActivity intent stands for a shown interstitial and is closed to let the flow go on. Network
 * loss is simulated by swapping the shadow ConnectivityManager's active network for null.
 */
package com.raldera.offshore.pipmagicphotoframes.activities;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdActivity;
import com.raldera.offshore.pipmagicphotoframes.Notification.MyApplication;
import com.raldera.offshore.pipmagicphotoframes.Notification.SharedPreferenceManager;
import com.raldera.offshore.pipmagicphotoframes.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Main_ActivityTest {
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs every queued main-looper task first, so starts made from posted or delayed callbacks
     * are seen too; returns null if nothing was started.
     */
    Intent next() {
        shadowOf(getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Explicit intents give the class name relative to the package, such as .activities.About_Us;
     * implicit ones give their action, such as ACTION_PICK.
     */
    String nextScreen() {
        Intent next = next();
        return next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction();
    }

    /**
     * Fails unless the intent opens the ads library's AdActivity, then takes that screen from
     * setup to destroy, as a user closing the ad would.
     */
    void closeAd(Intent ad) {
        assertEquals(AdActivity.class.getName(), ad.getComponent().getClassName());
        Robolectric.buildActivity(AdActivity.class, ad).setup().pause().stop().destroy();
    }

    ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    /**
     * Read once per test instance, before any change, so network(true) can put back the network
     * that network(false) removed.
     */
    NetworkInfo wifi = connectivity.getActiveNetworkInfo();

    void network(boolean up) {
        shadowOf(connectivity).setActiveNetworkInfo(up ? wifi : null);
    }

    @Test
    public void cameraShotOpensShowImageEvenAfterTheSystemKilledTheApp() {
        ActivityController<Main_Activity> controller = Robolectric.buildActivity(Main_Activity.class, SplashTest.startApp(true)).setup();
        Main_Activity main = controller.get();
        main.findViewById(R.id.buttonCameraOpen).performClick();
        Intent camera = next();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(shot);
        // The camera returns an empty intent, since the shot sits at the EXTRA_OUTPUT uri set
        // before launch; Main_Activity must have kept that uri to pass it on.
        shadowOf(main).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent show = next();
        assertEquals(shot.toString(), show.getStringExtra("image"));
        assertEquals(1, show.getIntExtra("selection_id", 0));

        // While the camera is open the system kills the app; a new Main_Activity gets the saved state.
        main.findViewById(R.id.buttonCameraOpen).performClick();
        camera = next();
        Bundle state = new Bundle();
        controller.saveInstanceState(state);
        // restored never launched the camera itself, so the expected uri can only come from the
        // saved bundle.
        Main_Activity restored = Robolectric.buildActivity(Main_Activity.class, main.getIntent()).setup(state).get();
        shadowOf(restored).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertEquals(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString(), next().getStringExtra("image"));
    }

    @Test
    public void galleryPickOpensShowImageAboutOneTapInFourThroughTheInterstitial() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Main_Activity main = SplashTest.startMain();
        boolean direct = false, throughAd = false;
        // With the ad on about one tap in four, the chance that 100 taps never show it is
        // 0.75^100, about 3 in 10^13, so the loop almost surely sees both paths and usually stops
        // early.
        for (int i = 0; i < 100 && !(direct && throughAd); i++) {
            main.findViewById(R.id.buttonGalleryOpen).performClick();
            Intent pick = next();
            // Only the interstitial's AdActivity is an explicit intent here; closeAd checks that,
            // and the pick request follows after it closes.
            if (pick.getComponent() != null) {
                closeAd(pick);
                pick = next();
                throughAd = true;
            } else {
                direct = true;
            }
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            assertEquals("image/jpeg", pick.getType());
            shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
            Intent show = next();
            assertEquals("content://media/1", show.getStringExtra("image"));
            assertEquals(2, show.getIntExtra("selection_id", 0));
        }
        assertTrue(direct && throughAd);
    }

    @Test
    public void galleryToastsWhenNoMediaOrNoImage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        Main_Activity main = SplashTest.startMain();
        main.displayGallery();
        assertEquals(main.getString(R.string.nomediafound), ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        main.displayGallery();
        // A null result intent carries no uri, which the test expects to be reported as image not
        // found.
        shadowOf(main).receiveResult(next(), Activity.RESULT_OK, null);
        assertEquals(main.getString(R.string.imagenotfound), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void showImageShowsTheImageAndUpReturns() throws Exception {
        File file = new File(app.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Unequal sides, so a swapped width and height would fail the checks below.
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, Show_Image_Activity.class).putExtra("image", Uri.fromFile(file).toString());
        Show_Image_Activity show = Robolectric.buildActivity(Show_Image_Activity.class, intent).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) show.findViewById(R.id.iv_image)).getDrawable()).getBitmap();
        assertEquals(7, shown.getWidth());
        assertEquals(5, shown.getHeight());
        shadowOf(show).clickMenuItem(android.R.id.home);
        assertTrue(show.isFinishing());
    }

    @Test
    public void viewMoreOpensAboutUsAfterTheInterstitial() {
        Main_Activity main = SplashTest.startMain();
        // The load MyApplication started must be done once Main_Activity is up, so the first View
        // more goes through the ad.
        assertTrue(MyApplication.interstitial.isLoaded());
        shadowOf(main).clickMenuItem(R.id.action_viewmore);
        closeAd(next());
        // While the ad closes a new load is already running, and nextScreen's idle lets it finish,
        // so the next action can show an ad again.
        assertTrue(MyApplication.interstitial.isLoading());
        assertEquals(".activities.About_Us", nextScreen());
        assertTrue(MyApplication.interstitial.isLoaded());
        About_Us about = Robolectric.buildActivity(About_Us.class).setup().get();
        assertEquals("Photo Frames\nVersion 1.0", ((TextView) about.findViewById(R.id.tv_about)).getText().toString());
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void withoutANetworkTheBannerHidesAndViewMoreOpensAboutUsAtOnce() {
        network(false);
        Main_Activity main = SplashTest.startMain();
        assertEquals(View.GONE, main.findViewById(R.id.ll_add).getVisibility());
        assertFalse(MyApplication.interstitial.isLoaded());
        shadowOf(main).clickMenuItem(R.id.action_viewmore);
        assertEquals(".activities.About_Us", nextScreen());
        network(true);
        // A fresh Main_Activity with the network back is expected to start a new load, which
        // finishes once the looper idles.
        Robolectric.buildActivity(Main_Activity.class).setup();
        shadowOf(getMainLooper()).idle();
        assertTrue(MyApplication.interstitial.isLoaded());
    }

    @Test
    public void removeAdHidesTheBannerAndSkipsTheInterstitial() {
        new SharedPreferenceManager(app).set_Remove_Ad(true);
        Main_Activity main = SplashTest.startMain();
        assertEquals(View.GONE, main.findViewById(R.id.ll_add).getVisibility());
        shadowOf(main).clickMenuItem(R.id.action_viewmore);
        assertEquals(".activities.About_Us", nextScreen());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With flag 2 and ads removed, showInterstitial is expected to go straight to the gallery
        // pick.
        main.flag = 2;
        main.showInterstitial();
        assertEquals(Intent.ACTION_PICK, nextScreen());
    }

    @Test
    public void secondBackWithin2000msShowsRecommendedAppsOrFinishes() {
        boolean shown = false, finished = false;
        // Which outcome a run takes varies, so up to 50 fresh starts are tried until both have
        // been seen.
        for (int i = 0; i < 50 && !(shown && finished); i++) {
            Main_Activity main = SplashTest.startMain();
            main.onBackPressed();
            assertEquals(main.getString(R.string.backtext), ShadowToast.getTextOfLatestToast());
            // 1999 ms keeps the second press inside the 2000 ms window the first press opened.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1999));
            assertTrue(main.doubleBackToExitPressedOnce);
            ShadowAlertDialog.reset();
            main.onBackPressed();
            shown |= ShadowAlertDialog.getLatestAlertDialog() != null;
            finished |= main.isFinishing();
            // ^ is exclusive or: each run either shows the recommended-apps dialog or finishes,
            // never both or neither.
            assertTrue(ShadowAlertDialog.getLatestAlertDialog() != null ^ main.isFinishing());
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
            // The extra 1 ms reaches the 2000 ms mark, when the flag is expected to be cleared.
            assertFalse(main.doubleBackToExitPressedOnce);
        }
        assertTrue(shown && finished);
    }

    @Test
    public void rateDialogShowsOnceItsThresholdIsMetUntilRated() {
        Main_Activity main = SplashTest.startMain();
        // startMain above is expected to count launch 1, so the loop adds launches 2 to 9, one
        // short of LAUNCH_TIMES.
        for (int launch = 2; launch < RateThisApp.LAUNCH_TIMES; launch++) {
            RateThisApp.onStart(main);
        }
        RateThisApp.showRateDialogIfNeeded(main, R.style.MyAlertDialogStyle2);
        assertNull(ShadowDialog.getLatestDialog());
        // The next start is launch 10, which meets LAUNCH_TIMES; later then removes both counters.
        rateDialogAfterStart().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertNull(rateDialogAfterStart());
        // Back-dating the first launch by exactly INSTALL_DAYS makes days reach 7 while the next
        // start is only launch 2.
        RateThisApp.preferences(app).edit().putLong("install_date", System.currentTimeMillis()
                - RateThisApp.INSTALL_DAYS * DateUtils.DAY_IN_MILLIS).apply();
        rateDialogAfterStart().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), next().getDataString());
        assertNull(rateDialogAfterStart());
    }

    /**
     * Runs queued looper tasks first, then resets the dialog record, so only a dialog shown by
     * this one start is returned, or null if none.
     */
    AlertDialog rateDialogAfterStart() {
        shadowOf(getMainLooper()).idle();
        ShadowDialog.reset();
        SplashTest.startMain();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void recommendedAppOpensItsLink() {
        Main_Activity main = SplashTest.startMain();
        // Idles so the RecyclerView lays out its rows; before layout it has no children to click.
        shadowOf(getMainLooper()).idle();
        ((RecyclerView) main.findViewById(R.id.recyclerview_recommendedapp)).getChildAt(1).performClick();
        Intent link = next();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // Row 1 is the second entry, so its link is the second item of recommended_app_link.
        assertEquals(main.getResources().getStringArray(R.array.recommended_app_link)[1], link.getDataString());
    }

    /**
     * The expected digest has 32 lowercase digits and begins with 0, so dropping leading zeros or
     * upper-casing would fail.
     */
    @Test
    public void md5IsLowerCaseHexPaddedTo32Digits() {
        assertEquals("0cc175b9c0f1b6a831c399e269772661", Main_Activity.md5("a"));
    }
}

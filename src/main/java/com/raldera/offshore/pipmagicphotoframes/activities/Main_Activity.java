/*
 * Main screen that gets a photo from the camera or the gallery and hands its Uri to
 * Show_Image_Activity. It also runs a banner ad, a horizontal list of recommended apps built from
 * string arrays, and interstitial ads held in the shared MyApplication.interstitial. The imageUri
 * field links the steps: displayCamera or the gallery result sets it, onActivityResult reads it,
 * and displayPhotoActivity sends it on. It is saved and restored, so the flow survives the
 * activity being recreated. The flag field records which action runs after an interstitial: 0
 * opens About_Us and 2 opens the gallery. Both showInterstitial and the ad listener installed in
 * onResume read it.
 */
package com.raldera.offshore.pipmagicphotoframes.activities;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.loopbots.technology.AppChecker;
import com.raldera.offshore.pipmagicphotoframes.Notification.MyApplication;
import com.raldera.offshore.pipmagicphotoframes.Notification.SharedPreferenceManager;
import com.raldera.offshore.pipmagicphotoframes.R;
import com.raldera.offshore.pipmagicphotoframes.languageclasses.ChangeLanguage;
import com.raldera.offshore.pipmagicphotoframes.recommended_apps.adapters.RecommendedApp_Adapter;
import com.raldera.offshore.pipmagicphotoframes.recommended_apps.models.RecommendedApp_Arraylist;
import com.raldera.offshore.pipmagicphotoframes.utility.GlobalFunction;
import com.zplesac.connectionbuddy.ConnectionBuddy;
import com.zplesac.connectionbuddy.interfaces.NetworkRequestCheckListener;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class Main_Activity extends AppCompatActivity
{

    /**
     * Request codes that onActivityResult uses to tell camera results from gallery results, so the
     * two values must stay different.
     */
    int SELECT_PICTURE = 1;
    int TAKE_PICTURE = 2;
    GlobalFunction globalFunction;
    AdRequest adRequest;

    String deviceId, android_id;
    LinearLayout ll_add;

    Button buttonCameraOpen, buttonGalleryOpen;
    Context context;
    MenuItem blur_radius;
    MenuItem viewmore;
    MenuItem action_changemainframe;
    MenuItem change_language;
    MenuItem share_item;
    MenuItem text_item;
    /**
     * Set to true by the first back press and set back to false by a Handler after 2000 ms. Only a
     * second press inside that window takes the exit path.
     */
    boolean doubleBackToExitPressedOnce = false;

    SharedPreferenceManager sharedPreferenceManager;
    /**
     * Follow-up action after an interstitial closes or is skipped: 0 opens About_Us and 2 opens
     * the gallery. Any other value runs nothing.
     */
    int flag = 0;
    AppChecker appChecker;

    public RecyclerView recyclerview_recommendedapp;
    public RecommendedApp_Adapter recommendedApp_adapter;

    String recommended_appname[];
    String recommended_appicon[];
    String recommended_applink[];

    /**
     * The adapter is built with this same list object, so entries added to it appear once the
     * adapter is notified.
     */
    public ArrayList<RecommendedApp_Arraylist> recommendedApp_arraylist = new ArrayList<>();

    String TAG = Main_Activity.class.getSimpleName();

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Restores the Uri saved in onSaveInstanceState. Without it, a camera result arriving
        // after recreation would have no target Uri.
        if (savedInstanceState != null)
            imageUri = savedInstanceState.getParcelable("imageUri");
        setContentView(R.layout.main_activity);
        globalFunction = new GlobalFunction(this);
        sharedPreferenceManager = new SharedPreferenceManager(this);

        RateThisApp.onStart(this);
        RateThisApp.showRateDialogIfNeeded(this, R.style.MyAlertDialogStyle2);

        appChecker = new AppChecker(this);

        buttonCameraOpen = findViewById(R.id.buttonCameraOpen);
        buttonGalleryOpen = findViewById(R.id.buttonGalleryOpen);

        buttonCameraOpen.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                globalFunction.sendAnalyticsData(TAG, "Camera opened");
                displayCamera();
            }
        });

        buttonGalleryOpen.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                globalFunction.sendAnalyticsData(TAG, "Gallery opened");
                // Set before the ad may show, so the close listener from onResume knows to open
                // the gallery afterwards.
                flag = 2;
                // Math.random() is in [0,1), so this gives 1 to 4. Only 2 shows the interstitial,
                // about one tap in four. For example, 0.3 * 4 = 1.2, cast to 1, plus 1 gives 2, so
                // the ad shows.
                int no = (int) (Math.random() * 4) + 1;
                System.out.println("random =" + no);
                if (no == 2)
                    showInterstitial();
                else
                    displayGallery();
            }
        });
        // Clears the notification posted with id 1, if one is showing.
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancel(1);

        ll_add = findViewById(R.id.ll_add);

        System.out.println("sharedpref==" + sharedPreferenceManager.get_Remove_Ad());

        // When the remove-ad preference is set, the banner container is hidden and no banner
        // request is made.
        if (sharedPreferenceManager.get_Remove_Ad())
            ll_add.setVisibility(View.GONE);
        else
            loadAdd();

        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
        context = getBaseContext();

        recyclerview_recommendedapp = findViewById(R.id.recyclerview_recommendedapp);
        set_recommendedapp(recyclerview_recommendedapp);
    }

    private void set_recommendedapp(RecyclerView recyclerview_recommendedapp)
    {
        recyclerview_recommendedapp.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        recommendedApp_adapter = new RecommendedApp_Adapter(this, recommendedApp_arraylist);
        recyclerview_recommendedapp.setAdapter(recommendedApp_adapter);

        recommended_appname = getResources().getStringArray(R.array.recommended_app_name);
        recommended_appicon = getResources().getStringArray(R.array.recommended_app_image);
        recommended_applink = getResources().getStringArray(R.array.recommended_app_link);

        // Bounded by the names array only; the link and icon arrays are read at the same index, so
        // each needs at least as many entries. The list is never cleared, so each call appends
        // another full set.
        for (int i = 0; i < recommended_appname.length; i++)
        {
            recommendedApp_arraylist.add(new RecommendedApp_Arraylist(recommended_appname[i], recommended_applink[i], recommended_appicon[i]));
        }
        // The adapter was attached while the list was still empty, so it must be told after all
        // entries are added.
        recommendedApp_adapter.notifyDataSetChanged();
    }

    private Uri imageUri;

    public void displayGallery()
    {
        // The picker opens only when external storage reports MEDIA_MOUNTED; otherwise a toast
        // says no media was found.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && !Environment.getExternalStorageState().equals(Environment.MEDIA_CHECKING))
        {
            Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            i.setType("image/jpeg");
            // The chosen item comes back through onActivityResult under SELECT_PICTURE.
            startActivityForResult(i, SELECT_PICTURE);
        }
        else
        {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.nomediafound), Toast.LENGTH_SHORT).show();
        }
    }

    public void displayCamera()
    {
        // The MediaStore entry is created before the camera starts, and its Uri is kept in the
        // field, and in the saved state, so onActivityResult can still reach it after the camera
        // returns, even to a new process.
        imageUri = getOutputMediaFile();

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    /**
     * Inserts a new image row into external MediaStore with a fixed title and description, and
     * returns its content Uri. The camera writes its photo into that row through EXTRA_OUTPUT.
     */
    public Uri getOutputMediaFile()
    {
        ContentValues values = new ContentValues();

        values.put(MediaStore.Images.Media.TITLE, "Camera Pro");
        values.put(MediaStore.Images.Media.DESCRIPTION, "sample.studio");

        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Pairs with the restore at the top of onCreate. The key "imageUri" must match in both
        // places.
        outState.putParcelable("imageUri", imageUri);
    }

    /**
     * Sends imageUri as a string under "image" and the source under "selection_id": 1 for the
     * camera, 2 for the gallery. A null imageUri throws here, and the callers in onActivityResult
     * catch that and show a toast.
     */
    public void displayPhotoActivity(int id)
    {
        Intent intent = new Intent(getApplicationContext(),
                Show_Image_Activity.class);

        Bundle bundle = new Bundle();
        bundle.putString("image", imageUri.toString());
        bundle.putInt("selection_id", id);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Branch order matters. A successful camera result opens the photo. Any other camera
        // result deletes the row made in displayCamera. A gallery result is used only on
        // RESULT_OK, and a cancelled pick does nothing.
        if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK)
        {
            try
            {
                displayPhotoActivity(1);
            }
            catch (Exception ex)
            {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.imagenotfound), Toast.LENGTH_SHORT)
                        .show();
            }

        }
        else if (requestCode == TAKE_PICTURE && imageUri != null)
        {
            // No photo was taken: remove the empty row that displayCamera() inserted.
            getContentResolver().delete(imageUri, null, null);
        }
        else if (resultCode == RESULT_OK && requestCode == SELECT_PICTURE)
        {
            try
            {
                // A null intent throws here; the exception is swallowed and imageUri keeps
                // whatever value it held before.
                imageUri = intent.getData();
            }
            catch (Exception ex)
            {
            }
            try
            {
                displayPhotoActivity(2);
            }
            catch (Exception ex)
            {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.imagenotfound), Toast.LENGTH_SHORT)
                        .show();
            }

        }
    }

    //region Global AdMob Interstitial
    @Override
    protected void onResume()
    {
        super.onResume();

        // Preloads the shared interstitial on each resume unless ads are removed. A load starts
        // only when none is loaded or in progress, and only after the network check reports a
        // response.
        if (!sharedPreferenceManager.get_Remove_Ad())
        {
            if (MyApplication.interstitial != null)
            {
                if (!MyApplication.interstitial.isLoaded() && !MyApplication.interstitial.isLoading())
                {
                    // The check answers through a callback, so loadAd runs later and only from
                    // onResponseObtained. onNoResponse leaves the ad unloaded.
                    ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener()
                    {
                        @Override
                        public void onResponseObtained()
                        {
                            MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                        }

                        @Override
                        public void onNoResponse()
                        {

                        }
                    });
                }
            }
        }

        if (!sharedPreferenceManager.get_Remove_Ad())
        {
            // Installed again on each resume, so the shared interstitial's callbacks reach the
            // activity that resumed last.
            MyApplication.interstitial.setAdListener(new AdListener()
            {
                @Override
                public void onAdClosed()
                {
                    super.onAdClosed();
                    // Starts loading the next ad as soon as this one closes, so a later
                    // showInterstitial can find it already loaded.
                    MyApplication.interstitial.loadAd(new AdRequest.Builder().build());

                    // The action the user asked for runs only after the ad closes, chosen by flag
                    // as set in the menu or gallery handlers.
                    if (flag == 0)
                    {
                        startActivity(new Intent(Main_Activity.this, About_Us.class));
                        overridePendingTransition(R.anim.slide_up, R.anim.slide_nochange);
                    }
                    else if (flag == 2)
                    {
                        displayGallery();
                    }
                }

                @Override
                public void onAdFailedToLoad(int i)
                {
                    super.onAdFailedToLoad(i);

                    // After a failed load, another load is requested if none is running and the
                    // network check answers.
                    if (MyApplication.interstitial != null)
                    {
                        if (!MyApplication.interstitial.isLoading())
                        {
                            ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener()
                            {
                                @Override
                                public void onResponseObtained()
                                {
                                    MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                                }

                                @Override
                                public void onNoResponse()
                                {
                                }
                            });
                        }
                    }
                }
            });
        }
        // Reapplies the saved locale on every resume, for example after returning from
        // ChangeLanguage.
        globalFunction.set_locale_language();
    }

    //endregion

    private void loadAdd()
    {
        AdView mAdView = findViewById(R.id.adView);

        // ANDROID_ID is hashed with md5 and stored in deviceId as upper-case hex.
        android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        deviceId = md5(android_id).toUpperCase();

        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The banner container is shown only once an ad loads and is hidden again if loading
        // fails.
        mAdView.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded()
            {
                ll_add.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                ll_add.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Hex MD5 of the string's bytes in the platform default charset. Each byte is masked with 0xFF
     * to drop the sign and padded to two digits: byte -1 gives 255, "ff"; byte 10 gives "a",
     * padded to "0a". The 16 digest bytes give 32 characters. NoSuchAlgorithmException falls
     * through to the empty-string return.
     */
    public static final String md5(final String toEncrypt)
    {
        try
        {
            final MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(toEncrypt.getBytes());
            final byte[] bytes = digest.digest();
            final StringBuilder sb = new StringBuilder();
            for (int i = 0; i < bytes.length; i++)
            {
                String s = Integer.toHexString(0xFF & bytes[i]);
                while (s.length() < 2)
                {
                    s = "0" + s;
                }
                sb.append(s);
            }
            return sb.toString();
        }
        catch (NoSuchAlgorithmException e)
        {
        }
        return "";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);

        text_item = menu.findItem(R.id.action_text);
        share_item = menu.findItem(R.id.action_share);

        // Only viewmore and change_language are made visible here; the other items are only looked
        // up.
        viewmore = menu.findItem(R.id.action_viewmore);
        viewmore.setVisible(true);

        change_language = menu.findItem(R.id.change_language);
        change_language.setVisible(true);

        blur_radius = menu.findItem(R.id.action_blur);
        action_changemainframe = menu.findItem(R.id.action_changemainframe);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_viewmore:
                // 0 makes showInterstitial open About_Us, either straight away or after the ad
                // closes.
                flag = 0;

                showInterstitial();
                return true;

            case R.id.change_language:
                Intent intent = new Intent(this, ChangeLanguage.class);
                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing ChangeLanguage in the task instead of
                // stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up, R.anim.slide_nochange);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed()
    {
        if (doubleBackToExitPressedOnce)
        {
            // Gives 1 to 3. Values 1 and 2 (about two presses in three) show recommended apps
            // through appChecker, and 3 closes every activity of this task. For example, 0.9 * 3 =
            // 2.7, cast to 2, plus 1 gives 3, so the app exits.
            int no = (int) (Math.random() * 3) + 1;

            if (no == 1 || no == 2)
            {
                appChecker.show_recommendedApps(true);
            }
            else
            {
                finishAffinity();
            }
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, getResources().getString(R.string.backtext), Toast.LENGTH_SHORT).show();

        // The posted runnable closes the double-press window 2000 ms after the first press.
        new Handler().postDelayed(new Runnable()
        {

            @Override
            public void run()
            {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }


    //region Global AdMob Interstitial
    // Invoke showInterstitial() when you are ready to display an interstitial.
    public void showInterstitial()
    {
        // With ads removed, the flag action runs at once and no ad is involved.
        if (sharedPreferenceManager.get_Remove_Ad())
        {
            if (flag == 0)
            {
                startActivity(new Intent(this, About_Us.class));
                overridePendingTransition(R.anim.slide_up, R.anim.slide_nochange);
            }
            else if (flag == 2)
                displayGallery();
        }
        else
        {
            if (MyApplication.interstitial != null && MyApplication.interstitial.isLoaded())
            {
                // The follow-up action does not run here; the onAdClosed listener installed in
                // onResume runs it.
                MyApplication.interstitial.show();
            }
            else
            {
                // No ad is ready: a load starts if none is running, and the requested action runs
                // right away without waiting for an ad.
                if (!MyApplication.interstitial.isLoading())
                {
                    ConnectionBuddy.getInstance().hasNetworkConnection(new NetworkRequestCheckListener()
                    {
                        @Override
                        public void onResponseObtained()
                        {
                            MyApplication.interstitial.loadAd(new AdRequest.Builder().build());
                        }

                        @Override
                        public void onNoResponse()
                        {
                        }
                    });
                }

                if (flag == 0)
                {
                    startActivity(new Intent(this, About_Us.class));
                    overridePendingTransition(R.anim.slide_up, R.anim.slide_nochange);
                }
                else if (flag == 2)
                    displayGallery();

            }
        }
    }
    //endregion

}

/*
 * Lists twelve languages, marks the one whose code matches the stored language, and switches the
 * app to a tapped language. Languages_Adapter renders the rows and, on a tap, passes the row's
 * display name back to getNameOfLanguage. That method maps the name to a code and calls setLocale,
 * which saves the code, updates the resource configuration, then restarts the app from Splash in a
 * cleared task and finishes this screen. onResume reapplies the stored locale whenever the screen
 * comes back.
 */
package com.raldera.offshore.pipmagicphotoframes.languageclasses;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.widget.ListView;

import com.raldera.offshore.pipmagicphotoframes.Notification.SharedPreferenceManager;
import com.raldera.offshore.pipmagicphotoframes.R;
import com.raldera.offshore.pipmagicphotoframes.activities.Splash;
import com.raldera.offshore.pipmagicphotoframes.utility.GlobalFunction;

import java.util.ArrayList;
import java.util.Locale;

public class ChangeLanguage extends AppCompatActivity {
ListView lv_languages;
    ArrayList <All_Language>languages=new ArrayList<>();
    Languages_Adapter languages_adapter;
    SharedPreferenceManager sharedPreferenceManager;
    GlobalFunction globalFunction;
    String TAG = ChangeLanguage.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.language_list);
        sharedPreferenceManager=new SharedPreferenceManager(this);
        globalFunction = new GlobalFunction(this);
        globalFunction.sendAnalyticsData(TAG,TAG);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));


      // These three arrays are parallel: index i in each describes the same language. The loop
      // below runs over stringName.length and indexes the other two with that same i, so a
      // language must be added at the same position in all three.
      int [] language_image = {R.drawable.uk,R.drawable.jp,R.drawable.kr,R.drawable.cn,R.drawable.tw,R.drawable.de,R.drawable.fr,R.drawable.es,R.drawable.it,R.drawable.pt,R.drawable.ru,R.drawable.ae};
      String [] stringName = {getApplicationContext().getString(R.string.english),getApplicationContext().getString(R.string.japanese),getApplicationContext().getString(R.string.korean),getApplicationContext().getString(R.string.chinesesimp),getApplicationContext().getString(R.string.chinesetrad),getApplicationContext().getString(R.string.german),getApplicationContext().getString(R.string.french),getApplicationContext().getString(R.string.spanish),getApplicationContext().getString(R.string.italian),getApplicationContext().getString(R.string.portuguese),getApplicationContext().getString(R.string.russian),getApplicationContext().getString(R.string.arabic)};
      // These codes are what gets stored and compared. zh-Hans and zh-Hant are not plain language
      // codes, which is why setLocale handles them separately.
      String [] alpha2 = {"en","ja","ko","zh-Hans","zh-Hant","de","fr","es","it","pt","ru","ar"};


        lv_languages=findViewById(R.id.lv_languages);

        for (int i=0;i<stringName.length;i++){
            // Only the row whose code equals the stored language gets "true"; if the stored value
            // matches none of the codes, no row is checked.
            if(sharedPreferenceManager.get_Language().equals(alpha2[i])){
                languages.add(new All_Language(stringName[i],language_image[i],alpha2[i],"true"));
            }else {
                languages.add(new All_Language(stringName[i],language_image[i],alpha2[i],"false"));
            }

        }

            languages_adapter=new Languages_Adapter(this,languages);
            lv_languages.setAdapter(languages_adapter);
            languages_adapter.notifyDataSetChanged();

    }

    /**
     * Maps a display name back to its code by comparing it with the same string resources that
     * built the list in onCreate. For example, tapping the row showing the R.string.german text
     * yields "de". If no name matches, language stays empty and is still passed on to setLocale.
     */
    public void getNameOfLanguage(String name)
    {
        String language="";
        if (name.equals(getApplicationContext().getString(R.string.english))) {
            language="en";
        } else if (name.equals(getApplicationContext().getString(R.string.japanese))) {
            language="ja";
        } else if (name.equals(getApplicationContext().getString(R.string.korean))) {
            language="ko";
        } else if (name.equals(getApplicationContext().getString(R.string.italian))) {
            language="it";
        }else if (name.equals(getApplicationContext().getString(R.string.chinesesimp))){
            language="zh-Hans";
        }else if (name.equals(getApplicationContext().getString(R.string.chinesetrad))){
            language="zh-Hant";
        }else if (name.equals(getApplicationContext().getString(R.string.german))){
            language="de";
        }else if (name.equals(getApplicationContext().getString(R.string.french))){
            language="fr";
        }else if (name.equals(getApplicationContext().getString(R.string.spanish))){
            language="es";
        }else if (name.equals(getApplicationContext().getString(R.string.italian))){
            language="it";
        }else if (name.equals(getApplicationContext().getString(R.string.portuguese))){
            language="pt";
        }else if (name.equals(getApplicationContext().getString(R.string.russian))){
            language="ru";
        }else if (name.equals(getApplicationContext().getString(R.string.arabic))){
            language="ar";
        }

        setLocale(language);
    }

    public void setLocale(String lang) {
        // The code is saved first, so the screens started after the restart read the new value.
        sharedPreferenceManager.set_Language(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // The two Chinese codes map to the predefined Locale constants. Any other code is
        // lowercased and used as the language of a new Locale; for example "fr" becomes new
        // Locale("fr").
        if (lang.equals("zh-Hans")){
            conf.setLocale(Locale.SIMPLIFIED_CHINESE);
            res.updateConfiguration(conf, dm);


        }else if (lang.equals("zh-Hant")){
            conf.setLocale(Locale.TRADITIONAL_CHINESE);
            res.updateConfiguration(conf, dm);


        }else {
            conf.setLocale(new Locale(lang.toLowerCase()));
            res.updateConfiguration(conf, dm);

        }
        // NEW_TASK together with CLEAR_TASK removes every activity of the old task, so no screen
        // inflated in the old language stays on the back stack. Splash then starts fresh and
        // reapplies the stored locale.
        Intent goToSplash = new Intent(ChangeLanguage.this, Splash.class);
        goToSplash.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        goToSplash.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        goToSplash.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        goToSplash.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(goToSplash);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            // The action-bar up arrow only closes this screen and leaves the language unchanged.
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        // Reapplies the stored locale before super.onResume, so returning to this screen shows it
        // in the saved language.
        globalFunction.set_locale_language();
        super.onResume();
    }
}

package com.raldera.offshore.pipmagicphotoframes.utility;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.Log;

import com.raldera.offshore.pipmagicphotoframes.Notification.SharedPreferenceManager;

import java.util.Locale;

public class GlobalFunction {
    Context context;
    SharedPreferenceManager sharedPreferenceManager;

    public GlobalFunction(Context context) {
        this.context = context;
        sharedPreferenceManager = new SharedPreferenceManager(context);
    }

    /**
     * There is no analytics service here, so the screen or event is logged.
     */
    public void sendAnalyticsData(String tag, String text) {
        Log.d(tag, text);
    }

    /**
     * Applies the stored language code to the resources' configuration. The two Chinese codes map
     * to their predefined locales, as in ChangeLanguage.setLocale.
     */
    public void set_locale_language() {
        String lang = sharedPreferenceManager.get_Language();
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        if (lang.equals("zh-Hans")) {
            conf.setLocale(Locale.SIMPLIFIED_CHINESE);
        } else if (lang.equals("zh-Hant")) {
            conf.setLocale(Locale.TRADITIONAL_CHINESE);
        } else {
            conf.setLocale(new Locale(lang.toLowerCase()));
        }
        res.updateConfiguration(conf, res.getDisplayMetrics());
    }
}

/*
 * Reads and writes two keys in one private preferences file named settings; each getter supplies
 * its own default when the key is absent.
 */
package com.raldera.offshore.pipmagicphotoframes.Notification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings: the remove-ad flag and the chosen language code ("en" until one is chosen).
 */
public class SharedPreferenceManager {
    SharedPreferences preferences;

    public SharedPreferenceManager(Context context) {
        preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean get_Remove_Ad() {
        return preferences.getBoolean("remove_ad", false);
    }

    public void set_Remove_Ad(boolean remove_ad) {
        // apply() saves in the background but updates the in-memory value at once, so a get right
        // after this set already sees it.
        preferences.edit().putBoolean("remove_ad", remove_ad).apply();
    }

    public String get_Language() {
        return preferences.getString("language", "en");
    }

    public void set_Language(String language) {
        preferences.edit().putString("language", language).apply();
    }
}

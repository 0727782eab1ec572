/*
 * Tests the language screen and GlobalFunction.set_locale_language against the stored code. row
 * asks the list's adapter for a fresh row view, so rows are checked and clicked without layout;
 * marked turns the visible check marks into a string of positions, such as "4" when only row 4
 * shows one.
 */
package com.raldera.offshore.pipmagicphotoframes.languageclasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.raldera.offshore.pipmagicphotoframes.Notification.SharedPreferenceManager;
import com.raldera.offshore.pipmagicphotoframes.R;
import com.raldera.offshore.pipmagicphotoframes.activities.Main_Activity;
import com.raldera.offshore.pipmagicphotoframes.activities.Splash;
import com.raldera.offshore.pipmagicphotoframes.activities.SplashTest;
import com.raldera.offshore.pipmagicphotoframes.utility.GlobalFunction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ChangeLanguageTest {
    Application app = RuntimeEnvironment.getApplication();
    /**
     * Same settings file the app reads, so codes stored here reach the screens under test.
     */
    SharedPreferenceManager preferences = new SharedPreferenceManager(app);

    static View row(ChangeLanguage screen, int position) {
        ListView list = screen.findViewById(R.id.lv_languages);
        return list.getAdapter().getView(position, null, list);
    }

    /** The rows whose check mark shows, by position. */
    static String marked(ChangeLanguage screen) {
        String marked = "";
        // 12 matches the count asserted below; a position of 10 or more would add two digits to
        // the string.
        for (int i = 0; i < 12; i++) {
            if (row(screen, i).findViewById(R.id.iv_done).getVisibility() == View.VISIBLE) {
                marked += i;
            }
        }
        return marked;
    }

    @Test
    public void tappedLanguageIsStoredAndShowsAfterTheRestart() {
        Main_Activity main = SplashTest.startMain();
        shadowOf(main).clickMenuItem(R.id.change_language);
        Intent open = shadowOf(main).getNextStartedActivity();
        ChangeLanguage screen = Robolectric.buildActivity(ChangeLanguage.class, open).setup().get();
        // With nothing stored the default code en is expected to mark row 0.
        assertEquals("0", marked(screen));
        assertEquals(12, ((ListView) screen.findViewById(R.id.lv_languages)).getCount());
        // Row 6 is expected to store fr and restart at Splash.
        row(screen, 6).performClick();
        assertEquals("fr", preferences.get_Language());
        assertEquals(Splash.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        // The new start is expected to show the camera button in French.
        assertEquals("Appareil photo", ((Button) SplashTest.startMain().findViewById(R.id.buttonCameraOpen)).getText());
    }

    @Test
    public void checkMarkFollowsTheStoredCode() {
        preferences.set_Language("zh-Hant");
        assertEquals("4", marked(Robolectric.buildActivity(ChangeLanguage.class).setup().get()));
        // An unknown code marks no row and leaves the screen usable.
        preferences.set_Language("xx");
        ChangeLanguage screen = Robolectric.buildActivity(ChangeLanguage.class).setup().get();
        assertEquals("", marked(screen));
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void chineseCodesMapToTheirLocales() {
        preferences.set_Language("zh-Hans");
        new GlobalFunction(app).set_locale_language();
        // The first locale entry is checked, then a string lookup confirms the Simplified
        // resources are used; zh-Hant below then gives its own string.
        assertEquals(Locale.SIMPLIFIED_CHINESE, app.getResources().getConfiguration().getLocales().get(0));
        assertEquals("相机", app.getString(R.string.camera));
        preferences.set_Language("zh-Hant");
        new GlobalFunction(app).set_locale_language();
        assertEquals("相機", app.getString(R.string.camera));
    }
}

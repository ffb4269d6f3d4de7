/*
 * Robolectric tests of how the settings reach the main screen. They check that the settings screen
 * opened from the main menu lists its preferences, and that turning the Apple row off drops that
 * category from the feed request and rows. They also check that theme and font scale apply at
 * launch and that the memory switch shows or hides the mark-read item. The Stand helpers write
 * preferences straight to the default shared preferences before each launch.
 */
package ru.calbero.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Keeps only the night bits of uiMode, so the result compares directly with UI_MODE_NIGHT_YES
     * or UI_MODE_NIGHT_NO.
     */
    private static int nightMode(MainActivity activity) {
        return activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    }

    private static MenuItem markRead(MainActivity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.mark_read);
    }

    @Test
    public void screenOpensFromMenuAndACategorySwitchedOffLeavesTheFeed() {
        MainActivity main = Stand.launch();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        // The menu click does not start a real activity here; the shadow application records the
        // intent, and the next line builds SettingsActivity from it.
        Intent started = shadowOf(Stand.context()).getNextStartedActivity();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(R.id.settings);
        for (String key : new String[]{"dvc_theme_list", "dvc_scale", "dv_is_apple", "dv_is_game",
                "dv_is_hardware", "dv_is_software", "dv_is_it", "dv_is_others", "dv_is_close",
                "dv_is_memory", "dv_is_refresh", "dv_is_status"}) {
            assertNotNull(key, screen.findPreference(key));
        }
        RecyclerView rows = screen.getListView();
        // Only rows already laid out as children are scanned, so the Apple row must be on screen
        // for its click to flip the preference.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(android.R.id.title);
            if (title.getText().toString().equals("Apple")) {
                rows.getChildAt(i).performClick();
            }
        }

        // Clearing the log makes logs.get(0) the request sent by the new launch, not one left over
        // from the first.
        ShadowLog.clear();
        MainActivity next = Stand.feed();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("---");
        assertTrue(logs.get(0).msg.endsWith("&c=placeholder,gadget,games,hardware,software,it,others"));
        assertEquals(Log.INFO, logs.get(0).type);
        for (int i = 0; i < next.recyclerView.getChildCount(); i++) {
            TextView category = next.recyclerView.getChildAt(i).findViewById(R.id.category);
            assertFalse(category.getText().toString().equals("apple"));
        }
    }

    @Test
    public void themeAndFontScaleApplyAtStart() {
        // With no stored preference, the app starts in night mode.
        assertEquals(Configuration.UI_MODE_NIGHT_YES, nightMode(Stand.launch()));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());

        // Both values are stored as strings, and they are written before launch because the test
        // expects them to apply at start.
        Stand.setPref("dvc_theme_list", "false");
        Stand.setPref("dvc_scale", "1.3f");
        MainActivity light = Stand.launch();
        assertEquals(Configuration.UI_MODE_NIGHT_NO, nightMode(light));
        assertEquals(1.3f, light.getResources().getConfiguration().fontScale, 0.001f);
    }

    @Test
    public void memoryOffHidesMarkReadAndStatus() {
        Stand.setPref("dv_is_memory", false);
        MainActivity activity = Stand.feed();
        assertFalse(markRead(activity).isVisible());
        // Child 1 is the second feed row, whose status view must be GONE.
        assertEquals(View.GONE, activity.recyclerView.getChildAt(1).findViewById(R.id.status).getVisibility());

        Stand.setPref("dv_is_memory", true);
        Stand.setPref("dv_is_status", true);
        activity = Stand.feed();
        assertTrue(markRead(activity).isVisible());
        assertEquals(View.GONE, activity.recyclerView.getChildAt(1).findViewById(R.id.status).getVisibility());
    }
}

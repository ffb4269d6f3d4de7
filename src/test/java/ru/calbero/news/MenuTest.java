/*
 * Checks the main menu and the start-up work: clearing the caches, marking all read, the
 * what's-new and about dialogs, the items that open web pages, exiting with Back, the published
 * shortcut and the pruning of old cached rows.
 */
package ru.calbero.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.database.Cursor;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.calbero.news.db.Provider;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Clicks a menu item and returns the URL it opened, failing unless the started intent is a
     * VIEW.
     */
    private static String startedUrl(MainActivity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
        Intent started = shadowOf(Stand.context()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getDataString();
    }

    @Test
    public void clearCacheEmptiesCachesAndReloads() throws Exception {
        MainActivity activity = Stand.feed();
        // A file put in the cache directory shows that clear cache deletes files, not only
        // database rows.
        File cached = new File(activity.getCacheDir(), "page.tmp");
        assertTrue(cached.createNewFile());
        assertNotNull(Provider.getOneData("114"));

        shadowOf(activity).clickMenuItem(R.id.clear_cache);
        // The rows are gone at once; the wait below sees the feed reload store lid 114 again.
        assertNull(Provider.getOneData("114"));
        assertFalse(cached.exists());
        assertEquals("Cache cleared", ShadowToast.getTextOfLatestToast());
        Stand.waitFor(() -> Provider.getOneData("114") != null);
    }

    @Test
    public void markAllReadStoresAndShowsRowsRead() {
        MainActivity activity = Stand.feed();
        shadowOf(activity).clickMenuItem(R.id.mark_read);
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        Cursor rows = Provider.getAllRows();
        // Every stored row must have status 1 (read).
        while (rows.moveToNext()) {
            assertEquals(1, rows.getInt(1));
        }
        Stand.waitForFeed(activity);
        TextView title = activity.recyclerView.getChildAt(0).findViewById(R.id.title);
        // Once the feed is shown again, a read item's title is not bold.
        assertFalse(title.getTypeface().isBold());
    }

    @Test
    public void aboutAndWhatsNewDialogs() {
        Stand.setPref("dv_is_refresh", false);
        MainActivity activity = Stand.launch();
        // The first launch shows the what's-new text in a dialog.
        Dialog whatsNew = ShadowDialog.getLatestDialog();
        assertEquals(Stand.context().getString(R.string.whats_new_text), message(whatsNew));
        whatsNew.dismiss();
        activity = Stand.launch();
        // The latest dialog is still the dismissed one, so the second launch showed none.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        shadowOf(activity).clickMenuItem(R.id.action_about);
        // About shows the app name and version, a blank line, then the same what's-new text.
        assertEquals("News 2.5-google\n\n" + Stand.context().getString(R.string.whats_new_text),
                message(ShadowDialog.getLatestDialog()));
    }

    @Test
    public void linkItemsOpenTheirPages() {
        Stand.setPref("dv_is_refresh", false);
        MainActivity activity = Stand.launch();
        shadowOf(activity).clickMenuItem(R.id.action_site);
        AlertDialog site = (AlertDialog) ShadowDialog.getLatestDialog();
        Spanned text = (Spanned) ((TextView) site.findViewById(android.R.id.message)).getText();
        assertEquals("https://feed-portal.example", text.getSpans(0, text.length(), URLSpan.class)[0].getURL());
        // The site dialog's positive button opens the same address as its link.
        site.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Stand.waitFor(() -> true);
        assertEquals("https://feed-portal.example", shadowOf(Stand.context()).getNextStartedActivity().getDataString());

        assertEquals("https://play.google.com/store/apps/dev?id=DEVELOPER_ID", startedUrl(activity, R.id.action_others));
        assertEquals("https://play.google.com/store/apps/details?id=ru.calbero.news", startedUrl(activity, R.id.action_rate));
        assertEquals("https://feed-portal.example/news_privacy_policy.htm", startedUrl(activity, R.id.action_feedback));
        assertEquals("https://feed-portal.example/news_sources.htm", startedUrl(activity, R.id.action_news_sources));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar menu is filled after launch, so the test waits for it before checking that
        // the donate item is hidden.
        Stand.waitFor(() -> toolbar.getMenu().size() > 0);
        assertFalse(toolbar.getMenu().findItem(R.id.action_donate).isVisible());
    }

    @Test
    public void backTwiceOrLongBackExitsAndRateShortcutIsPublished() {
        Stand.setPref("dv_is_refresh", false);
        MainActivity activity = Stand.launch();
        // The first Back only warns; a second one right after finishes the activity.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("Press Back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());

        MainActivity other = Stand.launch();
        // A long press of Back finishes at once, with no warning.
        other.onKeyLongPress(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(other.isFinishing());

        ShortcutManager shortcuts = other.getSystemService(ShortcutManager.class);
        // The shortcut is waited for rather than read at once, and exactly one dynamic shortcut
        // must exist.
        Stand.waitFor(() -> shortcuts.getDynamicShortcuts().size() == 1);
        assertEquals("action_rate", shortcuts.getDynamicShortcuts().get(0).getId());
    }

    @Test
    public void oldRowsArePrunedThreeSecondsAfterStart() {
        long now = System.currentTimeMillis() / 1000;
        for (int lid = 1; lid <= 2; lid++) {
            ContentValues values = new ContentValues();
            values.put("lid", lid);
            // lid 1 is 30 days old, past Provider's KEEP_SECONDS of 7 days; lid 2 has the current
            // time.
            values.put("time", lid == 1 ? now - 30 * 24 * 3600 : now);
            Stand.context().getContentResolver().insert(Provider.CONTENT_URI, values);
        }
        Stand.setPref("dv_is_refresh", false);
        Stand.launch();
        // Pruning has not run at launch; after 3 seconds of main-looper time only the old row is
        // gone, as the rule time < now minus 7 days gives.
        assertNotNull(Provider.getOneData("1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(Provider.getOneData("1"));
        assertNotNull(Provider.getOneData("2"));
    }
}

/*
 * Checks the menu each feed row offers and the row's own actions: blocking the row's host after a
 * confirm, the message for a host already blocked, the screen that edits the blocked list,
 * reporting a source by mail, and sharing or opening the item from the share button and a long
 * press.
 */
package ru.calbero.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RowMenuTest {

    /** Taps the row's menu button (the first row's source is tech.example) and returns the sheet. */
    private static Dialog rowMenu(MainActivity activity) {
        activity.recyclerView.getChildAt(0).findViewById(R.id.menu).performClick();
        Stand.waitFor(() -> true);
        return ShadowDialog.getLatestDialog();
    }

    private static void confirmBlock(Dialog menu) {
        // Block needs a confirm, so this taps it and then the alert's positive button.
        menu.findViewById(R.id.block_sources).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Stand.waitFor(() -> true);
    }

    private static String sources() {
        // An unset list reads as none.
        return PreferenceManager.getDefaultSharedPreferences(Stand.context()).getString("sources", "none");
    }

    @Test
    public void blockHidesTheSourceAndReloads() {
        MainActivity activity = Stand.feed();
        Dialog menu = rowMenu(activity);
        assertEquals("Block tech.example", ((TextView) menu.findViewById(R.id.block_sources)).getText().toString());
        confirmBlock(menu);
        // The host is appended to the comma-separated list after the none marker.
        assertEquals("none,tech.example", sources());
        assertEquals("Done", ShadowToast.getTextOfLatestToast());
        // The reload drops tech.example's 2 items, from 6 down to 4, and no remaining visible row
        // names that host.
        Stand.waitFor(() -> activity.adapter.getItemCount() == 4);
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            TextView source = activity.recyclerView.getChildAt(i).findViewById(R.id.istok);
            assertFalse(source.getText().toString().equals("tech.example"));
        }
    }

    @Test
    public void blockingABlockedSourceSaysSo() {
        MainActivity activity = Stand.feed();
        // Set after the feed loads, so the row still shows tech.example while the list already
        // holds it.
        Stand.setPref("sources", "none,tech.example");
        confirmBlock(rowMenu(activity));
        assertEquals(Stand.context().getString(R.string.already_hide), ShadowToast.getTextOfLatestToast());
        // The list is unchanged, so blocking adds no duplicate.
        assertEquals("none,tech.example", sources());
    }

    @Test
    public void manageListsRemovesAndClears() {
        rowMenu(Stand.feed()).findViewById(R.id.manage_sources).performClick();
        Intent started = shadowOf(Stand.context()).getNextStartedActivity();
        assertEquals(ManageActivity.class.getName(), started.getComponent().getClassName());

        Stand.setPref("sources", "none,xb.example,b.example,c.example");
        ManageActivity manage = Robolectric.buildActivity(ManageActivity.class, started).setup().get();
        ListView list = manage.findViewById(R.id.listView);
        // 3 entries for 4 saved values: the none marker is not listed.
        assertEquals(3, list.getCount());
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Removing b.example at index 1 leaves xb.example, so entries are matched whole, not as
        // substrings; the saved value also loses none.
        assertEquals("xb.example,c.example", sources());

        // Each new screen reads the saved list again; index 1 is now c.example.
        manage = Robolectric.buildActivity(ManageActivity.class, started).setup().get();
        list = manage.findViewById(R.id.listView);
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("xb.example", sources());

        manage = Robolectric.buildActivity(ManageActivity.class, started).setup().get();
        list = manage.findViewById(R.id.listView);
        assertEquals(1, list.getCount());
        manage.findViewById(R.id.clear).performClick();
        // Clear saves an empty string, not none, empties the list and shows the empty view.
        assertEquals("", sources());
        assertEquals(0, list.getCount());
        assertEquals(View.VISIBLE, manage.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void reportOpensMailChooserOrSaysNoMailApp() {
        MainActivity activity = Stand.feed();
        rowMenu(activity).findViewById(R.id.report_sources).performClick();
        Intent chooser = shadowOf(Stand.context()).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The SEND intent is wrapped in a chooser, and its mailto: selector limits the choice to
        // mail apps; the subject is News -> followed by the host.
        assertEquals("mailto:", mail.getSelector().getDataString());
        assertEquals("News -> tech.example", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        // checkActivities(true) makes starting an intent that no app handles fail, which the row
        // menu reports with a toast.
        shadowOf(Stand.context()).checkActivities(true);
        rowMenu(activity).findViewById(R.id.report_sources).performClick();
        assertEquals("No mail app found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAndLongPressOfferShareAndWeb() {
        MainActivity activity = Stand.feed();
        View row = activity.recyclerView.getChildAt(0);
        row.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(Stand.context()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the title, a newline and the item's URL.
        assertEquals("New phone announced\nhttps://tech.example/news/114", send.getStringExtra(Intent.EXTRA_TEXT));
        Intent view = (Intent) chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // The VIEW intent is offered as an initial choice, so a browser appears beside the share
        // targets.
        assertEquals("https://tech.example/news/114", view.getDataString());

        assertTrue(row.performLongClick());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The long-press dialog has 2 items; item 1 opens the item's URL in the browser.
        assertEquals(2, dialog.getListView().getCount());
        dialog.getListView().performItemClick(null, 1, 1);
        Stand.waitFor(() -> true);
        Intent web = shadowOf(Stand.context()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://tech.example/news/114", web.getDataString());
    }
}

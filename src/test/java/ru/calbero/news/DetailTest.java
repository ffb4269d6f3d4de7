/*
 * Checks the detail sheet that a tap on the first feed row opens: its title, text and source, the
 * read mark stored for lid 114, the inline image, the like button's round trip through screen,
 * cache and server, and links in the text starting a view intent.
 */
package ru.calbero.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.like.LikeButton;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import ru.calbero.news.db.Provider;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DetailTest {

    /**
     * Clicks the first visible row and returns the newest dialog; waitFor with a condition that is
     * already true serves as a settle step before the dialog is read.
     */
    private static Dialog openFirstRow(MainActivity activity) {
        activity.recyclerView.getChildAt(0).performClick();
        Stand.waitFor(() -> true);
        return ShadowDialog.getLatestDialog();
    }

    /** The plus count the stand-in serves for lid 114, read as the feed sends it. */
    private static int servedPlus() {
        // Reads the whole response as one token, since \A matches only at the input's start, and
        // takes plus from the first item; any failure becomes an AssertionError, so callers need
        // no throws clause.
        try (InputStream in = new URL("https://feed-portal.example/api_news.php?op=1&min=1&c=apple").openStream()) {
            return new JSONArray(new Scanner(in).useDelimiter("\\A").next()).getJSONObject(0).getInt("plus");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void tapMarksReadAndOpensSheet() {
        MainActivity activity = Stand.feed();
        Dialog sheet = openFirstRow(activity);
        assertTrue(sheet.isShowing());
        assertEquals("New phone announced", ((TextView) sheet.findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) sheet.findViewById(R.id.text)).getText().toString().startsWith("New phone announced."));
        assertEquals("Source: anna", ((TextView) sheet.findViewById(R.id.name)).getText().toString());
        // Column 1 is status, so 1 shows the tap stored item 114 as read.
        assertEquals(1, Provider.getOneData("114").getInt(1));

        TextView text = sheet.findViewById(R.id.text);
        // An inline image's drawable has no size until its load finishes, so a width of 32 shows
        // the loaded image was put in its place.
        Stand.waitFor(() -> ((Spanned) text.getText()).getSpans(0, text.length(), ImageSpan.class)[0]
                .getDrawable().getBounds().width() == 32);
    }

    @Test
    public void likeReachesServerAndSheetReopensLiked() {
        // Read before the like, so the test works from whatever count the server already holds,
        // e.g. 5 before, 6 after the like and 5 again after the undo.
        int plus = servedPlus();
        MainActivity activity = Stand.feed();
        Dialog sheet = openFirstRow(activity);
        sheet.findViewById(R.id.like_button).performClick();
        // The shown count rises at once, before the server answers, and a liked item cannot also
        // be disliked.
        assertEquals(String.valueOf(plus + 1), ((TextView) sheet.findViewById(R.id.txt_like)).getText().toString());
        assertFalse(sheet.findViewById(R.id.unlike_button).isEnabled());
        Stand.waitFor(() -> servedPlus() == plus + 1);
        sheet.dismiss();

        // After a refresh the sheet's liked state can only come from the cached row, which
        // survives because Provider ignores an insert for a lid it already stores.
        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        Stand.waitForFeed(activity);
        sheet = openFirstRow(activity);
        LikeButton like = sheet.findViewById(R.id.like_button);
        assertTrue(like.isSelected());
        assertFalse(sheet.findViewById(R.id.unlike_button).isEnabled());
        assertEquals(String.valueOf(plus + 1), ((TextView) sheet.findViewById(R.id.txt_like)).getText().toString());

        // A second click undoes the like: column 8 (liked) is 0 at once, dislike is enabled again
        // and the server count goes back down.
        like.performClick();
        Cursor row = Provider.getOneData("114");
        assertEquals(0, row.getInt(8));
        assertTrue(sheet.findViewById(R.id.unlike_button).isEnabled());
        Stand.waitFor(() -> servedPlus() == plus);
    }

    @Test
    public void linkTapOpensItsUrl() {
        Dialog sheet = openFirstRow(Stand.feed());
        TextView text = sheet.findViewById(R.id.text);
        Spanned spanned = (Spanned) text.getText();
        URLSpan link = spanned.getSpans(0, spanned.length(), URLSpan.class)[0];
        int offset = spanned.getSpanStart(link);
        Layout layout = text.getLayout();
        // One pixel right of the link's first character, at the middle of its line, plus the
        // padding TextViewClickMovement subtracts, so the touch maps to an offset inside the span.
        float x = layout.getPrimaryHorizontal(offset) + 1 + text.getTotalPaddingLeft();
        int line = layout.getLineForOffset(offset);
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + text.getTotalPaddingTop();
        text.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));

        Intent started = shadowOf(Stand.context()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://tech.example/news/114", started.getDataString());

        // With no app for the link, the tap does nothing and the sheet stays open.
        shadowOf(Stand.context()).checkActivities(true);
        text.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(sheet.isShowing());
    }
}

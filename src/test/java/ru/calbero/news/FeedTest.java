/*
 * Checks how the main list fills: cached rows first, then page one from the server once the
 * activity starts, page two when a drag reaches the end, and reloads by the refresh item, a
 * broadcast and a pull, each using the sources list saved at that moment.
 */
package ru.calbero.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.calbero.news.Adapter.MainAdapter;
import ru.calbero.news.db.Provider;

@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    /**
     * Binds a new holder off screen to read the title at any position, including rows the list has
     * not laid out.
     */
    private static String title(MainAdapter adapter, int position) {
        MainAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(Stand.context()), 2);
        adapter.onBindViewHolder(holder, position);
        return holder.title;
    }

    /** A finger moving straight from fromY to toY in ten moves, 10 ms apart. */
    private static void drag(View view, int fromY, int toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            // Integer steps, e.g. 400 to 100 gives 370, 340 and so on down to 100.
            int y = fromY + (toY - fromY) * i / 10;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 110, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void startShowsCachedRowsThenPageOne() throws Exception {
        ContentValues values = new ContentValues();
        values.put("lid", 1);
        values.put("title", "Cached");
        Stand.context().getContentResolver().insert(Provider.CONTENT_URI, values);
        // sources is the list of blocked hosts after the none marker, as RowMenuTest shows, so
        // games.example items are left out of what loads.
        Stand.setPref("sources", "none,games.example");

        ActivityController<MainActivity> controller = Stand.created();
        MainActivity activity = controller.get();
        // Created but not started, the list still shows only the cached row after a second, so the
        // server load waits for start.
        Thread.sleep(1000);
        assertEquals(1, activity.adapter.getItemCount());
        assertEquals("Cached", title(activity.adapter, 0));

        controller.start().resume().visible();
        // Page one replaces the cached row; with games.example blocked it has 4 items, not the 6
        // an unfiltered feed has.
        Stand.waitFor(() -> activity.adapter.getItemCount() == 4);
        assertEquals("New phone announced", title(activity.adapter, 0));
        Cursor row = Provider.getOneData("114");
        // Status 0 means stored unread; column 3 holds the date as dd.mm.yyyy hh:mm and column 4
        // the HTML text.
        assertEquals(0, row.getInt(1));
        assertTrue(row.getString(3).matches("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d"));
        assertTrue(row.getString(4).startsWith("<p>New phone announced."));
        assertNull(Provider.getOneData("113"));
    }

    @Test
    public void lastRowFetchesNextPage() {
        MainActivity activity = Stand.feed();
        assertEquals(6, activity.adapter.getItemCount());
        activity.recyclerView.scrollToPosition(5);
        Stand.waitFor(() -> true);
        // A fling at the end changes the scroll state twice before page 2's answer can arrive.
        drag(activity.recyclerView, 400, 100);
        // Checked before page 2 can answer, so the repeated scroll-state changes must not have
        // sent more requests.
        assertEquals(3, activity.requestCount);
        Stand.waitFor(() -> activity.adapter.getItemCount() == 12);
        // Page 2 is appended: position 5 is still page one's last item and position 7 is page
        // two's second.
        assertEquals("Space probe launched", title(activity.adapter, 5));
        assertEquals("Tablet gets new chip", title(activity.adapter, 7));
    }

    @Test
    public void refreshReloadsPageOne() throws Exception {
        // With dv_is_refresh off the launch loads nothing, so each count below comes from one
        // reload path.
        Stand.setPref("dv_is_refresh", false);
        MainActivity activity = Stand.launch();
        assertEquals(0, activity.adapter.getItemCount());

        shadowOf(activity).clickMenuItem(R.id.action_refresh);
        Stand.waitFor(() -> activity.adapter.getItemCount() == 6);

        Stand.setPref("sources", "games.example");
        activity.sendBroadcast(new Intent("ru.calbero.news_broadcast").putExtra("refresh", true));
        Stand.waitFor(() -> activity.adapter.getItemCount() == 4);

        // With both hosts blocked only 2 of the 6 items remain, as each blocked host accounts for
        // 2.
        Stand.setPref("sources", "games.example,tech.example");
        // A pull sets the spinner going; the layout calls its listener when the spinner's animation
        // ends, which needs drawing that Robolectric does not do, so the test calls it then.
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_layout);
        drag(swipe, 10, 1000);
        assertTrue(swipe.isRefreshing());
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        Stand.waitFor(() -> activity.adapter.getItemCount() == 2);
    }
}

package ru.calbero.news;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test: the README's start command. Launches the app in Robolectric as its launcher entry
 * does, waits for the feed from the stand-in server and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        MainActivity activity = Stand.feed();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        System.out.println("== " + toolbar.getTitle());
        for (int i = 0; i < activity.recyclerView.getChildCount(); i++) {
            View row = activity.recyclerView.getChildAt(i);
            System.out.println(((TextView) row.findViewById(R.id.title)).getText() + "  |  "
                    + ((TextView) row.findViewById(R.id.istok)).getText() + "  |  "
                    + ((TextView) row.findViewById(R.id.date)).getText());
        }
        System.out.println("(" + activity.adapter.getItemCount() + " rows loaded)");
    }
}

package ru.calbero.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collection;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ru.calbero.news.db.Provider;

/**
 * Starts the app as its launcher entry does and waits for the stand-in server's answers, which
 * Volley hands to the main looper.
 */
class Stand {

    static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    static void setPref(String key, Object value) {
        var editor = PreferenceManager.getDefaultSharedPreferences(context()).edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.commit();
    }

    private static Application lastApplication;

    /**
     * The launcher activity, created but not yet idled: no server answer has been handled. As on
     * a device, the app's provider is created before it. A new test has a new application; the
     * activities of earlier tests are dropped from AppCompat's static list, so that a night mode
     * change does not recreate them.
     */
    static ActivityController<MainActivity> created() {
        if (lastApplication != context()) {
            lastApplication = context();
            try {
                Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
                delegates.setAccessible(true);
                ((Collection<?>) delegates.get(null)).clear();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            Robolectric.setupContentProvider(Provider.class, "ru.calbero.news.db.Provider");
        }
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch).create();
    }

    /** Waits until the feed's request is answered and the rows show it. */
    static void waitForFeed(MainActivity activity) {
        waitFor(() -> activity.findViewById(R.id.progressbar).getVisibility() == View.GONE
                && !activity.recyclerView.hasPendingAdapterUpdates());
    }

    static MainActivity launch() {
        return created().start().postCreate(null).resume().visible().get();
    }

    /** The launcher activity showing page 1 of the feed. */
    static MainActivity feed() {
        MainActivity activity = launch();
        waitForFeed(activity);
        return activity;
    }

    /** Runs the main looper, its clock moving 20 ms a step, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}

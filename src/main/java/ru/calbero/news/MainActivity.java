/*
 * Shows a list of news items in a RecyclerView. The list is first filled from rows read through
 * Provider, then replaced or extended by JSON pages fetched with Volley. onCreate applies the
 * night mode and font scale preferences, builds the comma-separated category string from six
 * switches and registers a broadcast receiver. getData is called from swipe refresh, the refresh
 * menu item, the receiver and end-of-list scrolling; it requests page requestCount and then
 * advances it. Setting requestCount to 1 first makes the answer replace the list, while later
 * pages append; every fetched item is also inserted through the content resolver.
 */
package ru.calbero.news;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import ru.calbero.news.Adapter.MainAdapter;
import ru.calbero.news.Model.FeedNews;
import ru.calbero.news.db.Provider;

public class MainActivity extends AppCompatActivity {

    /**
     * is_memory is read in onCreate and decides in onCreateOptionsMenu whether the mark-read menu
     * item is shown.
     */
    boolean is_close, is_memory;
    /**
     * Number of the next page to request. Page 1 is special: its answer clears the list and
     * scrolls to the top. getData advances it after every request, whether that request later
     * succeeds or fails.
     */
    int requestCount = 1;
    SharedPreferences sharedPrefs;
    public RecyclerView recyclerView;
    /**
     * The adapter wraps listFeed itself, so every change to listFeed must be followed by an
     * adapter notify call on the main thread.
     */
    public MainAdapter adapter;
    private RequestQueue requestQueue;
    private ProgressBar progressBar, ProgressBarBottom;
    private List<FeedNews> listFeed;
    /**
     * Always starts as "gadget" and is extended once in onCreate; with all six switches on it
     * becomes "gadget,apple,games,hardware,software,it,others".
     */
    String categories = "gadget";
    private boolean doubleBackToExitPressedOnce = false;

    @SuppressLint("CutPasteId")
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Night mode is chosen before super.onCreate so the delegate applies it when the activity
        // is created. The default value "true" means night, "system" follows the device, and any
        // other stored value means day.
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        String theme = sharedPrefs.getString("dvc_theme_list", "true");

        if (theme.equals("true")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (theme.equals("system")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Applies the dvc_scale preference before any views are measured.
        adjustFontScale(getResources().getConfiguration());

        requestQueue = Volley.newRequestQueue(getApplicationContext(), new HurlStack(null, null));

        // appWasUpdated also stores the current version code, so this dialog shows once after each
        // version change. It can only be closed with OK, and if the package lookup fails no dialog
        // appears.
        try {
            if (appWasUpdated(this)) {
                new AlertDialog.Builder(this)
                        .setTitle(getString(R.string.whats_new_title))
                        .setMessage(getString(R.string.whats_new_text))
                        .setCancelable(false)
                        .setNegativeButton(android.R.string.ok, (dialog, which) -> dialog.dismiss()).show();
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }

        progressBar = findViewById(R.id.progressbar);
        progressBar.setVisibility(View.GONE);

        ProgressBarBottom = findViewById(R.id.ProgressBarBottom);
        ProgressBarBottom.setVisibility(View.GONE);

        listFeed = new ArrayList<>();

        // Shows stored rows before any network answer, reading columns by index: 0 id, 2 title, 3
        // date, 4 full text, 5 category, 6 image URL. Any error stops reading and keeps the rows
        // read so far.
        try {
            Cursor cursor = Provider.getAllRows();
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        FeedNews feed = new FeedNews();
                        feed.setImageUrl(cursor.getString(6));
                        feed.setTitle(cursor.getString(2));
                        feed.setDate(cursor.getString(3));
                        feed.setCategory(cursor.getString(5));
                        feed.setFull_text(cursor.getString(4));
                        feed.setId(cursor.getInt(0));
                        listFeed.add(feed);
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
        } catch (Throwable t) {
        }

        // Every category switch defaults to on, so with no saved preferences all categories are
        // requested.
        boolean is_apple = sharedPrefs.getBoolean("dv_is_apple", true);
        boolean is_game = sharedPrefs.getBoolean("dv_is_game", true);
        boolean is_hardware = sharedPrefs.getBoolean("dv_is_hardware", true);
        boolean is_soft = sharedPrefs.getBoolean("dv_is_software", true);
        boolean is_it = sharedPrefs.getBoolean("dv_is_it", true);
        boolean is_others = sharedPrefs.getBoolean("dv_is_others", true);

        is_close = sharedPrefs.getBoolean("dv_is_close", false);
        is_memory = sharedPrefs.getBoolean("dv_is_memory", true);

        boolean is_refresh = sharedPrefs.getBoolean("dv_is_refresh", true);

        if (is_apple) {
            categories = categories + ",apple";
        }
        if (is_game) {
            categories = categories + ",games";
        }
        if (is_hardware) {
            categories = categories + ",hardware";
        }
        if (is_soft) {
            categories = categories + ",software";
        }
        if (is_it) {
            categories = categories + ",it";
        }
        if (is_others) {
            categories = categories + ",others";
        }

        // The same action string is sent by the clear-cache and mark-read menu items. From Android
        // 13 registration takes an explicit export flag. The receiver is unregistered in
        // onDestroy.
        final IntentFilter mIntentFilter = new IntentFilter("ru.calbero.news_broadcast");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mHandleMessageReceiver, mIntentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mHandleMessageReceiver, mIntentFilter);
        }

        // The adapter and recyclerView are set up before getData because its answer callback
        // notifies the adapter and scrolls the view.
        adapter = new MainAdapter(listFeed, MainActivity.this);
        recyclerView = findViewById(R.id.recycler_view);
        // With dv_is_refresh off, only the stored rows show until the user refreshes or scrolls to
        // the end.
        if (is_refresh) {
            getData();
        }

        DividerItemDecoration itemDecoration = new DividerItemDecoration(recyclerView.getContext(),
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider));
        recyclerView.addItemDecoration(itemDecoration);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // Each scroll state change with the last item fully visible requests the next page, unless
        // a page is still loading: ProgressBarBottom shows from the request until its answer.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isLastItemDisplaying(recyclerView) && ProgressBarBottom.getVisibility() != View.VISIBLE) {
                    getData();
                }
            }
        });

        recyclerView.setDrawingCacheEnabled(true);
        recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        recyclerView.setItemViewCacheSize(10);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        Objects.requireNonNull(getSupportActionBar()).setDisplayShowTitleEnabled(true);

        SwipeRefreshLayout swipeLayout = findViewById(R.id.swipe_layout);
        // Restarts at page 1 so the answer replaces the list. The swipe spinner is hidden at once;
        // progressBar shows the loading state instead.
        swipeLayout.setOnRefreshListener(() -> {
            requestCount = 1;
            getData();
            swipeLayout.setRefreshing(false);
        });

        // setDynamicShortcuts replaces all of the app's dynamic shortcuts with this single rating
        // shortcut. The call runs on a separate thread.
        ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);

        ShortcutInfo rateShortcut = new ShortcutInfo.Builder(this, "action_rate")
                .setShortLabel(getString(R.string.action_rate))
                .setIcon(Icon.createWithResource(this, R.mipmap.ic_launcher_round))
                .setIntent(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=ru.calbero.news")))
                .build();

        new Thread(() -> shortcutManager.setDynamicShortcuts(Collections.singletonList(rateShortcut)))
                .start();

        // A Handler made with no looper argument posts to the current (main) thread, so
        // clearDB_OLD runs there three seconds after creation.
        new Handler().postDelayed(Provider::clearDB_OLD, 3000);

        // The first back press shows a hint and sets the flag. Once set, the flag stays set for
        // the activity's life, so every later back press calls finish.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (doubleBackToExitPressedOnce) {
                    finish();
                }
                Toast.makeText(MainActivity.this, getString(R.string.press_twice), Toast.LENGTH_SHORT).show();
                doubleBackToExitPressedOnce = true;
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Fetches one page. With requestCount 2 and categories "gadget,apple", the query is
     * op=1&min=2&c=placeholder,gadget,apple, so the literal "placeholder," always comes first.
     */
    private void getDataFromServer(int requestCount) {
        String URL = "https://feed-portal.example/api_news.php?op=1&min=" + requestCount + "&c=placeholder," + categories;

        // The bottom bar stays visible until the answer or the error callback hides it.
        ProgressBarBottom.setVisibility(View.VISIBLE);
        if (requestCount == 1) {
            progressBar.setVisibility(View.VISIBLE);
        }
        // Blocked hosts come from the comma-separated sources preference. With nothing saved, the
        // default "none" gives a list holding only "none".
        String init_text = sharedPrefs.getString("sources", "none");
        List<String> list = new ArrayList<>(Arrays.asList(TextUtils.split(init_text, ",")));
        Log.i("---", URL);
        JsonArrayRequest jsonArrayRequest = new JsonArrayRequest(URL, response -> {

            progressBar.setVisibility(View.GONE);
            ProgressBarBottom.setVisibility(View.GONE);

            // Clearing happens only when the answer arrives, so the old items stay visible while
            // page 1 loads.
            if (requestCount == 1) {
                listFeed.clear();
                adapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(0);
            }

            Log.e("---", String.valueOf(response));
            // Items are appended in the order the server sends them.
            for (int i = 0; i < response.length(); i++) {
                FeedNews feedNews = new FeedNews();
                try {
                    JSONObject jsonObject = response.getJSONObject(i);
                    // skip items from hosts the user has blocked
                    if (list.contains(jsonObject.getString("host"))) {
                        continue;
                    }

                    feedNews.setImageUrl(jsonObject.getString("image"));
                    feedNews.setTitle(jsonObject.getString("title"));
                    feedNews.setDate(jsonObject.getString("date"));
                    feedNews.setHost(jsonObject.getString("host"));
                    feedNews.setCategory(jsonObject.getString("category"));
                    feedNews.setFull_text(jsonObject.getString("full_text"));
                    feedNews.setId(jsonObject.getInt("lid"));
                    feedNews.setPlus(jsonObject.getInt("plus"));
                    feedNews.setMinus(jsonObject.getInt("minus"));
                    feedNews.setName(jsonObject.getString("user"));
                    feedNews.setIstok(jsonObject.getString("istok"));

                    // Each item is also stored through the provider with status 0. plus, minus and
                    // time are stored as strings taken from the JSON, and the time field is used
                    // only here, not on FeedNews.
                    ContentValues values = new ContentValues();
                    values.put("lid", jsonObject.getInt("lid"));
                    values.put("status", 0);
                    values.put("title", jsonObject.getString("title"));
                    values.put("istok", jsonObject.getString("istok"));
                    values.put("text", jsonObject.getString("full_text"));
                    values.put("date", jsonObject.getString("date"));
                    values.put("img", jsonObject.getString("image"));
                    values.put("category", jsonObject.getString("category"));
                    values.put("plus", jsonObject.getString("plus"));
                    values.put("minus", jsonObject.getString("minus"));
                    values.put("time", jsonObject.getString("time"));
                    getContentResolver().insert(Provider.CONTENT_URI, values);

                } catch (JSONException ignored) {
                }
                listFeed.add(feedNews);
            }
            // One notify for the whole page after all items are appended.
            adapter.notifyDataSetChanged();

        }, error -> {
            // On error both bars are hidden and the list is left as it was. requestCount has
            // already advanced, so the next request asks for the following page.
            progressBar.setVisibility(View.GONE);
            ProgressBarBottom.setVisibility(View.GONE);
        });
        requestQueue.add(jsonArrayRequest);
    }

    /**
     * Every request goes through here so that requestCount advances in one place. Example: when
     * onCreate loads page 1, requestCount becomes 2, and the first scroll to the end asks for
     * min=2.
     */
    private void getData() {
        if (requestCount > 1) {
            ProgressBarBottom.setVisibility(View.VISIBLE);
        }
        if (requestCount == 1) {
            progressBar.setVisibility(View.VISIBLE);
        }
        getDataFromServer(requestCount);
        requestCount += 1;
    }

    /**
     * True only when the adapter has items and the last completely visible position is the final
     * one; with 20 items, position 19 must be fully on screen. An empty list gives false, so
     * scrolling it never loads more. The cast relies on the LinearLayoutManager set in onCreate.
     */
    private boolean isLastItemDisplaying(RecyclerView recyclerView) {
        boolean result = false;
        if (Objects.requireNonNull(recyclerView.getAdapter()).getItemCount() != 0) {
            int lastVisibleItemPosition = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager())).findLastCompletelyVisibleItemPosition();
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION && lastVisibleItemPosition == recyclerView.getAdapter().getItemCount() - 1) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Same last-item and loading check as the scroll listener, with the signature of
     * View.OnScrollChangeListener.
     */
    public void onScrollChange(View view, int i, int i1, int i2, int i3) {
        if (isLastItemDisplaying(recyclerView) && ProgressBarBottom.getVisibility() != View.VISIBLE) {
            getData();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The donate item is always hidden; mark_read is hidden when dv_is_memory is off.
        getMenuInflater().inflate(R.menu.main, menu);
        menu.findItem(R.id.action_donate).setVisible(false);
        if (!is_memory) {
            menu.findItem(R.id.mark_read).setVisible(false);
        }
        return true;
    }

    /**
     * Only an intent whose refresh extra is true reloads. It scrolls to the top, resets to page 1
     * and fetches, so the answer replaces the list.
     */
    private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean is_update = intent.getBooleanExtra("refresh", false);
            Log.e("---", "Receiver: " + is_update);
            if (is_update) {
                recyclerView.scrollToPosition(0);
                requestCount = 1;
                getData();
            }
        }
    };

    @SuppressLint("NonConstantResourceId")
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Items that return true here are fully handled. The link and dialog items fall through to
        // super after acting.
        int id = item.getItemId();
        if (id == R.id.action_settings) {
            startActivity(new Intent(MainActivity.this, SettingsActivity.class));
            return true;
        }

        if (id == R.id.action_refresh) {
            requestCount = 1;
            getData();
            return true;
        }

        // Clears the image cache and the cache directory, then calls Provider.clearDB, then
        // broadcasts refresh so the receiver reloads page 1 from the server.
        if (id == R.id.clear_cache) {

            trimCache(this);

            Provider.clearDB();
            Toast.makeText(MainActivity.this, getString(R.string.clear_cache_success), Toast.LENGTH_LONG).show();

            Intent intent = new Intent("ru.calbero.news_broadcast");
            intent.putExtra("refresh", true);
            sendBroadcast(intent);
            return true;
        }

        if (id == R.id.mark_read) {

            try {
                // Failures are ignored; the success toast and refresh broadcast follow either way.
                Provider.markAllRead();
            } catch (Throwable t) {
            }
            Toast.makeText(MainActivity.this, getString(R.string.success), Toast.LENGTH_LONG).show();

            Intent intent = new Intent("ru.calbero.news_broadcast");
            intent.putExtra("refresh", true);
            sendBroadcast(intent);
            return true;
        }

        // Each link item catches any failure from startActivity, such as no app to open it, and
        // leaves the screen as it was.
        if (id == R.id.action_others) {
            Intent act = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
            try {
                startActivity(act);
            } catch (Throwable ignored) {
            }
        }

        if (id == R.id.action_rate) {
            Intent act = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=ru.calbero.news"));
            try {
                startActivity(act);
            } catch (Throwable ignored) {
            }
        }

        if (id == R.id.action_feedback) {

            Intent act = new Intent(Intent.ACTION_VIEW, Uri.parse("https://feed-portal.example/news_privacy_policy.htm"));
            try {
                startActivity(act);
            } catch (Throwable ignored) {
            }
        }

        if (id == R.id.action_about) {

            // If the package lookup fails, version stays null and the message shows the text null
            // after the app name.
            String appName = getApplicationInfo().loadLabel(getPackageManager()).toString();
            String version = null;
            try {
                version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException ignored) {
            }

            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.action_about))
                    .setMessage(appName + " " + version + "\n" + "\n" + getString(R.string.whats_new_text))
                    .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                    })
                    .show();
        }

        if (id == R.id.action_site) {
            // Linkify turns web addresses, emails and phone numbers in the text into clickable
            // spans. The Go button opens the site in a separate activity.
            SpannableString msg = new SpannableString(getString(R.string.action_site_text));
            Linkify.addLinks(msg, Linkify.ALL);

            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.action_site))
                    .setMessage(msg)
                    .setPositiveButton(getString(R.string.go), (dialog, which) -> {
                        Intent act = new Intent(Intent.ACTION_VIEW, Uri.parse("https://feed-portal.example"));
                        startActivity(act);
                    })
                    .show();
        }

        if (id == R.id.action_news_sources) {
            Intent act = new Intent(Intent.ACTION_VIEW, Uri.parse("https://feed-portal.example/news_sources.htm"));
            try {
                startActivity(act);
            } catch (Throwable ignored) {
            }
        }
        return super.onOptionsItemSelected(item);
    }

    //Clear cache

    @SuppressWarnings("deprecation")
    public void trimCache(Context context) {
        // Glide's disk cache must be cleared off the main thread, so it runs on its own thread
        // while the cache directory is deleted here. Any exception during deletion is ignored.
        new Thread(() -> Glide.get(this).clearDiskCache()).start();
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }

            File cacheDir = context.getCacheDir();
            if (cacheDir != null && cacheDir.isDirectory()) {
                deleteDir(cacheDir);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Deletes depth-first: children first, then the directory itself. It stops and returns false
     * at the first child it cannot delete, leaving the rest. A plain file is deleted directly, and
     * true means the given path itself was removed.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (String child : children) {
                boolean success = deleteDir(new File(dir, child));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * Float.parseFloat accepts a trailing f, so the default "1.0f" parses as 1.0. Example: with
     * scale "1.3" and density 2.0, scaledDensity becomes 2.6, which is what sp text sizes are
     * multiplied by.
     */
    private void adjustFontScale(Configuration configuration) {
        String scale = PreferenceManager.getDefaultSharedPreferences(
                this).getString("dvc_scale", "1.0f");

        configuration.fontScale = Float.parseFloat(scale);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        metrics.scaledDensity = configuration.fontScale * metrics.density;
        getBaseContext().getResources().updateConfiguration(configuration, metrics);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        // A long press on Back closes the activity at once, without the two-press step.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in onCreate; the receiver is registered once per
        // instance.
        unregisterReceiver(mHandleMessageReceiver);
        super.onDestroy();
    }

    //NEW VERSION
    public boolean appWasUpdated(Context context) throws PackageManager.NameNotFoundException {
        // Compares the installed versionCode with the stored one, whose default is 1. Example:
        // stored 5 and installed 6 stores 6 and returns true, and the next launch returns false.
        // On a first install with versionCode 1 there is no dialog; any other versionCode shows it
        // on first launch.
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        int currentVersionCode = info.versionCode;

        int lastVersionCode = sharedPrefs.getInt("last_version_code", 1);
        if (lastVersionCode != currentVersionCode) {
            sharedPrefs.edit().putInt("last_version_code", currentVersionCode).apply();
            return true;
        }
        return false;
    }
}

/*
 * Lists the hosts saved in the sources preference and lets the user remove one by tapping it, or
 * clear them all with a button. Before its layout it applies the same night mode and font scale
 * preferences as MainActivity. Each change is written to the preference at once; MainActivity
 * reads that preference to skip items from those hosts.
 */
package ru.calbero.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public class ManageActivity extends AppCompatActivity {

    SharedPreferences sharedPrefs;

    @SuppressLint("SetTextI18n")
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Same mapping as MainActivity: "true" or no value means night, "system" follows the
        // device, and anything else means day.
        String theme = sharedPrefs.getString("dvc_theme_list", "true");

        if (theme.equals("true")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (theme.equals("system")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage);

        adjustFontScale(getResources().getConfiguration());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.action_sources_manage));
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        String init_text = sharedPrefs.getString("sources", "");
        // Drops the leading marker that MainAdapter starts the list with: "none,a.com,b.com" becomes
        // "a.com,b.com". With nothing saved the list is empty.
        init_text = init_text.replace("none,", "");

        // TextUtils.split returns an empty array for an empty string, so an empty preference gives
        // an empty list rather than one blank entry.
        final List<String> list = new ArrayList<>(Arrays.asList(TextUtils.split(init_text, ",")));

        ListView listView = findViewById(R.id.listView);
        // len is fixed when the screen is built. It decides whether the empty text and the clear
        // button show; a tap updates it through recreate, while the clear button updates the views
        // directly.
        int len = list.size();

        final TextView textView = findViewById(R.id.empty);
        if (len == 0) {
            textView.setVisibility(View.VISIBLE);
        }

        // The adapter wraps list itself, so removing from list and notifying updates the rows.
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, list);
        listView.setAdapter(adapter);

        Log.e("---", "init: " + list);

        // Removal saves what is left of the list: for "a.com,b.com,c.com", tapping b.com gives
        // "a.com,c.com".
        listView.setOnItemClickListener((parent, view, position, id) -> {
            list.remove(position);

            String messageString = TextUtils.join(",", list);

            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("sources", messageString);
            editor.apply();

            Toast.makeText(ManageActivity.this, getString(R.string.success), Toast.LENGTH_LONG).show();
            adapter.notifyDataSetChanged();
            // Recreating reloads list and len from the saved preference.
            ManageActivity.this.recreate();

            Log.e("---", position + "+" + len + " " + messageString);
        });

        // The clear button only shows when at least one host is saved.
        Button button = findViewById(R.id.clear);
        if (len == 0) {
            button.setVisibility(View.GONE);
        }
        // Clearing stores an empty string. The views are updated in place instead of recreating,
        // showing the empty text and hiding the button.
        button.setOnClickListener(v -> {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("sources", "");
            editor.apply();
            list.clear();
            adapter.notifyDataSetChanged();
            textView.setVisibility(View.VISIBLE);
            v.setVisibility(View.GONE);
            Toast.makeText(ManageActivity.this, getString(R.string.success), Toast.LENGTH_LONG).show();
        });
    }

    /**
     * Same font scaling as in MainActivity. A scale of "1.2" with density 3.0 gives scaledDensity
     * 3.6.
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
}

package ru.calbero.news.Util;

import android.content.ContentValues;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import ru.calbero.news.Config;
import ru.calbero.news.db.Provider;

public class NetworkUtils {
    /**
     * Made on the first like and kept, so each like does not start a queue and its threads anew.
     */
    private static RequestQueue requestQueue;

    /**
     * Sends a like action for the item lid to the server, which counts them: 1 like, 2 undo like,
     * 3 dislike, 4 undo dislike. The state is stored at once in the item's Provider row (liked or
     * unliked, columns 8 and 9), so the detail sheet reopens with it.
     */
    public static void like_file(Context context, int lid, int action) {
        ContentValues values = new ContentValues();
        if (action <= 2) {
            values.put("liked", action == 1 ? 1 : 0);
        } else {
            values.put("unliked", action == 3 ? 1 : 0);
        }
        context.getContentResolver().update(Provider.CONTENT_URI, values, "lid = ?",
                new String[]{String.valueOf(lid)});

        StringRequest request = new StringRequest(Request.Method.POST, Config.LIKE_URL, response -> {
        }, null) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("lid", String.valueOf(lid));
                params.put("action", String.valueOf(action));
                return params;
            }
        };
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue.add(request);
    }
}

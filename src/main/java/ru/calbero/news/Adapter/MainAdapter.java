/*
 * Shows a list of FeedNews items as RecyclerView rows and opens the detail, menu and share dialogs
 * for them. onBindViewHold copies each item's fields into its ViewHolder, loads the image with
 * Glide and shows read state taken from Provider. The click listeners it installs pass those
 * holder fields to the static openBottomSheet, show_dialog and shareLink helpers. The row menu
 * adds a host to the comma-separated "sources" preference and broadcasts a feed refresh.
 * getItemViewType gives the first row a different layout from the rest.
 */
package ru.calbero.news.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.like.LikeButton;
import com.like.OnLikeListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xml.sax.XMLReader;

import ru.calbero.news.ManageActivity;
import ru.calbero.news.Model.FeedNews;
import ru.calbero.news.R;
import ru.calbero.news.Util.NetworkUtils;
import ru.calbero.news.Util.TextViewClickMovement;
import ru.calbero.news.Util.URLImageParser;
import ru.calbero.news.db.Provider;

/**
 * The adapter only reads jsonFeed, so the size it reports and the rows it binds follow whatever
 * the owner puts in that list.
 */
public class MainAdapter extends RecyclerView.Adapter<MainAdapter.ViewHolder> {
    private final List<FeedNews> jsonFeed;
    Context context;

    public MainAdapter(List<FeedNews> jsonFeed, Context context) {
        this.jsonFeed = jsonFeed;
        this.context = context;
    }

    /**
     * Besides its views, each holder caches the bound item's fields so that click listeners read
     * the values from the last bind. It also caches two display preferences, read once when the
     * holder is created.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public int lid;
        public String title, date, text, logo, istok, name, category;
        public String url;
        public int plus, minus;
        public TextView textViewTitle, textViewCategory, textViewDate, textViewIstok;
        public ImageView imageView, btn_menu, btn_share, status_logo;
        public SharedPreferences sharedPrefs;
        public boolean is_status, is_memory;

        public ViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.img);
            btn_menu = view.findViewById(R.id.menu);
            btn_share = view.findViewById(R.id.share);
            status_logo = view.findViewById(R.id.status);

            textViewTitle = view.findViewById(R.id.title);
            textViewCategory = view.findViewById(R.id.category);
            textViewDate = view.findViewById(R.id.date);
            textViewIstok = view.findViewById(R.id.istok);

            // The preferences are read in the constructor, so a changed setting reaches only
            // holders created after the change. Recycled holders keep the old values.
            sharedPrefs = PreferenceManager.getDefaultSharedPreferences(view.getContext());

            // is_memory defaults to true (track read items) and is_status defaults to false (keep
            // the status icon visible).
            is_memory = sharedPrefs.getBoolean("dv_is_memory", true);
            is_status = sharedPrefs.getBoolean("dv_is_status", false);
        }
    }

    /**
     * Html.fromHtml does not lay out list tags itself, so this handler inserts line breaks and
     * bullets. For example, "<ul><li>a</li><li>b</li></ul>" becomes "\n•a\n•b\n".
     */
    public static class TagHandler implements Html.TagHandler {
        @Override
        public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
            if (!opening && tag.equals("ul")) {
                output.append("\n");
            }
            if (opening && tag.equals("li")) {
                output.append("\n" + '\u2022');
            }
        }
    }

    /**
     * Builds and shows the detail sheet for one item from values passed in, so it needs no adapter
     * state. Vote state comes from the Provider row for id, and votes are sent through
     * NetworkUtils.like_file.
     */
    private static void openBottomSheet(View view, int id, String title, String logo, String text, String date,
                                        String category, int plus, int minus, String istok, String name, String url) {
        Context context = view.getContext();

        // The layout is inflated with no parent because the BottomSheetDialog becomes its parent
        // in setContentView.
        View sheetView = LayoutInflater.from(context).inflate(R.layout.activity_detail, null);

        TextView textViewTitle = sheetView.findViewById(R.id.title);
        textViewTitle.setText(title);
        TextView textViewDate = sheetView.findViewById(R.id.date);
        textViewDate.setText(date);
        TextView textViewCategory = sheetView.findViewById(R.id.category);
        textViewCategory.setText(category);
        TextView textViewIstok = sheetView.findViewById(R.id.istok);
        textViewIstok.setText(istok);
        TextView textViewName = sheetView.findViewById(R.id.name);

        textViewName.setText(context.getString(R.string.istok) + " " + name);
        // Any failure to start the viewer, such as no app for the intent, is swallowed, so the tap
        // then does nothing.
        textViewName.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://portal.example/0/name/" + name));
            try {
                context.startActivity(intent);
            } catch (Throwable ignored) {

            }
        });

        LikeButton like_button = sheetView.findViewById(R.id.like_button);
        LikeButton unlike_button = sheetView.findViewById(R.id.unlike_button);
        TextView txt_plus = sheetView.findViewById(R.id.txt_like);
        TextView txt_minus = sheetView.findViewById(R.id.txt_unlike);
        txt_plus.setText(String.valueOf(plus));
        txt_minus.setText(String.valueOf(minus));
        // Flipping the unlike button 180 degrees about the X axis lets it reuse the like icon
        // upside down.
        unlike_button.setRotationX(unlike_button.getRotationX() + 180);
        int likedState = 0, unlikedState = 0;
        try {
            // Columns 8 and 9 of the stored row are read as vote flags. If the lookup fails or
            // returns null, both stay 0 and neither button starts out pressed.
            Cursor cursor = Provider.getOneData(String.valueOf(id));
            if (cursor != null) {
                likedState = cursor.getInt(8);
                unlikedState = cursor.getInt(9);
                cursor.close();
            }
        } catch (Throwable ignored) {

        }
        // A recorded vote presses its button and disables the opposite one, so only one of the two
        // can be active at a time.
        if (likedState > 0) {
            like_button.setLiked(true);
            unlike_button.setEnabled(false);
        }
        if (unlikedState > 0) {
            unlike_button.setLiked(true);
            like_button.setEnabled(false);
        }
        // Each like_file call sends its own code: 1 when like is pressed, 2 when it is released, 3
        // when unlike is pressed and 4 when it is released.
        like_button.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                NetworkUtils.like_file(context, id, 1);
                // The count shown is derived from the value passed in, not from the current text.
                // With plus = 5, pressing shows 6 and releasing shows 5 again.
                txt_plus.setText(String.valueOf(plus + 1));
                unlike_button.setEnabled(false);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                NetworkUtils.like_file(context, id, 2);
                txt_plus.setText(String.valueOf(plus));
                unlike_button.setEnabled(true);
            }
        });
        unlike_button.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                txt_minus.setText(String.valueOf(minus + 1));
                NetworkUtils.like_file(context, id, 3);
                like_button.setEnabled(false);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                txt_minus.setText(String.valueOf(minus));
                NetworkUtils.like_file(context, id, 4);
                like_button.setEnabled(true);
            }
        });

        Button share = sheetView.findViewById(R.id.share);
        Button dismiss2 = sheetView.findViewById(R.id.dismiss2);
        Button web = sheetView.findViewById(R.id.web);
        TextView text_view = sheetView.findViewById(R.id.text);
        try {
            // Images in the HTML load through URLImageParser into this view, and list tags go
            // through TagHandler. If parsing throws, the text view is left empty.
            text_view.setText(Html.fromHtml(text, new URLImageParser(text_view, context), new TagHandler()));
            text_view.setMovementMethod(new TextViewClickMovement() {
                @Override
                public void onLinkClick(String linkUrl) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                    // A link that no installed app opens, such as a relative one, does nothing.
                    try {
                        context.startActivity(intent);
                    } catch (android.content.ActivityNotFoundException ignored) {
                    }
                }
            });
        } catch (Throwable ignored) {

        }
        ImageView imageView = sheetView.findViewById(R.id.logo);
        ImageView dismiss = sheetView.findViewById(R.id.dismiss);
        Glide.with(context)
                .load(logo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transform(new CenterCrop(), new RoundedCorners(20))
                .into(imageView);
        // The sheet is cancelable both by the back action and by a touch outside it.
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        // After setContentView the sheet view has a parent container. Its background is set to
        // colorBackground, and any error there is ignored.
        mBottomSheetDialog.setContentView(sheetView);

        //Открываем диалог в цвете по умолчанию
        try {
            ((View) sheetView.getParent()).setBackgroundColor(context.getColor(R.color.colorBackground));
        } catch (Throwable ignored) {

        }

        mBottomSheetDialog.show();
        //Кнопки
        dismiss.setOnClickListener(v -> mBottomSheetDialog.dismiss());
        dismiss2.setOnClickListener(v -> mBottomSheetDialog.dismiss());
        // Share opens the chooser first and then closes the sheet. The chooser is started from the
        // context, so closing the sheet does not cancel it.
        share.setOnClickListener(v -> {
            shareLink(title, url, context);
            mBottomSheetDialog.dismiss();
        });
        web.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            Intent intent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            try {
                context.startActivity(intent);
            } catch (Throwable ignored) {

            }
        });
    }

    /**
     * Sends title and url as plain text with url as the subject. Starting the chooser is wrapped
     * so that failures are swallowed.
     */
    private static void shareLink(String title, String url, Context context) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, url);

        // This VIEW intent for the same url becomes an extra choice inside the share chooser, so
        // the link can also be opened directly.
        Intent openInChrome = new Intent(Intent.ACTION_VIEW);
        openInChrome.setData(Uri.parse(url));

        try {
            Intent shareIntent = Intent.createChooser(sendIntent, context.getString(R.string.share));
            // EXTRA_INITIAL_INTENTS puts the view intent at the front of the chooser, ahead of the
            // apps that handle ACTION_SEND.
            shareIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{openInChrome});
            context.startActivity(shareIntent);
        } catch (Throwable ignored) {

        }
    }

    /**
     * Long-press dialog with two choices, whose indexes follow the items array: 0 shares the item,
     * 1 opens its url.
     */
    private static void show_dialog(int id, Context context, String title, String url) {
        final CharSequence[] items = {context.getString(R.string.share),
                context.getString(R.string.web)};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setItems(items, (dialog, which) -> {
            if (which == 0) {
                shareLink(title, url, context);
            }
            if (which == 1) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(url));
                try {
                    context.startActivity(intent);
                } catch (Throwable ignored) {

                }
            }
        });
        builder.show();
    }

    /**
     * Shows the row menu for one host (istok): manage sources, block the host, or report it by
     * email. The current block list comes from the holder's preferences.
     */
    private void openBottomSheetMenu(View view, String istok, ViewHolder holder) {
        Context context = view.getContext();

        View sheetView = LayoutInflater.from(context).inflate(R.layout.menu_bottom, null);

        // The block list is stored as one comma-joined string. With nothing stored, the default
        // "none" splits into the single entry "none".
        final String prefsSources = holder.sharedPrefs.getString("sources", "none");
        // The split result is copied into an ArrayList because the Arrays.asList view cannot grow,
        // and add is called on it below.
        List<String> sourcesList = new ArrayList<>(Arrays.asList(TextUtils.split(prefsSources, ",")));

        TextView manage = sheetView.findViewById(R.id.manage_sources);
        TextView block = sheetView.findViewById(R.id.block_sources);
        TextView report = sheetView.findViewById(R.id.report_sources);

        block.append(" " + istok);
        report.append(" " + istok);
        final BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(context);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.setContentView(sheetView);

        //Открываем диалог в цвете по умолчанию
        try {
            ((View) sheetView.getParent()).setBackgroundColor(context.getColor(R.color.colorBackground));
        } catch (Throwable ignored) {

        }

        mBottomSheetDialog.show();

        // Membership is checked once, when the menu opens. The confirm handler uses this captured
        // value rather than checking again.
        final boolean exist = sourcesList.contains(istok);
        block.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(istok);
            builder.setMessage(context.getString(R.string.action_block) + " " + istok + "?");
            builder.setPositiveButton(context.getString(R.string.yes), (dialog, which) -> {
                // Blocking a new host appends it and rewrites the whole string. For example, "a,b"
                // plus "c" is stored as "a,b,c".
                if (!exist) {
                    sourcesList.add(istok);
                    SharedPreferences.Editor editor = holder.sharedPrefs.edit();
                    editor.putString("sources", TextUtils.join(",", sourcesList));
                    editor.apply();
                    // The broadcast uses the action "ru.calbero.news_broadcast" with refresh set
                    // to true, so a receiver of that action can reload the feed without the new
                    // host.
                    Intent intent = new Intent("ru.calbero.news_broadcast");
                    intent.putExtra("refresh", true); // true - обновление ленты
                    context.sendBroadcast(intent);
                    Toast.makeText(context, context.getString(R.string.success),
                            Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.already_hide),
                            Toast.LENGTH_LONG).show();
                }
                mBottomSheetDialog.dismiss();
                dialog.dismiss();
            });
            builder.setNegativeButton(context.getString(R.string.no), (dialog, which) -> dialog.dismiss());
            AlertDialog alert = builder.create();
            alert.show();
        });
        manage.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            Intent intent = new Intent(context, ManageActivity.class);
            context.startActivity(intent);
        });
        report.setOnClickListener(v -> {
            mBottomSheetDialog.dismiss();
            // Set as the selector, the SENDTO intent with a bare mailto: URI limits the chooser to
            // email apps. The SEND intent still carries the recipient and subject.
            Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
            selectorIntent.setData(Uri.parse("mailto:"));
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{context.getString(R.string.app_mail)});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " -> " + istok);
            emailIntent.setSelector(selectorIntent);
            try {
                context.startActivity(Intent.createChooser(emailIntent, context.getString(R.string.app_name)));

            } catch (android.content.ActivityNotFoundException Ex) {
                Toast.makeText(context, context.getString(R.string.share_no_email_handler_found),
                        Toast.LENGTH_SHORT).show();
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type starts with item_news_all. Only type 1, the first row, replaces it with
        // item_news.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_all, parent, false);

        if (viewType == 1) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false);
        }
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        onBindViewHold(position, holder);
    }

    /**
     * Copies the item at position into the holder, then fills the views and sets listeners.
     * Holders are reused, so every bind resets the title typeface and status icon before applying
     * this item's state.
     */
    public void onBindViewHold(int position, ViewHolder holder) {
        FeedNews feedItem = jsonFeed.get(position);

        holder.lid = feedItem.getId();
        holder.title = feedItem.getTitle();
        holder.logo = feedItem.getImageUrl();
        holder.text = feedItem.getFull_text();
        holder.date = feedItem.getDate();
        // istok holds the item's host, and url holds the value of getIstok. The menu and share
        // actions use these two fields in those roles.
        holder.istok = feedItem.getHost();
        holder.name = feedItem.getName();
        holder.category = feedItem.getCategory();
        holder.plus = feedItem.getPlus();
        holder.minus = feedItem.getMinus();
        holder.url = feedItem.getIstok();
        // The image is decoded at no more than 300 by 300 pixels before cropping and rounding.
        // DiskCacheStrategy.ALL keeps both the source and the transformed result on disk.
        Glide.with(context)
                .load(holder.logo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .apply(new RequestOptions().override(300, 300))
                .transform(new CenterCrop(), new RoundedCorners(20))
                .into(holder.imageView);
        holder.textViewTitle.setText(holder.title);
        holder.textViewCategory.setText(holder.category);
        holder.textViewDate.setText(holder.date);
        holder.textViewIstok.setText(holder.istok);
        holder.textViewTitle.setTypeface(Typeface.DEFAULT_BOLD);
        // With read tracking on, the icon starts green. It turns gray, with a normal-weight title,
        // when column 1 of the stored row equals 1. If the lookup fails, the unread look stays.
        if (holder.is_memory) {
            holder.status_logo.setImageResource(R.drawable.ic_status_green);
            try {
                Cursor cursor = Provider.getOneData(String.valueOf(holder.lid));
                if (cursor != null) {
                    if (cursor.getInt(1) == 1) {
                        holder.status_logo.setImageResource(R.drawable.ic_status_gray);
                        holder.textViewTitle.setTypeface(Typeface.DEFAULT);
                    }
                    cursor.close();
                }
            } catch (Throwable ignored) {

            }
        } else {
            holder.status_logo.setVisibility(View.GONE);
        }

        // is_status hides the icon even when read tracking is on. That check runs after the memory
        // branch, so it overrides it.
        if (holder.is_status) {
            holder.status_logo.setVisibility(View.GONE);
        }

        // Both the menu button and the host label open the same row menu for this host.
        holder.btn_menu.setOnClickListener(v -> openBottomSheetMenu(holder.itemView, holder.istok, holder));
        holder.textViewIstok.setOnClickListener(v -> openBottomSheetMenu(holder.itemView, holder.istok, holder));

        // A tap stores the item as read (status 1) only when tracking is on. The row still turns
        // gray and normal-weight for this view, and then the detail sheet opens.
        holder.itemView.setOnClickListener(view -> {
            if (holder.is_memory) {
                Provider.updateStatus(holder.lid, 1);
            }
            holder.status_logo.setImageResource(R.drawable.ic_status_gray);
            holder.textViewTitle.setTypeface(Typeface.DEFAULT);
            openBottomSheet(holder.itemView, holder.lid, holder.title, holder.logo, holder.text, holder.date,
                    holder.category, holder.plus, holder.minus, holder.istok, holder.name, holder.url);
        });
        // Returning true consumes the long press, so the click listener does not also fire.
        holder.itemView.setOnLongClickListener(view -> {
            show_dialog(holder.lid, context, holder.title, holder.url);
            return true;
        });
        holder.btn_share.setOnClickListener(v -> shareLink(holder.title, holder.url, context));

    }

    @Override
    public int getItemCount() {
        return jsonFeed.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 gets type 1. Every later position gets type 2, which keeps the default
        // layout in onCreateViewHolder.
        if (position < 1) return 1;
        return 2;
    }
}

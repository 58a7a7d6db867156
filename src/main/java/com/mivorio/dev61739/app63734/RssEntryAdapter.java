package com.mivorio.dev61739.app63734;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.text.DateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A cursor adapter that handles RSS rssfeed entries
 */
public final class RssEntryAdapter extends CursorAdapter {
    /** The current layout definition */
    private int layoutId;
    /** Whether thumbnail img are used */
    private boolean showThumbnails = false;
    /** The cursor column index for the _id column */
    private int idColumn;
    /** The cursor column index for the title column */
    private int titleColumn;
    /** The cursor column index for the summary column */
    private int summaryColumn;
    /** The cursor column index for the link column */
    private int linkColumn;
    /** The cursor column index for the content column */
    private int contentColumn;
    /** The cursor column index for the pubdate column */
    private int pubDateColumn;
    /** The cursor column index for the thumb column */
    private int thumbColumn;

    /** The view id of the title view */
    private int titleViewId;
    /** The view id of the description view */
    private int descriptionViewId;
    /** The view id of the date view */
    private int dateViewId;
    /** The view id of the thumbnail view */
    private int thumbnailViewId;
    /** The list view bound to this adapter */
    private ListView listView;
    /** Whether there is a header view in the list view (which is included when calculating indices) */
    private boolean hasHeader;
    /** A layout inflater for this adapter */
    private final LayoutInflater inflater;
    /** A cached context */
    Context context;

    /**
     * A drawable to use for image placeholding in html text
     */
    static ColorDrawable placeholderDrawable = new ColorDrawable(Color.TRANSPARENT);

    /**
     * A thread-safe cache of bitmaps that have been read previously.
     */
    final static ConcurrentHashMap<String, SoftReference<Bitmap>> bitmapCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>(15);

    /** Provides placeholder for image items. */
    static Html.ImageGetter imageGetter = new PlaceholderImageGetter();

    /**
     * Create an RSS Entry adapter that displays thumbnails.
     * 
     * @param context The context
     * @param c The cursor
     * @param listView The list view
     * @param hasHeader true if the list view contains a header
     */
    public RssEntryAdapter(Context context, Cursor c, ListView listView, boolean hasHeader) {
        // The true flag makes the adapter requery and call onContentChanged when the cursor's data
        // changes.
        super(context, c, true);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = R.layout.rss_media_entry_row;

        // Every column is looked up once here, so a cursor missing any of them throws at
        // construction rather than while binding.
        idColumn = c.getColumnIndexOrThrow(BaseColumns._ID);
        titleColumn = c.getColumnIndexOrThrow("title");
        summaryColumn = c.getColumnIndexOrThrow("summary");
        linkColumn = c.getColumnIndexOrThrow("link");
        contentColumn = c.getColumnIndexOrThrow("content");
        pubDateColumn = c.getColumnIndexOrThrow("pubdate");
        thumbColumn = c.getColumnIndexOrThrow("thumb");

        titleViewId = R.id.entry_title;
        descriptionViewId = R.id.entry_description;
        dateViewId = R.id.entry_date;
        thumbnailViewId = R.id.thumbnail;

        // Only this constructor enables thumbnails; the text-only one leaves showThumbnails false
        // and never sets thumbnailViewId.
        showThumbnails = true;
        this.listView = listView;
        this.hasHeader = hasHeader;
    }

    /**
     * Create an RSS Entry adapter without thumbnails.
     * 
     * @param context The context
     * @param c The cursor
     * @param listView The list view
     * @param hasHeader true if the list view contains a header
     * @param plainRows selects this text-only constructor; the value is not used
     */
    public RssEntryAdapter(Context context, Cursor c, ListView listView, boolean hasHeader, byte plainRows) {
        // Same cursor setup as the thumbnail constructor, but with the plain row layout.
        super(context, c, true);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = R.layout.rss_entry_row;

        idColumn = c.getColumnIndexOrThrow(BaseColumns._ID);
        titleColumn = c.getColumnIndexOrThrow("title");
        summaryColumn = c.getColumnIndexOrThrow("summary");
        linkColumn = c.getColumnIndexOrThrow("link");
        contentColumn = c.getColumnIndexOrThrow("content");
        pubDateColumn = c.getColumnIndexOrThrow("pubdate");
        thumbColumn = c.getColumnIndexOrThrow("thumb");

        titleViewId = R.id.entry_title;
        descriptionViewId = R.id.entry_description;
        dateViewId = R.id.entry_date;

        this.listView = listView;
        this.hasHeader = hasHeader;
    }

    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        // The holder stored in the view's tag lets bindView and onContentChanged skip findViewById
        // on recycled rows.
        View view = inflater.inflate(layoutId, parent, false);
        if (view != null) {
            EntryViewHolder entry = new EntryViewHolder();
            entry.titleView = (TextView) view.findViewById(titleViewId);
            entry.descriptionView = (TextView) view.findViewById(descriptionViewId);
            entry.dateView = (TextView) view.findViewById(dateViewId);

            // The text-only layout is not searched for a thumbnail view, so thumbnailView stays
            // null there.
            if (showThumbnails)
                entry.thumbnailView = (ImageView) view.findViewById(thumbnailViewId);
            else
                entry.thumbnailView = null;

            view.setTag(entry);
        }

        return view;
    }

    @Override
    public final void bindView(View view, Context context, Cursor cursor) {
        if (view == null || cursor == null)
            return;

        EntryViewHolder entry = (EntryViewHolder) view.getTag();
        if (entry == null)
            return;

        // Recorded so onContentChanged can tell which entry sits in the top visible row.
        entry.entryId = cursor.getInt(idColumn);

        if (showThumbnails && entry.thumbnailView != null) {
            //set any previous thumb load task as canceled
            entry.thumbnailView.setTag(null);

            try {
                // The cache key is the entry's content URI, the same URI the load task opens and
                // stores under.
                Uri uri = ContentUris.withAppendedId(EntryColumns.entriesUri, cursor.getInt(idColumn));
                if (uri != null) {
                    Bitmap bitmap = null;
                    String uriString = uri.toString();
                    SoftReference<Bitmap> sr = bitmapCache.get(uriString);
                    if (sr != null) {
                        bitmap = sr.get();
                        // A soft reference the collector has cleared leaves a dead key; it is
                        // dropped so the bitmap gets reloaded below.
                        if (bitmap == null) {
                            //the reference has been removed, so remove from cache
                            bitmapCache.remove(uriString);
                        }
                    }

                    if (bitmap != null) {
                        entry.thumbnailView.setImageBitmap(bitmap);
                        entry.thumbnailView.setTag(null);
                    }
                    else {
                        String thumbUrl = cursor.getString(thumbColumn);
                        if (thumbUrl != null && !thumbUrl.equals("")) {
                            // Clears the recycled row's old image so it does not show another
                            // entry's thumbnail while loading.
                            entry.thumbnailView.setImageBitmap(null);
                            ThumbnailLoadTask task = new ThumbnailLoadTask(this, entry.thumbnailView);
                            //save the thumb task we're currently doing (overriding any previous refs)
                            entry.thumbnailView.setTag(task);

                            // The tag set just above lets the task check on completion that this
                            // view still wants its result.
                            task.execute(uri);
                        }
                        else {
                            // An entry with no thumb URL shows the default feed image and starts
                            // no load.
                            entry.thumbnailView.setImageResource(R.drawable.rss_feed_default);
                        }
                    }
                }
            }
            catch (Exception ignored) {
            }
        }

        if (entry.titleView != null) {
            String titleText = cursor.getString(titleColumn);
            // The image getter swaps every img in the title for a transparent placeholder, so no
            // image is fetched.
            if (titleText != null)
                entry.titleView.setText(Html.fromHtml(titleText,imageGetter,null));
            else
                entry.titleView.setText("");
        }

        if (entry.descriptionView != null) {
            String descriptionText = cursor.getString(summaryColumn);
            if (descriptionText != null) {
                // A summary equal to the title or empty would repeat or add nothing, so the view
                // is hidden instead.
                if (!descriptionText.equals(cursor.getString(titleColumn)) && !descriptionText.equals("")) {
                    entry.descriptionView.setText(descriptionText.replaceAll("^\\s+", ""));
                    if (entry.descriptionView.getVisibility() != View.VISIBLE)
                        entry.descriptionView.setVisibility(View.VISIBLE);
                }
                else
                    entry.descriptionView.setVisibility(View.GONE);
            }
            else
                entry.descriptionView.setVisibility(View.GONE);
        }

        if (entry.dateView != null) {
            String dateString = cursor.getString(pubDateColumn);
            if (dateString == null || dateString.equals(""))
                entry.dateView.setText("");
            else {
                Date d = FeedUtils.parseDate(dateString);
                Date now = new Date();
                if (d != null) {
                    String text = null;
                    //Format in relative (if < 3 days ago) or absolute 
                    if (this.context != null) {
                        // A negative delta means a future date and falls through to the absolute
                        // format below.
                        long delta = now.getTime() - d.getTime();
                        if (delta >= 0) {
                            // Integer division rounds down; for example a delta of 59,999 ms gives
                            // 59 seconds and 90 minutes gives 1 hour.
                            if (delta < 60 * 1000) {
                                long seconds = delta / 1000;
                                text = this.context.getResources().getQuantityString(R.plurals.seconds_ago, (int) seconds, seconds);
                            }
                            else if (delta < 3600 * 1000) {
                                long minutes = delta / (60 * 1000);
                                if (minutes >= 0) {
                                    text = this.context.getResources().getQuantityString(R.plurals.minutes_ago, (int) minutes, minutes);
                                }
                            }
                            else if (delta < 24 * 3600 * 1000) {
                                long hours = delta / (3600 * 1000);
                                if (hours >= 0) {
                                    text = this.context.getResources().getQuantityString(R.plurals.hours_ago, (int) hours, hours);
                                }
                            }
                            else if (delta < 3 * 24 * 3600 * 1000) {
                                long days = delta / (24 * 3600 * 1000);
                                if (days >= 0) {
                                    String dateText = this.context.getResources()
                                            .getQuantityString(R.plurals.days_ago, (int) days, days);
                                    String timeText = DateFormat.getTimeInstance(DateFormat.SHORT).format(d);
                                    text = dateText + " - " + timeText;
                                }
                            }
                        }
                    }

                    //default show
                    if (text == null) {
                        // Used for dates three days old or more, future dates, or when no context
                        // is available.
                        String dateText = DateFormat.getDateInstance(DateFormat.MEDIUM).format(d);
                        String timeText = DateFormat.getTimeInstance(DateFormat.SHORT).format(d);
                        text = dateText + " - " + timeText;
                    }

                    entry.dateView.setText(text);
                }
                else
                    entry.dateView.setText("");
            }
        }
    }

    /**
     * Keeps the same entry at the top after new rows arrive instead of letting the list jump.
     */
    @Override
    protected final void onContentChanged() {
        // save the _id of the top visible entry & scroll position
        int top = 0;
        int position = 0;
        int selectedId = -1;
        if (listView != null) {
            position = listView.getFirstVisiblePosition();
            // The header takes one AdapterView position, so this turns it into a cursor index; -1
            // means the header is on top.
            if (hasHeader)
                position--;  // the header takes up one of the positions in the AdapterView

            if (position >= 0) {
                View topChild = listView.getChildAt(0);
                if (topChild != null) {
                    EntryViewHolder entry = (EntryViewHolder) topChild.getTag();
                    if (entry != null) {
                        selectedId = entry.entryId;
                    }
                }
            }
        }

        // The cursor is requeried here, so the entry id must be read from the top child before
        // this call.
        super.onContentChanged();

        // find the correct position again and scroll to the current view
        if (selectedId != -1 && listView != null) {
            Cursor cursor = getCursor();
            if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
                int index = 0;
                do {
                    if (cursor.getInt(idColumn) == selectedId) {
                        if (index != position) {
                            // Moves the first visible position by however far the saved entry
                            // shifted in the new cursor.
                            int newPosition = index - position + listView.getFirstVisiblePosition();

                            View topChild = listView.getChildAt(0);
                            if (topChild != null) {
                                // Keeps the partial scroll offset of the top row, so the view does
                                // not snap to a row edge.
                                top = topChild.getTop();
                            }

                            listView.setSelectionFromTop(newPosition, top);
                        }
                        break;
                    }
                    index++;
                } while (cursor.moveToNext());
            }
        }
    }

}

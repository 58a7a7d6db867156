/*
 * Decodes an entry's thumbnail off the main thread by opening the entry's content URI through the
 * adapter's context. Back on the main thread, it stores the result in the adapter's shared
 * soft-reference cache and shows it. The adapter tags the ImageView with this task before calling
 * execute. onPostExecute draws only if the tag still holds this task, so a row rebound to another
 * entry is not overwritten. A failed load shows the default feed image.
 */
package com.mivorio.dev61739.app63734;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;

/**
 * A task to load the thumbnail for an RSS item
 */
final class ThumbnailLoadTask extends AsyncTask<Uri, Void, Bitmap> {
    /**
     * Held weakly, so a pending task does not keep a discarded row view alive.
     */
    private final WeakReference<ImageView> imageViewRef;
    private Uri uri;
    //the adapter supplies the context and the shared bitmap cache
    final RssEntryAdapter adapter;

    public ThumbnailLoadTask(RssEntryAdapter adapter,ImageView imageView) {
        super();
        this.adapter = adapter;
        imageViewRef = new WeakReference<ImageView>(imageView);
    }

    @Override
    protected final Bitmap doInBackground(Uri... params) {
        return loadBitmap(params);
    }

    @Override
    protected final void onPostExecute(Bitmap bitmap) {
        // update cache with bitmap
        if (bitmap != null) {
            // The cache is keyed by the entry URI string, matching the lookup in bindView.
            adapter.bitmapCache.put(uri.toString(), new SoftReference<Bitmap>(bitmap));
        }

        if (imageViewRef != null) {
            ImageView imageView = imageViewRef.get();
            if (imageView != null) {
                // Clearing the tag afterwards marks the view as having no pending load.
                ThumbnailLoadTask bitmapTask = (ThumbnailLoadTask) imageView.getTag();
                // the task ref is still valid?
                if (this == bitmapTask) {
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    }
                    else {
                        imageView.setImageResource(R.drawable.rss_feed_default);
                    }

                    // finally set the cancel flag
                    imageView.setTag(null);
                }
            }
        }
    }

    /**
     * Load the thumbnail bitmap
     */
    private Bitmap loadBitmap(Uri... params) {
        Bitmap bitmap = null;
        // uri is set here in the background and later read in onPostExecute as the cache key.
        uri = params[0];
        try {
            // Any failure while opening or decoding is swallowed and leaves bitmap null.
            InputStream input = adapter.context.getContentResolver().openInputStream(uri);
            BufferedInputStream buf = new BufferedInputStream(input, 4096);
            bitmap = BitmapFactory.decodeStream(buf);
            buf.close();

            input.close();
        }
        catch (Exception ignored) {
        }

        return bitmap;
    }

}

package com.mivorio.dev61739.app63734;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * for use by RssEntryAdapter. Provides placeholder for image items.
 */
final class PlaceholderImageGetter implements Html.ImageGetter {

    @Override
    public Drawable getDrawable(String source) {
        // One shared transparent drawable is returned for every source, so no image is ever
        // loaded.
        return RssEntryAdapter.placeholderDrawable;
    }
}

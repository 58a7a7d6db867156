package com.mivorio.dev61739.app63734;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * An entry view holder for the custom RssEntryAdapter
 */
final class EntryViewHolder {
    /**
     * Each view stays null when the inflated layout has no view with that id; bindView checks for
     * this.
     */
    TextView titleView = null;
    TextView descriptionView = null;
    TextView dateView = null;
    ImageView thumbnailView = null;
    int entryId = 0;
}

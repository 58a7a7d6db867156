/*
 * Menu handler that reloads the Website36743's WebView and returns true to mark the click as
 * handled.
 */
package com.mivorio.dev61739.app63734;

import android.view.MenuItem;

final class Website36743ReloadListener implements MenuItem.OnMenuItemClickListener {
    final Website36743 website;

    Website36743ReloadListener(Website36743 website) {
        this.website = website;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        website.webView.reload();
        return true;
    }
}

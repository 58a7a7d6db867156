/*
 * Menu handler that reloads the Facebook5027's WebView and returns true to mark the click as
 * handled.
 */
package com.mivorio.dev61739.app63734;

import android.view.MenuItem;

final class Facebook5027ReloadListener implements MenuItem.OnMenuItemClickListener {
    final Facebook5027 facebook;

    Facebook5027ReloadListener(Facebook5027 facebook) {
        this.facebook = facebook;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        facebook.webView.reload();
        return true;
    }
}

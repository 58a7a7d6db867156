/*
 * Menu handler that reloads the Custompage27057's WebView; returning true marks the click as
 * consumed, so nothing else handles it.
 */
package com.mivorio.dev61739.app63734;

import android.view.MenuItem;

final class Custompage27057ReloadListener implements MenuItem.OnMenuItemClickListener {
    final Custompage27057 custompage;

    Custompage27057ReloadListener(Custompage27057 custompage) {
        this.custompage = custompage;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        custompage.webView.reload();
        return true;
    }
}

package com.mivorio.dev61739.app63734;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieSyncManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Routes links from the page: dialer, mail, map and store links go to other apps, and the
 * remaining links either stay in this WebView or open externally.
 */
final class Facebook5027ViewClient extends WebViewClient {
    final Facebook5027 facebook;

    Facebook5027ViewClient(Facebook5027 facebook) {
        this.facebook = facebook;
    }

    /**
     * Runs when a page begins loading; the bar's progress indicator shows for the whole load.
     */
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (facebook.refreshItem != null) {
            facebook.refreshItem.setRefreshing(false);
        }
        facebook.showProgress();
    }

    /**
     * Runs when a page load completes; cookies are flushed so the login survives the app being
     * closed.
     */
    @Override
    public final void onPageFinished(WebView view, String url) {
        facebook.hideProgress();
        CookieSyncManager.getInstance().sync();
        if (facebook.refreshItem != null) {
            facebook.refreshItem.setRefreshing(true);
        }
    }

    /**
     * Always returns true, so the WebView never loads a URL on its own; every branch either hands
     * the URL to another app or calls loadUrl itself.
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // For tel, mailto, geo and market protocols, just open the associated application to handle.
        if (url.startsWith("tel:")) {
            try {
                // ACTION_DIAL only fills in the dialer and does not place the call, so no call
                // permission is needed.
                Intent myIntent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                facebook.startActivity(myIntent);
            } catch (Exception e) {
                view.loadUrl(url);
            }
            return true;
        } else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://")) {
            try {
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                facebook.startActivity(myIntent);
            } catch (Exception e) {
                view.loadUrl(url);
            }
            return true;
        }

        // While openLinksExternally is false, every ordinary link stays inside this WebView.
        if (!facebook.openLinksExternally) {
            view.loadUrl(url);
            return true;
        }

        // Otherwise try to open the url externally
        try {
           // Asset URLs only resolve inside this WebView, so they are never handed to another app.
           if (URLUtil.isAssetUrl(url)) {
              // Don't try to open links in the assets dir
              view.loadUrl(url);
           }
           else {
              try {
                 ExternalLinkOpener.open(view.getContext(),  url);
              } catch (ActivityNotFoundException ex) {
                 // There is no activity to handle the url, so just continue
                 view.loadUrl(url);
              }
           }
        }
        catch (Exception ex) {
           // If there is a problem with loading the link externally, just load locally
           view.loadUrl(url);
        }
        // The URL has been handled by one of the branches above, including the fallbacks.
        return true;
    }
}

/*
 * Decides where each WebView navigation goes: special URL schemes go to other apps, tapped links
 * open outside, and the rest load in place. Every failed hand-off falls back to loading in the
 * same WebView.
 */
package com.mivorio.dev61739.app63734;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView client for RSS content: shows the bar's progress indicator while a page loads and hides
 * it when loading ends.
 */
final class RssWebViewClient extends WebViewClient {

    final RSSContentActivity activity;

    RssWebViewClient(RSSContentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon)
    {
        activity.showProgress();
    }

    @Override
    public final void onPageFinished(WebView view, String url)
    {
        activity.hideProgress();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // ACTION_DIAL opens the dialer with the number filled in rather than placing a call; if
        // starting it fails, the WebView loads the URL itself.
        if (url.startsWith("tel:"))
        {
            try
            {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                activity.startActivity(intent);
            }
            catch (Exception e) {
                view.loadUrl(url);
            }
        }
        else if (url.startsWith("mailto:") || url.startsWith("geo:") || url.startsWith("market://"))
        {
            // For example, a geo: URL becomes an ACTION_VIEW intent for whichever app handles it;
            // any exception, including ActivityNotFoundException, falls back to loading in place.
            try
            {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            }
            catch (Exception e)
            {
                view.loadUrl(url);
            }
        }
        else
        {
            // A hit-test type of UNKNOWN_TYPE means no element was touched, so a redirect or script
            // navigation loads in place rather than opening outside.
            boolean isLinkClicked =
                view.getHitTestResult().getType() != WebView.HitTestResult.UNKNOWN_TYPE;
            if (isLinkClicked)
            {
                try
                {
                    // Asset URLs name the app's bundled files, so they stay in the WebView; other
                    // tapped links go to ExternalLinkOpener, and any exception it throws loads the
                    // URL in place.
                    if (!URLUtil.isAssetUrl(url))
                    {
                        try
                        {
                            ExternalLinkOpener.open(view.getContext(), url);
                        }
                        catch (ActivityNotFoundException e)
                        {
                            view.loadUrl(url);
                        }
                    }
                    else
                    {
                        view.loadUrl(url);
                    }
                }
                catch (Exception e)
                {
                    view.loadUrl(url);
                }
            }
            else
            {
                view.loadUrl(url);
            }
        }
        // Always true, so the WebView never loads on its own here; every in-place load comes from
        // the explicit loadUrl calls above.
        return true;
    }

}

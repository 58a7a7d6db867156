/*
 * Shows one web page in a WebView under an action bar with a refresh action, plus an about dialog
 * from the options menu and an ad banner below the content. onCreate sets up the bar from the page
 * index, then the WebView clients and settings, then either restores saved history or loads the
 * start URL from a string resource. onSaveInstanceState feeds that restore path. onPause and
 * onResume pause and resume the WebView and cookie syncing as a pair.
 */
package com.mivorio.dev61739.app63734;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.markupartist.android.widget.Action;
import com.markupartist.android.widget.ActionBar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Website36737 extends Activity {

    WebView webView;
    int pageId = -1;
    Action refreshItem;
    private int pendingId = -1;
    private boolean showAds = true;
    boolean openLinksExternally = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.website36737);

        // pageId starts at -1, so the lookup runs only when no index was set before onCreate.
        if (pageId == -1) {
            pageId = ActionBarHelper.getActivityIndex(this);
        }
        ActionBarHelper.setupActionBar(this, pageId, MivorioDashboardActivity.getDashboardIntent(this));
        ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);

        if (actionBar != null) {
            // The stored value is what setIcon returns, so the null check guards the chained
            // result; the action joins the bar only after its reload listener is set.
            refreshItem = actionBar.createAction(R.id.item_refresh).setIcon(R.drawable.ic_title_refresh_default);
            if (refreshItem != null) {
                refreshItem.setOnMenuItemClickListener(new Website36737ReloadListener(this));
                actionBar.addAction(refreshItem);
            }
        }

        // Must run before onPause and onResume call getInstance, which throws
        // IllegalStateException if no instance exists.
        CookieSyncManager.createInstance( this );
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new Website36737ViewClient(this));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // setPluginState exists from API 8, so API 7 (ECLAIR_MR1) and below use the older boolean
        // setter instead.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginsEnabled(true);
        } else {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // A saved Bundle means the activity is being recreated, e.g. after rotation, so restoring
        // keeps the current page and back stack rather than returning to the start URL.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            String url = getString(R.string.Website36737_webview_content);
            webView.loadUrl(url);
        }

        if (showAds) {
            LayoutInflater inflater = getLayoutInflater();
            View adView = AdHelper.createAdView(inflater);
            // With no ad view nothing is added. Otherwise the banner is appended after
            // contentLayout's children even when its inner AdView is missing, and it is animated
            // only on small screens.
            if (adView != null) {
                AdView adMobView = (AdView) adView.findViewById(R.id.adView);
                if (adMobView != null) {
                    adMobView.setVisibility(View.VISIBLE);

                    AdRequest adRequest = AdHelper.createAdRequest();
                    if (adRequest != null) {
                        adMobView.loadAd(adRequest);
                    }
                }

                LinearLayout layout = (LinearLayout) findViewById(R.id.contentLayout);
                if (layout != null) {
                    layout.addView(adView);

                    if (AdHelper.isSmallScreen(this)) {
                        AdHelper.animateAfterDelay(adView, AdHelper.getAnimationDelay());
                    }
                }
            }
        }

        ActionBarHelper.getActivityTitle(this, pageId);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        webView.saveState(outState);
    }

    protected final void showProgress() {
        // Looks the action bar up on each call and does nothing when the layout lacks
        // R.id.actionbar; hideProgress works the same way.
        ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
        if (actionBar != null) {
            actionBar.setProgressBarVisibility(View.VISIBLE);
        }
    }

    protected final void hideProgress() {
        ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
        if (actionBar != null) {
            actionBar.setProgressBarVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the WebView history first: after two followed links, two presses
        // return to the start page and a third reaches the default handling.
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onStart() {

        super.onStart();
        ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
        if (actionBar != null) {
            // Reselects this section in the list each time the activity becomes visible.
            actionBar.setSelectedNavigationItem(pageId);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Id 0 matches showDialog(0) from the about menu item; if AboutDialog.create throws
        // NameNotFoundException, the exception is dropped and null is returned.
        Dialog dialog = null;

        switch (id) {
            case 0:
                try {

                    dialog = AboutDialog.create(this);
                } catch (PackageManager.NameNotFoundException e) {
                }
                break;
            default:
                dialog = super.onCreateDialog(id);
                break;
        }
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.default_options_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true so only items other than R.id.about ask the superclass for the result.
        boolean handled = true;
        switch (item.getItemId()) {

            case R.id.about:
                showDialog(0);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    protected void onPause() {

        super.onPause();
        // Runs after the superclass call; onResume undoes both steps in the same order.
        invokeWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
    }

    @Override
    protected void onResume() {

        super.onResume();
        invokeWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
    }

    /**
     * Looks up a public no-argument WebView method by name and calls it. A missing method or a
     * failed call is swallowed, so pausing still works where WebView lacks that method, and a null
     * webView is skipped.
     */
    private void invokeWebViewMethod(String name) {

        if (webView != null)
        {
            try {
                Method m = WebView.class.getMethod(name);
                m.invoke(webView);

            } catch (NoSuchMethodException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
        }
    }

}

/*
 * Hosts one web page in a WebView under an action bar with a refresh action, plus an about dialog
 * via the options menu and an ad banner added beneath the content. onCreate configures the bar
 * using the page index, attaches WebView clients and settings, and then restores saved history or
 * loads the start URL from a string resource. onSaveInstanceState supplies the history for that
 * restore, while onPause and onResume pause and resume the WebView and cookie syncing together.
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

public class Website36743 extends Activity {

    WebView webView;
    int pageId = -1;
    Action refreshItem;
    private int pendingId = -1;
    private boolean showAds = true;
    boolean openLinksExternally = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.website36743);

        // pageId begins at -1, so getActivityIndex runs only when no index was assigned before
        // onCreate.
        if (pageId == -1) {
            pageId = ActionBarHelper.getActivityIndex(this);
        }
        ActionBarHelper.setupActionBar(this, pageId, MivorioDashboardActivity.getDashboardIntent(this));
        ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);

        if (actionBar != null) {
            // The null check tests what setIcon returns; the reload listener is attached before
            // the action is added to the bar.
            refreshItem = actionBar.createAction(R.id.item_refresh).setIcon(R.drawable.ic_title_refresh_default);
            if (refreshItem != null) {
                refreshItem.setOnMenuItemClickListener(new Website36743ReloadListener(this));
                actionBar.addAction(refreshItem);
            }
        }

        // getInstance in onPause and onResume depends on this, throwing IllegalStateException if
        // no instance was created.
        CookieSyncManager.createInstance( this );
        webView = (WebView) findViewById(R.id.webView1);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new Website36743ViewClient(this));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setLightTouchEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        // setPluginState arrived in API 8, so ECLAIR_MR1 (API 7) and earlier fall back to
        // setPluginsEnabled.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
            webView.getSettings().setPluginsEnabled(true);
        } else {
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        // A non-null Bundle means recreation, e.g. after rotation; restoring the history keeps the
        // current page and back stack instead of reloading the start URL.
        if (savedInstanceState != null) {
            webView.restoreState(savedInstanceState);
        } else {
            String url = getString(R.string.Website36743_webview_content);
            webView.loadUrl(url);
        }

        if (showAds) {
            LayoutInflater inflater = getLayoutInflater();
            View adView = AdHelper.createAdView(inflater);
            // If createAdView yields null, no banner is added. Otherwise it is appended after
            // contentLayout's children even without an inner AdView, and gets the delayed
            // animation only on small screens.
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
        // Finds the action bar anew on each call; without R.id.actionbar in the layout, this and
        // hideProgress do nothing.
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
        boolean handled = false;
        // Back goes through WebView history first: after following two links, two presses reach
        // the start page and a third falls to the default handling.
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
            // Selects this page's navigation entry again on every start.
            actionBar.setSelectedNavigationItem(pageId);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        Dialog dialog = null;

        // Case 0 answers showDialog(0) from the about item; if AboutDialog.create throws
        // NameNotFoundException, it is dropped and the method returns null.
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
        // Stays true for R.id.about; every other item takes the superclass's result.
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
        // Called after the superclass; cookie syncing stops next, and onResume restores both in
        // that same order.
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
     * Invokes a public no-argument WebView method found by name. A missing method or failing call
     * is swallowed, so the lifecycle calls still work where WebView lacks that method, and a null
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

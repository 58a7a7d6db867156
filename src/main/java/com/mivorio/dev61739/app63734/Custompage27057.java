package com.mivorio.dev61739.app63734;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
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

/**
 * Activity that shows one web page in a WebView, with a refresh action, optional ads, and a Back
 * key that walks the page history.
 */
public class Custompage27057 extends Activity {

	WebView webView;
	Action refreshItem; 
	int pageId = -1;
	private int defaultBackgroundColor = -1;
	private boolean showAds = true;
	boolean openLinksExternally = true;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custompage27057);

		// pageId starts at -1, so the index is looked up only when nothing set it earlier; onStart
		// later selects this same index in the action bar.
		if (pageId == -1) {
			pageId = ActionBarHelper.getActivityIndex(this);
		}

		ActionBarHelper.setupActionBar(this, pageId,
				MivorioDashboardActivity.getDashboardIntent(this));

		// Setup Refresh handling 
		ActionBar actionBar  = (ActionBar) findViewById(R.id.actionbar);
		if (actionBar != null) {
			refreshItem = actionBar.createAction(R.id.item_refresh)
					 .setIcon(R.drawable.ic_title_refresh_default);

			if (refreshItem != null) {
				refreshItem.setOnMenuItemClickListener(new Custompage27057ReloadListener(this));
				actionBar.addAction(refreshItem);
			}  
		} 
		
		// Create WebView and configure settings 
		CookieSyncManager.createInstance(this);
		// CookieSyncManager.createInstance above must run before onPause and onResume call
		// getInstance.
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new Custompage27057ViewClient(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

		// Various HTML5 settings 
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		

		// setPluginState is only available from API 8 onwards, older versions
		// use setPluginsEnabled 
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ECLAIR_MR1) {
			// ECLAIR_MR1 is API 7, so this older call is used only on API 7 and below.
			webView.getSettings().setPluginsEnabled(true);
		} else {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		}

		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);     
		
		// On recreation the saved WebView state is restored instead of reloading the start page,
		// so the user stays on the page they were viewing.
		if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Custompage27057_webview_content));
		}

		// Add ads 
		if (showAds) {
			View adContainer = AdHelper.createAdView(getLayoutInflater());
			// Each ad step is null-checked, so a missing container, ad view or request skips only
			// that step.
			if (adContainer != null) {
				// Update ad with request 
				AdView adView = (AdView) adContainer.findViewById(R.id.adView);
				if (adView != null) {
					adView.setVisibility(View.VISIBLE);
					AdRequest request = AdHelper.createAdRequest();
					if (request != null) {
						adView.loadAd(request);
					}
				}

				// Add ad to view 
				LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
				if (contentLayout != null) {
					contentLayout.addView(adContainer);

					// Animate ad in (from bottom) 
					if (AdHelper.isSmallScreen(this)) {
						// Only small screens animate the ad; elsewhere it is simply added at the
						// bottom of the layout.
						AdHelper.animateAfterDelay(adContainer , AdHelper.getAnimationDelay() ); 
					}
				}
			}
		}

		// Ensure title is updated correctly 
		ActionBarHelper.getActivityTitle(this, pageId);
	}



	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes the WebView history into the same bundle that onCreate later passes to
		// restoreState.
		webView.saveState(outState);
	}

	protected final void showProgress() {
		ActionBar actionBar  = (ActionBar) findViewById(R.id.actionbar);
		if(actionBar != null) {
			actionBar.setProgressBarVisibility(View.VISIBLE);
		}
	}

	protected final void hideProgress() {
		ActionBar actionBar  = (ActionBar) findViewById(R.id.actionbar);
		if(actionBar != null) {
			actionBar.setProgressBarVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Override Hardware Back key and go to previous page instead of going 
		// back to the Android Home Screen
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			// Returning true consumes the key; with no history left, the default handling runs
			// instead.
			webView.goBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


	@Override
	protected void onStart() {
		super.onStart();

		// Check whether we need to update ActionBar 
		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		if(actionBar != null) {
			actionBar.setSelectedNavigationItem(this.pageId);
		}
	}

	/* Handle item selection */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {

		case R.id.about:
			// Dialog id 0 must match the case in onCreateDialog that builds the About dialog.
			showDialog(0);
			break;

		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}

		return handled;
	}

	/*
	 * Return details about application in a dialog 
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 0:
			try {
				dialog = AboutDialog.create(this);
			} catch (PackageManager.NameNotFoundException e) {
				// Nothing 
			}
			// If the package info cannot be found, dialog stays null.
			break;

		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	/* Inflates the default options menu */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.default_options_menu, menu);
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The CookieSyncManager instance must already exist here, because it is created in
		// onCreate.
		doWebViewOnPause();

		// We do not need to track cookies when we are going to the background 
		CookieSyncManager.getInstance().stopSync();
	}


	@Override
	protected void onResume() {
		super.onResume();
		doWebViewOnResume();

		// Sync Cookies from current user session (if available) to Website 
		CookieSyncManager.getInstance().startSync();        				
	}



	private void doWebViewOnPause() {
		if (webView != null) {
			try {
				// Called by reflection since the method may not exist on the device
				Method  method = WebView.class.getMethod("onPause");
				// All three failures are ignored, so pausing the WebView is best effort;
				// InvocationTargetException wraps any exception thrown by onPause itself.
				method.invoke(webView); 
			} catch (NoSuchMethodException e) {
				// Nothing to do here, device does not support this API 
			} catch (IllegalAccessException e) {
				// Nothing to do here, device does not support this API 
			} catch (InvocationTargetException e) {
				// Nothing to do here, device does not support this API 
			}
		} 
	}

	private void doWebViewOnResume() {
		if (webView != null) {
			try {
				// Called by reflection since the method may not exist on the device
				Method  method = WebView.class.getMethod("onResume");
				// As in doWebViewOnPause, any failure here leaves the WebView running and is not
				// reported.
				method.invoke(webView); 
			} catch (NoSuchMethodException e) {
				// Nothing to do here, device does not support this API 
			} catch (IllegalAccessException e) {
				// Nothing to do here, device does not support this API 
			} catch (InvocationTargetException e) {
				// Nothing to do here, device does not support this API 
			}
		}  
	}

}

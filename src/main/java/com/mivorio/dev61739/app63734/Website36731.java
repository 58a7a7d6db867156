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

/**
 * Activity showing one web page in a WebView, with a refresh button, back-key history navigation
 * and an optional ad banner.
 */
public class Website36731 extends Activity {
	Action refreshItem;
	WebView webView;
	/**
	 * A value of -1 means no index has been set yet. onCreate then uses the index
	 * ActionBarHelper gives this activity, and onStart selects it in the action bar's list.
	 */
	int pageId = -1;
	private int pendingPageId = -1;
	private boolean showAds = true;
	
	boolean openLinksExternally = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.website36731);
		
		if (pageId == -1) {
			pageId = ActionBarHelper.getActivityIndex(this);
		}

		ActionBarHelper.setupActionBar(this, pageId, MivorioDashboardActivity.getDashboardIntent(this));
		
		// Setup refresh button
		ActionBar bar = (ActionBar) findViewById(R.id.actionbar);
		if (bar != null) {
			// The refresh button is wired only when the layout has an action bar. Without one the
			// page still loads but has no refresh button.
			refreshItem = bar.createAction(R.id.item_refresh).setIcon(R.drawable.ic_title_refresh_default);
			if (refreshItem != null) {
				refreshItem.setOnMenuItemClickListener(new Website36731ReloadListener(this));
				bar.addAction(refreshItem);
			}
		}
		
		// Create webview
		CookieSyncManager.createInstance(this);
		
		webView = (WebView) findViewById(R.id.webView1);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new Website36731ViewClient(this));
		
		// Turn on JavaScript
		webView.getSettings().setJavaScriptEnabled(true);
		// Lets page script open windows without a user gesture.
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLightTouchEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		
		// Turn on plugins
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		} else {
			webView.getSettings().setPluginsEnabled(true);
		}
		
		// Show zooming controls and allow pinch-to-zoom
		webView.getSettings().setBuiltInZoomControls(true);

		// Force fit to page
		webView.getSettings().setSupportZoom(true);
		// Overview mode together with a wide viewport starts the page zoomed out to the screen
		// width.
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		
		// Restoring saved state brings back the page history and current page, so recreation keeps
		// the user where they were instead of reloading the start address.
		if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
		} else {
			webView.loadUrl(getString(R.string.Website36731_webview_content));
		}
		
		// Add ads
		if (showAds) {
			View adView = AdHelper.createAdView(getLayoutInflater());
			if (adView != null) {
				AdView ad = (AdView)adView.findViewById(R.id.adView);
				if (ad != null) {
					ad.setVisibility(View.VISIBLE);
					// Initiate a generic request to load it with an ad
					AdRequest adRequest = AdHelper.createAdRequest();
					if (adRequest != null) {
						ad.loadAd(adRequest);
					}
				}
				// If the content layout is missing, the ad view is built and may be requested but
				// is never shown.
				LinearLayout topLayout = (LinearLayout)findViewById(R.id.contentLayout);
				if (topLayout != null) {
					// Add the ad to the content layout
					topLayout.addView(adView);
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
		// Save webview state
		webView.saveState(outState);
		
	}
	
	protected final void showProgress() {
		ActionBar bar = (ActionBar)findViewById(R.id.actionbar);
		if (bar != null) {
			bar.setProgressBarVisibility(View.VISIBLE);
		}
	}
	
	protected final void hideProgress() {
		ActionBar bar = (ActionBar)findViewById(R.id.actionbar);
		if (bar != null) {
			bar.setProgressBarVisibility(View.GONE);
		}
	}

	
	/**
	 * Back walks the page history first. Only when there is no history does the activity get the
	 * default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check if the key event was the Back button and if there's history
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}		
		// If it wasn't the Back key or there's no web page history, bubble up to the default
		// system behavior (probably exit the activity)
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Selects this section in the action bar's list each time the activity becomes visible, so the
	 * list shows it again on return.
	 */
	@Override
	protected void onStart() {
	    super.onStart();
	    
    	ActionBar bar = (ActionBar)findViewById(R.id.actionbar);
		if (bar != null) {
			bar.setSelectedNavigationItem(pageId);
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch(id) {
			// Returns null if the package info cannot be found, so no about dialog appears.
			case 0: // about dialog
				try {
					dialog = AboutDialog.create(this);
				} catch (PackageManager.NameNotFoundException e) {
					dialog = null;
				}
				break;
			default:
				dialog = super.onCreateDialog(id);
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
	        switch (item.getItemId()) {
	            case R.id.about:
	        		showDialog(0);
	                return true;
	            default:
	                return super.onOptionsItemSelected(item);
	        }
	  }
	  
	  @Override
	  protected void onPause() {
	      super.onPause();
	      // The WebView methods are called by reflection so this also runs on platforms whose
	      // WebView lacks them.
	      invokeWebViewMethod("onPause");
	      // Cookie sync is stopped while paused and restarted in onResume, keeping the two calls
	      // paired.
	      CookieSyncManager.getInstance().stopSync();
	  }
	  
	  @Override
	  protected void onResume() {
	      super.onResume();
	      invokeWebViewMethod("onResume");
	      CookieSyncManager.getInstance().startSync();
	  }
	  
	  // Calls a no-argument WebView method by name, ignoring any failure
	  private void invokeWebViewMethod(String methodName) {
			if (webView != null) {
				try {
					// Only public no-argument methods are found. Any lookup or call failure is
					// swallowed, so the pause or resume step then silently does nothing.
					java.lang.reflect.Method invokeMethod = WebView.class.getMethod(methodName);
					invokeMethod.invoke(webView);
				} catch (NoSuchMethodException e) {
					// ignored: the method may not exist on this platform
				} catch (IllegalAccessException e) {
					// ignored
				} catch (InvocationTargetException e) {
					// ignored
				}
			}
	  }
	
}

/*
 * Shows a map page from the app's assets in a WebView, gives that page's JavaScript the device
 * location, and adds an ad below it on tall screens. The page reaches this activity through
 * Map6505JavaScriptInterface, which starts location updates and reads lastLocation.
 * onLocationChanged stores each new fix and tells the page to redraw its marker by loading
 * javascript: URLs into the WebView. The activity and the interface share lastLocation,
 * locationManager, locationEnabled and firstFix. Updates must be requested through the interface
 * before any fix arrives, and they are stopped after a handled fix and whenever the activity
 * pauses.
 */
package com.mivorio.dev61739.app63734;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.markupartist.android.widget.ActionBar;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Activity showing a map page in a WebView, with location access for its JavaScript.
 */
public class Map6505 extends Activity implements LocationListener {
 
	int pageId = -1;
	private int defaultBackgroundColor = -1;
	private boolean showAds = true;
	
	private WebView webView  = null; 
	/**
	 * Most recent fix given to the page; the JavaScript interface reports 0 coordinates while it
	 * is null.
	 */
	Location lastLocation = null;
	/**
	 * Set only by the interface's refreshCurrentLocation, so it stays null, and
	 * stopLocationUpdates does nothing, until the page first asks for a location.
	 */
	LocationManager locationManager = null;
	/**
	 * Every location read, request and navigation call in this class and the interface checks this
	 * flag; nothing here changes it.
	 */
	boolean locationEnabled = true; 
	/**
	 * While true, the next fix is only stored and the marker is not redrawn;
	 * refreshCurrentLocation clears it before requesting updates.
	 */
	boolean firstFix = true;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_activity_map6505);

		// pageId is -1 only until this first assignment; onStart later selects this index in the
		// action bar navigation.
		if (pageId == -1) {
			pageId = ActionBarHelper.getActivityIndex(this);
		}
		
		ActionBarHelper.setupActionBar(this, pageId,
				MivorioDashboardActivity.getDashboardIntent(this));

		// Configure WebView
		webView = (WebView) findViewById(R.id.webViewMap);
		if (webView != null) {
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
			// Expose native location and navigation functions to the map page's JavaScript
			webView.addJavascriptInterface(new Map6505JavaScriptInterface(this), "andromomap");
			
			webView.setWebViewClient(new Map6505ViewClient(this));
			webView.loadUrl("file:///android_asset/Map6505/map.html");
		}			 

		if (showAds) {
			// Screen height decides the ad handling: over 500 pixels gets an ad, and 501 to 1024
			// pixels also animates it in. For example, 800 adds and animates, 1280 adds without
			// animation, and 480 shows no ad.
			boolean isLargeScreen = false;
			boolean animateAd = false;
			DisplayMetrics metrics = new DisplayMetrics();
         	getWindowManager().getDefaultDisplay().getMetrics(metrics);        	
        	int height = metrics.heightPixels;
        	if (height > 500) { 
        		isLargeScreen = true;
        		if (height <= 1024) {        			
        			animateAd = true;
        		}
        	}
			
			if (isLargeScreen) {
				View adContainer = AdHelper.createAdView(getLayoutInflater());
				if (adContainer != null) {
					// Update ad with request 
					AdView adView = (AdView) adContainer.findViewById(R.id.adView);
					if (adView != null) {
						adView.setVisibility(View.VISIBLE);
						AdRequest request  = AdHelper.createAdRequest();
						if(request  != null) {
							adView.loadAd(request);
						}
					}
		
					// Add ad to view 
					LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
					if (contentLayout != null) {
						contentLayout.addView(adContainer);	
		
						// Animate ad in (from bottom) 
						if (animateAd) {
							AdHelper.animateAfterDelay(adContainer , AdHelper.getAnimationDelay() ); 
						}
					}
				}
			}
		}

		// Called last, after the ad container may have been added to the layout.
		ActionBarHelper.getActivityTitle(this, pageId);
	}
	
	@Override
    public void onConfigurationChanged(Configuration newConfig) {
		// Close any open info window if the device is rotated
        super.onConfigurationChanged(newConfig);
        if (webView != null) {
            // Asks the page's own closeActiveInfoWindow function to close any open info window;
            // this runs only when the activity handles configuration changes itself rather than
            // being recreated.
            webView.loadUrl("javascript:closeActiveInfoWindow()");
        }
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
	protected void onStart() {
		super.onStart();

		// Check whether we need to update ActionBar 
		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		if(actionBar != null) {
			actionBar.setSelectedNavigationItem(pageId);
		}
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
	
	/* Handle item selection */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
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
		// Location updates stop here, and onResume does not restart them; the page must call
		// refreshCurrentLocation again to get new fixes.
		callWebViewMethod("onPause");
		stopLocationUpdates();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		callWebViewMethod("onResume");
	}   
	
	/**
	 * Looks up a public no-argument WebView method by name and invokes it on webView; a missing
	 * method or a failing call is silently ignored.
	 */
	private void callWebViewMethod(final String method) {
		if (webView != null) {
			try {
				// Called by reflection since the method may not exist on the device
				final Method methodObj = WebView.class.getMethod(method);				
				if (methodObj != null) {
					methodObj.invoke(webView); 
				}
			} catch (final NoSuchMethodException e) {
				// Nothing to do here, device does not support this API 
			} catch (final IllegalAccessException e) {
				// Nothing to do here, device does not support this API 
			} catch (final InvocationTargetException e) {
				// Nothing to do here, device does not support this API 
			}
		} 
	}
    
    final void stopLocationUpdates() {
    	if (locationEnabled) {
	    	if (locationManager != null) {
	    		// Unregisters this activity as the listener that refreshCurrentLocation
	    		// registered.
	    		locationManager.removeUpdates(Map6505.this);    		
	    	}
    	}
    } 

	@Override
	public void onLocationChanged(Location location) {
		// Null fixes, and any fixes while location is disabled, are dropped.
		if (locationEnabled && location != null) {
   		 	if (firstFix) {
   		 		lastLocation = location;
   		 		stopLocationUpdates();
   		 		firstFix = false;
   		 	} else {
   		 		if (webView != null) {   		 			   		 			
   		 	        // Accuracy is a radius in meters, so smaller is better; change is the new
   		 	        // radius minus the old, truncated to int. Old 10 m and new 25 m gives 15, so
   		 	        // the old fix is kept; old 5 m and new 4.5 m gives (int)(-0.5) = 0, so that
   		 	        // fix is also kept. If either fix lacks an accuracy value, the new one is
   		 	        // taken.
   		 	        boolean bestResult = true;  		 
   		 	      	if (lastLocation != null && location.hasAccuracy() && (lastLocation != null && lastLocation.hasAccuracy()) ) {
   			 	        int change = (int)(location.getAccuracy() -  lastLocation.getAccuracy());
   				        if (change >= 0) {
   				        	bestResult = false;
   				        }
   				    }   		 	         
   		 			
   		 			// The argument tells the page's refreshCurrentLocationMarker whether
   		 			// lastLocation was replaced.
   		 			if (!bestResult) { 
   		       	    	// Keep the previous, more accurate location
   		       	    	webView.loadUrl("javascript:refreshCurrentLocationMarker(false)");
   		         	} else {
   		         		lastLocation = location;
   		         		webView.loadUrl("javascript:refreshCurrentLocationMarker(true)"); 
   		         	}
   		 				
   	   		 		// Only one fix is handled per request; the page must call
   	   		 		// refreshCurrentLocation again for another one.
   	   		 		stopLocationUpdates();
   		 		}
   		 	}
		 }
	}

	/**
	 * Provider state changes are ignored; a request made while no provider is enabled simply
	 * registers nothing.
	 */
	@Override
	public void onProviderDisabled(String provider) {
		// Nothing
	}

	@Override
	public void onProviderEnabled(String provider) {
		// Nothing
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		// Nothing 
	}
}

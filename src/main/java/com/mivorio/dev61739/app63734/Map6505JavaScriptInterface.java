/*
 * Bridges the map page's JavaScript to the Map6505 activity by reading and writing the owner's
 * location fields directly. refreshCurrentLocation registers the owner as listener on the best
 * enabled fine-accuracy provider and seeds lastLocation with that provider's last known fix. Every
 * method first checks owner.locationEnabled; when it is false, reads return 0 or false and
 * requests do nothing.
 */
package com.mivorio.dev61739.app63734;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Criteria;
import android.location.LocationManager;
import android.net.Uri;

import java.util.List;

/** Lets the map page's JavaScript use the location and navigation functions of the activity. */
public class Map6505JavaScriptInterface {
	public Map6505JavaScriptInterface(Map6505 map) {
		this.owner = map;
	}

	final Map6505 owner;

	public double getLatitude() {
		if (owner.locationEnabled && owner.lastLocation != null) {
			return owner.lastLocation.getLatitude();
		} else {
			return 0d;
		}
	}

	public double getLongitude() {
		if (owner.locationEnabled && owner.lastLocation != null) {
			return owner.lastLocation.getLongitude();
		} else {
			return 0d;
		}
	}

	public void refreshCurrentLocation() {
		if (owner.locationEnabled) {
			// Cleared so that the fix delivered after this request redraws the page's marker
			// instead of only being stored.
			owner.firstFix = false;
			if (owner.locationEnabled) {
				owner.locationManager = (LocationManager) owner.getSystemService(Map6505.LOCATION_SERVICE);
				if (owner.locationManager != null) {
					Criteria criteria = new Criteria();
					criteria.setAccuracy(Criteria.ACCURACY_FINE);
					// Only enabled providers are considered; null means none is enabled, and then
					// nothing is requested.
					String provider = owner.locationManager.getBestProvider(criteria, true);
					if (provider != null) {
						// A minimum time and distance of 0 ask for fixes as often as the provider
						// delivers them; the owner stops updates after handling one.
						owner.locationManager.requestLocationUpdates(provider, 0, 0, owner);
						// May be null, and replaces any earlier lastLocation even then.
						owner.lastLocation = owner.locationManager.getLastKnownLocation(provider);
					}
				}
			}
		}
	}

	public void stopLocationRequest() {
		if (owner.locationEnabled) {
			owner.stopLocationUpdates();
		}
	}

	public boolean isLocationAvailable() {
		return owner.locationEnabled && owner.lastLocation != null;
	}

	public boolean isNavigationAppAvailable(double destination_latitude, double destination_longitude) {
		if (owner.locationEnabled) {

			// Doubles are joined in Java string form, e.g. 52.5 and 13.4 give
			// "google.navigation:q=52.5,13.4"; the result is true when at least one activity
			// accepts this intent with the default category.
			final Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse("google.navigation:q=" + destination_latitude + "," + destination_longitude));
			// Verify it resolves
			final PackageManager packageManager = owner.getPackageManager();
			List<ResolveInfo> activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			boolean isIntentSafe = (activities.size() > 0);
			return isIntentSafe;
		} else {
			return false;
		}
	}

	public void navigateToLocation(double destination_latitude, double destination_longitude) {
		if (owner.locationEnabled) {
			final Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
					Uri.parse("google.navigation:q=" + destination_latitude + "," + destination_longitude));
			// startActivity throws ActivityNotFoundException when no app handles the URI, so the
			// page can check isNavigationAppAvailable with the same coordinates first.
			owner.startActivity(intent);
		}
	}
}

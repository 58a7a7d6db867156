/*
 * Builds the About screen from R.array.About2826_links. Each URL becomes a tappable text view with
 * a LinkClickListener that holds the URL. When showAds is set, an ad container from AdHelper goes
 * at the end of contentLayout. The action bar is set up with this screen's index, and onStart
 * selects that index again. The options menu's about item shows dialog 0, which onCreateDialog
 * builds with AboutDialog.
 */
package com.mivorio.dev61739.app63734;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.markupartist.android.widget.ActionBar;

/**
 * The About screen: the app's about text and its links, each opened through openLink.
 */
public class About2826 extends Activity {
	/**
	 * -1 means the index is not known yet; onCreate looks it up once from ActionBarHelper, and
	 * onStart reuses it.
	 */
	int pageId = -1;
	private boolean showAds = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about2826);

		if (pageId == -1) {
			pageId = ActionBarHelper.getActivityIndex(this);
		}
		ActionBarHelper.setupActionBar(this, pageId, MivorioDashboardActivity.getDashboardIntent(this));

		LinearLayout links = (LinearLayout) findViewById(R.id.aboutLinks);
		for (String url : getResources().getStringArray(R.array.About2826_links)) {
			// attachToRoot is false so that inflate returns the TextView itself. With true it
			// would return the parent, and the cast would fail; the view is added by hand below.
			TextView link = (TextView) getLayoutInflater().inflate(R.layout.about_link, links, false);
			link.setText(url);
			link.setOnClickListener(new LinkClickListener(this, url));
			links.addView(link);
		}

		if (showAds) {
			View adContainer = AdHelper.createAdView(getLayoutInflater());
			// Each null check skips only its own step: with no AdView the container is still
			// added, and with no request no ad is loaded.
			if (adContainer != null) {
				AdView adView = (AdView) adContainer.findViewById(R.id.adView);
				if (adView != null) {
					adView.setVisibility(View.VISIBLE);
					AdRequest request = AdHelper.createAdRequest();
					if (request != null) {
						adView.loadAd(request);
					}
				}
				LinearLayout contentLayout = (LinearLayout) findViewById(R.id.contentLayout);
				if (contentLayout != null) {
					contentLayout.addView(adContainer);
					if (AdHelper.isSmallScreen(this)) {
						AdHelper.animateAfterDelay(adContainer, AdHelper.getAnimationDelay());
					}
				}
			}
		}

		ActionBarHelper.getActivityTitle(this, pageId);
	}

	/** Opens the link in another app, with a short toast when none handles it. */
	final void openLink(String url) {
		try {
			ExternalLinkOpener.open(this, url);
		} catch (ActivityNotFoundException ex) {
			// Reached when no installed app takes the ACTION_VIEW intent that ExternalLinkOpener
			// starts.
			Toast.makeText(this, "Error loading URL", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		if (actionBar != null) {
			// Runs on every return to the screen, so the drop-down shows this page again after
			// another page was picked.
			actionBar.setSelectedNavigationItem(pageId);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// If AboutDialog cannot find the package info, dialog stays null and no dialog is shown.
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.default_options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.about) {
			// Id 0 is the one that onCreateDialog builds as the About dialog.
			showDialog(0);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

/*
 * Shows one feed item from the intent extras in a WebView with JavaScript enabled. With no content
 * it loads the link. Otherwise it renders an escaped title heading above the content. showProgress
 * and hideProgress switch the action bar's progress bar on and off.
 */
package com.mivorio.dev61739.app63734;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;

import com.markupartist.android.widget.ActionBar;

/**
 * Shows one feed item: its title and content, or, where it has no content, the page at its link.
 */
public class RSSContentActivity extends Activity {
	static final String EXTRA_TITLE = "title";
	static final String EXTRA_CONTENT = "content";
	static final String EXTRA_LINK = "link";

	WebView webView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rss_content);

		webView = (WebView) findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new RssWebViewClient(this));

		String link = getIntent().getStringExtra(EXTRA_LINK);
		String content = getIntent().getStringExtra(EXTRA_CONTENT);
		// Empty content counts as absent; an Rss10837 open-in-app request sends only the link, so
		// it takes this branch.
		if (content == null || content.length() == 0) {
			webView.loadUrl(link);
		} else {
			String title = getIntent().getStringExtra(EXTRA_TITLE);
			// Only the title is escaped, because the content is inserted as HTML. A null title
			// gives an empty heading.
			String page = "<h2>" + Html.escapeHtml(title == null ? "" : title) + "</h2>" + content;
			// The link is the base URL, so relative images and links in the content resolve
			// against the item's page.
			webView.loadDataWithBaseURL(link, page, "text/html", "utf-8", null);
		}
	}

	protected final void showProgress() {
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
}

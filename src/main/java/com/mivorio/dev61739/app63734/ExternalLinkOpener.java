package com.mivorio.dev61739.app63734;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a URL in another app. An ActivityNotFoundException, when no app handles the URL, goes to
 * the caller.
 */
final class ExternalLinkOpener {
	private ExternalLinkOpener() {
	}

	static void open(Context context, String url) {
		// An unhandled URL throws ActivityNotFoundException here, and the caller catches it.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}

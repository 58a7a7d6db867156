/*
 * Click handler that forwards the URL given at construction to the About2826's openLink, ignoring
 * the view.
 */
package com.mivorio.dev61739.app63734;

import android.view.View;

final class AboutLinkClickListener3 implements View.OnClickListener {
    final About2826 about;
    final String url;

    AboutLinkClickListener3(About2826 about, String url) {
        this.about = about;
        this.url = url;
    }

    @Override
    public final void onClick(View view) {
        about.openLink(url);
    }
}

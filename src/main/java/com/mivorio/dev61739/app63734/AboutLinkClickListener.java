/*
 * Click listener that passes the URL fixed at construction to About2826.openLink on every tap,
 * ignoring the clicked view.
 */
package com.mivorio.dev61739.app63734;

import android.view.View;

final class AboutLinkClickListener implements View.OnClickListener
{

    final About2826 owner;
    final String url;

    AboutLinkClickListener(About2826 owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public final void onClick(View v)
    {
        owner.openLink(url);
    }
}

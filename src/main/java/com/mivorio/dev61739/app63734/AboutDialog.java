/*
 * Builds the app's About dialog. It reads the installed version name from the package manager and
 * inflates the about layout under the AboutDialog theme. It fills the version and developer lines
 * from HTML string resources and makes the logo and banner open the Mivorio site.
 */
package com.mivorio.dev61739.app63734;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

final class AboutDialog {
    static AlertDialog create(Context context) throws PackageManager.NameNotFoundException {
        // If the package lookup fails, NameNotFoundException goes to the caller; only versionName
        // is used from the result.
        PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_META_DATA);
        String title = String.format("About %s", context.getString(R.string.app_name));

        // The layout and the builder both use this themed context, so the dialog and its contents
        // share the AboutDialog style.
        ContextThemeWrapper themedContext = new ContextThemeWrapper(context, R.style.AboutDialog);
        View aboutView = View.inflate(themedContext, R.layout.about_dialog, null);
        
        TextView versionTextView = (TextView) aboutView.findViewById(R.id.app_version);
        // Each view lookup is null-checked, so a layout without that view still builds.
        if (versionTextView != null)
           versionTextView.setText(Html.fromHtml(context.getString(R.string.about_dialog_app_version, pi.versionName)));
        TextView developerTextView = (TextView) aboutView.findViewById(R.id.app_developer);
        if (developerTextView != null) {
           // Without this movement method, links in the HTML text would not respond to taps.
           developerTextView.setMovementMethod(LinkMovementMethod.getInstance());
           developerTextView.setText(Html.fromHtml(context.getString(R.string.about_dialog_developed_by_as_link)));
           developerTextView.setVisibility(View.VISIBLE);
        }

        // Go to the Mivorio site when being clicked on
        MivorioSiteClickListener l = new MivorioSiteClickListener(context);
        View siteLink = aboutView.findViewById(R.id.mivorio_logo);
        // One listener serves both the logo and the banner, and either view may be absent.
        if (siteLink != null) siteLink.setOnClickListener(l);
        siteLink = aboutView.findViewById(R.id.mivorio_banner);
        if (siteLink != null) siteLink.setOnClickListener(l);

        // The dialog is returned unshown, so the caller must call show(); the OK button has no
        // listener and only closes the dialog.
        AlertDialog d = new AlertDialog.Builder(themedContext)
           .setTitle(title)
           .setView(aboutView)
           .setPositiveButton(android.R.string.ok, null)
           .setIcon(R.drawable.ic_launcher_icon)
           .create();
        return d;
    }
}

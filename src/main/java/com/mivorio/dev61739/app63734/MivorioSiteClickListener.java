package com.mivorio.dev61739.app63734;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

/**
 * Opens the Mivorio site externally, showing a short toast when no app can handle the URL.
 */
final class MivorioSiteClickListener implements View.OnClickListener {
   final Context context;

   MivorioSiteClickListener(Context context) {
      this.context = context;
   }

   @Override
   public final void onClick(View view) {
      try {
         final String mivorioSiteURL = "http://www.mivorio.com";
         ExternalLinkOpener.open(context, mivorioSiteURL);
      } catch (ActivityNotFoundException ex) {
         Toast t = Toast.makeText(context, "Error loading URL", Toast.LENGTH_SHORT);
         t.show();
      }
   }
}

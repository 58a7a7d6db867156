package com.mivorio.dev61739.app63734;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.MenuInflater;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.markupartist.android.widget.Action;
import com.markupartist.android.widget.ActionBar;

import junit.framework.Assert;

final class ActionBarHelper {
   /// Return the index of the currently loaded activity.
   static int getActivityIndex(Context ctx) {
      // Get the list of activity classes
      Resources resources = ctx.getResources();
      String[] activityClasses = resources.getStringArray(R.array.activity_classes);

      // Get the fully qualified class name of the current context
      String currentClassName = ctx.getClass().getName();

      // Get a prefix that will make the activity names fully qualified
      String fqPrefix = ctx.getPackageName() + ".";

      // Loop through the array to find the activity that has loaded this code
      int resultIndex = -1;
      for (int i = 0, count = activityClasses.length; i < count; ++i) {
         if (currentClassName.equals(fqPrefix + activityClasses[i])) {
            resultIndex = i;
            // The first match wins if a class is listed twice.
            break;
         }
      }
      return resultIndex;
   }

   /// Return the title of a particular activity.
   static String getActivityTitle(Context ctx, int activityIndex) {
      Resources resources = ctx.getResources();
      String[] activityTitles = resources.getStringArray(R.array.activity_titles);
      String resultTitle = "";
      if (activityTitles != null && activityIndex >= 0 && activityIndex < activityTitles.length) {
         resultTitle = activityTitles[activityIndex];
      }
      return resultTitle;
   }

   /// Setup the ActionBar for the specified Activity
   static void setupActionBar(Context ctx, int selectedActivityIndex, Intent activityTitlesIntent) {
      // Can only set up the action bar for activities
      if (!(ctx instanceof Activity)) return;
      Activity curActivity = (Activity) ctx;

      // Get the standard action bar element; it may be missing from the layout.
      ActionBar actionBar = (ActionBar) curActivity.findViewById(R.id.actionbar);
      if (actionBar == null)
         return;

      // Inflate our action bar menu
      MenuInflater inflater = curActivity.getMenuInflater();
      // The menu must be inflated before the home action and the list navigation are set up.
      inflater.inflate(R.menu.actionbar, actionBar.getMenu());

      Action homeAction = actionBar.getHomeAction();
      if (homeAction != null) {
         // Tapping home starts activityTitlesIntent.
         homeAction.setIntent(activityTitlesIntent);
         actionBar.showHomeAction();
      } else {
         Toast.makeText(ctx, "No home icon for this activity.", Toast.LENGTH_SHORT).show();
      }

      actionBar.removeAllActions();
      actionBar.show();

      // Do setup for the list navigation
      String packageName = ctx.getPackageName();
      // The index must be non-negative; getActivityIndex returning -1 trips this assert.
      Assert.assertTrue(selectedActivityIndex >= 0);
      actionBar.setNavigationMode(android.app.ActionBar.NAVIGATION_MODE_LIST);
      actionBar.setSelectedNavigationItem(selectedActivityIndex);
      // The titles array supplies the list entries, so its order must match
      // R.array.activity_classes for the indexes to line up.
      ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
         ctx,
         R.array.activity_titles,
         R.layout.actionbar_list_mode_title);
      adapter.setDropDownViewResource(R.layout.actionbar_list_dropdown_item);
      // The listener receives the current index and package name, which it needs to start the
      // other activities.
      actionBar.setListNavigationCallbacks(adapter,
         new ActionBarNavListener(ctx, selectedActivityIndex, packageName, actionBar));
   }
}

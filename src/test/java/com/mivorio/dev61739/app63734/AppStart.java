/*
 * Launches the activity that the package manager resolves for this package's launcher intent and
 * prints the visible text of its window to standard output. The print walk skips hidden views
 * along with their children. It lists every entry of an adapter view instead of walking its child
 * views, and prints any non-empty text view before descending into view groups.
 */
package com.mivorio.dev61739.app63734;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as a launcher would and prints what its screen shows. Not part of the suite:
 * run it with mvn test -Dtest=AppStart (the README says how).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // The resolved activity name is loaded by reflection and narrowed to Activity, so an entry
        // that is not an Activity fails here with ClassCastException.
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, main).setup().get();
        System.out.println("Started " + cls.getSimpleName() + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Adapter views are printed from their adapter and not walked, so rows that are off screen
        // still appear and row views are not printed a second time.
        if (view instanceof AdapterView) {
            // A list shows all its entries as it scrolls.
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getCount(); i++) {
                System.out.println(indent + "- " + list.getItemAtPosition(i));
            }
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children get the same indent as their parent, so every printed line starts with
                // the same two spaces and the output is flat, not nested.
                print(group.getChildAt(i), indent);
            }
        }
    }
}

/*
 * Small working replacement (stubs/) for the action bar library's bar: a horizontal view with a
 * home button, a title or a drop-down list of entries, a progress indicator and action buttons.
 * Only the members that the app calls are here.
 */
package com.markupartist.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

public class ActionBar extends LinearLayout {
    private final Menu menu;
    private final e home;
    private final TextView title;
    private final Spinner list;
    private final ProgressBar progress;
    private final LinearLayout actions;
    private int selected = -1;

    public ActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(com.mivorio.dev61739.app63734.R.color.actionbar_background);
        menu = new PopupMenu(context, this).getMenu();
        home = new e(context, android.R.id.home, null);
        home.a(com.mivorio.dev61739.app63734.R.drawable.ic_title_home_default);
        home.button.setVisibility(GONE);
        addView(home.button);
        title = new TextView(context);
        title.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        title.setTextColor(0xFFFFFFFF);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        list = new Spinner(context);
        list.setVisibility(GONE);
        addView(list, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(GONE);
        addView(progress);
        actions = new LinearLayout(context);
        addView(actions);
    }

    /** The menu that the bar's actions are inflated into. */
    public Menu f() {
        return menu;
    }

    /** The home action. */
    public e g() {
        return home;
    }

    /** Shows the home action. */
    public void d() {
        home.button.setVisibility(VISIBLE);
    }

    /** The action for the menu item with this id. */
    public e c(int id) {
        MenuItem item = menu.findItem(id);
        return item == null ? null : new e(getContext(), id, item);
    }

    /** Puts an action's button on the bar. */
    public void a(e action) {
        actions.addView(action.button);
    }

    /** Removes every action button from the bar. */
    public void c() {
        actions.removeAllViews();
    }

    /** Shows the bar. */
    public void b() {
        setVisibility(VISIBLE);
    }

    /** Sets the navigation mode: 1 is the drop-down list, any other the title. */
    public void a(int mode) {
        list.setVisibility(mode == 1 ? VISIBLE : GONE);
        title.setVisibility(mode == 1 ? GONE : VISIBLE);
    }

    /** Fills the drop-down list; the listener hears which entry is picked. */
    public void a(SpinnerAdapter adapter, AdapterView.OnItemSelectedListener listener) {
        list.setAdapter(adapter);
        list.setOnItemSelectedListener(listener);
        b(selected);
    }

    /** Selects the drop-down list's entry at this index. */
    public void b(int index) {
        selected = index;
        if (index >= 0 && index < list.getCount()) {
            list.setSelection(index);
        }
    }

    /** Shows or hides the progress indicator (View.VISIBLE, View.GONE). */
    public void d(int visibility) {
        progress.setVisibility(visibility);
    }
}

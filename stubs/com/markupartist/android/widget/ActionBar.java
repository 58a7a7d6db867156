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
    private final Action home;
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
        home = new Action(context, android.R.id.home, null);
        home.setIcon(com.mivorio.dev61739.app63734.R.drawable.ic_title_home_default);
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
    public Menu getMenu() {
        return menu;
    }

    /** The home action. */
    public Action getHomeAction() {
        return home;
    }

    /** Shows the home action. */
    public void showHomeAction() {
        home.button.setVisibility(VISIBLE);
    }

    /** The action for the menu item with this id. */
    public Action createAction(int id) {
        MenuItem item = menu.findItem(id);
        return item == null ? null : new Action(getContext(), id, item);
    }

    /** Puts an action's button on the bar. */
    public void addAction(Action action) {
        actions.addView(action.button);
    }

    /** Removes every action button from the bar. */
    public void removeAllActions() {
        actions.removeAllViews();
    }

    /** Shows the bar. */
    public void show() {
        setVisibility(VISIBLE);
    }

    /** The navigation mode: NAVIGATION_MODE_LIST shows the drop-down list, others the title. */
    public void setNavigationMode(int mode) {
        list.setVisibility(mode == android.app.ActionBar.NAVIGATION_MODE_LIST ? VISIBLE : GONE);
        title.setVisibility(mode == android.app.ActionBar.NAVIGATION_MODE_LIST ? GONE : VISIBLE);
    }

    /** Fills the drop-down list; the listener hears which entry is picked. */
    public void setListNavigationCallbacks(SpinnerAdapter adapter,
            AdapterView.OnItemSelectedListener listener) {
        list.setAdapter(adapter);
        list.setOnItemSelectedListener(listener);
        setSelectedNavigationItem(selected);
    }

    /** Selects the drop-down list's entry at this index. */
    public void setSelectedNavigationItem(int index) {
        selected = index;
        if (index >= 0 && index < list.getCount()) {
            list.setSelection(index);
        }
    }

    /** Shows or hides the progress indicator (View.VISIBLE, View.GONE). */
    public void setProgressBarVisibility(int visibility) {
        progress.setVisibility(visibility);
    }
}

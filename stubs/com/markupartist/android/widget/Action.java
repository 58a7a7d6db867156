/*
 * Small working replacement (stubs/) for an action of the action bar library: one button on the
 * bar. Only the members that the app calls are here.
 */
package com.markupartist.android.widget;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;

public class Action implements View.OnClickListener {
    final ImageButton button;
    private final MenuItem item;
    private Intent intent;
    private MenuItem.OnMenuItemClickListener listener;

    Action(Context context, int id, MenuItem item) {
        this.item = item;
        button = new ImageButton(context);
        button.setId(id);
        button.setBackgroundResource(com.mivorio.dev61739.app63734.R.drawable.actionbar_button);
        if (item != null && item.getIcon() != null) {
            button.setImageDrawable(item.getIcon());
        }
        button.setOnClickListener(this);
    }

    /** Sets the action's icon. */
    public Action setIcon(int drawableId) {
        button.setImageResource(drawableId);
        return this;
    }

    /** A click starts this intent. */
    public void setIntent(Intent clickIntent) {
        intent = clickIntent;
    }

    /** A click calls this listener with the action's menu item. */
    public void setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener clickListener) {
        listener = clickListener;
    }

    /** Turns the action's button on (true) or off (false). */
    public void setRefreshing(boolean enabled) {
        button.setEnabled(enabled);
    }

    @Override
    public void onClick(View v) {
        if (intent != null) {
            v.getContext().startActivity(intent);
        }
        if (listener != null) {
            listener.onMenuItemClick(item);
        }
    }
}

/*
 * Serves as the inner list for a PullToRefreshListView. Outside calls to setEmptyView go to the
 * wrapper, so any path from the wrapper back into setEmptyView here would recurse; such a path
 * must use setEmptyViewInternal instead.
 */
package com.mivorio.dev61739.app63734;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.View;
import android.widget.ListView;

/**
 * ListView whose setEmptyView is routed to the owning PullToRefreshListView; setEmptyViewInternal
 * performs the real ListView call.
 */
final class RefreshableListView extends ListView implements EmptyViewAccessor {

    final PullToRefreshListView refreshView;

    public RefreshableListView(PullToRefreshListView pullToRefreshListView, Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshView = pullToRefreshListView;
    }

    @Override
    public final void setEmptyView(View v) {
        refreshView.setEmptyView(v);
    }

    @Override
    public final void setEmptyViewInternal(View v) {
        super.setEmptyView(v);
    }

    /**
     * Widens View's protected getContextMenuInfo to public without changing its result, so classes
     * outside the View hierarchy can call it.
     */
    @Override
    public final ContextMenu.ContextMenuInfo getContextMenuInfo() {
        return super.getContextMenuInfo();
    }
}

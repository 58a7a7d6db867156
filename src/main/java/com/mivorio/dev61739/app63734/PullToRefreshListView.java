package com.mivorio.dev61739.app63734;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A pull-to-refresh list: its refreshable view is a RefreshableListView.
 */
public final class PullToRefreshListView extends PullToRefreshAdapterViewBase {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final View createRefreshableView(Context context, AttributeSet attrs) {
		// This is called from the base constructor before this class's body runs, so it relies
		// only on its arguments.
		RefreshableListView listView = new RefreshableListView(this, context, attrs);
		// The list takes the layout's attributes, but not the id of this view.
		listView.setId(android.R.id.list);
		return listView;
	}
}

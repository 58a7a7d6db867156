package com.mivorio.dev61739.app63734;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * Base class for Views which contain AdapterViews, such as ListViews and
 * GridViews. Adds the ability to detect when the user has scrolled to the very
 * start or end of the AdapterView.
 */
public abstract class PullToRefreshAdapterViewBase extends PullToRefreshBase implements OnScrollListener {
	
	/**
	 * First visible index recorded when the list end was last reached; -1 means not yet. It is
	 * updated only while scrollHandler is set, and only when the first visible index changes.
	 */
	private int lastFirstVisible = -1;	
	private FrameLayout container; 	
	private OnScrollListener scrollListener; 
	private View emptyView;
	private LastItemVisibleListener scrollHandler;
	
	@Override
	protected final void addRefreshableView(Context context, View view) { 
		// The refreshable view must be an AbsListView; any other view throws ClassCastException
		// here.
		final AbsListView listView = (AbsListView) view;
		
		// Frame layout is used to display the contents of the 
		// refreshable list and the empty view (if added) 
		container = new FrameLayout(context); 
		// The list and any empty view share this FrameLayout and overlap, each filling it.
		container.addView(listView, FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		
		// Add frame layout to snap layout (header + content + footer) 
		this.addView(container, new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));				
	}	

	/**
	 * Creates the view with the given context and attributes.
	 */
	public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
		// refreshableView must be a non-null AbsListView once super returns, because the scroll
		// listener is attached right after.
		super(context, attrs); 
		((AbsListView) refreshableView).setOnScrollListener(this);		
	}
	 

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) { 
		if (scrollHandler != null) {
			// The end is reached when the visible range covers the last item; for example, first
			// 10, visible 5, total 15.
			if ((visibleItemCount > 0) &&
				(firstVisibleItem + visibleItemCount == totalItemCount) &&  
				firstVisibleItem != lastFirstVisible ) { 
				lastFirstVisible = firstVisibleItem;
			}
		} 

		// Forward to registered events
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
		// Forward to registered events
		if (this.scrollListener != null) {
			this.scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	public final void setEmptyView(View newEmptyView) {
		
		// Remove current empty view from the stack 
		if (emptyView != null) {
			// Requires container, which addRefreshableView creates.
			container.removeView(emptyView);
		}
		
		if (newEmptyView != null) { 
			// Detach the empty view from its old parent and add it so that it
			// fills the whole container 
			ViewParent newEmptyViewParent = newEmptyView.getParent();
			// A view can have only one parent; adding it while still attached elsewhere throws
			// IllegalStateException.
			if (newEmptyViewParent != null && newEmptyViewParent instanceof ViewGroup) {
				ViewGroup parentView = (ViewGroup) newEmptyViewParent;
				parentView.removeView(newEmptyView);
			}			
			container.addView(newEmptyView, FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		}
		
		// Ensure action is set on the correct view 
		if (refreshableView instanceof EmptyViewAccessor) {
			((EmptyViewAccessor) refreshableView).setEmptyViewInternal(newEmptyView); 
		} else { 
			((AbsListView) refreshableView).setEmptyView(newEmptyView);
		}
		emptyView = newEmptyView;
	}

	@Override
	protected final boolean isReadyForPullDown() {
		boolean value = true;
		// An empty list always allows a pull-down, so the empty view does not block the gesture.
		if (((AbsListView) refreshableView).getCount() == 0) {
			// If the the empty view is being use, then we return true. Otherwise
			// the user is blocked from scrolling
			value = true;
		} else if (((AbsListView) refreshableView).getFirstVisiblePosition() == 0) {
			final View firstVisibleChild = ((AbsListView) refreshableView).getChildAt(0);
			if (firstVisibleChild != null) {
				// Ready only when position 0 is showing and its top edge is not above the list's
				// top.
				value = firstVisibleChild.getTop() >= ((AbsListView) refreshableView).getTop();
			} else {
				value = false;
			}
		} else {
			value = false;
		}
		return value;
	}

	@Override
	protected final boolean isReadyForPullUp() {
		boolean value = true;
		int count = ((AbsListView) refreshableView).getCount();
		int lastVisiblePosition = ((AbsListView) refreshableView).getLastVisiblePosition();
		// An empty list always allows a pull-up.
		if (count == 0) {
			// If the the empty view is being use, then we return true. Otherwise
			// the user is blocked from scrolling
			value = true;
		} else if (lastVisiblePosition == count - 1) {
			// getChildAt counts only the visible children, so the index is relative to the first
			// visible item. For example, first 20 and last 24 give child index 4.
			final int childIndex = lastVisiblePosition
					- ((AbsListView) refreshableView).getFirstVisiblePosition();
			final View lastVisibleChild = ((AbsListView) refreshableView)
					.getChildAt(childIndex);
			if (lastVisibleChild != null) {
				value = lastVisibleChild.getBottom() <= ((AbsListView) refreshableView)
						.getBottom();
			} else {
				value = false;
			}
		} else {
			value = false;
		}
		return value;
	}

}

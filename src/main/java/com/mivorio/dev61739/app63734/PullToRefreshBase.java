package com.mivorio.dev61739.app63734;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout of a header over the refreshable view that its subclass creates. Dragging
 * the view down past the header's height, while it is at its top, calls the RefreshCallback; the
 * header then shows the refreshing state until onRefreshComplete().
 */
public abstract class PullToRefreshBase extends LinearLayout {
	private static final int HEADER_HEIGHT_DP = 60;

	/** The view that is refreshed, made by createRefreshableView. */
	View refreshableView;
	private final TextView header;
	private final int headerHeight;
	private final int touchSlop;
	private RefreshCallback refreshCallback;
	private boolean refreshing;
	private boolean pulling;
	private float downY;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// 60 dp in pixels, for example 120 at density 2.0. It is both the header's height and the
		// pull distance needed to refresh.
		headerHeight = (int) (HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
		// Moves shorter than the touch slop stay with the child, so taps and small scrolls are not
		// taken.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setVisibility(GONE);
		addView(header, LayoutParams.MATCH_PARENT, headerHeight);
		// This runs inside this constructor, before the subclass's own field initializers, so
		// implementations must not rely on those fields.
		refreshableView = createRefreshableView(context, attrs);
		addRefreshableView(context, refreshableView);
	}

	/** Creates the view to refresh. */
	protected abstract View createRefreshableView(Context context, AttributeSet attrs);

	/** Adds the refreshable view below the header. */
	protected abstract void addRefreshableView(Context context, View view);

	/** True when the view is at its top, so a drag down pulls the header. */
	protected abstract boolean isReadyForPullDown();

	/** True when the view is at its end. */
	protected abstract boolean isReadyForPullUp();

	final void setRefreshCallback(RefreshCallback callback) {
		refreshCallback = callback;
	}

	/** Shows the refreshing state without a drag. */
	final void refresh() {
		refreshing = true;
		showHeader(R.string.pull_to_refresh_refreshing_label);
	}

	/** Ends the refreshing state. */
	final void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(GONE);
	}

	@Override
	public final boolean onInterceptTouchEvent(MotionEvent event) {
		// While refreshing, every touch goes to the child, so a second pull can't start.
		if (refreshing)
			return false;
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			pulling = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && event.getY() - downY > touchSlop && isReadyForPullDown()) {
			pulling = true;
		}
		return pulling;
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		if (refreshing)
			return false;
		if (!pulling && !onInterceptTouchEvent(event))
			// No child took the down (an empty list): keep the gesture so that it can still pull.
			return event.getAction() == MotionEvent.ACTION_DOWN;
		// Distance is measured from the down point, so the slop counts toward headerHeight.
		float distance = event.getY() - downY;
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Once the drag reaches headerHeight, the label changes to the release text.
			showHeader(distance >= headerHeight ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
			return true;
		case MotionEvent.ACTION_UP:
			pulling = false;
			// Refresh happens only on release at or past headerHeight; a shorter pull just hides
			// the header.
			if (distance >= headerHeight) {
				refresh();
				if (refreshCallback != null)
					refreshCallback.onRefresh();
			} else {
				header.setVisibility(GONE);
			}
			return true;
		case MotionEvent.ACTION_CANCEL:
			pulling = false;
			header.setVisibility(GONE);
			return true;
		default:
			return true;
		}
	}

	private void showHeader(int textId) {
		header.setText(textId);
		header.setVisibility(VISIBLE);
	}
}

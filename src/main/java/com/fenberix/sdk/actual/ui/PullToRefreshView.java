/*
 * onInterceptTouchEvent records where a touch starts. It takes over a drag only once the drag
 * passes 10 pixels toward an edge the content already touches. onTouchEvent then sizes the header
 * and decides what happens on release. The header is always child 0, so the scrolled content is
 * expected at child 1. While refreshing is true, no drag is intercepted and every event is
 * swallowed, so the owner must call onRefreshComplete after each pull-down callback.
 */
package com.fenberix.sdk.actual.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Vertical container whose list can be pulled down (or up) to refresh. A header line grows while
 * the list at its top is pulled; releasing past the threshold calls the PullDownListener, and
 * onRefreshComplete() hides the header again.
 */
public class PullToRefreshView extends LinearLayout {
	/**
	 * Compared with half the drag distance, so a release needs more than 120 pixels of finger
	 * travel.
	 */
	private static final int THRESHOLD = 60;

	private TextView header;
	private boolean pullDownEnabled = false;
	private boolean refreshing = false;
	/**
	 * Y of the last ACTION_DOWN seen by either touch method; every drag is measured from it.
	 */
	private float startY = -1;
	private PullDownListener pullDownListener;
	private PullUpListener pullUpListener;

	public PullToRefreshView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setTextColor(0xFF535353);
		header.setVisibility(View.GONE);
		// Added in the constructor, before any inflated children, so content() can take child 1.
		addView(header, 0, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setPullDownEnabled(boolean enabled) {
		pullDownEnabled = enabled;
	}

	public void setOnPullDownListener(PullDownListener listener) {
		pullDownListener = listener;
	}

	public void setOnPullUpListener(PullUpListener listener) {
		pullUpListener = listener;
	}

	/**
	 * Ends the refresh started by a pull and hides the header.
	 */
	public void onRefreshComplete() {
		refreshing = false;
		header.setVisibility(View.GONE);
	}

	private View content() {
		// Null when the header is the only child.
		return getChildCount() > 1 ? getChildAt(1) : null;
	}

	private boolean contentAtTop() {
		View v = content();
		if (v instanceof AbsListView) {
			AbsListView list = (AbsListView) v;
			// An empty list counts as being at the top. Otherwise the first item must be showing
			// and its row must not be scrolled above the top padding.
			return list.getChildCount() == 0
					|| (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop());
		}
		// A view that is not a list is at the top when it is not scrolled. With no content at all,
		// a pull-down is allowed.
		return v == null || v.getScrollY() == 0;
	}

	private boolean contentAtBottom() {
		View v = content();
		if (v instanceof AbsListView) {
			AbsListView list = (AbsListView) v;
			return list.getChildCount() == 0 || list.getLastVisiblePosition() == list.getCount() - 1;
		}
		// Only lists support pulling up; any other content never reports being at the bottom.
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - startY;
			// Example: the finger moves from y=200 to y=215, so dy is 15, past the 10-pixel slop.
			// The gesture is taken over if pull-down is enabled, a listener is set and the content
			// is at the top.
			if (dy > 10 && pullDownEnabled && pullDownListener != null && contentAtTop()) {
				return true;
			}
			if (dy < -10 && pullUpListener != null && contentAtBottom()) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (refreshing) {
			return true;
		}
		// Computed before the switch; for ACTION_DOWN it uses the old startY but is not read.
		float dy = ev.getY() - startY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dy > 0 && pullDownEnabled) {
				header.setVisibility(View.VISIBLE);
				header.setText(dy / 2 > THRESHOLD ? "松开刷新" : "下拉刷新");
				// A quarter of the drag goes on top and a quarter on bottom, so the header grows
				// by half the drag. At dy=160 each side is 40, and the text switches to release
				// because 80 exceeds 60.
				header.setPadding(0, (int) (dy / 4), 0, (int) (dy / 4));
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Example: a release at dy=130 gives 65 > 60 and starts a refresh. The header stays
			// visible with fixed padding until onRefreshComplete.
			if (dy / 2 > THRESHOLD && pullDownEnabled && pullDownListener != null) {
				refreshing = true;
				header.setText("正在刷新...");
				header.setPadding(0, 10, 0, 10);
				pullDownListener.onPullDown(this);
			} else if (-dy / 2 > THRESHOLD && pullUpListener != null) {
				// A pull-up sets no refreshing state, so new drags are accepted straight away.
				header.setVisibility(View.GONE);
				pullUpListener.onPullUp(this);
			} else {
				header.setVisibility(View.GONE);
			}
			return true;
		}
		// Actions other than down, move, up and cancel fall through to LinearLayout.
		return super.onTouchEvent(ev);
	}
}

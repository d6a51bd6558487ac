/*
 * Scatters SearchLabel keywords as TextViews around the centre of a FrameLayout and animates them
 * in and out. setKeywords sorts the labels and stores them. show throttles calls, animates the
 * current children away and asks layoutKeywords for a new arrangement; through pendingShow, that
 * pass waits until onGlobalLayout has recorded a non-zero size. For each keyword a random spot is
 * drawn until isNearCenter accepts it and overlapsPlaced finds no collision with rectangles
 * already in placedRects, within a 100 ms budget per keyword. Accepted views carry their position
 * in their tag and are added by placeViews with animations from createAnimation.
 */
package com.fenberix.sdk.actual.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenberix.sdk.actual.util.SdkLog;
import com.fenberix.waya.OccupiedRect;
import com.fenberix.waya.R;
import com.fenberix.waya.SearchActivity;
import com.fenberix.waya.SearchLabel;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Random;

@SuppressWarnings({ "rawtypes", "deprecation", "unchecked" })
public class KeywordsFlow extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {
	// IN and OUT move a view between its spot and a point farther out along the line from the
	// centre, scaling from or to 2x. GROW_IN and SHRINK_OUT move its top-left corner to or from
	// the centre, scaling from or to zero.
	protected static final int ANIMATION_IN = 1;
	protected static final int ANIMATION_OUT = 2;
	private static final int ANIMATION_GROW_IN = 3;
	private static final int ANIMATION_SHRINK_OUT = 4;
	private static final int MAX_UPPER = 2;
	private static final int MAX_LOWER = 4;
	// Holds SearchLabel items ordered by sortByWeight; layoutKeywords reads each item's level and
	// text.
	ArrayList keywords;
	// OccupiedRect entries for keywords accepted in the current layout pass; overlapsPlaced tests
	// each new candidate against them.
	private ArrayList placedRects;
	private String logTag = "KEYWORD";
	LinkedList upperViews;
	LinkedList lowerViews;
	// In this class, only the constructors write these and only isNearCenter reads them, where
	// exceeding MAX_UPPER or MAX_LOWER changes the level used.
	int upperCount;
	int lowerCount;
	int pendingCount;
	private int viewWidth;
	private int viewHeight;
	// Set by show and cleared when a layout pass starts, so a show requested before the view has a
	// size is carried out by the next onGlobalLayout.
	private boolean pendingShow;
	// Time of the last layout pass that got past its checks; show ignores calls made within
	// duration of it.
	private long lastShowTime;
	// animMode is the entrance mode for new views, animDirection the exit mode for old ones; show
	// sets them as a pair.
	private int animMode;
	private int startX;
	private int animDirection;
	// Start of the current keyword's 100 ms budget; findPosition's loop checks it too, so both
	// loops share one deadline.
	private long startTime;
	private long currentTime;
	private long duration;
	private Random random;
	private Context context;
	private int level;
	// Filled by setKeywords from SearchActivity.instance; it stays 0 if that was null, which
	// isNearCenter treats like any width other than 240.
	private int screenWidth;
	private long finishTime;
	private int screenHeight;
	// Static, so all instances share them; each init call replaces them, and one Animation object
	// is added to the sets of many views.
	private static Interpolator interpolator;
	private static AlphaAnimation fadeIn;
	private static AlphaAnimation fadeOut;
	private static ScaleAnimation scaleDown;
	private static ScaleAnimation scaleUp;
	private static ScaleAnimation growIn;
	private static ScaleAnimation shrinkOut;

	// Only this constructor stores the context field. All three create placedRects before init,
	// which clears it.
	public KeywordsFlow(Context context) {
		super(context);
		this.placedRects = new ArrayList();
		this.logTag = "KEYWORD";
		this.upperViews = new LinkedList();
		this.lowerViews = new LinkedList();
		this.upperCount = 0;
		this.lowerCount = 0;
		this.pendingCount = 0;
		this.startX = 0;
		this.context = context;
		init();
	}

	public KeywordsFlow(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		this.placedRects = new ArrayList();
		this.logTag = "KEYWORD";
		this.upperViews = new LinkedList();
		this.lowerViews = new LinkedList();
		this.upperCount = 0;
		this.lowerCount = 0;
		this.pendingCount = 0;
		this.startX = 0;
		init();
	}

	public KeywordsFlow(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		this.placedRects = new ArrayList();
		this.logTag = "KEYWORD";
		this.upperViews = new LinkedList();
		this.lowerViews = new LinkedList();
		this.upperCount = 0;
		this.lowerCount = 0;
		this.pendingCount = 0;
		this.startX = 0;
		init();
	}

	// Adds each view at the margins stored in its int[] tag and starts an animMode animation
	// relative to (centerX, centerY); offset is not read. Each view must already be tagged by
	// layoutKeywords.
	private void placeViews(LinkedList views, int centerX, int centerY, int offset) {
		int childCount = views.size();
		for (int index = 0; index < childCount; index++) {
			int[] position = (int[]) ((TextView) views.get(index)).getTag();
			// -2 is WRAP_CONTENT; with top-left gravity the margins act as absolute coordinates.
			LayoutParams params = new LayoutParams(-2, -2);
			params.gravity = Gravity.LEFT | Gravity.TOP;
			params.leftMargin = position[0];
			params.topMargin = position[1];
			addView((View) views.get(index), params);
			((TextView) views.get(index)).startAnimation(createAnimation(position, centerX, centerY, animMode));
		}
	}

	// Draws x in [0, viewWidth] and y in [0, viewHeight] until isNearCenter accepts the box or 100
	// ms have passed since startTime, so a timed-out call returns the last rejected point. Result:
	// {x, y, width, height, 0}.
	private int[] findPosition(int width, int height, int level) {
		int x, y;
		do {
			x = randomInRange(0, this.viewWidth - 0);
			y = randomInRange(0, this.viewHeight - 0);
		} while (!isNearCenter(x, y, width, height, level) && System.currentTimeMillis() - startTime <= 100L);
		int[] temp = { x, y, width, height, 0 };
		return temp;
	}

	private void animateOutChildren() {
		// Walks children from last to first because removeView shifts later indices. GONE children
		// are removed at once; others get an animDirection animation and a RemoveAfterAnimation
		// listener.
		for (int childIndex = getChildCount() - 1; childIndex >= 0; --childIndex) {
			final TextView view = (TextView) getChildAt(childIndex);
			if (view.getVisibility() == View.GONE) {
				removeView(view);
			} else {
				LayoutParams params = (LayoutParams) view.getLayoutParams();
				// createAnimation reads only indices 0 to 2, so three elements suffice.
				int[] position = { params.leftMargin, params.topMargin, view.getWidth() };
				AnimationSet animationset = createAnimation(position, this.viewWidth >> 1, this.viewHeight >> 1, animDirection);
				view.startAnimation(animationset);
				animationset.setAnimationListener(new RemoveAfterAnimation(this, view));
			}
		}
	}

	private boolean layoutKeywords() {
		// Does nothing and returns false until the view has a size, keywords is non-empty and show
		// has set pendingShow.
		if ((this.viewWidth <= 0) || (this.viewHeight <= 0) || (this.keywords == null) || (this.keywords.size() <= 0) || (!pendingShow))
			return false;
		// Cleared up front so a later onGlobalLayout does not repeat this pass.
		pendingShow = false;
		placedRects.clear();
		// set once a keyword times out; every later keyword is then skipped as well
		boolean flag2 = false;
		new Random();
		int position4 = 0;
		// Stamped here, so show's throttle counts from the last pass that started, not from the
		// last request.
		lastShowTime = System.currentTimeMillis();
		int centerX = viewWidth >> 1, centerY = viewHeight >> 1;
		int countKey = keywords.size();
		int viewWidthAve = this.viewWidth / countKey;
		int viewHeightAve = this.viewHeight / countKey;
		// These locals shadow the upperViews and lowerViews fields; only the locals are filled and
		// placed.
		LinkedList upperViews = new LinkedList();
		LinkedList lowerViews = new LinkedList();
		SdkLog.verbose(logTag, "show===== begin");
		// The level indexes both arrays: 0 gives reci and 15dip text, 1 gives recb and 20dip, 2
		// gives reca and 25dip; higher levels are clamped to 2.
		int[] bgs = { R.drawable.reci, R.drawable.recb, R.drawable.reca };
		int[] textSize = { 15, 20, 25 };
		for (int index = 0; index < countKey; index++) {
			level = ((SearchLabel) keywords.get(index)).getSearchLevel();
			TextView view;
			if (level > bgs.length - 1)
				level = bgs.length - 1;
			String tempText;
			{
				int len = textSize[level];
				position4 = bgs[level];
				tempText = ((SearchLabel) keywords.get(index)).getSearchStr();
				view = new TextView(getContext());
				view.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
				view.setBackgroundResource(position4);

				view.setText(tempText);
				view.setTextColor(-1);
				view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, len);
				view.setGravity(Gravity.CENTER);
				view.setOnClickListener(new KeywordClickListener(this));
			}
			int viewWidth2 = (int) Math.ceil(view.getPaint().measureText(tempText));
			// A zero UNSPECIFIED spec lets the TextView report its natural size, which becomes the
			// candidate box.
			view.measure(MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0));
			int height = view.getMeasuredHeight();
			int width = view.getMeasuredWidth();
			int[] position5 = { 0, 0, 0, 0, 0 };
			SdkLog.verbose(logTag, "show===== text size " + index);
			SdkLog.verbose(logTag, "show===== begin getposition ");
			boolean flag = true;
			// Each keyword gets its own 100 ms from here; when it runs out, flag2 is set and the
			// keyword is not added.
			startTime = System.currentTimeMillis();
			SdkLog.verbose(logTag, "oldtime is :" + startTime);
			while (flag) {
				currentTime = System.currentTimeMillis();
				SdkLog.verbose(logTag, "curtime is:" + currentTime);
				SdkLog.verbose(logTag, "curtime is:" + currentTime);
				if (currentTime - startTime > 100L) {
					SdkLog.verbose(logTag, "timeout is:" + (currentTime - startTime));
					flag2 = true;
					break;
				}
				// findPosition repeats until isNearCenter accepts or this keyword's time runs out.
				position5 = findPosition(width, height, level);
				if (System.currentTimeMillis() - startTime > 100L) {
					SdkLog.verbose(logTag, "timeout is:" + (System.currentTimeMillis() - startTime));
					flag2 = true;
					break;
				}

				// Accepted rectangles stay in placedRects until the next layout pass, setKeywords
				// or init clears them.
				flag = overlapsPlaced(position5[0], position5[1], position5[2], position5[3]);
				if (!flag) {
					OccupiedRect placedRect = new OccupiedRect();
					placedRect.setX(position5[0]);
					placedRect.setY(position5[1]);
					placedRect.setWidth(position5[2]);
					placedRect.setHeight(position5[3]);
					placedRects.add(placedRect);
					SdkLog.verbose(logTag, "TEST");
				} else {
					finishTime = System.currentTimeMillis();
					SdkLog.verbose(logTag, "finished time  is:" + (finishTime - startTime));
					position5 = findPosition(width, height, level);
					position5[2] = startX;
					position5[3] = height;
					SdkLog.verbose(logTag, " STILL TEST");
				}
			}
			if (!flag2) {
				view.setTag(position5);
				// The top edge decides the group: below the centre goes to lowerViews, otherwise
				// upperViews; both groups are placed and animated alike.
				if (position5[1] > centerY) {
					lowerViews.add(view);
				} else {
					upperViews.add(view);
				}
			}
		}

		// Returns true even if every keyword timed out and no view was added.
		placeViews(upperViews, centerX, centerY, viewHeightAve);
		placeViews(lowerViews, centerX, centerY, viewHeightAve);
		return true;
	}

	public double distanceToCenter(int x, int y, double midX, double midY) {
		double distance = Math.hypot(midX - x, midY - y);
		return distance;
	}

	// Returns a uniform int in [x, y] inclusive; for (0, 480), Math.random() * 481 is floored to
	// 0..480. A reversed or negative range gives -1.
	public int randomInRange(int x, int y) {
		if ((x > y) || (x < 0) || (y < 0))
			return -1;
		int value = x + (int) (Math.random() * (y - x + 1));
		return value;
	}

	// Builds a fade, scale and translate set for a box {x, y, width} relative to the centre
	// (lowerX, lowerY); an unknown mode yields a set with no children, only the duration.
	public AnimationSet createAnimation(int[] position, int lowerX, int lowerY, int mode) {
		// true makes every child use the set's decelerate interpolator.
		AnimationSet animationset = new AnimationSet(true);
		animationset.setInterpolator(interpolator);
		float startWidth = 0.0F;
		float endWidth = 0.0F;
		float startHeight = 0.0F;
		float endHeight = 0.0F;
		if (mode == ANIMATION_IN) {
			animationset.addAnimation(fadeIn);
			animationset.addAnimation(scaleDown);
			// With x 300, width 100 and centre x 240, the view's middle is 110 px right of centre,
			// so it starts 220 px further right; y 100 with centre y 400 starts it 600 px higher.
			startWidth = position[0] + (position[2] >> 1) - lowerX;
			startWidth = startWidth * 2.0F;
			startHeight = position[1] - lowerY;
			startHeight = startHeight * 2.0F;
			TranslateAnimation localTranslateAnimation1 = new TranslateAnimation(startWidth, endWidth, startHeight, endHeight);
			animationset.addAnimation(localTranslateAnimation1);
		} else if (mode == ANIMATION_OUT) {
			animationset.addAnimation(fadeOut);
			animationset.addAnimation(scaleUp);
			startWidth = position[0] + (position[2] >> 1) - lowerX;
			startWidth = startWidth * 2.0F;
			startHeight = position[1] - lowerY;
			startHeight = startHeight * 2.0F;
			TranslateAnimation translateAnmiation = new TranslateAnimation(endWidth, startWidth, endHeight, startHeight);
			animationset.addAnimation(translateAnmiation);
		} else if (mode == ANIMATION_SHRINK_OUT) {
			animationset.addAnimation(fadeOut);
			animationset.addAnimation(shrinkOut);
			// Moves the top-left corner onto the centre while scaling about the view's own
			// top-left to nothing.
			endWidth = -position[0] + lowerX;
			endHeight = -position[1] + lowerY;
			TranslateAnimation translateAnimation1 = new TranslateAnimation(startWidth, endWidth, startHeight, endHeight);
			animationset.addAnimation(translateAnimation1);
		} else if (mode == ANIMATION_GROW_IN) {
			animationset.addAnimation(fadeIn);
			animationset.addAnimation(growIn);
			endWidth = -position[0] + lowerX;
			endHeight = -position[1] + lowerY;
			TranslateAnimation translateAnimation2 = new TranslateAnimation(endWidth, startWidth, endHeight, startHeight);
			animationset.addAnimation(translateAnimation2);
		}
		// Setting the duration on the set pushes it to every child, including the shared static
		// animations.
		animationset.setDuration(duration);
		return animationset;
	}

	// Sets an 800 ms duration, registers this view for global layout callbacks and rebuilds the
	// shared static animations.
	public void init() {
		lastShowTime = 0L;
		duration = 800L;
		random = new Random();
		placedRects.clear();
		getViewTreeObserver().addOnGlobalLayoutListener(this);
		interpolator = AnimationUtils.loadInterpolator(getContext(), android.R.anim.decelerate_interpolator);
		fadeIn = new AlphaAnimation(0f, 1.0f);
		fadeOut = new AlphaAnimation(1.0f, 0.0f);
		scaleDown = new ScaleAnimation(2.0f, 1.0f, 2.0f, 1.0f);
		scaleUp = new ScaleAnimation(1.0f, 2.0f, 1.0f, 2.0f);
		growIn = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
		shrinkOut = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f);
	}

	// Controls both the animation length and the throttle window in show.
	public void setDuration(long duration) {
		this.duration = duration;
	}

	// Bubble-sorts in place into descending level, longer text first among equal levels; levels 0,
	// 2, 1 become 2, 1, 0. It swaps text, type and level between SearchLabel objects rather than
	// list slots, so holders of those objects see their contents change.
	public void sortByWeight(ArrayList paramArrayList) {
		int size = paramArrayList.size();
		for (int index = 0; index < size; index++) {
			for (int j = 0; j < size - 1 - index; j++) {
				// swap when the next label has a higher level, or the same level and a longer text
				if (!(((SearchLabel) paramArrayList.get(j)).getSearchLevel() < ((SearchLabel) paramArrayList.get(j + 1)).getSearchLevel()
						|| ((SearchLabel) paramArrayList.get(j)).getSearchLevel() == ((SearchLabel) paramArrayList.get(j + 1)).getSearchLevel()
						&& ((SearchLabel) paramArrayList.get(j)).getSearchStr().length() < ((SearchLabel) paramArrayList.get(j + 1)).getSearchStr().length()))
					continue;
				String str = ((SearchLabel) paramArrayList.get(j)).getSearchStr();
				int m = ((SearchLabel) paramArrayList.get(j)).getType();
				int k1 = ((SearchLabel) paramArrayList.get(j)).getSearchLevel();
				((SearchLabel) paramArrayList.get(j)).setSearchStr(((SearchLabel) paramArrayList.get(j + 1)).getSearchStr());
				((SearchLabel) paramArrayList.get(j)).setType(((SearchLabel) paramArrayList.get(j + 1)).getType());
				((SearchLabel) paramArrayList.get(j)).setSearchLevel(((SearchLabel) paramArrayList.get(j + 1)).getSearchLevel());
				((SearchLabel) paramArrayList.get(j + 1)).setSearchStr(str);
				((SearchLabel) paramArrayList.get(j + 1)).setType(m);
				((SearchLabel) paramArrayList.get(j + 1)).setSearchLevel(k1);
			}
		}
	}

	// True if the candidate meets any placed rectangle or, through overlapsRect, crosses an edge;
	// with placedRects empty no test runs, so the first keyword of a pass is never rejected here.
	public boolean overlapsPlaced(double x, double y, double width, double height) {
		for (int i = 0; i < placedRects.size(); i++) {
			if (overlapsRect(((OccupiedRect) placedRects.get(i)).getX(), ((OccupiedRect) placedRects.get(i)).getY(), ((OccupiedRect) placedRects.get(i))
					.getWidth(), ((OccupiedRect) placedRects.get(i)).getHeight(), x, y, width, height))
				return true;
		}
		return false;
	}

	// Edge tests come first: the right edge keeps a 10 px margin, the bottom none. Touching counts
	// as overlap: a placed box at x 0, width 100 and a candidate at x 100 overlap if their y
	// ranges meet; at x 101 they do not.
	public boolean overlapsRect(double placedX, double placedY, double placedWidth, double placedHeight, double x, double y, double width, double height) {
		if (x + width + 10 > this.viewWidth)
			return true;
		if (y + height > this.viewHeight)
			return true;
		boolean apart = (x > placedX + placedWidth) || (y > placedY + placedHeight) || (x + width < placedX)
				|| (y + height < placedY);
		return !apart;
	}

	// Returns false within duration of the last pass. 1 picks fly-in with shrink-out, 2 grow-in
	// with fly-out, other values keep the previous modes. The result is false also when layout is
	// deferred to onGlobalLayout.
	public boolean show(int paramInt) {
		boolean bool = false;
		if (System.currentTimeMillis() - lastShowTime > duration) {
			pendingShow = true;
			if (paramInt == 1) {
				animMode = ANIMATION_IN;
				animDirection = ANIMATION_SHRINK_OUT;
			} else if (paramInt == 2) {
				animMode = ANIMATION_GROW_IN;
				animDirection = ANIMATION_OUT;
			}
			animateOutChildren();
			SdkLog.verbose(logTag, "go2Show dispper   ===== finished");
			bool = layoutKeywords();
			SdkLog.verbose(logTag, "go2Show show result ===== finished" + bool);
		}
		return bool;
	}

	// The centre is moved up 100 px and the outer radius cut by 20 unless screenWidth is 240. A
	// 480×800 view on a 720-wide screen gives centre (240, 300), inner radius 60, outer 220.
	public boolean isNearCenter(int x, int y, int width, int height, int level) {
		double centerX = this.viewWidth >> 1;
		double centerY = this.viewHeight >> 1;
		double innerRadius = this.viewWidth >> 3;
		double outerRadius = this.viewWidth >> 1;
		if (screenWidth != 240) {
			centerY -= 100.0D;
			outerRadius -= 20.0D;
		}

		boolean near = false;
		// MAX_LOWER is checked second, so it wins over MAX_UPPER; either override sends the box to
		// the outer-ring test.
		if (upperCount > MAX_UPPER)
			level = 1;

		if (lowerCount > MAX_LOWER)
			level = 0;
		// A level 2 box passes if any corner lies within the inner radius, keeping the largest
		// words near the middle.
		if (level == 2) {
			if ((distanceToCenter(x, y, centerX, centerY) < innerRadius) || (distanceToCenter(x + width, y, centerX, centerY) < innerRadius)
					|| (distanceToCenter(x, y + height, centerX, centerY) < innerRadius)
					|| (distanceToCenter(x + width, y + height, centerX, centerY) < innerRadius))
				near = true;
		}
		// Levels 0 and 1 pass if the corner farthest from the centre, chosen by the top-left
		// corner's quadrant, is within the outer radius; a top-left exactly on a centre line
		// matches no branch.
		if ((level == 1) || (level == 0)) {
			if ((x < centerX) && (y < centerY) && (distanceToCenter(x, y, centerX, centerY) < outerRadius))
				near = true;
			else if ((x > centerX) && (y < centerY) && (distanceToCenter(x + width, y, centerX, centerY) < outerRadius))
				near = true;
			else if ((x < centerX) && (y > centerY) && (distanceToCenter(x, y + height, centerX, centerY) < outerRadius))
				near = true;
			else if ((x > centerX) && (y > centerY) && (distanceToCenter(x + width, y + height, centerX, centerY) < outerRadius))
				near = true;
		}

		return near;
	}

	public void reset() {

	}

	// Sorts the caller's list in place and keeps a reference to it; nothing is displayed until
	// show is called.
	public void setKeywords(ArrayList paramArrayList) {
		sortByWeight(paramArrayList);
		keywords = paramArrayList;
		placedRects.clear();
		DisplayMetrics localDisplayMetrics = new DisplayMetrics();
		// Without SearchActivity.instance, screenWidth and screenHeight keep their earlier values.
		if (SearchActivity.instance != null) {
			SearchActivity.instance.getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
			screenWidth = localDisplayMetrics.widthPixels;
			screenHeight = localDisplayMetrics.heightPixels;
		}
	}

	/**
	 * Lays the keywords out again whenever the size of the view changes.
	 */
	@Override
	public void onGlobalLayout() {
		// A layout pass held back for want of a size runs here once getWidth and getHeight report
		// one.
		int newWidth = getWidth();
		int newHeight = getHeight();
		if ((viewWidth != newWidth) || (viewHeight != newHeight)) {
			viewWidth = newWidth;
			viewHeight = newHeight;
			layoutKeywords();
		}
	}
}

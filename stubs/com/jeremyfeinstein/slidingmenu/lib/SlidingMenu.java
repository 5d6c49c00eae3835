// A small stand-in for the SlidingMenu library, written from LevelerActivity's calls.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The activity's content sits in the "above" layer; the left menu (setMenu) and the right menu
 * (setSecondaryMenu) lie under it and show when the content is moved aside by the behind width.
 */
public class SlidingMenu extends FrameLayout {

	public static final int LEFT_RIGHT = 2;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int SLIDING_CONTENT = 1;

	public interface OnOpenListener {
		void onOpen();
	}

	public interface OnOpenedListener {
		void onOpened();
	}

	private final FrameLayout above;
	private final int touchSlop;
	private View menu, secondaryMenu;
	private Drawable shadow;
	private int mode, touchMode, behindWidth, shadowWidth;
	private float fadeDegree, downX, downY;
	private boolean armed;
	private OnOpenListener secondaryOpenListener;
	private OnOpenedListener openedListener;

	public SlidingMenu(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		above = new FrameLayout(context);
		// Touches the content leaves unused stop here instead of reaching a covered menu.
		above.setClickable(true);
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setTouchModeAbove(int touchMode) {
		this.touchMode = touchMode;
	}

	public void setBehindWidth(int width) {
		behindWidth = width;
	}

	public void setFadeDegree(float fade) {
		fadeDegree = fade;
		slide((int) above.getTranslationX());
	}

	public void setShadowDrawable(int resId) {
		shadow = getContext().getDrawable(resId);
		invalidate();
	}

	public void setShadowWidth(int width) {
		shadowWidth = width;
		invalidate();
	}

	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			above.addView(child);
		}
		content.addView(this);
	}

	public void setMenu(View view) {
		menu = view;
		addMenu(view, Gravity.LEFT);
	}

	public void setSecondaryMenu(View view) {
		secondaryMenu = view;
		addMenu(view, Gravity.RIGHT);
	}

	public void setSecondaryOnOpenListner(OnOpenListener listener) {
		secondaryOpenListener = listener;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	public boolean isMenuShowing() {
		return above.getTranslationX() > 0;
	}

	public boolean isSecondaryMenuShowing() {
		return above.getTranslationX() < 0;
	}

	public void showMenu() {
		if (!isMenuShowing()) {
			// The content jumps straight to the menu position here and onOpened fires at once,
			// while the library scrolls the content over with an animation and reports opened when
			// the animation ends.
			slide(behindWidth);
			if (openedListener != null)
				openedListener.onOpened();
		}
	}

	public void showSecondaryMenu() {
		if (mode == LEFT_RIGHT && !isSecondaryMenuShowing()) {
			slide(-behindWidth);
			if (secondaryOpenListener != null)
				secondaryOpenListener.onOpen();
		}
	}

	public void showContent() {
		slide(0);
	}

	private void addMenu(View view, int gravity) {
		addView(view, 0, new LayoutParams(behindWidth, LayoutParams.MATCH_PARENT, gravity));
		slide((int) above.getTranslationX());
	}

	/** Moves the content by x: right of 0 shows the left menu, left of 0 the right one. */
	private void slide(int x) {
		above.setTranslationX(x);
		fade(menu, x > 0, x < 0);
		fade(secondaryMenu, x < 0, x > 0);
		invalidate();
	}

	private void fade(View view, boolean open, boolean hidden) {
		if (view != null) {
			view.setVisibility(hidden ? INVISIBLE : VISIBLE);
			view.setAlpha(open ? 1 : 1 - fadeDegree);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return swipe(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		swipe(ev);
		return true;
	}

	/** Acts once per gesture, on the first event that has moved sideways past the touch slop. */
	private boolean swipe(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
			armed = touchMode == TOUCHMODE_FULLSCREEN;
			return false;
		}
		float dx = ev.getX() - downX;
		// Here the content moves only once, to its next position, after a sideways move past the
		// slop; the library's content follows the finger while it drags.
		if (!armed || Math.abs(dx) <= touchSlop || Math.abs(dx) <= Math.abs(ev.getY() - downY))
			return false;
		armed = false;
		if (dx > 0) {
			if (isSecondaryMenuShowing())
				showContent();
			else
				showMenu();
		} else if (isMenuShowing()) {
			showContent();
		} else {
			showSecondaryMenu();
		}
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (shadow != null) {
			int left = (int) above.getX(), right = left + above.getWidth();
			shadow.setBounds(left - shadowWidth, 0, left, getHeight());
			shadow.draw(canvas);
			shadow.setBounds(right, 0, right + shadowWidth, getHeight());
			shadow.draw(canvas);
		}
	}
}

package com.torrodex.carthrottle.helper;

import android.animation.Animator;
import android.graphics.Point;
import android.os.Build;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

public final class CircularRevealHelper {

	/**
	 * Default duration for the reveal animation.
	 */
	public static final int DEFAULT_DURATION = 300;

	/**
	 * Used for animations that are longer than usual.
	 */
	public static final int DURATION_LONG = DEFAULT_DURATION * 2;

	/**
	 * Returns center point coordinates of a view on the screen.
	 *
	 * @param view View
	 * @return Center point
	 */
	public static int[] getViewCenterPoint(View view) {
		// Reveal coordinates are relative to the view itself, so the centre is half its size,
		// e.g. left 100, right 300 gives 100.
		int centerLeft = (view.getRight() - view.getLeft()) / 2;
		int centerTop = (view.getBottom() - view.getTop()) / 2;
		return new int[]{centerLeft, centerTop};
	}
	public static int[] getViewCenterRightPoint(View view) {
		int centerRight = (view.getLeft() + view.getRight());
		int centerTop = (view.getTop() + view.getBottom()) / 2;
		return new int[]{centerRight, centerTop};
	}

	/**
	 * Returns final circular reveal radius.
	 *
	 * @param view View
	 * @return Final (maximum) circular reveal radius
	 */
	public static int getFinalRadius(View view) {
		// From the centre this always covers the view, since half the diagonal never exceeds the
		// longer side, e.g. 400x300 gives 400 against a half-diagonal of 250.
		return Math.max(view.getWidth(), view.getHeight());
	}


	public static Point getLocationOfView(View vStart, View vEnd) {
		int[] location = new int[2];
		vStart.getLocationOnScreen(location);
		// location of the end view on screen
		int[] centerPoint = new int[2];
		vEnd.getLocationOnScreen(centerPoint);
		// center of the end view, relative to the start view
		centerPoint[0] = centerPoint[0] - location[0] - (-vEnd.getWidth() / 2);
		centerPoint[1] = centerPoint[1] - location[1] - (-vEnd.getHeight() / 2);
		return new Point(centerPoint[0], centerPoint[1]);
	}

	/**
	 * Starts a circular reveal animation from center of {@code view}.
	 *
	 * @param view View
	 */
	public static void reavealViewFromCenter(View view) {
		int finalRadius = getFinalRadius(view);
		int[] viewCenter = getViewCenterPoint(view);
		// Below API 21 the codetail SupportAnimator stands in for the platform reveal, which
		// exists only from Lollipop on.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			SupportAnimator circularReveal = ViewAnimationUtils.createCircularReveal(view, viewCenter[0], viewCenter[1], 0, finalRadius);
			circularReveal.setInterpolator(new AccelerateDecelerateInterpolator());
			circularReveal.setDuration(DEFAULT_DURATION);
			circularReveal.start();
		} else {
			Animator circularReveal = android.view.ViewAnimationUtils.createCircularReveal(view, viewCenter[0], viewCenter[1], 0, finalRadius);
			circularReveal.setInterpolator(new AccelerateDecelerateInterpolator());
			circularReveal.setDuration(DEFAULT_DURATION);
			circularReveal.start();
		}
	}

	/**
	 * Starts a circular reveal animation from a supplied anchor view.
	 *
	 * @param anchorView View
	 */
	public static void reavealViewFromAnchor(View anchorView, View revealView, int duration) {
		int finalRadius = getFinalRadius(revealView);
		int[] anchorViewRight = {anchorView.getRight(), 0};
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			SupportAnimator circularReveal = ViewAnimationUtils.createCircularReveal(revealView, anchorViewRight[0], anchorViewRight[1], 0, finalRadius);
			circularReveal.setInterpolator(new AccelerateDecelerateInterpolator());
			circularReveal.setDuration(duration);
			circularReveal.start();
		} else {
			Animator circularReveal = android.view.ViewAnimationUtils.createCircularReveal(revealView, anchorViewRight[0], anchorViewRight[1], 0, finalRadius);
			circularReveal.setInterpolator(new AccelerateDecelerateInterpolator());
			circularReveal.setDuration(duration);
			circularReveal.start();
		}
	}

	/**
	 * Starts an inverted circular reveal animation to center of {@code view}.
	 *
	 * @param view View
	 */
	public static void unreavealViewFromCenter(View view) {
		int finalRadius = getFinalRadius(view);
		int[] viewCenter = getViewCenterPoint(view);
		// Unlike the reveal methods there is no version branch here; the codetail animator is used
		// on every API level.
		SupportAnimator circularReveal = ViewAnimationUtils.createCircularReveal(view, viewCenter[0], viewCenter[1], finalRadius, 0);
		circularReveal.setInterpolator(new AccelerateDecelerateInterpolator());
		circularReveal.setDuration(CircularRevealHelper.DEFAULT_DURATION);
		circularReveal.start();
	}

}

/*
 * A bookmark toggle that inflates its own layout, binds three child views and listens to its own
 * clicks. Each click flips isChecked and swaps the icon drawable; when the state becomes checked
 * it plays one AnimatorSet that grows the CircleView's radii, spreads the DotsView and pops the
 * icon back to full size. The set is kept in animatorSet between clicks so a later click can
 * cancel it.
 */
package com.torrodex.carthrottle.ui.button.bookmark;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;

public class BookmarkButtonView extends FrameLayout implements View.OnClickListener {

    private static final DecelerateInterpolator DECCELERATE_INTERPOLATOR = new DecelerateInterpolator();
    private static final OvershootInterpolator OVERSHOOT_INTERPOLATOR = new OvershootInterpolator(4);
    private static final AccelerateDecelerateInterpolator ACCELERATE_DECELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();

    /**
     * Left package-private so the generated binder can assign these fields directly during
     * ButterKnife.bind.
     */
    @Bind(R.id.iconView)
    ImageView iconView;
    @Bind(R.id.dotsView) DotsView dotsView;
    @Bind(R.id.circleView) CircleView circleView;

    private boolean isChecked;
    /**
     * The set from the latest checked click, or null before the first; a new one replaces it on
     * each check.
     */
    private AnimatorSet animatorSet;

    public BookmarkButtonView(Context context) {
        super(context);
        init();
    }

    public BookmarkButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BookmarkButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BookmarkButtonView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        // Attaches the layout to this view first, because ButterKnife.bind searches this view's
        // children for the three ids.
        LayoutInflater.from(getContext()).inflate(R.layout.animated_button_bookmark, this, true);
        ButterKnife.bind(this);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        isChecked = !isChecked;
        // The state and the drawable change before the version check, so older platforms still
        // toggle, only without animation.
        iconView.setImageResource(isChecked ? R.drawable.icon_bookmarked_green : R.drawable.icon_bookmark_grey);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            return;
        }

        // Cancelling a set that is still running fires the reset listener below, leaving circles
        // and dots at 0 and the icon at scale 1; on an uncheck click this is the only change
        // besides the drawable.
        if (animatorSet != null) {
            animatorSet.cancel();
        }

        if (isChecked) {

            // Stops any view-property animation on the icon, then resets every animated value so
            // each checked click starts from an empty circle, no dots and a hidden icon.
            iconView.animate().cancel();
            iconView.setScaleX(0);
            iconView.setScaleY(0);
            circleView.setInnerCircleRadiusProgress(0);
            circleView.setOuterCircleRadiusProgress(0);
            dotsView.setCurrentProgress(0);

            animatorSet = new AnimatorSet();

            // Timeline in milliseconds: outer circle 0 to 250, inner circle 200 to 400, icon scale
            // 250 to 600, dots 50 to 950, so the whole set lasts 950.
            ObjectAnimator outerCircleAnimator = ObjectAnimator.ofFloat(circleView, CircleView.OUTER_CIRCLE_RADIUS_PROGRESS, 0.1f, 1f);
            outerCircleAnimator.setDuration(250);
            outerCircleAnimator.setInterpolator(DECCELERATE_INTERPOLATOR);

            ObjectAnimator innerCircleAnimator = ObjectAnimator.ofFloat(circleView, CircleView.INNER_CIRCLE_RADIUS_PROGRESS, 0.1f, 1f);
            innerCircleAnimator.setDuration(200);
            innerCircleAnimator.setStartDelay(200);
            innerCircleAnimator.setInterpolator(DECCELERATE_INTERPOLATOR);

            ObjectAnimator iconScaleYAnimator = ObjectAnimator.ofFloat(iconView, ImageView.SCALE_Y, 0.2f, 1f);
            iconScaleYAnimator.setDuration(350);
            iconScaleYAnimator.setStartDelay(250);
            // Overshoot tension 4 makes the icon grow past full size and settle back to 1.
            iconScaleYAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);

            ObjectAnimator iconScaleXAnimator = ObjectAnimator.ofFloat(iconView, ImageView.SCALE_X, 0.2f, 1f);
            iconScaleXAnimator.setDuration(350);
            iconScaleXAnimator.setStartDelay(250);
            iconScaleXAnimator.setInterpolator(OVERSHOOT_INTERPOLATOR);

            ObjectAnimator dotsAnimator = ObjectAnimator.ofFloat(dotsView, DotsView.DOTS_PROGRESS, 0, 1f);
            dotsAnimator.setDuration(900);
            dotsAnimator.setStartDelay(50);
            dotsAnimator.setInterpolator(ACCELERATE_DECELERATE_INTERPOLATOR);

            // Each animator's own start delay sets its offset, since all five start together.
            animatorSet.playTogether(
                    outerCircleAnimator,
                    innerCircleAnimator,
                    iconScaleYAnimator,
                    iconScaleXAnimator,
                    dotsAnimator
            );

            // Restores the resting state when the set is cut short by a later click.
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    circleView.setInnerCircleRadiusProgress(0);
                    circleView.setOuterCircleRadiusProgress(0);
                    dotsView.setCurrentProgress(0);
                    iconView.setScaleX(1);
                    iconView.setScaleY(1);
                }
            });
            animatorSet.start();
        }
    }
}

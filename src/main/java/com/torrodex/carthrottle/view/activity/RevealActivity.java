/*
 * Shows a full-screen chooser for creating an image, text or link post over the current screen.
 * Callers start it through startMe, which passes an optional preselected topic and a tint for the
 * close button. onCreate hides the three option rows and reads the extras. onStart waits 200 ms,
 * then grows revealLayout as a circle centred on fabClose and fades the rows in. Closing reverses
 * this with staggered fades. Choosing a post type hands the stored topic to CreatePostActivity and
 * finishes at once.
 */
package com.torrodex.carthrottle.view.activity;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBarActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.CircularRevealHelper;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.view.activity.createpost.CreatePostActivity;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import silk.cremy.com.silk.ui.animation.AlphaAnimationFactory;

public final class RevealActivity extends ActionBarActivity {

    public static final String TAG = "RevealActivity";

    /**
     * Key for the ColorStateList that onCreate applies to fabClose. The two topic keys are plain
     * literals repeated in startMe and onCreate, so they must be changed in both places together.
     */
    public static final String EXTRA_FAB_BACKGROUND_TINT = "EXTRA_FAB_BACKGROUND_TINT";

    @Bind(R.id.rootView)
    FrameLayout rootView;

    @Bind(R.id.revealLayout)
    FrameLayout revealLayout;

    @Bind(R.id.fabClose)
    FloatingActionButton fabClose;

    @Bind(R.id.layoutFabTextPost)
    LinearLayout layoutFabTextPost;
    @Bind(R.id.layoutFabLinkPost)
    LinearLayout layoutFabLinkPost;
    @Bind(R.id.layoutFabImagePost)
    LinearLayout layoutFabImagePost;

    @Bind(R.id.fabTextPost)
    FloatingActionButton fabTextPost;
    @Bind(R.id.fabLinkPost)
    FloatingActionButton fabLinkPost;
    @Bind(R.id.fabImagePost)
    FloatingActionButton fabImagePost;

    /**
     * Holds the result of AppTheme.applyAppTheme. When true, onCreate recolours the three
     * post-type FABs.
     */
    private boolean darkTheme = false;

    /**
     * Filled from the intent extras in onCreate and passed unchanged to every
     * startCreatePostActivity call. They stay null and 0 when startMe(Context) was used.
     */
    private String preselectedTopicTitle = null;
    private int preselectedTopicId = 0;

    /**
     * Both the close FAB and the backdrop lead here. The activity then closes through the fade
     * animation rather than finishing at once.
     */
    @OnClick({R.id.fabClose, R.id.revealLayout})
    public void close(View view) {
        closeActivityWithFadeAnimation();
    }

    // Post type 1: image post
    @OnClick({R.id.cardFabImagePost, R.id.fabImagePost, R.id.layoutFabImagePost})
    public void imagePost(View view) {
        startCreatePostActivity(1, preselectedTopicTitle, preselectedTopicId);
    }

    // Post type 2: text post
    @OnClick({R.id.cardFabTextPost, R.id.fabTextPost, R.id.layoutFabTextPost})
    public void textPost(View view) {
        startCreatePostActivity(2, preselectedTopicTitle, preselectedTopicId);
    }

    // Post type 3: link post
    @OnClick({R.id.cardFabLinkPost, R.id.fabLinkPost, R.id.layoutFabLinkPost})
    public void linkPost(View view) {
        startCreatePostActivity(3, preselectedTopicTitle, preselectedTopicId);
    }

    /**
     * The title and id extras are read back in onCreate under the same literal keys.
     * FLAG_ACTIVITY_NO_ANIMATION suppresses the system transition, so only this activity's own
     * circular reveal is seen.
     */
    public static void startMe(Context context, String preselectedTopicTitle, int preselectedTopicId, ColorStateList fabBackgtoundTint) {
        Intent intent = new Intent(context, RevealActivity.class);
        intent.putExtra("EXTRA_PRESELECTED_TOPIC_TITLE", preselectedTopicTitle);
        intent.putExtra("EXTRA_PRESELECTED_TOPIC_ID", preselectedTopicId);
        intent.putExtra(EXTRA_FAB_BACKGROUND_TINT, fabBackgtoundTint);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    /**
     * Sends no extras at all. getIntent().getExtras() then returns null in onCreate, so both try
     * blocks there catch a NullPointerException, fabClose keeps its layout tint, and the topic
     * stays null/0.
     */
    public static void startMe(Context context) {
        Intent intent = new Intent(context, RevealActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate and setContentView so that the theme is in place when the
        // views are inflated.
        darkTheme = AppTheme.applyAppTheme(this, TAG);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_reveal);
        ButterKnife.bind(this);

        // Set the visibility to GONE by default.
        layoutFabTextPost.setVisibility(View.GONE);
        // The rows start hidden so they can fade in after the reveal starts. GONE here also means
        // they take no space until displayItems runs.
        layoutFabLinkPost.setVisibility(View.GONE);
        layoutFabImagePost.setVisibility(View.GONE);

        if (darkTheme) {
            AppTheme.setFabBackgroundResourcesColor(this, fabTextPost, R.color.carthrottle_fab_create_post_text);
            AppTheme.setFabBackgroundResourcesColor(this, fabImagePost, R.color.carthrottle_fab_create_post_image);
            AppTheme.setFabBackgroundResourcesColor(this, fabLinkPost, R.color.carthrottle_fab_create_post_link);
        }

        try {
            // A null Bundle throws at getParcelable and skips setFabBackgroundColor. The catch
            // only prints the trace, so creation carries on.
            ColorStateList bgColor = getIntent().getExtras().getParcelable(EXTRA_FAB_BACKGROUND_TINT);
            AppTheme.setFabBackgroundColor(fabClose, bgColor);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        try {
            // getInt returns 0 when the id key is absent but a Bundle exists.
            preselectedTopicTitle = getIntent().getExtras().getString("EXTRA_PRESELECTED_TOPIC_TITLE");
            preselectedTopicId = getIntent().getExtras().getInt("EXTRA_PRESELECTED_TOPIC_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart runs each time the activity comes back to the foreground, so the reveal and
        // fade-in replay each time. The Handler is bound to the main thread's looper.
        new Handler().postDelayed(new RunnableRevealAnimationCover(), 200);
    }

    /**
     * Non-static inner class, so it holds the activity. This gives run() access to
     * startRevealAnimation while the 200 ms delay is pending.
     */
    class RunnableRevealAnimationCover implements Runnable {

        @Override
        public void run() {
            startRevealAnimation();
        }
    }

    /**
     * Simply show the layout and start the reveal animation.
     */
    private void startRevealAnimation() {

        // Made visible before the animator starts, so the view is drawn while the circle grows
        // from radius 0.
        revealLayout.setVisibility(View.VISIBLE);

        try {

            int finalRadius = CircularRevealHelper.getFinalRadius(revealLayout);
            // The centre comes from fabClose's position within rootView, so the circle expands out
            // of the close button.
            Point fabCentre = CircularRevealHelper.getLocationOfView(rootView, fabClose);

            // Below Lollipop the codetail backport SupportAnimator is used. From Lollipop on, the
            // framework animator is used. Both branches use radius 0 to finalRadius over 300 ms.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

                // create the animator for this view (the start radius is zero)
                SupportAnimator circularRevealAnim = ViewAnimationUtils.createCircularReveal(revealLayout,
                        fabCentre.x,
                        fabCentre.y,
                        0,
                        finalRadius);
                circularRevealAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                circularRevealAnim.setDuration(300);

                // start the animation
                circularRevealAnim.start();

            } else {

                // create the animator for this view (the start radius is zero)
                Animator circularRevealAnim = android.view.ViewAnimationUtils.createCircularReveal(revealLayout,
                        fabCentre.x,
                        fabCentre.y,
                        0,
                        finalRadius);
                circularRevealAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                circularRevealAnim.setDuration(300L);

                // start the animation
                circularRevealAnim.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // Called right after starting the reveal, not when it ends, so the row fades overlap the
        // 300 ms circle.
        displayItems();
    }

    /**
     * All three fades start together with different lengths: text 600 ms, link 400 ms, image 200
     * ms. The image row finishes first.
     */
    private void displayItems() {

        // Set the visibility to VISIBLE
        layoutFabTextPost.setVisibility(View.VISIBLE);
        layoutFabLinkPost.setVisibility(View.VISIBLE);
        layoutFabImagePost.setVisibility(View.VISIBLE);

        layoutFabTextPost.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation(600));
        layoutFabLinkPost.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation(400));
        layoutFabImagePost.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation(200));
    }

    /**
     * The durations are reversed from displayItems: text 200 ms, link 400 ms, image 600 ms.
     * INVISIBLE keeps the rows' space, so nothing is re-laid out during the fade.
     */
    private void hideItems() {

        // Set the visibility to INVISIBLE but keep its dimension.
        layoutFabTextPost.setVisibility(View.INVISIBLE);
        layoutFabLinkPost.setVisibility(View.INVISIBLE);
        layoutFabImagePost.setVisibility(View.INVISIBLE);

        layoutFabTextPost.startAnimation(AlphaAnimationFactory.getAlphaDownAnimation(200));
        layoutFabLinkPost.startAnimation(AlphaAnimationFactory.getAlphaDownAnimation(400));
        layoutFabImagePost.startAnimation(AlphaAnimationFactory.getAlphaDownAnimation(600));
    }

    private void closeActivityWithFadeAnimation() {

        hideItems();

        // revealLayout fades over 500 ms while the rows fade out. This activity is handed to the
        // animation factory, and this path itself never calls finish().
        revealLayout.startAnimation(AlphaAnimationFactory.getAlphaDownAnimationAndCloseActivity(500, this));
    }

    private void closeActivity() {
        finish();
    }

    /**
     * Starts the editor and then finishes straight away. Choosing a post type skips the fade-out
     * used by close and the back key.
     */
    private void startCreatePostActivity(int postType, String preselectedTopicTitle, int preselectedTopicId) {

        CreatePostActivity.startMe(this, postType, preselectedTopicTitle, preselectedTopicId);
        closeActivity();
    }

    /**
     * On the down event, BACK and HOME run the same fade close as the close button and return
     * false without calling super. Every other key, and every non-down action, goes to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean returnValue;

        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_HOME:

                    closeActivityWithFadeAnimation();
                    returnValue = false;
                    break;

                default:

                    returnValue = super.onKeyDown(keyCode, event);
                    break;
            }
        } else {
            returnValue = super.onKeyDown(keyCode, event);
        }

        return returnValue;
    }


}

/*
 * Shows a full-screen animated image with two voting buttons and a leave button. onCreate applies
 * the theme, inflates the layout and binds views, then loads the image and an opening toast.
 * Either vote button records an analytics event, shows a string resource and swaps the two vote
 * buttons for the leave button. Tapping the background, the image or the leave button closes the
 * screen without a closing animation.
 */
package com.torrodex.carthrottle.view.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.ui.AppTheme;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;

import silk.cremy.com.silk.ui.animation.AlphaAnimationFactory;
import silk.cremy.com.silk.util.Toaster;

public final class EasterEggActivity extends AppCompatActivity {

    public static final String TAG = "EasterEggActivity";

    /**
     * Bind views
     */
    @Bind(R.id.rootView)
    LinearLayout rootView;
    @Bind(R.id.imageView)
    ImageView imageView;
    @Bind(R.id.button1)
    Button button1;
    @Bind(R.id.button2)
    Button button2;
    @Bind(R.id.buttonLeave)
    Button buttonLeave;

    /****************************
     *      ACTIONS BUTTONS     *
     ****************************/
    @OnClick({R.id.rootView, R.id.imageView, R.id.buttonLeave})
    public void clickRootView(View v) {
        // Shared by three views through the @OnClick list, so nothing specific to one view belongs
        // here.
        closeActivity();
    }

    @OnClick(R.id.button1)
    public void button1(View v) {
        // Track
        AnalyticsHelper.sendEvent("Events Easter Egg", "Vote : Casey");
        Toaster.toast(getResources().getString(R.string.easter_egg_activity_toast), this);
        hideButtons();
    }

    /**
     * Mirrors button1 except for the analytics label; the toast text and the hiding step are the
     * same.
     */
    @OnClick(R.id.button2)
    public void button2(View v) {
        // Track
        AnalyticsHelper.sendEvent("Events Easter Egg", "Vote : Jordan");
        Toaster.toast(getResources().getString(R.string.easter_egg_activity_toast), this);
        hideButtons();
    }

    /****************************
     *    END ACTIONS BUTTONS   *
     ****************************/

    /**
     * Starts this activity
     *
     * @param context the calling context
     */
    public static void startMe(Context context) {
        // FLAG_ACTIVITY_NO_ANIMATION suppresses the opening transition, and closeActivity pairs it
        // with cancelCloseAnimation on the way out.
        Intent i = new Intent(context, EasterEggActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(i);
    }


    /****************************
     *      LIFECYCLE
     ****************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and setContentView, so whatever it applies is in place before
        // the layout is inflated.
        AppTheme.applyAppTheme(this, TAG);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easter_egg);

        // Binding must come before loadData, which reads imageView.
        ButterKnife.bind(this);

        loadData();
    }



    /**
     * Loads all data
     */
    private void loadData() {
        // Load drawable
        Uri uri = Uri.parse("android.resource://com.torrodex.carthrottle/drawable/image_easter_egg_gif_casey_jordan");
        // The drawable is addressed as an android.resource URI by package and resource name, then
        // handed to GlideHelper as a string.
        GlideHelper.loadGifAnimated(EasterEggActivity.this, imageView, uri.toString());

        Toaster.toast("We love you CTzen!", EasterEggActivity.this);
    }



    /**
     * Hides buttons and animates items
     */
    private void hideButtons() {
        // The views are hidden first and then animated. Both vote buttons get the alpha-down
        // animation and the leave button the alpha-up one, all with the same 500 argument so the
        // three run together. After this only buttonLeave can be tapped, so a vote can be cast
        // once per screen.
        button1.setVisibility(View.GONE);
        button2.setVisibility(View.GONE);
        buttonLeave.setVisibility(View.VISIBLE);
        button1.startAnimation(AlphaAnimationFactory.getAlphaDownAnimation(500));
        button2.startAnimation(AlphaAnimationFactory.getAlphaDownAnimation(500));
        buttonLeave.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation(500));
    }

    /**
     * Closes the activity
     */
    private void closeActivity() {
        // finish runs first, and cancelCloseAnimation is then called on this activity to match the
        // no-animation start.
        finish();
        ActivityUtils.cancelCloseAnimation(this);
    }
}

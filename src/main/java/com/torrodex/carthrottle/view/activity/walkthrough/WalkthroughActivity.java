/*
 * Runs a four-page walkthrough screen that leads to sign-in or sign-up. onCreate binds the views,
 * gives the ViewPager its adapter and makes this activity its page listener. It then starts
 * registration when Google Play services are available, and either requests write-storage
 * permission or generates the device UUID. Every page selection, including the one posted from
 * onStart, goes through onPageSelected. That method highlights one of four indicator views and,
 * the first time a page is shown, binds a page helper to the pager's child and starts its content
 * animation. The login and register buttons open their screens and finish this one.
 */
package com.torrodex.carthrottle.view.activity.walkthrough;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.helper.ComscoreHelper;
import com.torrodex.carthrottle.helper.GooglePlayServicesHelper;
import com.torrodex.carthrottle.model.device.Device;
import com.torrodex.carthrottle.service.RegistrationIntentService;
import com.torrodex.carthrottle.view.activity.onboarding.SigninActivity;
import com.torrodex.carthrottle.view.activity.onboarding.SignupActivity;
import com.torrodex.carthrottle.view.adapter.walkthrough.WalkthroughActivityLayoutPagerAdapter;
import com.selronix.greenrobotutils.library.permission.PermissionFragmentActivity;
import com.selronix.greenrobotutils.library.permission.PermissionHelper;

import silk.cremy.com.silk.ui.animation.ScaleAnimationFactory;

public class WalkthroughActivity extends PermissionFragmentActivity implements ViewPager.OnPageChangeListener{

    @Bind(R.id.rootView) RelativeLayout rootView;
    @Bind(R.id.pager) ViewPager pager;
    @Bind(R.id.indicator1) View indicator1;
    @Bind(R.id.indicator2) View indicator2;
    @Bind(R.id.indicator3) View indicator3;
    @Bind(R.id.indicator4) View indicator4;
    @Bind(R.id.buttonLogin) FrameLayout buttonLogin;
    @Bind(R.id.buttonRegister) FrameLayout buttonRegister;

    /**
     * Pager positions compared in onPageSelected; a position outside 0 to 3 matches none of them
     * and changes nothing.
     */
    public static final int VIEW_ONE = 0;
    public static final int VIEW_TWO = 1;
    public static final int VIEW_THREE = 2;
    public static final int VIEW_FOUR = 3;

    /**
     * Last selected position; the set methods use it as the index of the pager child handed to a
     * page helper.
     */
    private int currentView = 0;

    /**
     * Each helper stays null until its page is first selected, and becoming non-null is what keeps
     * its content animation from running a second time.
     */
    private WalkthroughActivityPage1 walkthroughActivityPage1 = null;
    private WalkthroughActivityPage2 walkthroughActivityPage2 = null;
    private WalkthroughActivityPage3 walkthroughActivityPage3 = null;
    private WalkthroughActivityPage4 walkthroughActivityPage4 = null;

    /**
     * Posts the delayed first-page selection from onStart.
     */
    Handler handler = new Handler();

    @OnClick(R.id.buttonLogin)
    public void buttonLogin(View v) {
        // Finishing right after starting sign-in takes the walkthrough out of the back stack.
        SigninActivity.startMe(this);

        finish();
    }

    @OnClick(R.id.buttonRegister)
    public void buttonRegister(View v) {
        // Same steps as login, but opening sign-up.
        SignupActivity.startMe(this, false);

        finish();
    }

    /**
     * The given context both builds the intent and starts it.
     */
    public static void startMe(Context context) {
        context.startActivity(new Intent(context, WalkthroughActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walkthrough);

        ButterKnife.bind(this);

        pager.setAdapter(new WalkthroughActivityLayoutPagerAdapter(this));
        // A limit of four with four pages keeps every page alive while swiping, so pages are not
        // torn down between selections.
        pager.setOffscreenPageLimit(4);
        // Routes page changes into onPageSelected below.
        pager.addOnPageChangeListener(this);

        // When Play services are missing, an error dialog is shown with code 89 and the
        // registration service is not started.
        if(!GooglePlayServicesHelper.isGooglePlayServicesAvailable(this)) {
            GooglePlayServicesHelper.showErrorDialogFragment(this, 89);
        }
        else {
            RegistrationIntentService.startMe(this);
        }

        // Without the permission, the request is made and the UUID is not generated here; the
        // outcome arrives in permissionGranted or permissionDenied.
        if(!PermissionHelper.isWriteExternalStoragePermissionGranted(this)) {
            PermissionHelper.requestWriteExternalStoragePermission(this);
        }
        else {
            Device.generateDeviceUUID(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // ViewPager does not report the initially shown page through onPageSelected, so the shown
        // page is selected by hand 500 ms later. This runs on every onStart, but each page's content
        // is still animated only once.
        handler.postDelayed(RunnableSetFirstView, 500);
    }

    /**
     * The pager's current item is read when the runnable runs, not when it is posted, so a swipe
     * inside the 500 ms is still matched.
     */
    final Runnable RunnableSetFirstView = new Runnable() {
        @Override
        public void run() {

            onPageSelected(pager.getCurrentItem());
        }
    };

    @Override
    protected void onPause() {
        super.onPause();

        // Comscore is paused and resumed in step with this activity's own pause and resume.
        ComscoreHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        ComscoreHelper.onResume();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    /**
     * Example: selecting position 2 stores 2 in currentView and runs setThirdView, which
     * highlights indicator3 and animates page three's content if that helper is still null.
     */
    @Override
    public void onPageSelected(int position) {
        currentView = position;

        if(currentView == VIEW_ONE) {
            setFirstView();
        }
        else if(currentView == VIEW_TWO) {
            setSecondView();
        }
        else if(currentView == VIEW_THREE) {
            setThirdView();
        }
        else if(currentView == VIEW_FOUR) {
            setFourthView();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {}

    /**
     * Every indicator background is reset before one is marked selected, so an earlier selection
     * never stays highlighted. The selected indicator bounces on every selection, while page
     * content animates only when its helper is first created.
     */
    private void setFirstView() {

        indicator1.setBackgroundResource(R.drawable.walkthrough_indicator_selected);
        indicator2.setBackgroundResource(R.drawable.walkthrough_indicator);
        indicator3.setBackgroundResource(R.drawable.walkthrough_indicator);
        indicator4.setBackgroundResource(R.drawable.walkthrough_indicator);
        indicator1.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(200));

        if(walkthroughActivityPage1 == null) {
            walkthroughActivityPage1 = new WalkthroughActivityPage1();
            // The pager child at index currentView is bound to the helper's fields before its
            // animation starts.
            walkthroughActivityPage1.onCreateView(pager.getChildAt(currentView));
            walkthroughActivityPage1.startContentAnimation();
        }

    }

    /**
     * Same steps as setFirstView, for the second indicator and page helper.
     */
    private void setSecondView() {

        indicator1.setBackgroundResource(R.drawable.walkthrough_indicator);
        indicator2.setBackgroundResource(R.drawable.walkthrough_indicator_selected);
        indicator3.setBackgroundResource(R.drawable.walkthrough_indicator);
        indicator4.setBackgroundResource(R.drawable.walkthrough_indicator);
        indicator2.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(200));

        if(walkthroughActivityPage2 == null) {
            walkthroughActivityPage2 = new WalkthroughActivityPage2();
            walkthroughActivityPage2.onCreateView(pager.getChildAt(currentView));
            walkthroughActivityPage2.startContentAnimation();
        }
    }

    /**
     * Same steps as setFirstView, for the third indicator and page helper.
     */
    private void setThirdView() {

        indicator1.setBackgroundResource(R.drawable.walkthrough_indicator);
        indicator2.setBackgroundResource(R.drawable.walkthrough_indicator);
        indicator3.setBackgroundResource(R.drawable.walkthrough_indicator_selected);
        indicator4.setBackgroundResource(R.drawable.walkthrough_indicator);
        indicator3.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(200));

        if(walkthroughActivityPage3 == null) {
            walkthroughActivityPage3 = new WalkthroughActivityPage3();
            walkthroughActivityPage3.onCreateView(pager.getChildAt(currentView));
            walkthroughActivityPage3.startContentAnimation();
        }
    }

    /**
     * Same steps as setFirstView, for the fourth indicator and page helper.
     */
    private void setFourthView() {

        indicator1.setBackgroundResource(R.drawable.walkthrough_indicator);
        indicator2.setBackgroundResource(R.drawable.walkthrough_indicator);
        indicator3.setBackgroundResource(R.drawable.walkthrough_indicator);
        indicator4.setBackgroundResource(R.drawable.walkthrough_indicator_selected);
        indicator4.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(200));

        if(walkthroughActivityPage4 == null) {
            walkthroughActivityPage4 = new WalkthroughActivityPage4();
            walkthroughActivityPage4.onCreateView(pager.getChildAt(currentView));
            walkthroughActivityPage4.startContentAnimation();
        }
    }

    @Override
    public void permissionGranted(int requestCode) {
        // For code 145, the grant is reported and then the process is ended, so the super call
        // below is not reached for that code.
        if(requestCode == 145) {
            AnalyticsHelper.sendEvent("Events Permissions", "Marshmallow permission granted : android.permission.WRITE_EXTERNAL_STORAGE");

            android.os.Process.killProcess(android.os.Process.myPid());
        }

        super.permissionGranted(requestCode);
    }

    @Override
    public void permissionDenied(int requestCode) {
        // For code 145, the denial is reported and the walkthrough finishes; the super call still
        // runs for every code.
        if(requestCode == 145) {
            AnalyticsHelper.sendEvent("Events Permissions", "Marshmallow permission denied : android.permission.WRITE_EXTERNAL_STORAGE");

            finish();
        }

        super.permissionDenied(requestCode);
    }
}

/*
 * Shows a swipeable set of pictures, one fragment per image URL, with download and share actions
 * for the page in view. The toolbar title shows a position indicator built from the current page
 * and the image count. startMe puts the URL array and the index to open in the intent. onCreate
 * binds the views, sets up the toolbar and calls loadData, which reads the extras, builds the
 * fragment list and adapter, then sets the adapter, page listener, title and starting page. The
 * fragment list, the current page and nbImages are shared by the menu actions and the title.
 */
package com.torrodex.carthrottle.view.activity;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.helper.ComscoreHelper;
import com.torrodex.carthrottle.photoview.ViewPagerFixed;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.torrodex.carthrottle.view.adapter.MyPagerAdapter;
import com.torrodex.carthrottle.view.fragment.PictureViewPagerFragment;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;

import java.util.ArrayList;
import java.util.Random;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.ui.animation.AlphaAnimationFactory;
import silk.cremy.com.silk.util.DownloadManagerUtil;
import silk.cremy.com.silk.util.IntentsFactory;

/*
 * Pager View for Images Activity
 *
 */
public final class PictureViewPagerActivity extends GenericActionBarActivity
        implements ViewPager.OnPageChangeListener, ActivityInterface {

    // Logs
    private final static String TAG = PictureViewPagerActivity.class.getSimpleName();

    // ----------------------------------------------------------------------------------------------------
    // INTENT STATIC VARIABLES
    //-----------------------------------------------------------------------------------------------------
    public static final String EXTRA_PICTURES_LINKS = "EXTRA_PICTURES_LINKS";
    /**
     * startMe and getExtras both use this constant, so the stored key and the lookup stay matched.
     */
    public static final String EXTRA_INDEX_FOCUS = "INDEX_FOCUS";

    @Bind(R.id.rootView) RelativeLayout rootView;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.toolbarTitle) TextView toolbarTitle;

    @Bind(R.id.pager) ViewPagerFixed pager;
    /**
     * Dialog created by startLoading and dismissed by stopLoading; it is null until startLoading
     * runs.
     */
    ProgressDialog progress;

    // ----------------------------------------------------------------------------------------------------
    // ACTIVITY VARIABLES
    //-----------------------------------------------------------------------------------------------------
    private PagerAdapter mPagerAdapter;
    /**
     * Built in loadData with one fragment per entry in images, in the same order; it stays null
     * until loadData has run online, and download and share check for that.
     */
    private ArrayList<Fragment> fragments;
    private String[] images;
    /**
     * nbImages is the image count used by the title, indexToFocus is the requested start page, and
     * currentView is the selected page that onPageSelected updates.
     */
    private int nbImages = 0;
    private int indexToFocus = 0;
    private int currentView = 0;



    /**
     * Start this activity from another activity
     *
     * @param from
     * @param iIndexToFocus
     * @param iImagesLinks
     * @param iView
     */
    public static void startMe(Context from,
                               int iIndexToFocus,
                               final String[] iImagesLinks,
                               final View iView) {

        // The index and the URL array travel as extras; getExtras reads the array back with
        // getStringArrayExtra.
        Intent intent = new Intent(from, PictureViewPagerActivity.class);
        intent.putExtra(EXTRA_INDEX_FOCUS, iIndexToFocus);
        intent.putExtra(EXTRA_PICTURES_LINKS, iImagesLinks);

        // On API 16 and later the screen scales up from iView's bounds, so iView is dereferenced
        // and must be non-null; older versions start without the animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            from.startActivity(intent,
                    ActivityOptions.makeScaleUpAnimation(iView, 0, 0,
                            iView.getWidth(),
                            iView.getHeight()).toBundle());
        }
        else {
            from.startActivity(intent);
        }

    }


    /*
     * Activity's onCreate method
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view comes before binding, and binding before initToolBar and loadData,
        // since both use the bound views.
        super.setContentView(R.layout.activity_picture_view_pager);

        // Butterknife
        ButterKnife.bind(this);

        // Set up toolbar
        initToolBar();

        // Load initial data
        loadData();
    }



    /**
     * If network ok, load data
     *
     * Otherwise, show an error message
     */
    private void loadData() {
        try {
            // Extras are read only when online, so offline the images and nbImages keep their
            // earlier values, and the title keeps the plain text.
            if (NetworkInfoUtil.checkNetworkState(this)) {
                // Get intent extras
                getExtras(getIntent());

                // Count the images displayed
                nbImages = images.length;

                fragments = new ArrayList<Fragment>();

                // Create the list of Fragments
                for (int i = 0; i < nbImages; i++) {
                    // The fragment at position i shows images[i], so a pager position maps
                    // directly to an array index.
                    fragments.add(PictureViewPagerFragment.newInstance(images[i]));
                }

                // The activity keeps the list it passed in and indexes it by pager position in the
                // download and share actions.
                mPagerAdapter = new MyPagerAdapter(super.getSupportFragmentManager(), fragments);

            }
            else {
                // Retry reruns all of loadData, including the adapter and starting-page steps
                // after this block.
                SnackBarUtils.showActionSnackbarIndefinite(
                        rootView,
                        getResources().getString(R.string.general_network_unreachable),
                        getResources().getString(R.string.snackbar_button_retry),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    loadData();
                                }
                                catch(Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
        catch(NullPointerException npe) {
            npe.printStackTrace();
        }

        // Set data into the view
        pager.setAdapter(mPagerAdapter);
        // These steps run after the try block on both paths, so on a first offline load the
        // adapter set here is still null.
        pager.setOnPageChangeListener(this);

        // Update toolbar
        updateToolBarTitle();

        try {
            // indexToFocus comes from the intent; if setting it throws, the exception is printed
            // and the pager falls back to the first page.
            pager.setCurrentItem(indexToFocus);
        }

        catch (Exception e) {
            e.printStackTrace();
            pager.setCurrentItem(0);
        }
    }


    /**
     * Inflate the menu; this adds items to the action bar if it is present.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_picture_view_pager, menu);
        return true;
    }


    /**
     * Download the current picture on the filesystem
     */
    private void downloadCurrentlyDisplayedPicture() {
        // Returns without action until loadData has built the fragment list.
        if (fragments == null) {
            return;
        }
        // The current pager position indexes the fragment list, so the URL saved is that of the
        // page in view.
        PictureViewPagerFragment currentFragment = (PictureViewPagerFragment)
                fragments.get(pager.getCurrentItem());

        Random random = new Random();
        // Random name from 0 to 49999 plus .png, not derived from the URL.
        String filename = random.nextInt(50000) + ".png";

        // Save the picture using Android's Download Manager
        try {
            // Only a NullPointerException leads to the analytics event and the error snackbar.
            DownloadManagerUtil.download(this, currentFragment.getImageURL(), filename);

            SnackBarUtils.showSimpleSnackbar(rootView,
                    getResources().getString(R.string.snackbar_activity_picture_msg_download_picture_success));
        } catch (NullPointerException e) {
            e.printStackTrace();

            // Analitics
            AnalyticsHelper.sendEvent("Errors Images Loading",
                    "Image saving");

            SnackBarUtils.showSimpleSnackbar(rootView,
                    getResources().getString(R.string.snackbar_activity_picture_msg_download_picture_error));
        }
    }


    /**
     * Share the currently displayed picture
     */
    private void shareCurrentlyDisplayedPicture() {
        if (fragments == null) {
            return;
        }
        PictureViewPagerFragment currentFragment = (PictureViewPagerFragment)
                fragments.get(pager.getCurrentItem());

        // Shares the URL of the page in view, found the same way as in the download.
        IntentsFactory.startShareIntent(this, currentFragment.getImageURL(),
                getResources().getString(R.string.general_share_link));
    }


    /*
     * Set the actions when clicking on a menu item
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            closeActivity();
        }
        // Download picture
        else if (item.getItemId() == R.id.download) {
            // Unlike the single-picture screen, no runtime storage permission is checked before
            // downloading.
            downloadCurrentlyDisplayedPicture();
        }
        // Share picture
        else if (item.getItemId() == R.id.share) {
            shareCurrentlyDisplayedPicture();
        }

        // Every item falls through to the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }


    /*
     * Display loading dialog box
     */
    @Override
    public void startLoading() {
        // The last argument makes the dialog indeterminate; the reference is kept so stopLoading
        // can dismiss it.
        progress = ProgressDialog.show(
                this,
                getResources().getString(R.string.general_progress_dialog_title),
                getResources().getString(R.string.general_progress_dialog_content), true);
    }


    /*
     * Hide loading dialog box
     */
    @Override
    public void stopLoading() {
        // The null check makes a call before startLoading do nothing.
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /*
     * When a page is selected, update the toolbar title
     */
    @Override
    public void onPageSelected(int position) {
        // Stores the zero-based position, which updateToolBarTitle shows one-based.
        this.currentView = position;
        updateToolBarTitle();
    }


    /*
     * When catching a back or home event
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        // A key-down for Back or Home closes the screen and returns false; any other key goes to
        // the default handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN)
                && ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME))) {
            result = false;
            closeActivity();
        }
        else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }


    /**
     * Close this activity and cancel closing activity animation
     */
    private void closeActivity() {
        // Reached from the home button and the Back or Home key; the closing animation is
        // cancelled right after finish.
        finish();
        ActivityUtils.cancelCloseAnimation(this);
    }


    /**
     * Returns the activity's own list, which is null before loadData has built it.
     */
    public ArrayList<Fragment> getFragments() {
        return fragments;
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The analytics session follows the activity's pause and resume, after the superclass
        // call.
        ComscoreHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ComscoreHelper.onResume();
    }

    /**
     * Init the toolbar
     */
    @Override
    public void initToolBar() {
        // The bound toolbar becomes the support action bar, so getSupportActionBar below refers to
        // it, and visible text goes in toolbarTitle.
        setSupportActionBar(toolbar);

        toolbarTitle.setText("");

        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Update the back arrow color
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }


    /**
     * Update toolbar title with current pager position
     */
    private void updateToolBarTitle() {
        String title;
        title = getResources().getString(R.string.activity_picture_view_title);

        // With one image, or none loaded, the plain title stays. With more, the indicator gets the
        // one-based page and the total, so currentView 3 and nbImages 5 fill in 4 and 5.
        if (nbImages > 1) {
            title = String.format(getResources().getString(R.string.activity_picture_view_image_indicator),
                    (currentView + 1), nbImages);
        }

        toolbarTitle.setText(title);
    }

    /**
     * Display or hide toolbar on tap
     */
    public void hideOrDisplayToolbarOnClick() {
        // Hide toolbar
        if (toolbar.getVisibility() == View.VISIBLE) {
            // Unlike the single-picture screen, this toggle only fades the toolbar, with the
            // factory's default durations, and leaves the status bar alone.
            toolbar.setVisibility(View.INVISIBLE);
            toolbar.startAnimation(AlphaAnimationFactory.getAlphaDownAnimation());
        }
        // Display toolbar
        else {
            toolbar.setVisibility(View.VISIBLE);
            // Showing restores VISIBLE and fades in; the toolbar's current visibility alone
            // decides the direction.
            toolbar.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation());
        }
    }


    /**
     * Get activity's needed extras
     *
     * @param i
     */
    @Override
    public void getExtras(Intent i) {
        // Links of the pictures to display
        images = i.getStringArrayExtra(EXTRA_PICTURES_LINKS);

        // Get the index to focus
        indexToFocus = i.getExtras().getInt(EXTRA_INDEX_FOCUS);
    }


}

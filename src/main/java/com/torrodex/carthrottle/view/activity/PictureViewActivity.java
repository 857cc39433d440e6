/*
 * Shows one picture full screen with zoom, an optional author row of name and round avatar, a
 * toolbar with download and share actions, and a tap that toggles the toolbar. Callers go through
 * one of the two startMe methods, which put the URL and author strings in the intent. onCreate
 * binds the views, sets up the toolbar, reads those extras in loadData and registers on the Otto
 * bus. The URL and author fields filled by getExtras are then shared by loading, the tap toggle,
 * download and share. A fling event from the bus slides the picture away and closes the screen,
 * and writing to storage waits on a runtime permission whose grant callback resumes the download.
 */
package com.torrodex.carthrottle.view.activity;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.helper.ComscoreHelper;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.photoview.PhotoView;
import com.torrodex.carthrottle.photoview.PhotoViewAttacher;
import com.selronix.greenrobotutils.library.permission.PermissionActivity;
import com.selronix.greenrobotutils.library.permission.PermissionHelper;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.selronix.greenrobotutils.library.ui.StatusBarUtils;
import com.squareup.otto.Subscribe;

import java.util.Random;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.ui.animation.AlphaAnimationFactory;
import silk.cremy.com.silk.util.DownloadManagerUtil;
import silk.cremy.com.silk.util.IntentsFactory;
import silk.cremy.com.silk.util.Toaster;

/*
 * Simple Image View Activity
 *
 */
public final class PictureViewActivity extends PermissionActivity implements ActivityInterface {

    // Logs
    private final static String TAG = PictureViewActivity.class.getSimpleName();

    // -----------------------------------------------------------------------------------------
    // INTENT STATIC VARIABLES
    // -----------------------------------------------------------------------------------------
    public static final String EXTRA_IMAGE_URL = "EXTRA_IMAGE_URL";
    /**
     * Intent keys read back by getExtras; the author extras are optional, and a missing author
     * name hides the author row.
     */
    public static final String EXTRA_AUTHOR_NAME = "EXTRA_AUTHOR_NAME";
    public static final String EXTRA_AUTHOR_PROFILE_PICTURE = "EXTRA_AUTHOR_PROFILE_PICTURE";

    /**
     * View fields are filled by ButterKnife.bind in onCreate and are null before that call, so any
     * method touching them must run after it.
     */
    @Bind(R.id.rootView) FrameLayout rootView;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.toolbarTitle) TextView toolbarTitle;

    /**
     * Zoomable picture view; its tap listener drives the toolbar toggle, and the fling slide
     * animation also runs on it.
     */
    @Bind(R.id.picture) PhotoView picture;

    /**
     * Author row holding the name and avatar; loadData sets it to GONE when no author name was
     * passed.
     */
    @Bind(R.id.authorLayout) LinearLayout authorLayout;
    @Bind(R.id.authorUsernameTextView) TextView authorUsernameTextView;
    @Bind(R.id.authorProfilePictureImageView) ImageView authorProfilePictureImageView;

    // -----------------------------------------------------------------------------------------
    // ACTIVITY VARIABLES
    // -----------------------------------------------------------------------------------------
    private String imageUrl;
    /**
     * Both stay null unless the intent carries them. authorUsername is the switch for the author
     * row, while authorProfilePicture is passed to GlideHelper.loadCircleImage together with a
     * default drawable id.
     */
    private String authorUsername = null;
    private String authorProfilePicture = null;


    /**
     * Start this activity from another activity
     *
     * @param from
     * @param imageUrl
     * @param view
     */
    public static void startMe(Context from,
                               final String imageUrl,
                               final String authorUsername,
                               final String authorProfilePicture,
                               final View view) {
        // Full launch with the image URL, author name and avatar URL; any of them may be null, and
        // getExtras then reads it back as null.
        Intent intent = new Intent(from, PictureViewActivity.class);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);
        intent.putExtra(EXTRA_AUTHOR_NAME, authorUsername);
        intent.putExtra(EXTRA_AUTHOR_PROFILE_PICTURE, authorProfilePicture);

        // On API 16 and later the new screen scales up from the bounds of view, from (0,0) to its
        // width and height, so view is dereferenced and must be non-null; older versions start
        // without the animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            from.startActivity(intent,
                    ActivityOptions.makeScaleUpAnimation(view, 0, 0,
                            view.getWidth(),
                            view.getHeight()).toBundle());
        }
        else {
            from.startActivity(intent);
        }
    }


    /**
     * Start this activity from another activity
     *
     * @param from
     * @param imageUrl
     * @param view
     */
    public static void startMe(Context from,
                               final String imageUrl,
                               final View view) {
        // Short launch with only the image URL, so both author extras are absent and loadData
        // hides the author row.
        Intent intent = new Intent(from, PictureViewActivity.class);
        intent.putExtra(EXTRA_IMAGE_URL, imageUrl);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            from.startActivity(intent,
                    ActivityOptions.makeScaleUpAnimation(view, 0, 0,
                            view.getWidth(),
                            view.getHeight()).toBundle());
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
        // The content view must be set before ButterKnife.bind so the bound ids exist, and binding
        // must come before initToolBar and loadData, which both use the bound views.
        super.setContentView(R.layout.activity_picture_view);

        // Butterknife
        ButterKnife.bind(this);

        // Setup toolbar
        initToolBar();

        // Click on photo event
        picture.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            // A tap toggles the toolbar, the status bar and, when an author exists, the author
            // row; exceptions from the toggle are printed instead of propagating out of the
            // listener.
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                try {
                    hideOrDisplayToolbarOnClick();
                }
                catch(Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        // Lets the parent take the touch when the picture is panned to its edge, so an enclosing
        // view can still react to the gesture.
        picture.setAllowParentInterceptOnEdge(true);

        // Load page data
        loadData();

        // Register to Otto bus for events
        OttoBus.getInstance().register(this);
    }


    /**
     * onDestroy
     */
    @Override
    protected void onDestroy() {
        // Unregister from Otto bus for events
        OttoBus.getInstance().unregister(this);

        // The bus unregistration above runs before super.onDestroy, so no fling event is delivered
        // to this screen while it is torn down.
        super.onDestroy();
    }


    /**
     * ======================
     * BUS EVENTS
     * ======================
     */
    @Subscribe
    public void onUIInteractionEventBusEventReceived(UIInteractionEvent event) {
        // Tag 20: fling on the picture
        if (event.getTag() == 20) {
            // Events with other tags are ignored; the fling animation ends by closing the screen.
            animatePictureOnFling();
        }
    }


    /**
     * Show an animation on the currently displayed picture on fling
     */
    private void animatePictureOnFling() {
        // TranslateAnimation takes pixel offsets relative to the view, so the picture slides from
        // its place to 100 px left and 300 px up; with the 100 ms duration this is a short flick.
        TranslateAnimation animation = new TranslateAnimation(0, -100, 0, -300);

        animation.setDuration(100);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closing is tied to the animation end, so the screen only finishes once the slide
                // has played.
                closeActivity();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        picture.startAnimation(animation);
    }


    /**
     * If network ok, load data
     *
     * Otherwise, show an error message
     */
    private void loadData() {
        // A NullPointerException in any step of this block is caught and printed, and the toolbar
        // title is still set after the block.
        try {
            // Extras are read before the network check, so the author row state is known while
            // offline too.
            getExtras(getIntent());
            if (authorUsername == null) {
                authorLayout.setVisibility(View.GONE);
            }

            // Only this check gates the requests; offline, neither the picture nor the avatar is
            // requested, and a retry snackbar appears instead.
            if (NetworkInfoUtil.checkNetworkState(this)) {
                // Picture
                if (imageUrl != null) {
                    // A null URL skips loading and leaves the picture view empty.
                    GlideHelper.loadImageWithoutCache(this, picture, imageUrl);
                }

                // Author's name
                if (authorUsername != null) {
                    authorUsernameTextView.setText(authorUsername);

                    // The avatar is requested only when an author name is known, even if an avatar
                    // URL was passed.
                    GlideHelper.loadCircleImage(this,
                            authorProfilePictureImageView,
                            authorProfilePicture,
                            R.drawable.image_topic_default,
                            true);
                }
                else {
                    // Same hiding as above, reached only online; the offline path relies on the
                    // earlier check.
                    authorLayout.setVisibility(View.GONE);
                }
            }
            else {
                // The snackbar stays until it is dismissed or tapped; its retry button reruns
                // loadData, which reads the extras again and rechecks the network.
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
                                catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
        catch(NullPointerException npe) {
            npe.printStackTrace();
        }

        // Update toolbar
        updateToolBarTitle();
    }


    /**
     * Inflate the menu; this adds items to the action bar if it is present.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the pager screen's menu resource, whose download and share ids are handled in
        // onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_picture_view_pager, menu);
        return true;
    }


    /**
     * Download the current picture on the filesystem
     */
    private void downloadCurrentlyDisplayedPicture() {
        Random random = new Random();
        // The file name is a random number from 0 to 49999 plus .png (for example, 1234 gives
        // 1234.png) and does not depend on the URL.
        String filename = random.nextInt(50000) + ".png";

        // Save the picture using Android's Download Manager
        try {
            // The success snackbar follows once download returns without throwing; only a
            // NullPointerException leads to the analytics event and the error snackbar.
            DownloadManagerUtil.download(this, imageUrl, filename);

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
        IntentsFactory.startShareIntent(this, imageUrl, getResources().getString(R.string.general_share_link));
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
            // Without the write-storage permission the request is made and nothing is downloaded
            // now; permissionGranted starts the download once the user allows it.
            if (!PermissionHelper.isWriteExternalStoragePermissionGranted(this)) {
                PermissionHelper.requestWriteExternalStoragePermission(this);
            } else {
                downloadCurrentlyDisplayedPicture();
            }
        }
        // Share picture
        else if (item.getItemId() == R.id.share) {
            shareCurrentlyDisplayedPicture();
        }

        // Every branch, including home, still falls through to the superclass, whose value is
        // returned.
        return super.onOptionsItemSelected(item);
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
        // The toolbar home button, the Back and Home keys and the fling animation all end here;
        // the closing animation is cancelled right after finish.
        finish();
        ActivityUtils.cancelCloseAnimation(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The analytics session pauses and resumes with the activity, after the superclass call in
        // both cases.
        ComscoreHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ComscoreHelper.onResume();
    }

    /*
     * Init the toolbar
     */
    @Override
    public void initToolBar() {
        // The bound toolbar becomes the support action bar, so getSupportActionBar below refers to
        // it.
        setSupportActionBar(toolbar);

        // The built-in title is blanked, and visible text goes in the separate toolbarTitle view,
        // which updateToolBarTitle fills later.
        toolbarTitle.setText("");

        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Update the back arrow color
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }

    /**
     * The loading hooks are empty here, so this screen shows no progress indicator.
     */
    @Override
    public void startLoading() {

    }

    @Override
    public void stopLoading() {

    }


    /**
     * Update toolbar title
     */
    private void updateToolBarTitle() {
        String title;
        // Unlike the pager screen, the title is always the fixed picture title, with no position
        // indicator.
        title = getResources().getString(R.string.activity_picture_view_title);
        toolbarTitle.setText(title);
    }



    /**
     * Display or hide toolbar on tap
     */
    public void hideOrDisplayToolbarOnClick() {
        // Hide toolbar
        if (toolbar.getVisibility() == View.VISIBLE) {
            // Hiding uses INVISIBLE rather than GONE, so the layout keeps its space while the 250
            // ms fade plays; the status bar is hidden along with the toolbar.
            toolbar.setVisibility(View.INVISIBLE);
            toolbar.startAnimation(AlphaAnimationFactory.getAlphaDownAnimation(250));

            StatusBarUtils.hideStatusBar(getWindow());

            // The author row is toggled only when an author name exists, so a row set to GONE in
            // loadData never reappears.
            if (authorUsername != null) {
                authorLayout.setVisibility(View.INVISIBLE);
                authorLayout.startAnimation(AlphaAnimationFactory.getAlphaDownAnimation(250));
            }
        }
        // Display toolbar
        else {
            // The toolbar's current visibility alone decides the direction; showing reverses each
            // step, with a 250 ms fade-in and the status bar restored.
            toolbar.setVisibility(View.VISIBLE);
            toolbar.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation(250));

            StatusBarUtils.displayStatusBar(getWindow());

            if (authorUsername != null) {
                authorLayout.setVisibility(View.VISIBLE);
                authorLayout.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation(250));
            }
        }
    }


    /**
     * Get activity's needed extras
     *
     * @param i
     */
    @Override
    public void getExtras(Intent i) {
        // Picture to display and its author
        imageUrl = i.getStringExtra(EXTRA_IMAGE_URL);
        // A missing extra comes back as null, which loadData treats as no picture or no author.
        authorUsername = i.getStringExtra(EXTRA_AUTHOR_NAME);
        authorProfilePicture = i.getStringExtra(EXTRA_AUTHOR_PROFILE_PICTURE);
    }

    /**
     * Permission granted
     *
     * @param requestCode
     */
    @Override
    public void permissionGranted(int requestCode) {
        // Request code 145: write external storage
        if (requestCode == 145) {
            // Analytics
            AnalyticsHelper.sendEvent("Events Permissions",
                    "Marshmallow permission granted : android.permission.WRITE_EXTERNAL_STORAGE");

            // Download picture
            downloadCurrentlyDisplayedPicture();
        }

        // Call super method
        super.permissionGranted(requestCode);
    }


    /**
     * Permission denied
     *
     * @param requestCode
     */
    @Override
    public void permissionDenied(int requestCode) {
        // Request code 145: write external storage
        if (requestCode == 145) {
            // Analytics
            AnalyticsHelper.sendEvent("Events Permissions",
                    "Marshmallow permission denied : android.permission.WRITE_EXTERNAL_STORAGE");

            // Show toast error
            Toaster.toast(getResources().getString(R.string.snackbar_permission_write_external_storage_denied),
                    this);
        }

        // Call super method
        super.permissionDenied(requestCode);
    }


}

/*
 * Shows one animated GIF from a link passed in the start intent, with a toolbar offering download
 * and share. startMe puts the link under EXTRA_LINK and opens the viewer with a scale-up
 * transition from the tapped row. onCreate binds the views, sets up the toolbar and calls
 * loadData. loadData reads the link and hands it to Glide only when the network is reachable;
 * otherwise it offers a retry snackbar. Downloading needs write-storage permission: without it the
 * menu requests the permission and the download runs from permissionGranted.
 */
package com.torrodex.carthrottle.view.activity;

import android.Manifest;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.helper.ComscoreHelper;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.selronix.greenrobotutils.library.permission.PermissionActivity;
import com.selronix.greenrobotutils.library.permission.PermissionHelper;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;

import java.util.Random;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.ui.animation.AlphaAnimationFactory;
import silk.cremy.com.silk.util.DownloadManagerUtil;
import silk.cremy.com.silk.util.IntentsFactory;
import silk.cremy.com.silk.util.Toaster;

public final class GIFViewerActivity extends PermissionActivity implements ActivityInterface {

    private static final String TAG = GIFViewerActivity.class.getSimpleName();

    public static final String EXTRA_LINK = "EXTRA_LINK";

	@Bind(R.id.rootView) RelativeLayout rootView;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.toolbarTitle) TextView toolbarTitle;
    @Bind(R.id.imageView) ImageView imageView;

    /**
     * Any click on the root layout closes the viewer.
     */
    @OnClick(R.id.rootView) public void close(View v) {
        closeActivity();
    }


    /////////////////////////////////////////////////////////////////////////////
    //  Factory
    /////////////////////////////////////////////////////////////////////////////

    public static void startMe(Context context, String url, View pictureRowLayout) {
		Intent intent = new Intent(context, GIFViewerActivity.class);
		intent.putExtra(EXTRA_LINK, url);
        // Scale-up options exist from Jelly Bean on. The animation grows from the row's top-left
        // corner (0,0) to the row's width and height, so an unmeasured row gives a zero-sized
        // start. Older versions start the activity without options.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            context.startActivity(intent, ActivityOptions.makeScaleUpAnimation(
                    pictureRowLayout, 0, 0, pictureRowLayout.getWidth(), pictureRowLayout.getHeight()).toBundle());
        } else context.startActivity(intent);
    }


    /////////////////////////////////////////////////////////////////////////////
    //  Activity lifecycle
    /////////////////////////////////////////////////////////////////////////////

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is set before ButterKnife.bind, which needs the views to exist. initToolBar
		// and loadData then rely on the bound fields.
		super.setContentView(R.layout.activity_gif_viewer);
		ButterKnife.bind(this);

        initToolBar();

        loadData();
	}

    private void loadData() {
		try {
			// url is assigned only in this branch. After an offline start it stays null until a
			// retry finds the network, and download and share read that same field.
			if (NetworkInfoUtil.checkNetworkState(this)) {
                getExtras(getIntent());

                GlideHelper.loadGifAnimatedWithoutPlaceHolder(this, imageView, url);
			} else {
                // The indefinite snackbar stays until retry is pressed. Retry reruns loadData,
                // which checks the network again and may show a new snackbar.
                SnackBarUtils.showActionSnackbarIndefinite(
                        rootView,
                        getResources().getString(R.string.general_network_unreachable),
                        getResources().getString(R.string.snackbar_button_retry),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    loadData();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
            }
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

        // This runs on both branches, and it only hides the title view.
        updateToolBarTitle();
	}


    /////////////////////////////////////////////////////////////////////////////
    //  Options menu
    /////////////////////////////////////////////////////////////////////////////

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_gif_viewer, menu);
		return true;
	}

	private void downloadGif() {
        Random random = new Random();
        // The name is a random number from 0 to 49999 plus ".gif", for example 1234.gif. The link
        // itself plays no part in the name.
        String fileName = random.nextInt(50000) + ".gif";

        try {
            // The success message follows the call returning. A NullPointerException instead sends
            // an analytics error event and shows the failure message.
            DownloadManagerUtil.download(this, url, fileName);
            SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_activity_picture_msg_download_picture_success));
        } catch (NullPointerException e) {
            e.printStackTrace();
            AnalyticsHelper.sendEvent("Errors Images Loading", "Image saving");
            SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_activity_picture_msg_download_picture_error));
        }
	}

	private void shareGif() {
        IntentsFactory.startShareIntent(this, url, getResources().getString(R.string.general_share_link));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every branch falls through to super.onOptionsItemSelected, whose result is returned.
		if (item.getItemId() == android.R.id.home) {
			closeActivity();
		} else if (item.getItemId() == R.id.download) {
			// Without permission, the request starts and the download waits for permissionGranted.
			// With permission, the download starts at once.
			if (!PermissionHelper.isWriteExternalStoragePermissionGranted(this)) {
				PermissionHelper.requestWriteExternalStoragePermission(this);
			} else {
				downloadGif();
			}
		} else if (item.getItemId() == R.id.share) {
			shareGif();
		}
		return super.onOptionsItemSelected(item);
	}


    /////////////////////////////////////////////////////////////////////////////
    //  Loading management
    /////////////////////////////////////////////////////////////////////////////

    ProgressDialog progress;

    /**
     * The dialog is indeterminate and is kept in progress so that stopLoading can dismiss it.
     * Calling stopLoading before any start does nothing.
     */
    @Override
    public void startLoading() {
        progress = ProgressDialog.show(this, getResources().getString(R.string.general_progress_dialog_title),
                getResources().getString(R.string.general_progress_dialog_content), true);
    }

    @Override
    public void stopLoading() {
        if (progress != null) progress.dismiss();
    }


    /////////////////////////////////////////////////////////////////////////////
    //  Back navigation
    /////////////////////////////////////////////////////////////////////////////

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On key-down, back and home close the viewer and return false instead of passing the key
        // to super.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_HOME:
                    closeActivity();
                    return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * finish runs first, then the close animation is cancelled, so the viewer leaves without a
     * transition.
     */
    private void closeActivity() {
        finish();
        ActivityUtils.cancelCloseAnimation(this);
    }


    /////////////////////////////////////////////////////////////////////////////
    //  Activity lifecycle
    /////////////////////////////////////////////////////////////////////////////

    @Override
    protected void onPause() {
        super.onPause();
        ComscoreHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ComscoreHelper.onResume();
    }


    /////////////////////////////////////////////////////////////////////////////
    //  Initialization
    /////////////////////////////////////////////////////////////////////////////

    @Override
    public void initToolBar() {
        // The toolbar becomes the action bar first so that getSupportActionBar returns it. Both
        // titles are blanked and the up arrow is enabled; taps on it arrive as android.R.id.home
        // in onOptionsItemSelected.
        setSupportActionBar(toolbar);
        toolbarTitle.setText("");
        getSupportActionBar().setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    private void updateToolBarTitle() {
        toolbarTitle.setVisibility(View.GONE);
    }


    /////////////////////////////////////////////////////////////////////////////
    //  Toolbar management
    /////////////////////////////////////////////////////////////////////////////

    public void hideOrDisplayToolbarOnClick() {
        // Toggles on the current visibility. A visible toolbar becomes INVISIBLE, keeping its
        // space, with the alpha-down animation; otherwise it is shown with the alpha-up one.
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.setVisibility(View.INVISIBLE);
            toolbar.startAnimation(AlphaAnimationFactory.getAlphaDownAnimation());
        } else {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.startAnimation(AlphaAnimationFactory.getAlphaUpAnimation());
        }
    }


    /////////////////////////////////////////////////////////////////////////////
    //  Data binding
    /////////////////////////////////////////////////////////////////////////////

    private String url;

    @Override
    public void getExtras(Intent i) {
        // Reads the link that startMe put in the intent, or null if the intent has no EXTRA_LINK.
        url = i.getStringExtra(EXTRA_LINK);
    }


    /////////////////////////////////////////////////////////////////////////////
    //  Permissions callbacks
    /////////////////////////////////////////////////////////////////////////////

    @Override public void permissionGranted(int requestCode){
        // Only request code 145 sends the analytics event and downloads. Every code still reaches
        // super.permissionGranted.
        if(requestCode == 145) {
            AnalyticsHelper.sendEvent("Events Permissions",
                    "Marshmallow permission granted : " + Manifest.permission.WRITE_EXTERNAL_STORAGE);
            downloadGif();
        }

        super.permissionGranted(requestCode);
    }

    @Override public void permissionDenied(int requestCode){
        // With the same code check, a denial sends an event and shows a toast, and no download
        // happens.
        if(requestCode == 145) {
            AnalyticsHelper.sendEvent("Events Permissions",
                    "Marshmallow permission denied : " + Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Toaster.toast(getResources().getString(R.string.snackbar_permission_write_external_storage_denied), this);
        }

        super.permissionDenied(requestCode);
    }
}

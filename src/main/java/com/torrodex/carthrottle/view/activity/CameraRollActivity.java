/*
 * Lets the user pick an image for another screen, either from a grid of device images or by taking
 * a new photo. The grid fills one page at a time: loadData reads a page from ImageHelper and
 * displayData either creates the adapter or appends to it. The adapter's getView asks for the next
 * page when the last cell is drawn. A tapped cell or a successful camera result is posted on the
 * Otto bus as a UIInteractionEvent. The event carries the file path and the destination tag from
 * the intent, and the activity then finishes. Taking a photo first checks the camera permission,
 * and the photo id and target URI are kept in saved state.
 */
package com.torrodex.carthrottle.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.helper.ImageHelper;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.selronix.greenrobotutils.library.permission.PermissionActivity;
import com.selronix.greenrobotutils.library.permission.PermissionHelper;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.storage.ExternalStorageUtil;
import silk.cremy.com.silk.util.Logger;

public final class CameraRollActivity extends PermissionActivity implements ActivityInterface {

    /**
     *  CONSTANTS
     */
    private static final String EXTRA_DESTINATION_VIEWTAG = "EXTRA_DESTINATION_VIEWTAG";
    public static final String TAG = "CameraRollActivity";
    /**
     * Saved-state keys for the pending photo id and target URI, which onActivityResult needs if
     * the activity is recreated.
     */
    private static final String BUNDLE_INSTANCE_LAST_PICK_ID = "BUNDLE_INSTANCE_LAST_PICK_ID";
    private static final String BUNDLE_INSTANCE_LAST_PICK_URI = "BUNDLE_INSTANCE_LAST_PICK_URI";

    /**
     *  UI
     */
    @Bind(R.id.rootView) RelativeLayout rootView;
    @Bind(R.id.toolbar) Toolbar toolbar;
    @Bind(R.id.toolbarTitle) TextView toolbarTitle;
    @Bind(R.id.gridView) GridView gridView;
    @Bind(R.id.fab) FloatingActionButton fab;

    /**
     *  VARIABLES
     */
    private int randomImageId = -1;
    /**
     * Holds the URI returned by ImageHelper.launchCameraActivity. onActivityResult reads its path,
     * so it must be set before a capture result arrives.
     */
    private Uri selectedImage = null;
    private ImagesAdapter imagesAdapter;
    /**
     * Taken from the launching intent and attached as string2 to each posted event.
     */
    private String destinationViewtag = null;

    @OnClick(R.id.fab)
    public void fab(View view){
        startCamera();
    }

    /**
     * Puts the destination extra that getExtras later reads, so intents built here always carry
     * extras.
     */
    public static void startMe(Activity activity, String destinationViewTag) {
        Intent intent = new Intent(activity, CameraRollActivity.class);
        intent.putExtra(EXTRA_DESTINATION_VIEWTAG, destinationViewTag);
        activity.startActivity(intent);
    }

    /**
     *  LIFECYCLE METHODS
     *****************************************************************
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_roll);
        ButterKnife.bind(this);

        // Runs after ButterKnife.bind, because it uses the bound toolbar and title fields.
        initToolBar();
        getExtras(getIntent());

        // Both paths load the first page. On restore the pending pick is also recovered and
        // the bus registration is made.
        if (savedInstanceState == null) {
            Logger.e(TAG, "OnCreate", false);
            loadData(1);
        } else {
            Logger.e(TAG, "OnRestoreSavedInstanceState", false);
            loadData(1);
            randomImageId = savedInstanceState.getInt(BUNDLE_INSTANCE_LAST_PICK_ID);
            try {
                // When no URI was saved, getString returns null and Uri.parse throws
                // NullPointerException. The empty catch then leaves selectedImage null.
                selectedImage = Uri.parse(savedInstanceState.getString(BUNDLE_INSTANCE_LAST_PICK_URI));
            } catch (NullPointerException e) {}
            OttoBus.getInstance().register(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.e(TAG, "onSaveInstanceState", false);

        outState.putInt(BUNDLE_INSTANCE_LAST_PICK_ID, randomImageId);
        // The URI key is written only when a photo target exists; the restore path in onCreate
        // handles its absence.
        if (selectedImage != null) outState.putString(BUNDLE_INSTANCE_LAST_PICK_URI, selectedImage.toString());
    }

    @Override
    protected void onDestroy() {
        OttoBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    public void startLoading() {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void initToolBar() {
        // getSupportActionBar returns the toolbar only after setSupportActionBar, so this order
        // matters. The visible title comes from toolbarTitle, and the built-in title is blanked.
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getResources().getString(R.string.camera_roll_activity_toolbar_title));
        getSupportActionBar().setTitle("");
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }

    /**
     *  LOADER
     *****************************************************************
     */

    private void startCamera(){
        // Without the permission, only a request is made here. permissionGranted calls startCamera
        // again once the user allows it.
        if (!PermissionHelper.isCameraPermissionGranted(this)){

            // If not permitted, ask it to the user
            PermissionHelper.requestCameraPermission(this);

        } else {

            // If permitted, launch camera !!

            // Create app dir on storage
            ExternalStorageUtil.createFolderAndParents(this, "/CarThrottle/temp/");

            // Each launch draws a new id from 0 to 4999 and passes it with the previous target
            // URI. The returned URI replaces selectedImage.
            randomImageId = new Random().nextInt(5000);
            try {
                selectedImage = ImageHelper.launchCameraActivity(this, selectedImage, randomImageId, false);
            } catch (Exception e) {
                e.printStackTrace();
                // On any launch failure a snackbar offers retry, which runs the permission check
                // and the launch again.
                SnackBarUtils.showActionSnackbar(rootView,
                        getResources().getString(R.string.general_msg_error_loading_camera),
                        getResources().getString(R.string.snackbar_button_retry),
                        new View.OnClickListener() {
                            public void onClick(View v) {
                                try {
                                    startCamera();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
            }
        }
    }

    /**
     * Works synchronously: the page is read and handed to displayData before this returns, even
     * when getView calls it.
     */
    private void loadData(int page) {
        displayData(ImageHelper.getDeviceImagesPaginated(this, page, "/CarThrottle/"));
    }

    private void displayData(ArrayList<String> imagesList){
        // The first call creates the adapter around this list, even if it is empty. Later calls
        // append only non-empty pages, so an empty page leaves newPageAsked set and stops further
        // page requests.
        if (imagesAdapter == null){
            imagesAdapter = new ImagesAdapter(imagesList);
            gridView.setAdapter(imagesAdapter);
        } else {
            if (!imagesList.isEmpty()){
                imagesAdapter.addItems(imagesList);
            }
        }
    }

    /**
     *  LISTENERS
     *****************************************************************
     */

    protected class ImagesAdapter extends BaseAdapter implements View.OnClickListener {

        // Pagination
        protected int page = 1;
        /**
         * page counts the pages already appended, starting at 1. newPageAsked blocks another
         * request until addItems clears it.
         */
        protected boolean newPageAsked = false;

        private LayoutInflater inflater;
        private List<String> modelList = new ArrayList<>();

        public ImagesAdapter() {
            inflater = LayoutInflater.from(CameraRollActivity.this);
            modelList = new ArrayList<>();
        }

        /**
         * Uses the given list itself as the backing list, so addItems grows that same list.
         */
        public ImagesAdapter(List<String> modelList) {
            inflater = LayoutInflater.from(CameraRollActivity.this);
            this.modelList = modelList;
        }

        /**
         * Example: with page at 1 and 20 items, appending the second page sets page to 2,
         * refreshes the grid and allows the next request.
         */
        public void addItems(List<String> itemsLocations){
            modelList.addAll(itemsLocations);
            page++;
            notifyDataSetChanged();
            newPageAsked = false;
        }

        public int getCount() {
            return modelList.size();
        }

        public Object getItem(int position) {
            return modelList.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            TagHolder holder;

            // A new cell gets a fresh holder and this adapter as its click listener. Recycled
            // cells keep both and only receive new data below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_camera_roll_item, null);

                holder = new TagHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.gifBadge = (TextView) convertView.findViewById(R.id.gifBadge);
                convertView.setTag(holder);
                convertView.setOnClickListener(this);

            } else {
                holder = (TagHolder)convertView.getTag();
            }

            // Set on every bind, so a click on a recycled cell reads the path it currently shows.
            holder.imagePath = modelList.get(position).toString();
            GlideHelper.loadStrictThumbnailImage(CameraRollActivity.this, holder.image, modelList.get(position).toString(), 150, 150);

            convertView.setTag(holder);

            // The badge depends only on whether the path ends in .gif.
            if (holder.imagePath.endsWith(".gif")){
                holder.gifBadge.setVisibility(View.VISIBLE);

            } else {
                holder.gifBadge.setVisibility(View.GONE);
            }

            paginationChecking(position);

            return convertView;
        }

        /**
         * Pagination management
         */
        private void paginationChecking(int position){
            // Example: with 20 items, drawing position 19 requests page + 1, which is page 2 when
            // page is 1. The flag stops repeat requests while that cell is redrawn.
            int count = getCount();

            // If last item of the list, we load a new page
            if ((position == (count - 1) || position == count) && !newPageAsked){
                newPageAsked = true;
                int newPage = page + 1;
                Log.d(TAG, "New page asked : " + newPage);
                loadData(newPage);
            }
        }

        @Override
        public void onClick(View v) {
            TagHolder tagHolder = (TagHolder) v.getTag();

            // A grid pick is sent with int1 set to 2, plus the path and the destination tag, and
            // then the screen closes.
            UIInteractionEvent uiInteractionEvent = new UIInteractionEvent(5);
            uiInteractionEvent.setInt1(2);
            uiInteractionEvent.setString1(tagHolder.imagePath);
            uiInteractionEvent.setString2(destinationViewtag);

            OttoBus.getInstance().post(uiInteractionEvent);
            finish();
        }

        class TagHolder
        {
            ImageView image;
            TextView gifBadge;
            String imagePath;
        }

    }

    /**
     * The toolbar back arrow finishes the activity; the item is still passed on to the default
     * handling.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getExtras(Intent intent) {
        // Expects the intent to carry extras, as the one built by startMe does.
        destinationViewtag = intent.getExtras().getString(EXTRA_DESTINATION_VIEWTAG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful camera result is handled. The path comes from selectedImage, which is
        // restored from saved state if the activity was recreated in between. The event matches a
        // grid pick except that int1 is 1.
        if (requestCode == ImageHelper.CAMERA_REQUEST_CODE && resultCode == RESULT_OK) {
            UIInteractionEvent uiInteractionEvent = new UIInteractionEvent(5);
            uiInteractionEvent.setInt1(1);
            uiInteractionEvent.setString1(selectedImage.getPath());
            uiInteractionEvent.setString2(destinationViewtag);
            OttoBus.getInstance().post(uiInteractionEvent);

            finish();
        }
    }

    /**
     * Permissions (Marshmallow)
     */
    @Override
    public void permissionGranted(int requestCode) {
        // Only request code 142 is handled here: the grant is logged and startCamera runs again.
        // Every code still reaches the base class.
        if (requestCode == 142) {
            AnalyticsHelper.sendEvent(
                    "Events Permissions",
                    "Marshmallow permission granted : " + Manifest.permission.CAMERA);

            startCamera();
        }

        super.permissionGranted(requestCode);
    }

    @Override
    public void permissionDenied(int requestCode) {
        // A denial is logged and shown in a snackbar, and the camera is not started.
        if (requestCode == 142){
            AnalyticsHelper.sendEvent(
                    "Events Permissions",
                    "Marshmallow permission denied : " + Manifest.permission.CAMERA);

            SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_permission_camera_denied));
        }
        super.permissionDenied(requestCode);
    }

}

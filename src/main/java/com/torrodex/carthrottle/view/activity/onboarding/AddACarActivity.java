/*
 * Lets the user create a car post, or edit an existing one, by choosing a manufacturer, typing the
 * model, year and description, and attaching up to four photos. onCreate reads the launch extras
 * and requests the manufacturer list; that result fills the autocomplete and, in editing mode,
 * triggers a fetch of the post, whose parsed data prefills the form. Requests and results travel
 * over the shared Otto bus, and each subscriber filters on the listener tag or view tag it
 * expects. Saving uploads the selected photos through a service first; only when every upload
 * succeeds is the form validated and the car sent, after which the activity returns
 * RESULT_CODE_SUCCESS and closes.
 */
package com.torrodex.carthrottle.view.activity.onboarding;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.helper.ImageHelper;
import com.torrodex.carthrottle.model.CustomImage;
import com.torrodex.carthrottle.model.CustomStringFormatted;
import com.torrodex.carthrottle.model.feed.FeedEntry;
import com.torrodex.carthrottle.model.feed.FeedEntryContent;
import com.torrodex.carthrottle.model.feed.parser.PostFeedJsonParser;
import com.torrodex.carthrottle.model.manufacturer.Manufacturer;
import com.torrodex.carthrottle.model.manufacturer.Manufacturers;
import com.torrodex.carthrottle.model.post.PostVehicle;
import com.torrodex.carthrottle.network.AddACarRequest;
import com.torrodex.carthrottle.network.GetManufacturersRequest;
import com.torrodex.carthrottle.network.GetPostWithIDRequest;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.otto.customevents.UploadedPicturesBusEvent;
import com.torrodex.carthrottle.service.UploadImagesService;
import com.torrodex.carthrottle.util.ExternalStoragePicture;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.CameraRollActivity;
import com.torrodex.carthrottle.view.activity.MainActivity;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import silk.cremy.com.silk.device.ScreenUtil;
import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.time.TimeUtil;
import silk.cremy.com.silk.ui.animation.ScaleAnimationFactory;
import silk.cremy.com.silk.ui.animation.ShakeAnimationFactory;
import silk.cremy.com.silk.util.Logger;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

public final class AddACarActivity extends GenericActionBarActivity implements ActivityInterface {

    /**
     * Used as a log tag and also as the routing key for picker and parser bus events, so it has to
     * stay unique to this screen.
     */
    @SuppressWarnings("ConstantConditions")
    private static final String TAG = "AddACarActivity";

    /**
     * Once this many pictures are selected, refreshLayoutPictures hides the add-photo button, so
     * the picker cannot be opened for a fifth.
     */
    private static final int LIMIT_PICTURE_UPLOAD = 4;

    /**
     * Set true only by getIntentForNotification; closeActivity then opens MainActivity before
     * finishing instead of just finishing.
     */
    public static final String EXTRA_STARTED_FROM_EXTERNAL_SOURCE = "EXTRA_STARTED_FROM_EXTERNAL_SOURCE";
    /**
     * Shared by startMe and startMeForCarEditing as the startActivityForResult request code.
     */
    public static final int REQUEST_CODE = 10;
    /**
     * Passed to setResult only after the add-car request succeeds.
     */
    public static final int RESULT_CODE_SUCCESS = 1;

    private static final String EXTRA_EDITING_MODE = "EXTRA_EDITING_MODE";
    private static final String EXTRA_POST_ID = "EXTRA_POST_ID";

    @Bind(R.id.rootView)
    RelativeLayout rootView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbarTitle)
    TextView toolbarTitle;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.buttonSave)
    Button buttonSave;
    @Bind(R.id.spinnerManufacturer)
    AutoCompleteTextView spinnerManufacturer;
    @Bind(R.id.editTextModel)
    TextInputLayout editTextModel;
    @Bind(R.id.editTextYear)
    TextInputLayout editTextYear;
    @Bind(R.id.editTextDescription)
    TextInputLayout editTextDescription;
    @Bind(R.id.fabAddPhoto)
    FloatingActionButton fabAddPhoto;
    @Bind(R.id.layoutPictures)
    LinearLayout layoutPictures;

    /**
     * Pictures in the order they were added; thumbnail positions and defaultPicture both index
     * into this list.
     */
    private ArrayList<ExternalStoragePicture> selectedPictures = new ArrayList<>();
    /**
     * Index of the picture used as the main image; removeLayoutPicturesItem keeps it on the same
     * picture, or resets it to 0 when that picture is removed.
     */
    private int defaultPicture = 0;

    /**
     * Null until the manufacturers response is parsed; checkFields treats null as an empty list.
     */
    private List<Manufacturer> manufacturers = null;
    /**
     * Set by checkFields from the typed name and read by submitCar right after it, so it is
     * non-null whenever submitCar builds a post.
     */
    private Manufacturer manufacturer = null;

    private boolean startedFromExternalSource = false;
    private boolean isEditingMode = false;
    /**
     * Post to load in editing mode; stays 0 when the extra is absent.
     */
    private int idPost = 0;
    /**
     * Filled by onGetDataFromParser just before displayDataForCarEdition reads it.
     */
    private FeedEntry feedEntry = null;

    /**
     * Only the presence of at least one picture is checked here; the text fields are validated
     * later in submitCar, after all pictures have uploaded.
     */
    @OnClick(R.id.buttonSave)
    public void save(View v) {
        if (selectedPictures.isEmpty()) {
            SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_car_image_needed));
        } else {
            uploadPictures();
        }
    }

    @OnClick(R.id.fabAddPhoto)
    public void addAPhoto(View v) {
        // TAG is the value onUIInteractionEventBusEventReceived expects in getString2, which links
        // a picked image back to this screen.
        CameraRollActivity.startMe(AddACarActivity.this, TAG);
    }

    public static void startMe(Activity activity) {
        Intent i = new Intent(activity, AddACarActivity.class);
        i.putExtra(EXTRA_EDITING_MODE, false);
        i.putExtra(EXTRA_STARTED_FROM_EXTERNAL_SOURCE, false);
        activity.startActivityForResult(i, REQUEST_CODE);
    }

    /**
     * Omits the editing-mode and post-id extras, so getExtras reads them as false and 0 and the
     * screen opens in add mode.
     */
    public static Intent getIntentForNotification(Context context) {
        Intent i = new Intent(context, AddACarActivity.class);
        i.putExtra(EXTRA_STARTED_FROM_EXTERNAL_SOURCE, true);
        return i;
    }

    /**
     * Opens in editing mode; the post itself is fetched only after the manufacturer list arrives.
     */
    public static void startMeForCarEditing(Activity activity, int idPost) {
        Intent i = new Intent(activity, AddACarActivity.class);
        i.putExtra(EXTRA_EDITING_MODE, true);
        i.putExtra(EXTRA_POST_ID, idPost);
        activity.startActivityForResult(i, REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_acar);
        // Views must be bound before loadData, whose offline branch shows a snackbar on rootView.
        ButterKnife.bind(this);
        getExtras(getIntent());
        loadData();
        initToolBar();
        // Hides the keyboard when the description field reports IME_NULL, the action id Android
        // sends for the Enter key; any other action is left unhandled.
        editTextDescription.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_NULL) {
                    ScreenUtil.hideKeyboard(AddACarActivity.this, editTextDescription.getEditText());
                    handled = true;
                }
                return handled;
            }
        });
        OttoBus.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching a destroyed activity, and stopLoading
        // dismisses any dialog still showing.
        OttoBus.getInstance().unregister(this);
        stopLoading();
    }


    /**
     * Requests the post with listener tag 70, which onGetPostBusEventReceived picks up; offline,
     * an indefinite snackbar offers a retry that reruns this method.
     */
    private void loadExistingPostForEdition() {
        if (NetworkInfoUtil.checkNetworkState(this)) {
            startLoading();
            GetPostWithIDRequest.go(idPost, new VolleyStringListener(70), new VolleyStringListenerError(70));
        } else {
            SnackBarUtils.showActionSnackbarIndefinite(rootView, getResources().getString(R.string.general_network_unreachable),
                    getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                loadExistingPostForEdition();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * First network step of the screen, using tag 12 so onGetManufacturersBusEventReceived handles
     * the reply; offline, each retry reruns this method.
     */
    private void loadData() {
        if (NetworkInfoUtil.checkNetworkState(this)) {
            startLoading();
            GetManufacturersRequest.go(new VolleyStringListener(12), new VolleyStringListenerError(12));
        } else {
            SnackBarUtils.showActionSnackbarIndefinite(rootView, getResources().getString(R.string.general_network_unreachable),
                    getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                loadData();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    private void displayDataForCarEdition() {
        // Car information: [0] year, [1] manufacturer, [2] model
        String[] values = feedEntry.getPostGarageCarInformation();
        spinnerManufacturer.setText(values[1]);
        editTextModel.getEditText().setText(values[2]);
        editTextYear.getEditText().setText(values[0]);

        // Only the first text content block fills the description, because once the field is
        // non-empty later blocks are skipped; contents of image, text A, text B give A. The HTML
        // is cleaned and rendered as styled text.
        for (int i = 0, contentCount = feedEntry.getContent_length(); i < contentCount; i++) {
            if (feedEntry.getContent().get(i).isTextContent() && editTextDescription.getEditText().getText().toString().isEmpty()) {
                editTextDescription.getEditText().setText(Html.fromHtml(CustomStringFormatted.cleanHTMLFormattedValue(feedEntry.getContent().get(i).getValue_formatted())));
            }
        }
    }

    @SuppressWarnings("MalformedFormatString")
    @Subscribe
    public void onGetManufacturersBusEventReceived(BusEventString event) {
        // Otto hands every BusEventString to all three String subscribers here, so each one acts
        // only on its own tag.
        if (event.getTag() == 12) {
            stopLoading();
            if (event.isSuccess()) {
                try {
                    Manufacturers manufacturersEntries = GSONHelper.fromJSON(event.getResponse(), Manufacturers.class);
                    // Stores the parsed list through Manufacturers.save and fills the
                    // autocomplete; the post is fetched only now, so suggestions exist before the
                    // form is prefilled. Any exception in this block is reported as a parsing
                    // error instead of crashing.
                    Manufacturers.save(this, manufacturersEntries);
                    this.manufacturers = manufacturersEntries.getEntries();
                    populateManufacturerSpinner();
                    if (isEditingMode) {
                        loadExistingPostForEdition();
                    }
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(this, TAG, event.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(this, rootView, event.getVolleyErrorStatusCode(), event.getTag(), event.getResponse());
            }
        }
    }


    @Subscribe
    public void onGetPostBusEventReceived(BusEventString event) {
        if (event.getTag() == 70) {
            // On success the dialog stays up while PostFeedJsonParser runs, and
            // onGetDataFromParser ends it; a failed fetch shows the error and closes the screen,
            // since there is nothing to edit.
            Logger.e(TAG, event.getResponse(), false);
            if (event.isSuccess()) {
                new PostFeedJsonParser(TAG, event.getTag(), event.getResponse()).execute();
            } else {
                stopLoading();
                NetworkErrorHandler.displayError(this, rootView, event.getVolleyErrorStatusCode(), event.getTag(), event.getResponse());
                finish();
            }
        }
    }

    @Subscribe
    public void onGetDataFromParser(PostFeedJsonParser.PostFeedBusEvent event) {
        // Matches on the view tag TAG rather than a number; a null feed means parsing failed, and
        // its exception is reported.
        if (event.getViewTag().equals(TAG)) {
            stopLoading();
            if (event.getPostFeed() != null) {
                feedEntry = event.getPostFeed().getEntry();
                displayDataForCarEdition();
            } else {
                NetworkErrorHandler.responseParsingError(this, TAG, event.getEventTag(), event.getException());
            }
        }
    }

    private void populateManufacturerSpinner() {
        // The raw ArrayAdapter lists Manufacturer objects by their toString; threshold 1 shows
        // suggestions after the first typed character.
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_item, manufacturers);
        spinnerManufacturer.setThreshold(1);
        spinnerManufacturer.setAdapter(adapter);
    }

    @Subscribe
    public void onUIInteractionEventBusEventReceived(UIInteractionEvent event) {
        // Accepts only tag 5 events addressed to this screen. GIFs are rejected; getInt1 of 1
        // selects the camera setup and any other value the gallery setup, and the new thumbnail is
        // animated in.
        if (event.getTag() == 5 && event.getString2().equals(TAG)) {
            if (ImageHelper.isGifImage(event.getString1())) {
                SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_gif_not_allowed));
            } else {
                ExternalStoragePicture externalStoragePicture = new ExternalStoragePicture();
                if (event.getInt1() == 1) {
                    externalStoragePicture.setUpImageFromCamera(event.getString1());
                } else {
                    externalStoragePicture.setUpImageFromGallery(event.getString1());
                }
                selectedPictures.add(externalStoragePicture);
                refreshLayoutPictures(true);
            }
        }
    }

    @Subscribe
    public void onAddACarBusEventReceived(BusEventString event) {
        // Success sets RESULT_CODE_SUCCESS for the caller that used REQUEST_CODE and closes;
        // failure leaves the form as it is so the user can save again.
        if (event.getTag() == 11) {
            Logger.e(TAG, "onAddACar : " + event.getResponse(), false);
            stopLoading();
            if (event.isSuccess()) {
                try {
                    setResult(RESULT_CODE_SUCCESS);
                    closeActivity();
                } catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(this, TAG, event.getTag(), e);
                }
            } else {
                NetworkErrorHandler.displayError(this, rootView, event.getVolleyErrorStatusCode(), event.getTag(), event.getResponse());
            }
        }
    }

    @Subscribe
    public void onUploadPicturesBusEventReceived(UploadedPicturesBusEvent event) {
        // There is no tag check, so any upload result ends the dialog. A single failed picture
        // blocks submission, and the retry uploads the whole selection again, not only the failed
        // ones.
        stopLoading();
        boolean errorUploading = false;
        for (int i = 0, pictureCount = event.getUploadedPictures().size(); i < pictureCount; i++) {
            if (event.getUploadedPictures().get(i).isError()) {
                errorUploading = true;
                break;
            }
        }
        if (errorUploading) {
            SnackBarUtils.showActionSnackbar(rootView, getResources().getString(R.string.onboarding_add_car_msg_error_while_uploading_car_pictures),
                    getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                uploadPictures();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } else {
            submitCar(event.getUploadedPictures());
        }
    }


    /**
     * Rebuilds every thumbnail from selectedPictures instead of patching, so the indices captured
     * by click handlers always match list positions. With 4 selected the add button turns
     * invisible; after one is removed it becomes visible again.
     */
    private void refreshLayoutPictures(boolean animate) {
        final int selectedCount = selectedPictures.size();
        if (selectedCount >= LIMIT_PICTURE_UPLOAD) {
            fabAddPhoto.setVisibility(View.INVISIBLE);
        } else {
            fabAddPhoto.setVisibility(View.VISIBLE);
        }

        layoutPictures.removeAllViews();
        for (int i = 0; i < selectedCount; i++) {
            final ExternalStoragePicture externalStoragePicture = selectedPictures.get(i);
            View viewSelectedPicture = getLayoutInflater().inflate(R.layout.item_activity_add_acar_selected_picture, null);
            ImageView imageViewPicture = (ImageView) viewSelectedPicture.findViewById(R.id.picture);
            View iconDefault = viewSelectedPicture.findViewById(R.id.iconDefault);
            // Only the default picture shows the badge icon, with a bounce animation.
            if (i == defaultPicture) {
                iconDefault.setVisibility(View.VISIBLE);
                iconDefault.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(800));
            }

            // Picture type 2: file from external storage, 1: camera file
            if (externalStoragePicture.getPictureType() == 2) {
                GlideHelper.loadThumbnailCircleImage(this, imageViewPicture, externalStoragePicture.getPicturePath(), 150, 150);
            } else if (externalStoragePicture.getPictureType() == 1) {
                Logger.d(TAG, "Camera file URI : " + externalStoragePicture.getPictureUri().toString(), false);
                GlideHelper.loadThumbnailCircleImage(this, imageViewPicture, externalStoragePicture.getPictureUri().toString(), 150, 150);
            }

            // Copy of i for the click handler; it stays valid because every change to the list
            // triggers a full rebuild.
            final int pictureIndex = i;
            imageViewPicture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(AddACarActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                    builder.setTitle(getResources().getString(R.string.general_action));
                    builder.setCancelable(true);
                    // Menu item 0 makes this picture the default and item 1 removes it; any other
                    // position does nothing.
                    builder.setItems(R.array.menu_add_a_car, new DialogInterface.OnClickListener() {
                        @SuppressWarnings("deprecation")
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    defaultPicture = pictureIndex;
                                    refreshLayoutPictures(false);
                                    break;
                                case 1:
                                    removeLayoutPicturesItem(pictureIndex);
                                    break;
                            }
                        }
                    });
                    builder.show();
                }
            });

            layoutPictures.addView(viewSelectedPicture);
        }

        // Passed true only right after a picture is added, so at least one child exists and the
        // last child is the new picture.
        if (animate) {
            View lastChild = layoutPictures.getChildAt(layoutPictures.getChildCount() - 1);
            lastChild.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(800));
        }
    }

    /**
     * Adjusts defaultPicture to keep following the same picture: with default 2 and position 1
     * removed it becomes 1, removing the default itself resets it to 0, and removing a later one
     * leaves it unchanged.
     */
    private void removeLayoutPicturesItem(int position) {
        layoutPictures.removeViewAt(position);
        selectedPictures.remove(position);
        if (defaultPicture == position) {
            defaultPicture = 0;
        } else if (defaultPicture > position) {
            defaultPicture--;
        }
        refreshLayoutPictures(false);
    }

    @SuppressWarnings("unchecked")
    private void uploadPictures() {
        // The dialog stays up until onUploadPicturesBusEventReceived runs.
        startLoading();
        UploadImagesService.startMe(AddACarActivity.this, selectedPictures, "https://api.autoapp.example/v1/upload/posts/image");
    }

    /**
     * Runs only after a fully successful upload. remove takes the entry at defaultPicture out as
     * the main image and the rest form the image set; four uploads with default 2 give entry 2 as
     * main and 0, 1, 3 as the set. Removal happens only online, so the offline retry resubmits the
     * untouched list.
     */
    private void submitCar(final ArrayList<CustomImage> uploadedPictures) {

        // A failing check shows its own error and sends nothing; the next save uploads the
        // pictures again.
        if (checkFields()) {
            if (NetworkInfoUtil.checkNetworkState(AddACarActivity.this)) {
                startLoading();

                PostVehicle postVehicle = new PostVehicle();
                final String year = editTextYear.getEditText().getText().toString().trim();
                final String model = editTextModel.getEditText().getText().toString().trim();
                final String mDescription = editTextDescription.getEditText().getText().toString().trim();

                // manufacturer is non-null here because checkFields returned true.
                postVehicle.setManufacturer(manufacturer.getId());
                postVehicle.setTitle(year, manufacturer.getName(), model);
                if (!mDescription.isEmpty()) {
                    postVehicle.setContentText(mDescription);
                }
                postVehicle.setAuthor(MyApplication.getInstance().getCurrentUser().getUser().getId());

                if (uploadedPictures != null) {
                    postVehicle.setImage(uploadedPictures.remove(defaultPicture));
                    postVehicle.addImageSet(uploadedPictures);
                }

                // Tag 11 routes the reply to onAddACarBusEventReceived.
                AddACarRequest.go(postVehicle, new VolleyStringListener(11), new VolleyStringListenerError(11));
            } else {
                SnackBarUtils.showActionSnackbarIndefinite(rootView, getResources().getString(R.string.general_network_unreachable),
                        getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    submitCar(uploadedPictures);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
    }

    /**
     * Checks manufacturer, then model, then year, and reports only the first failure, with a shake
     * animation where the build supports it.
     */
    private boolean checkFields() {
        boolean isFormValid = false;

        int result = -1;
        // Matches nothing while manufacturers have not loaded.
        final int manufacturerCount = manufacturers == null ? 0 : manufacturers.size();
        final String manufacturerEntered = spinnerManufacturer.getText().toString().trim();
        // Exact, case-sensitive comparison of the trimmed text with each name, so a partial entry
        // such as the first letters of a name is not accepted.
        for (int i = 0; i < manufacturerCount; i++) {
            if (manufacturers.get(i).getName().equals(manufacturerEntered)) {
                result = i;
                break;
            }
        }
        if (result == -1) {
            manufacturer = null;
        } else {
            manufacturer = manufacturers.get(result);
        }

        final String model = editTextModel.getEditText().getText().toString().trim();
        final String year = editTextYear.getEditText().getText().toString().trim();

        if (manufacturer == null) {
            SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_car_invalid_manufacturer_error));
            if (ShakeAnimationFactory.isBuildCompatible()) {
                ShakeAnimationFactory.nope(spinnerManufacturer).start();
            }
        } else if (model.isEmpty()) {
            editTextModel.setError(getResources().getString(R.string.onboarding_msg_invalid_model));
            if (ShakeAnimationFactory.isBuildCompatible()) {
                ShakeAnimationFactory.nope(editTextModel).start();
            }
        } else if (year.isEmpty() || year.length() < 4) {
            editTextYear.setError(getResources().getString(R.string.onboarding_msg_invalid_year));
            if (ShakeAnimationFactory.isBuildCompatible()) {
                ShakeAnimationFactory.nope(editTextYear).start();
            }
        } else {
            if (Integer.valueOf(year) > TimeUtil.getCurrentYear()) {
                editTextYear.setError(getResources().getString(R.string.onboarding_msg_invalid_year));
                if (ShakeAnimationFactory.isBuildCompatible()) {
                    ShakeAnimationFactory.nope(editTextYear).start();
                }
            } else {
                isFormValid = true;
            }
        }
        return isFormValid;
    }

    /**
     * From a notification start, opens MainActivity before finishing.
     */
    private void closeActivity() {
        if (startedFromExternalSource) {
            MainActivity.startMeNewTask(AddACarActivity.this);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean bReturn = false;
        // Back or Home on key-down closes through closeActivity and returns false; every other key
        // goes to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
            closeActivity();
        } else {
            bReturn = super.onKeyDown(keyCode, event);
        }
        return bReturn;
    }

    @Override
    public void startLoading() {
        progress = ProgressDialog.show(this, getResources().getString(R.string.general_progress_dialog_title),
                getResources().getString(R.string.general_progress_dialog_content), true);
    }

    @Override
    public void stopLoading() {
        // The null check covers calls made before any startLoading, such as from onDestroy.
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any menu, so the options menu is enabled but adds no
        // items here.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes through closeActivity, and the event is still passed to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            closeActivity();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initToolBar() {
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getResources().getString(R.string.onboarding_add_car_title));
        // The empty title keeps the action bar from drawing its own title, so only toolbarTitle
        // shows text.
        getSupportActionBar().setTitle("");
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }

    @Override
    public void getExtras(Intent i) {
        // If the intent has no extras, getExtras returns null and the caught NullPointerException
        // leaves all three fields at their defaults; keys missing from a bundle read as false or
        // 0.
        try {
            startedFromExternalSource = i.getExtras().getBoolean(EXTRA_STARTED_FROM_EXTERNAL_SOURCE);
            isEditingMode = i.getExtras().getBoolean(EXTRA_EDITING_MODE);
            idPost = i.getExtras().getInt(EXTRA_POST_ID);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Lets the signed-in user edit their name, location, bio and profile picture, sends the changes to
 * the server, and returns RESULT_CODE_SUCCESS to the caller once the update succeeds. onCreate
 * binds the views, registers on the Otto bus and fills the fields from the stored user. A picture
 * picked in CameraRollActivity comes back as a UIInteractionEvent. finish(View) then either
 * uploads that picture through Retrofit and sends the profile update from the upload's event
 * handler, or sends the update through Volley straight away. Results return as bus events matched
 * by tag: REQUEST_CODE for the upload and 10 for the update. selectedPicture and
 * userProfilePicture carry the picture state between these callbacks.
 */
package com.torrodex.carthrottle.view.activity.onboarding;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.helper.ImageHelper;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.CustomImage;
import com.torrodex.carthrottle.model.user.ServerResponseUser;
import com.torrodex.carthrottle.model.user.ServerResponseUserEntry;
import com.torrodex.carthrottle.model.user.User;
import com.torrodex.carthrottle.model.user.light.UserUpdateProfileLight;
import com.torrodex.carthrottle.network.UpdateUserProfileRequest;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.network.response.ServerResponseError;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.util.ExternalStoragePicture;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.CameraRollActivity;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import silk.cremy.com.silk.device.ScreenUtil;
import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.ui.animation.ScaleAnimationFactory;
import silk.cremy.com.silk.ui.animation.ShakeAnimationFactory;
import silk.cremy.com.silk.util.Logger;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

public final class CreateProfileActivity extends GenericActionBarActivity implements ActivityInterface {

    /**
     * Serves as the request code in startMe and also as the tag on upload result events, so
     * onUploadProfilePictureBusEventReceived ignores image events posted with any other tag.
     */
    public static final int REQUEST_CODE = 9;
    /**
     * Set as the activity result only after the profile update succeeds and the response has been
     * stored.
     */
    public static final int RESULT_CODE_SUCCESS = 1;

    /**
     * Also passed to CameraRollActivity and compared against the event's second string, so only
     * pictures picked for this screen are accepted.
     */
    private static final String TAG = "CreateProfileActivity";

    @Bind(R.id.rootView)
    RelativeLayout rootView;
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.toolbarTitle)
    TextView toolbarTitle;
    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.editTextFullName)
    TextInputLayout editTextFullName;
    @Bind(R.id.editTextLocation)
    TextInputLayout editTextLocation;
    @Bind(R.id.editTextBio)
    TextInputLayout editTextBio;
    @Bind(R.id.imageViewProfilePicture)
    ImageView imageViewProfilePicture;
    @Bind(R.id.layoutImageViewProfilePicture)
    FrameLayout layoutImageViewProfilePicture;
    @Bind(R.id.imageViewProfilePicturePlaceholder)
    ImageView imageViewProfilePicturePlaceholder;

    // Variables
    // ---------------------------------------------------------------------------------------------------------------------------
    private CustomImage userProfilePicture = null;
    /**
     * selectedPicture is the last picture picked. userProfilePicture is the server's copy of that
     * picture once it has been uploaded, and it is reset to null on every new pick, so finish
     * skips the upload only when the current pick already has a server copy.
     */
    private ExternalStoragePicture selectedPicture = null;


    ///////////////////////////////////////////////////////////////////////////
    // View interactions
    ///////////////////////////////////////////////////////////////////////////

    // Done
    @OnClick(R.id.buttonFinish)
    public void finish(final View view) {

        // Check the fields.
        if (checkFields()) {
            // With no network, an indefinite snackbar offers a retry that calls this method again
            // with the same view, so the field check and network check run again.
            if (NetworkInfoUtil.checkNetworkState(this)) {

                // Show progress.
                startLoading();

                // There are three paths. If a picture was already uploaded in an earlier attempt,
                // it is reused without a second upload. If a picture was newly picked, it is
                // resized, saved and uploaded first, and the profile update is sent later from
                // onUploadProfilePictureBusEventReceived. With no pick, only the text fields are
                // sent. Example: if an upload succeeded but the update that followed failed,
                // tapping finish again takes the first path.
                if (selectedPicture != null && userProfilePicture != null) {

                    // Get a filled User object.
                    UserUpdateProfileLight user = getFilledUser();

                    // Update the profile picture.
                    user.setProfile_picture(userProfilePicture);

                    // Add the filled user to the request.
                    UpdateUserProfileRequest.go(user, new VolleyStringListener(10), new VolleyStringListenerError(10));

                } else if (selectedPicture != null) {
                    // file stays null if the picture type is neither 1 nor 2, or if resizing or
                    // writing throws FileNotFoundException; the else branch below then handles
                    // that case.
                    File file = null;
                    if (selectedPicture.getPictureType() == 2) {
                        try {
                            // For type 2, the resized bitmap is written to storage directly. For
                            // type 1, it is inserted into the media store, and the returned URI is
                            // mapped back to a file path to build the File.
                            file = ImageHelper.writeBitmapOnStorage(this, ImageHelper.resizeBitmapFile(selectedPicture.getPicturePath()), 0);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    } else if (selectedPicture.getPictureType() == 1) {
                        try {
                            String realPath = ImageHelper.getRealPathFromURI(this, ImageHelper.insertImageInMediaStore(this, ImageHelper.resizeBitmapFile(selectedPicture.getPicturePath()), null, null));
                            file = new File(realPath);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }

                    if (file != null) {
                        // The upload is asynchronous. Its callbacks only post an event tagged
                        // REQUEST_CODE, so the progress dialog opened above stays up until the
                        // event handler stops it.
                        Call<List<CustomImage>> call = RetrofitHelper.getUploadAPI().uploadUserProfilePicture(MyApplication.getInstance().getCurrentUser().getToken(),
                                MyApplication.getInstance().getAdvertisingID(),
                                RetrofitHelper.getRequestBodyForMultipartFile("image/jpeg", file));
                        call.enqueue(new Callback<List<CustomImage>>() {
                            @Override
                            public void onResponse(Call<List<CustomImage>> call, final Response<List<CustomImage>> response) {
                                OttoBus.getInstance().post((new CustomImage()).new CustomImageBusEvent(response, REQUEST_CODE));
                            }

                            @Override
                            public void onFailure(Call<List<CustomImage>> call, Throwable t) {
                                // A transport failure carries only the exception message and no
                                // response, which the handler reports through
                                // responseParsingError.
                                OttoBus.getInstance().post((new CustomImage()).new CustomImageBusEvent(t.getMessage(), REQUEST_CODE));
                            }
                        });
                    } else {
                        // Loading was started before the branch, so it is stopped here. The
                        // analytics event records which picture type could not be prepared.
                        stopLoading();
                        AnalyticsHelper.sendEvent("Errors", "Image loading before upload | Source : " + String.valueOf(selectedPicture.getPictureType()));
                        SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_loading_image_fail));
                    }
                } else {

                    // Get a filled User object.
                    UserUpdateProfileLight user = getFilledUser();

                    // Add the filled user to the request.
                    UpdateUserProfileRequest.go(user, new VolleyStringListener(10), new VolleyStringListenerError(10));

                }

            } else {
                SnackBarUtils.showActionSnackbarIndefinite(rootView, getResources().getString(R.string.general_network_unreachable),
                        getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // The handler's view parameter is final so this retry can pass
                                    // the same view back in.
                                    finish(view);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        }
    }

    // Add Photo
    @OnClick({R.id.imageViewProfilePicturePlaceholder, R.id.imageViewProfilePicture})
    public void addAPhoto(View view) {
        // Passes TAG so that the picker's result event can be matched back to this screen in
        // onUIInteractionEventBusEventReceived.
        CameraRollActivity.startMe(this, TAG);
    }


    ///////////////////////////////////////////////////////////////////////////
    // Screen navigation
    ///////////////////////////////////////////////////////////////////////////

    public static void startMe(Activity callerActivity) {
        // Started for a result so that the caller receives RESULT_CODE_SUCCESS after a successful
        // save.
        callerActivity.startActivityForResult(new Intent(callerActivity, CreateProfileActivity.class), REQUEST_CODE);
    }


    ///////////////////////////////////////////////////////////////////////////
    // Activity lifecycle
    ///////////////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_profile);

        // Binding must come before initToolBar and the listener setup below, because both read the
        // bound views.
        ButterKnife.bind(this);
        initToolBar();
        // Registers before any request can start, so no upload or update result is missed;
        // onDestroy unregisters it.
        OttoBus.getInstance().register(this);

        editTextBio.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only IME_ACTION_UNSPECIFIED is consumed to hide the keyboard; any other action
                // returns false and falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {

                    // Hide keyboard.
                    ScreenUtil.hideKeyboard(CreateProfileActivity.this, editTextBio.getEditText());

                    handled = true;
                }
                return handled;
            }
        });
        editTextBio.setCounterEnabled(true);
        // Shows a character counter against a limit of 255 on the bio field.
        editTextBio.setCounterMaxLength(255);

        // Load data.
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // stopLoading also runs here, so a dialog still open for a pending request is dismissed
        // along with the activity.
        OttoBus.getInstance().unregister(this);
        stopLoading();
    }


    ///////////////////////////////////////////////////////////////////////////
    // Screen content
    ///////////////////////////////////////////////////////////////////////////


    private void loadData() {

        // Display the data.
        User user = ServerResponseUser.load(this).getUser();
        // Prefills the form from the user stored by ServerResponseUser, so an unchanged field is
        // sent back with its current value.
        displayData(user);

    }

    private void displayData(User user) {

        // Set full name.
        editTextFullName.getEditText().setText(user.getUsername());

        // Set the location.
        if (user.getLocation() != null)
            editTextLocation.getEditText().setText(user.getLocation());

        // Set bio.
        if (user.getBio() != null)
            editTextBio.getEditText().setText(user.getBio());

        // Set the profile picture.
        String profilePictureURL = user.getMediumPicture_url();
        // With a medium picture URL, the current picture is shown and the placeholder hidden.
        // Without one, only the placeholder shows. Both views open the picker.
        if (profilePictureURL != null) {
            GlideHelper.loadCircleImage(this, imageViewProfilePicture, profilePictureURL, R.drawable.image_user_default, false);
            imageViewProfilePicturePlaceholder.setVisibility(View.GONE);
            layoutImageViewProfilePicture.setVisibility(View.VISIBLE);
        } else {
            imageViewProfilePicturePlaceholder.setVisibility(View.VISIBLE);
            layoutImageViewProfilePicture.setVisibility(View.GONE);
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Otto Bus
    ///////////////////////////////////////////////////////////////////////////

    @Subscribe
    public void onUIInteractionEventBusEventReceived(UIInteractionEvent uiInteractionEvent) {
        // Accepts only events with tag 5 whose second string equals TAG. getString1 holds the
        // picture location, and getInt1 equal to 1 selects camera setup while any other value
        // selects gallery setup.
        if (uiInteractionEvent.getTag() == 5) {
            if (uiInteractionEvent.getString2().equals(TAG)) {

                // A GIF is rejected before any state changes, so a previously chosen picture stays
                // selected.
                if (ImageHelper.isGifImage(uiInteractionEvent.getString1())) {
                    SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_gif_not_allowed));
                } else {
                    ExternalStoragePicture externalStoragePicture = new ExternalStoragePicture();
                    if (uiInteractionEvent.getInt1() == 1) {
                        externalStoragePicture.setUpImageFromCamera(uiInteractionEvent.getString1());
                    } else {
                        externalStoragePicture.setUpImageFromGallery(uiInteractionEvent.getString1());
                    }
                    selectedPicture = externalStoragePicture;

                    // Show a 150x150 circular thumbnail of the selected picture.
                    if (selectedPicture.getPictureType() == 2) {
                        GlideHelper.loadThumbnailCircleImage(this, imageViewProfilePicture, selectedPicture.getPicturePath(), 150, 150);
                    } else if (selectedPicture.getPictureType() == 1) {
                        Logger.d(TAG, "Camera file URI : " + selectedPicture.getPictureUri().toString(), false);
                        GlideHelper.loadThumbnailCircleImage(this, imageViewProfilePicture, selectedPicture.getPictureUri().toString(), 150, 150);
                    }
                    imageViewProfilePicturePlaceholder.setVisibility(View.GONE);
                    layoutImageViewProfilePicture.setVisibility(View.VISIBLE);

                    // Dropping the earlier server copy makes the next finish upload this new pick
                    // rather than reuse the old image.
                    userProfilePicture = null;

                    // Start the animation.
                    layoutImageViewProfilePicture.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(800L));
                }
            }
        }
    }

    /**
     * Fails only when the trimmed name is non-empty and shorter than 4 characters. Example: "  Al
     * " trims to "Al", which is 2 characters, so it sets an error and returns false. An empty name
     * passes, and so does "Alex".
     */
    private boolean checkFields() {

        // Let's get a trimmed version of the full name.
        String fullName = editTextFullName.getEditText().getText().toString().trim();

        // Let's check the length of that name.
        if (!fullName.isEmpty() && fullName.length() < 4) {
            editTextFullName.setError(getResources().getString(R.string.onboarding_msg_invalid_name));
            // The shake animation runs only on builds where ShakeAnimationFactory reports support;
            // the error text is set either way.
            if (ShakeAnimationFactory.isBuildCompatible()) {
                ShakeAnimationFactory.nope(editTextFullName).start();
            }
            return false;
        } else {
            return true;
        }
    }

    @Subscribe
    public void onUploadProfilePictureBusEventReceived(CustomImage.CustomImageBusEvent imageBusEvent) {
        // Only upload events tagged REQUEST_CODE are handled, and the dialog left open by finish
        // is closed first.
        if (imageBusEvent.getEventTag() == REQUEST_CODE) {

            // Stop progress.
            stopLoading();

            // A null response means the Retrofit call failed, so the stored exception message is
            // reported instead.
            if (imageBusEvent.getRetrofitResponse() != null) {

                Logger.e(TAG, "onUpload : " + imageBusEvent.getRetrofitResponse().raw().toString(), false);

                // Even a successful HTTP status can carry an error flag on the first returned
                // image, so the profile update is sent only when that flag is false.
                if (imageBusEvent.getRetrofitResponse().isSuccessful()) {

                    // Check for custom upload error.
                    if (!((CustomImage) ((List) imageBusEvent.getRetrofitResponse().body()).get(0)).isError()) {

                        // Restart progress.
                        startLoading();

                        // Get a filled User object.
                        UserUpdateProfileLight user = getFilledUser();
                        // Stored so that a later finish, after a failed update, reuses this server
                        // image instead of uploading again.
                        userProfilePicture = (CustomImage) ((List) imageBusEvent.getRetrofitResponse().body()).get(0);

                        // Update the profile picture.
                        user.setProfile_picture((CustomImage) ((List) imageBusEvent.getRetrofitResponse().body()).get(0));

                        // Add the filled user to the request.
                        UpdateUserProfileRequest.go(user, new VolleyStringListener(10), new VolleyStringListenerError(10));
                    } else {
                        SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_loading_image_fail));
                    }
                } else {
                    try {
                        // The server's error body is read for display. If reading it throws
                        // IOException, the HTTP status message is shown instead.
                        NetworkErrorHandler.displayErrors(this, rootView, imageBusEvent.getRetrofitResponse().code(), imageBusEvent.getEventTag(), imageBusEvent.getRetrofitResponse().errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                        NetworkErrorHandler.displayErrors(this, rootView, imageBusEvent.getRetrofitResponse().code(), imageBusEvent.getEventTag(), imageBusEvent.getRetrofitResponse().message());
                    }
                }
            } else {
                NetworkErrorHandler.responseParsingError(this, TAG, imageBusEvent.getEventTag(), imageBusEvent.getExceptionMessage());
            }
        }
    }

    @Subscribe
    public void onUpdateUserProfileBusEventReceived(BusEventString busEventString) {
        // Tag 10 matches the update requests sent from finish and from the upload handler.
        if (busEventString.getTag() == 10) {

            // Stop progress dialog.
            stopLoading();

            if (busEventString.isSuccess()) {
                try {

                    // Parse the response into an object.
                    ServerResponseUserEntry objServerResponseUserEntry = GSONHelper.fromJSON(busEventString.getResponse(), ServerResponseUserEntry.class);

                    // Update the local profile.
                    MyApplication.getInstance().updateUser(objServerResponseUserEntry.getEntry(), this);

                    // Let's stay on the previous page of the navigation trail.
                    setResult(RESULT_CODE_SUCCESS);
                    // Calls the no-argument Activity.finish(), not the click handler, so the
                    // screen closes with the result set just above.
                    finish();

                } catch (Exception e) {
                    // Any exception while parsing the response or updating the local user is
                    // reported as a parsing error, and the screen stays open.
                    NetworkErrorHandler.responseParsingError(this, TAG, busEventString.getTag(), e);
                }
            } else {
                // If the failure body parses as ServerResponseError named ValidationError, the
                // error is shown on the name field. Any other error, including a body that fails
                // to parse, goes to the generic error display.
                ServerResponseError objServerResponseError = null;
                try {
                    objServerResponseError = GSONHelper.fromJSON(busEventString.getResponse(), ServerResponseError.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (objServerResponseError != null) {
                    if (objServerResponseError.getName().equals("ValidationError")) {
                        editTextFullName.setError(getResources().getString(R.string.onboarding_msg_error_validating_field));
                    } else {
                        NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
                    }
                } else {
                    NetworkErrorHandler.displayError(this, rootView, busEventString.getVolleyErrorStatusCode(), busEventString.getTag(), busEventString.getResponse());
                }
            }
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // Utils methods
    ///////////////////////////////////////////////////////////////////////////

    private UserUpdateProfileLight getFilledUser() {
        // Builds a new object on each call from the trimmed field text. The picture is not set
        // here; callers add it when they have one.
        UserUpdateProfileLight user = new UserUpdateProfileLight();
        user.setName(editTextFullName.getEditText().getText().toString().trim());
        user.setLocation(editTextLocation.getEditText().getText().toString().trim());
        user.setBio(editTextBio.getEditText().getText().toString().trim());
        return user;
    }


    ///////////////////////////////////////////////////////////////////////////
    // ActivityInterface implementation
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public void startLoading() {
        // Each call opens a new non-cancelable indeterminate dialog and stores it in progress for
        // stopLoading to dismiss.
        progress = ProgressDialog.show(this, getResources().getString(R.string.general_progress_dialog_title), getResources().getString(R.string.general_progress_dialog_content), true);
    }

    @Override
    public void stopLoading() {
        // Guards against the case where no dialog was ever shown, such as onDestroy running before
        // any request.
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's back arrow closes the screen without setting RESULT_CODE_SUCCESS.
        if (id == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getExtras(Intent intent) {

    }

    @Override
    public void initToolBar() {
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getResources().getString(R.string.onboarding_create_profile_title));
        // Clears the action bar's own title so that only toolbarTitle's text appears in the
        // toolbar.
        getSupportActionBar().setTitle("");
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }
}

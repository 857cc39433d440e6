/*
 * Lets the signed-in user edit their profile. onCreate fills the form from the current user, keeps
 * a fixed prefix at the start of each link field and registers for bus events. Picking a profile
 * picture or cover image starts an immediate upload; its result comes back as a bus event and is
 * kept in userProfilePicture or userCoverImage. Save validates the name and sends the form plus
 * those kept images; the reply, also via the bus, updates the app's current user and closes the
 * screen. Integer tags on events tie each request to its one handler.
 */
package com.torrodex.carthrottle.view.activity.settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.torrodex.carthrottle.model.user.ServerResponseUserEntry;
import com.torrodex.carthrottle.model.user.UserRole;
import com.torrodex.carthrottle.model.user.light.UserUpdateProfileLight;
import com.torrodex.carthrottle.network.UpdateUserProfileRequest;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.ui.edittext.CustomEditText;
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

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.ui.animation.ScaleAnimationFactory;
import silk.cremy.com.silk.ui.animation.ShakeAnimationFactory;
import silk.cremy.com.silk.util.Logger;
import silk.cremy.com.silk.util.Toaster;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

/**
 * Activity allowing users to display and change their profile information
 */
public final class SettingsEditProfileActivity extends GenericActionBarActivity implements ActivityInterface {

    /* LOGS */
    public static final String TAG = "SettingsEditProfileActivity"; // TAG for the activity

    /* TAGS */
    public static final String TAG_SUFFIX_FOR_CAMERA_ROLL_PROFILE_PICTURE = "PP";
    /**
     * Appended to TAG, the suffixes form the request tags "SettingsEditProfileActivityPP" and
     * "SettingsEditProfileActivityCI". onUIInteractionEventBusEventReceived compares against these
     * tags to tell which image was picked.
     */
    public static final String TAG_SUFFIX_FOR_CAMERA_ROLL_COVER_IMAGE      = "CI";

    /* TOOLBAR */
    @Bind(R.id.toolbar)      Toolbar  toolbar;      // Activity's toolbar
    @Bind(R.id.toolbarTitle) TextView toolbarTitle; // Text view displaying the title in the toolbar

    /* VIEWS */
    @Bind(R.id.rootView)                       RelativeLayout rootView;                      // Root view of the activity's layout
    @Bind(R.id.layoutImageViewProfilePicture)  FrameLayout    layoutImageViewProfilePicture; // Frame layout wrapping the image view used to display the profile picture
    @Bind(R.id.imageViewProfilePicture)        ImageView      imageViewProfilePicture;       // Image view used to display the profile picture
    @Bind(R.id.imageViewCoverImage)            ImageView      imageViewCoverImage;           // Image view used to display the cover image
    @Bind(R.id.buttonSave)                     Button         buttonSave;                    // Button allowing the user to save the new changes

    /**
     * Each of these is a layout wrapper: its text is read and written through getEditText(), while
     * setError is called on the wrapper itself.
     */
    @Bind(R.id.editTextDisplayName)            TextInputLayout editTextDisplayName; // Text input layout wrapping the edit text used to enter the user's new display name
    @Bind(R.id.editTextLocation)               TextInputLayout editTextLocation;    // Text input layout wrapping the edit text used to enter the user's new location
    @Bind(R.id.editTextBio)                    TextInputLayout editTextBio;         // Text input layout wrapping the edit text used to enter the user's new bio
    @Bind(R.id.editTextWebsite)                TextInputLayout editTextWebsite;     // Text input layout wrapping the edit text used to enter the user's new website
    @Bind(R.id.editTextFacebook)               TextInputLayout editTextFacebook;    // Text input layout wrapping the edit text used to enter the user's new Facebook username
    @Bind(R.id.editTextTwitter)                TextInputLayout editTextTwitter;     // Text input layout wrapping the edit text used to enter the user's new Twitter username
    @Bind(R.id.editTextInstagram)              TextInputLayout editTextInstagram;   // Text input layout wrapping the edit text used to enter the user's new Instagram username
    @Bind(R.id.editTextYoutube)                TextInputLayout editTextYoutube;     // Text input layout wrapping the edit text used to enter the user's new YouTube username

    /* STRINGS */
    private String socialNetworkWebsitePrefix   = null; // Prefix used in the website edit text
    /**
     * These prefixes, like the website one above, stay null until onCreate reads them from
     * resources. loadData and the text watchers both depend on them, so neither may run earlier.
     */
    private String socialNetworkFacebookPrefix  = null; // Prefix used in the Facebook username edit text
    private String socialNetworkTwitterPrefix   = null; // Prefix used in the Twitter username edit text
    private String socialNetworkInstagramPrefix = null; // Prefix used in the Instagram username edit text
    private String socialNetworkYoutubePrefix   = null; // Prefix used in the YouTube username edit text

    /* MODELS */
    private CustomImage             userProfilePicture = null; // Custom image containing the user's new profile picture
    /**
     * selectedPicture is set when a picture is picked. userProfilePicture above is set only by a
     * successful upload reply and is reset to null at each new pick, so a save sent before that
     * reply carries null for the picture.
     */
    private ExternalStoragePicture  selectedPicture    = null; // External storage picture where are stored all information about the profile picture
    private CustomImage             userCoverImage     = null; // Custom image containing the user's new cover image
    /**
     * The cover pair follows the same rule: selectedCoverImage is set on pick, and userCoverImage
     * is filled only by a successful upload reply.
     */
    private ExternalStoragePicture  selectedCoverImage = null; // External storage picture where are stored all information about the cover image

    /**
     * Method used to add a photo from the camera roll
     */
    @SuppressWarnings("UnusedParameters")
    @OnClick(R.id.imageViewProfilePicture)
	public void addAPhoto(View v) {
        // Only roles allowed to complete onboarding may open the camera roll. Other roles get the
        // role dialog and nothing else happens.
        if(MyApplication.getInstance().getCurrentUser().getUser().getRole().isAllowedToCompleteOnBoardingProcess()) {
            // The request tag TAG + "PP" is handed to the camera roll. The same string is matched
            // against getString2() to route the picked image to the profile picture branch.
            CameraRollActivity.startMe(this, TAG + TAG_SUFFIX_FOR_CAMERA_ROLL_PROFILE_PICTURE);
        }
        else {
            UserRole.displayUserRoleAlertDialog(this);
        }
	}

    /**
     * Method used to pick a cover image from the camera roll
     */
    @SuppressWarnings("UnusedParameters")
    @OnClick(R.id.imageViewCoverImageLayout)
    public void imageViewCoverImage(View v) {
        if(MyApplication.getInstance().getCurrentUser().getUser().getRole().isAllowedToCompleteOnBoardingProcess()) {
            // This is the same role gate as addAPhoto, but the "CI" suffix routes the result to
            // the cover image branch instead.
            CameraRollActivity.startMe(this, TAG + TAG_SUFFIX_FOR_CAMERA_ROLL_COVER_IMAGE);
        }
        else {
            UserRole.displayUserRoleAlertDialog(this);
        }
    }

    /**
     * Method called to save the user's new information when the button is clicked
     */
    @SuppressWarnings("UnusedParameters")
    @OnClick(R.id.buttonSave)
    public void buttonSave(final View v) {
        // An invalid name stops here; the only feedback is the field error and shake set by
        // checkFields.
        if(checkFields()) {
            if (NetworkInfoUtil.checkNetworkState(this)) {

                // The dialog stays open until onUpdateUserProfileBusEventReceived or onDestroy
                // calls stopLoading.
                startLoading();

                UserUpdateProfileLight userUpdateProfileLight = this.getFilledUser();
                // Both images come from upload replies, not from the picked files. Each is null if
                // no new picture was picked or if its upload has not succeeded yet.
                userUpdateProfileLight.setProfile_picture(this.userProfilePicture);
                userUpdateProfileLight.setCover_image(this.userCoverImage);

                // Tag 10 on both listeners is the value onUpdateUserProfileBusEventReceived
                // filters on. Changing it here without changing it there leaves the reply
                // unhandled and the dialog open.
                UpdateUserProfileRequest.go(userUpdateProfileLight, new VolleyStringListener(10), new VolleyStringListenerError(10));
            }
            else {
                // When offline, an indefinite snackbar offers a retry. The retry calls buttonSave
                // again with the original view, so validation and the network check run again each
                // time.
                SnackBarUtils.showActionSnackbarIndefinite(rootView, getResources().getString(R.string.general_network_unreachable), getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            buttonSave(v);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
    }

    /* ---------- ---------- ---------- ---------- ----------
        onCreate
        onStart
        onDestroy
    ---------- ---------- ---------- ---------- ---------- */

    /**
     * Start a new SettingsEditProfileActivity from the Context given in parameter.
     * @param activity Context used to start the activity
     */
    public static void startMe(Context activity) {
		// No extras are put on the intent, which matches the empty getExtras.
		Intent intent = new Intent(activity, SettingsEditProfileActivity.class);
        activity.startActivity(intent);
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate and setContentView, since views inflated
        // before a theme change do not pick it up.
        AppTheme.applyAppTheme(this, TAG);

        super.onCreate(savedInstanceState);
        
        // The layout must be set before ButterKnife.bind, because each bound view lookup is
        // required and fails when its id is missing.
        setContentView(R.layout.activity_settings_edit_profile);

        // BUTTER KNIFE BINDING
        ButterKnife.bind(this);
        
        // initToolBar uses the toolbar fields bound just above.
        initToolBar();

        // Social networks' prefix
        socialNetworkWebsitePrefix   = getResources().getString(R.string.settings_edit_profile_activity_website_prefix);
        // All prefixes are read before loadData, which concatenates them into field text and into
        // the watchers' checks. A null prefix would appear as the literal text "null".
        socialNetworkFacebookPrefix  = getResources().getString(R.string.settings_edit_profile_activity_facebook_prefix);
        socialNetworkTwitterPrefix   = getResources().getString(R.string.settings_edit_profile_activity_twitter_prefix);
        socialNetworkInstagramPrefix = getResources().getString(R.string.settings_edit_profile_activity_instagram_prefix);
        socialNetworkYoutubePrefix   = getResources().getString(R.string.settings_edit_profile_activity_youtube_prefix);

        // Load data in the views
        loadData();

        // Registering last means bus events are delivered only once the views and prefixes are
        // ready. onDestroy unregisters, so the two calls must stay paired.
        OttoBus.getInstance().register(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    
    @Override
    protected void onDestroy() {
        // Unregistering first stops late upload or update replies from reaching this activity.
        // stopLoading then dismisses any open progress dialog before the window goes away.
        OttoBus.getInstance().unregister(this);
        stopLoading();
        super.onDestroy();
	}
    
    /* ---------- ---------- ---------- ---------- ----------
        Utils Methods
    ---------- ---------- ---------- ---------- ---------- */

    /**
     * Load the whole data in the views of the activity
     * Called :
     *  - When the activity is launched
     */
    private void loadData() {

        // Display User's data
        editTextDisplayName.getEditText().setText(MyApplication.getInstance().getCurrentUser().getUser().getUsername());
        // Display name, location and bio are shown as stored, with no prefix.
        editTextLocation.getEditText().setText(MyApplication.getInstance().getCurrentUser().getUser().getLocation());
        editTextBio.getEditText().setText(MyApplication.getInstance().getCurrentUser().getUser().getBio());

        // Website
        String websiteUrl = MyApplication.getInstance().getCurrentUser().getUser().getWebsite();
        if(websiteUrl != null && !websiteUrl.isEmpty()) {
            websiteUrl = websiteUrl.replace("http://", "").replace("https://", "").replace("www.", "");
        }
        editTextWebsite.getEditText().setText(socialNetworkWebsitePrefix + (websiteUrl != null ? websiteUrl : ""));

        // Facebook
        editTextFacebook.getEditText().setText(socialNetworkFacebookPrefix + (MyApplication.getInstance().getCurrentUser().getUser().getFacebook_username() != null ? MyApplication.getInstance().getCurrentUser().getUser().getFacebook_username() : ""));

        // Twitter
        editTextTwitter.getEditText().setText(socialNetworkTwitterPrefix + (MyApplication.getInstance().getCurrentUser().getUser().getTwitter_username() != null ? MyApplication.getInstance().getCurrentUser().getUser().getTwitter_username() : ""));

        // Instagram
        editTextInstagram.getEditText().setText(socialNetworkInstagramPrefix + (MyApplication.getInstance().getCurrentUser().getUser().getInstagram_username() != null ? MyApplication.getInstance().getCurrentUser().getUser().getInstagram_username() : ""));

        // YouTube
        editTextYoutube.getEditText().setText(socialNetworkYoutubePrefix + (MyApplication.getInstance().getCurrentUser().getUser().getYoutube_username() != null ? MyApplication.getInstance().getCurrentUser().getUser().getYoutube_username() : ""));

        // TextWatchers to prevent the removal of the prefix
        editTextWebsite.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                // Take a prefix of P characters. A text shorter than P, for example after deleting
                // one prefix character, is replaced by the bare prefix. A longer text is replaced
                // only when the prefix appears nowhere in it. setText re-enters this watcher, but
                // the reset text is exactly P long, so neither branch runs again and the recursion
                // stops. Any typed suffix is lost on a reset.
                int length = editable.toString().length();
                if(length < socialNetworkWebsitePrefix.length()) {
                    editTextWebsite.getEditText().setText(socialNetworkWebsitePrefix);
                    // The cursor moves to the end so typing resumes after the prefix.
                    CustomEditText.setCursorPositionToEnd(editTextWebsite.getEditText());
                }
                else if(length > socialNetworkWebsitePrefix.length()) {
                    if(!editable.toString().contains(socialNetworkWebsitePrefix)) {
                        editTextWebsite.getEditText().setText(socialNetworkWebsitePrefix);
                        CustomEditText.setCursorPositionToEnd(editTextWebsite.getEditText());
                    }
                }
            }

        });
        // The Facebook, Twitter, Instagram and YouTube watchers repeat the website logic, each
        // with its own prefix and field.
        editTextFacebook.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.toString().length();
                if(length < socialNetworkFacebookPrefix.length()) {
                    editTextFacebook.getEditText().setText(socialNetworkFacebookPrefix);
                    CustomEditText.setCursorPositionToEnd(editTextFacebook.getEditText());
                }
                else if(length > socialNetworkFacebookPrefix.length()) {
                    if(!editable.toString().contains(socialNetworkFacebookPrefix)) {
                        editTextFacebook.getEditText().setText(socialNetworkFacebookPrefix);
                        CustomEditText.setCursorPositionToEnd(editTextFacebook.getEditText());
                    }
                }
            }

        });
        editTextTwitter.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.toString().length();
                if(length < socialNetworkTwitterPrefix.length()) {
                    editTextTwitter.getEditText().setText(socialNetworkTwitterPrefix);
                    CustomEditText.setCursorPositionToEnd(editTextTwitter.getEditText());
                }
                else if(length > socialNetworkTwitterPrefix.length()) {
                    if(!editable.toString().contains(socialNetworkTwitterPrefix)) {
                        editTextTwitter.getEditText().setText(socialNetworkTwitterPrefix);
                        CustomEditText.setCursorPositionToEnd(editTextTwitter.getEditText());
                    }
                }
            }

        });
        editTextInstagram.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.toString().length();
                if(length < socialNetworkInstagramPrefix.length()) {
                    editTextInstagram.getEditText().setText(socialNetworkInstagramPrefix);
                    CustomEditText.setCursorPositionToEnd(editTextInstagram.getEditText());
                }
                else if(length > socialNetworkInstagramPrefix.length()) {
                    if(!editable.toString().contains(socialNetworkInstagramPrefix)) {
                        editTextInstagram.getEditText().setText(socialNetworkInstagramPrefix);
                        CustomEditText.setCursorPositionToEnd(editTextInstagram.getEditText());
                    }
                }
            }

        });
        editTextYoutube.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable editable) {
                int length = editable.toString().length();
                if(length < socialNetworkYoutubePrefix.length()) {
                    editTextYoutube.getEditText().setText(socialNetworkYoutubePrefix);
                    CustomEditText.setCursorPositionToEnd(editTextYoutube.getEditText());
                }
                else if(length > socialNetworkYoutubePrefix.length()) {
                    if(!editable.toString().contains(socialNetworkYoutubePrefix)) {
                        editTextYoutube.getEditText().setText(socialNetworkYoutubePrefix);
                        CustomEditText.setCursorPositionToEnd(editTextYoutube.getEditText());
                    }
                }
            }

        });

        // Profile picture
        String linkToProfilePicture = MyApplication.getInstance().getCurrentUser().getUser().getMediumPicture_url();
        // A null URL skips loading entirely, so the view keeps its layout content. Otherwise
        // GlideHelper gets the URL together with the default user drawable.
        if(linkToProfilePicture != null) {
            GlideHelper.loadCircleImage(this, imageViewProfilePicture, linkToProfilePicture, R.drawable.image_user_default, false);
        }

        // Cover image
        String linkToCoverImage = MyApplication.getInstance().getCurrentUser().getUser().getSmallCover_image();
        // The cover follows the same rule, using the small cover URL and the default cover
        // drawable.
        if(linkToCoverImage != null) {
            GlideHelper.loadImage(this, imageViewCoverImage, linkToCoverImage, R.drawable.image_cover_default, false);
        }
    }

    /**
     * Callback method called by Otto to retrieve the result of the call to the API to upload the user's new profile picture
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onUploadProfilePictureBusEventReceived(CustomImage.CustomImageBusEvent busEvent) {

        // Both upload handlers take the same event type, so Otto hands each of them every
        // CustomImageBusEvent. Tag 9, set by uploadProfilePicture's callbacks, limits this handler
        // to profile picture results.
        if(busEvent.getEventTag() == 9) {

            // The dismiss runs for every tagged result, whether it succeeded or failed.
            stopLoading();

            // A null Retrofit response means the event was built in onFailure from the throwable's
            // message. That message is passed to responseParsingError.
            if (busEvent.getRetrofitResponse() != null) {
                Logger.e(TAG, "onUpload profile picture : " + busEvent.getRetrofitResponse().raw().toString(), false);

                if (busEvent.getRetrofitResponse().isSuccessful()) {
                    // Only the first element of the returned list is read. If it is flagged as an
                    // error, userProfilePicture stays null and the failure is shown.
                    if (!busEvent.getRetrofitResponse().body().get(0).isError()) {
                        userProfilePicture = busEvent.getRetrofitResponse().body().get(0);
                    } else {
                        SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_loading_image_fail));
                    }
                }
                else {
                    try {
                        // Reading errorBody can throw IOException; the fallback then reports the
                        // HTTP status message instead.
                        NetworkErrorHandler.displayErrors(this, rootView, busEvent.getRetrofitResponse().code(), busEvent.getEventTag(), busEvent.getRetrofitResponse().errorBody().string());
                    }
                    catch (IOException e) {
                        e.printStackTrace();
                        NetworkErrorHandler.displayErrors(this, rootView, busEvent.getRetrofitResponse().code(), busEvent.getEventTag(), busEvent.getRetrofitResponse().message());
                    }
                }
            } else {
                NetworkErrorHandler.responseParsingError(this, TAG, busEvent.getEventTag(), busEvent.getExceptionMessage());
            }
        }
    }

    /**
     * Callback method called by Otto to retrieve the result of the call to the API to upload the user's new cover image
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onUploadCoverImageBusEventReceived(CustomImage.CustomImageBusEvent busEvent) {

        // Tag 68 is posted only by uploadCoverImage's callbacks, which keeps profile picture
        // results out of this handler.
        if(busEvent.getEventTag() == 68) {

            stopLoading();

            if (busEvent.getRetrofitResponse() != null) {
                Logger.e(TAG, "onUpload cover image : " + busEvent.getRetrofitResponse().raw().toString(), false);
                stopLoading();

                if (busEvent.getRetrofitResponse().isSuccessful()) {
                    // As with the profile picture, only the first list element is read. If it is
                    // flagged as an error, userCoverImage stays null.
                    if (!busEvent.getRetrofitResponse().body().get(0).isError()) {
                        this.userCoverImage = busEvent.getRetrofitResponse().body().get(0);
                    } else {
                        SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_loading_image_fail));
                    }
                } else {
                    try {
                        NetworkErrorHandler.displayErrors(this, rootView, busEvent.getRetrofitResponse().code(), busEvent.getEventTag(), busEvent.getRetrofitResponse().errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                        NetworkErrorHandler.displayErrors(this, rootView, busEvent.getRetrofitResponse().code(), busEvent.getEventTag(), busEvent.getRetrofitResponse().message());
                    }
                }
            } else {
                NetworkErrorHandler.responseParsingError(this, TAG, busEvent.getEventTag(), busEvent.getExceptionMessage());
            }
        }
    }

    /**
     * Callback method called by Otto to retrieve the result of the call to the API to save the user's new info
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onUpdateUserProfileBusEventReceived(BusEventString busEvent) {

        // Tag 10 matches the listeners created in buttonSave; other string events on the bus are
        // ignored.
        if(busEvent.getTag() == 10) {
            Logger.e(TAG, "onUpdate : " + busEvent.getResponse(), false);
            stopLoading();
            if (busEvent.isSuccess()) {
                try {

                    // Deserialize the JSON response
                    ServerResponseUserEntry baseResponse = new ServerResponseUserEntry();
                    // Any exception from parsing, from the user update or from the calls below
                    // lands in the catch. The screen then stays open and the error is reported
                    // instead.
                    baseResponse = GSONHelper.fromJSON(busEvent.getResponse(), ServerResponseUserEntry.class);

                    // Update the whole user
                    MyApplication.getInstance().updateUser(baseResponse.getEntry(), this);

                    // Otto Bus : The profile has been updated
                    OttoBus.getInstance().post(new UIInteractionEvent(19));
                    // A toast is used rather than a snackbar because finish closes this screen and
                    // its root view right after, and a toast outlives the activity. Event 19 has
                    // already been posted to other subscribers.
                    Toaster.toast(getResources().getString(R.string.snackbar_settings_edit_user_profile_successfully_updated), this);
                    finish();
                }
                catch (Exception e) {
                    NetworkErrorHandler.responseParsingError(this, TAG, busEvent.getTag(), e);
                }
            }
            else {
                // On failure, the Volley status code and raw response text go to the error
                // display.
                NetworkErrorHandler.displayError(this, rootView, busEvent.getVolleyErrorStatusCode(), busEvent.getTag(), busEvent.getResponse());
            }
        }
    }

    /**
     * Call to the server to upload the profile picture and retrieve its URL
     */
    private void uploadProfilePicture() {

        // Without a picked picture, nothing happens. Gallery pictures (type 2) are resized and the
        // bitmap is written to storage. Camera pictures (type 1) are resized, inserted into the
        // media store, and the entry's real path is resolved. f stays null on
        // FileNotFoundException or on any other type.
        if(this.selectedPicture != null) {
            File f = null;
            // 2 : picture from the gallery, 1 : picture from the camera
            if (selectedPicture.getPictureType() == 2) {
                try {
                    f = ImageHelper.writeBitmapOnStorage(this, ImageHelper.resizeBitmapFile(selectedPicture.getPicturePath()), 0);
                }
                catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            else if (selectedPicture.getPictureType() == 1) {

                try {
                    String filePath = ImageHelper.getRealPathFromURI(this, ImageHelper.insertImageInMediaStore(this, ImageHelper.resizeBitmapFile(selectedPicture.getPicturePath()), null, null));
                    f = new File(filePath);
                }
                catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            if (f != null) {
                // The upload runs asynchronously with the current user's token and the advertising
                // id. Both outcomes are posted with tag 9 and handled in
                // onUploadProfilePictureBusEventReceived, which stores the result.
                Call<List<CustomImage>> call = RetrofitHelper.getUploadAPI().uploadUserProfilePicture(MyApplication.getInstance().getCurrentUser().getToken(),
                                                                                             MyApplication.getInstance().getAdvertisingID(),
                                                                                             RetrofitHelper.getRequestBodyForMultipartFile("image/jpeg", f));
                call.enqueue(new Callback<List<CustomImage>>() {
                    @Override
                    public void onResponse(Call<List<CustomImage>> call, Response<List<CustomImage>> response) {
                        OttoBus.getInstance().post(new CustomImage().new CustomImageBusEvent(response, 9));
                    }

                    @Override
                    public void onFailure(Call<List<CustomImage>> call, Throwable t) {
                        OttoBus.getInstance().post(new CustomImage().new CustomImageBusEvent(t.getMessage(), 9));
                    }
                });
            }
            else {
                // A file that could not be prepared is reported to analytics with its picture type
                // and shown to the user; no upload is sent.
                AnalyticsHelper.sendEvent("Errors", "Image loading before upload | Source : " + selectedPicture.getPictureType());
                SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_loading_image_fail));
            }
        }
    }

    /**
     * Call to the server to upload the cover image and retrieve its URL
     */
    private void uploadCoverImage() {

        // Mirrors uploadProfilePicture for the cover image, with tag 68 routing both outcomes to
        // onUploadCoverImageBusEventReceived.
        if(this.selectedCoverImage != null) {
            File f = null;
            // 2 : picture from the gallery, 1 : picture from the camera
            if (selectedCoverImage.getPictureType() == 2) {
                try {
                    f = ImageHelper.writeBitmapOnStorage(this, ImageHelper.resizeBitmapFile(selectedCoverImage.getPicturePath()), 0);
                }
                catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
            else if (selectedCoverImage.getPictureType() == 1) {

                try {
                    String filePath = ImageHelper.getRealPathFromURI(this, ImageHelper.insertImageInMediaStore(this, ImageHelper.resizeBitmapFile(selectedCoverImage.getPicturePath()), null, null));
                    f = new File(filePath);
                }
                catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }

            if (f != null) {
                Call<List<CustomImage>> call = RetrofitHelper.getUploadAPI().uploadUserCoverImage(MyApplication.getInstance().getCurrentUser().getToken(),
                                                                                             MyApplication.getInstance().getAdvertisingID(),
                                                                                             RetrofitHelper.getRequestBodyForMultipartFile("image/jpeg", f));
                call.enqueue(new Callback<List<CustomImage>>() {
                    @Override
                    public void onResponse(Call<List<CustomImage>> call, Response<List<CustomImage>> response) {
                        OttoBus.getInstance().post(new CustomImage().new CustomImageBusEvent(response, 68));
                    }

                    @Override
                    public void onFailure(Call<List<CustomImage>> call, Throwable t) {
                        OttoBus.getInstance().post(new CustomImage().new CustomImageBusEvent(t.getMessage(), 68));
                    }
                });
            }
            else {
                AnalyticsHelper.sendEvent("Errors", "Image loading before upload | Source : " + selectedCoverImage.getPictureType());
                SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_loading_image_fail));
            }
        }
    }

    @Override
    public void initToolBar() {
        // The action bar title is blanked so only the custom toolbarTitle view shows the screen
        // title.
        setSupportActionBar(toolbar);
        toolbarTitle.setText(getResources().getString(R.string.settings_edit_profile_activity_toolbar_title));
        getSupportActionBar().setTitle("");
        ActivityUtils.setToolbarCustomWhiteBackArrow(this, getSupportActionBar());
    }

    @Override
    public void getExtras(Intent intent) {
    }

    /**
     * Anim the fields in case of mistake in form filling
     * @return - true if all fields are okay
     *         - false if there's something wrong in the form filling
     */
    private boolean checkFields() {

        // Only the display name is validated. An empty name passes, but a trimmed name of 1 to 3
        // characters fails. For example, "  ab " trims to "ab", length 2, so it gets the error
        // text and a shake and the save is blocked.
        boolean allFieldsAreOkay = true;

        // Editable data
        String displayName = editTextDisplayName.getEditText().getText().toString().trim();
        String location    = editTextLocation.getEditText().getText().toString().trim();
        String bio         = editTextBio.getEditText().getText().toString().trim();

        // Check name
        if(!displayName.isEmpty() && displayName.length() < 4) {
            allFieldsAreOkay = false;
            editTextDisplayName.setError(getResources().getString(R.string.onboarding_msg_invalid_name));
            // The shake runs only on compatible builds; the error text is set either way.
            if(ShakeAnimationFactory.isBuildCompatible()) {
                ShakeAnimationFactory.nope(editTextDisplayName).start();
            }
        }
        // The location and the bio are not checked
        return allFieldsAreOkay;
    }

    /**
     * Build a UserUpdateProfileLight filled with the data entered in the form
     * @return UserUpdateProfileLight
     */
    private UserUpdateProfileLight getFilledUser() {
        // Name, location and bio are sent trimmed, even when empty.
        UserUpdateProfileLight user = new UserUpdateProfileLight();

        // Username
        user.setName(editTextDisplayName.getEditText().getText().toString().trim());

        // Location
        user.setLocation(editTextLocation.getEditText().getText().toString().trim());

        // Bio
        user.setBio(editTextBio.getEditText().getText().toString().trim());

        // Website
        String websiteUrl = "http://" + editTextWebsite.getEditText().getText().toString().trim();
        if(!websiteUrl.equals("http://" + socialNetworkWebsitePrefix)) {
            user.setWebsite(websiteUrl);
        }

        // Facebook
        String facebookUsername = editTextFacebook.getEditText().getText().toString().trim().replace(socialNetworkFacebookPrefix, "");
        // replace removes every occurrence of the prefix. A field holding only the prefix yields
        // an empty username, which is still set, unlike the website.
        user.setFacebook_username(facebookUsername);

        // Twitter
        String twitterUsername = editTextTwitter.getEditText().getText().toString().trim().replace(socialNetworkTwitterPrefix, "");
        user.setTwitter_username(twitterUsername);

        // Instagram
        String igUsername = editTextInstagram.getEditText().getText().toString().trim().replace(socialNetworkInstagramPrefix, "");
        user.setInstagram_username(igUsername);

        // YouTube
        String youtubeUsername = editTextYoutube.getEditText().getText().toString().trim().replace(socialNetworkYoutubePrefix, "");
        user.setYoutube_username(youtubeUsername);

        return user;
    }

    /**
     * Callback method called by Otto when the user selects the profile picture or the cover image from the camera roll
     * @param busEvent UIInteractionEvent
     */
    @SuppressWarnings("unused")
    @Subscribe
    public void onUIInteractionEventBusEventReceived(UIInteractionEvent busEvent) {
        // Only tag 5 is handled. getString1 carries the picked image string used for the GIF check
        // and setup, and getString2 carries the request tag built in addAPhoto or
        // imageViewCoverImage. getInt1 equal to 1 selects camera setup; any other value selects
        // gallery setup.
        if(busEvent.getTag() == 5) {

            // GIFs are rejected before either branch, so nothing is stored, previewed or uploaded.
            if(ImageHelper.isGifImage(busEvent.getString1())) {
                SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_gif_not_allowed));
            }
            else {
                // Profile picture
                if(busEvent.getString2().equals(TAG + TAG_SUFFIX_FOR_CAMERA_ROLL_PROFILE_PICTURE)) {
                    ExternalStoragePicture externalStoragePicture = new ExternalStoragePicture();
                    if (busEvent.getInt1() == 1) {
                        externalStoragePicture.setUpImageFromCamera(busEvent.getString1());
                    }
                    else {
                        externalStoragePicture.setUpImageFromGallery(busEvent.getString1());
                    }

                    this.selectedPicture = externalStoragePicture;

                    // Gallery pictures are previewed from their path and camera pictures from
                    // their URI, as a 150 by 150 circle. Any other type leaves the old preview.
                    if (selectedPicture.getPictureType() == 2) {
                        GlideHelper.loadThumbnailCircleImage(this, imageViewProfilePicture, selectedPicture.getPicturePath(), 150, 150);
                    } else if (selectedPicture.getPictureType() == 1) {
                        Logger.d(TAG, "Camera file URI : " + selectedPicture.getPictureUri().toString(), false);
                        GlideHelper.loadThumbnailCircleImage(this, imageViewProfilePicture, selectedPicture.getPictureUri().toString(), 150, 150);
                    }

                    // The reset happens before the upload, so a save during the upload cannot send
                    // the previous upload's image. Only the new upload reply sets the field again.
                    this.userProfilePicture = null;
                    layoutImageViewProfilePicture.startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(800));
                    this.uploadProfilePicture();
                }
                // Cover image
                else if(busEvent.getString2().equals(TAG + TAG_SUFFIX_FOR_CAMERA_ROLL_COVER_IMAGE)) {
                    ExternalStoragePicture externalStoragePicture = new ExternalStoragePicture();
                    if (busEvent.getInt1() == 1) {
                        externalStoragePicture.setUpImageFromCamera(busEvent.getString1());
                    }
                    else {
                        externalStoragePicture.setUpImageFromGallery(busEvent.getString1());
                    }

                    this.selectedCoverImage = externalStoragePicture;

                    if (this.selectedCoverImage.getPictureType() == 2) {
                        // The cover preview is a strict 640 by 300 thumbnail, taken from the path
                        // for gallery pictures and from the URI for camera ones.
                        GlideHelper.loadStrictThumbnailImage(this, imageViewCoverImage, this.selectedCoverImage.getPicturePath(), 640, 300);
                    } else if (this.selectedCoverImage.getPictureType() == 1) {
                        Logger.d(TAG, "Camera file URI : " + this.selectedCoverImage.getPictureUri().toString(), false);
                        GlideHelper.loadStrictThumbnailImage(this, imageViewCoverImage, this.selectedCoverImage.getPictureUri().toString(), 640, 300);
                    }

                    // The previous cover result is cleared for the same reason as the profile
                    // picture, before its upload starts.
                    this.userCoverImage = null;
                    this.uploadCoverImage();
                }
            }
        }
    }

    /**
     * Start the progress dialog
     */
    @Override
    public void startLoading() {
        // Shows an indeterminate dialog and keeps it in progress so that stopLoading can dismiss
        // it later.
        progress = ProgressDialog.show(this, getResources().getString(R.string.general_progress_dialog_title), getResources().getString(R.string.general_progress_dialog_content), true);
    }

    /**
     * Stop the progress dialog
     */
    @Override
    public void stopLoading() {
        // The null check covers calls made when no dialog was ever shown, such as from onDestroy
        // or the upload handlers.
        if (progress != null) {
            progress.dismiss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen without saving; the item is still passed on to super.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Runs a full-screen composer for replying to a comment or editing one. The starter methods pack
 * the comment as JSON, its thread, a mode value and, for notifications, an id into the Intent;
 * getExtras reads them back, and onCreate shows the comment through the view model that matches
 * the mode. Sending builds a CommentLight and fires a new-comment or update request, whose result
 * comes back over the Otto bus as a tagged event that stops the spinner and fades the screen out.
 * An image can be attached first: the picker's result arrives on the bus, the file is resized or
 * kept, and it is uploaded with Retrofit; that result also returns on the bus and stores the
 * uploaded image for the next send. Mention searches requested by the edit text follow the same
 * bus path, and the subscription made in onCreate and dropped in onDestroy is what lets every
 * tag-filtered result reach the activity.
 */
package com.torrodex.carthrottle.view.activity.post;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.CardView;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torrodex.carthrottle.MyApplication;
import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.helper.AnalyticsHelper;
import com.torrodex.carthrottle.helper.CircularRevealHelper;
import com.torrodex.carthrottle.helper.ComscoreHelper;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.helper.ImageHelper;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.CustomImage;
import com.torrodex.carthrottle.model.comment.Comment;
import com.torrodex.carthrottle.model.comment.light.CommentLight;
import com.torrodex.carthrottle.model.user.UserRole;
import com.torrodex.carthrottle.model.user.Users;
import com.torrodex.carthrottle.network.NewCommentRequest;
import com.torrodex.carthrottle.network.UpdateCommentRequest;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.network.retrofit.UploadService;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.ui.edittext.CTUserMentionEditText;
import com.torrodex.carthrottle.ui.edittext.CustomEditText;
import com.torrodex.carthrottle.util.ExternalStoragePicture;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.CameraRollActivity;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.torrodex.carthrottle.view.adapter.UserAdapter;
import com.torrodex.carthrottle.viewModel.EditCommentViewModel;
import com.torrodex.carthrottle.viewModel.post.comment.CommentViewModel;
import com.selronix.greenrobotutils.library.notification.GreenRobotNotificationCompat;
import com.selronix.greenrobotutils.library.storage.gson.GSONHelper;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.squareup.otto.Subscribe;

import io.codetail.animation.SupportAnimator;
import io.codetail.animation.ViewAnimationUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import silk.cremy.com.silk.device.ScreenUtil;
import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.otto.event.BusEventString;
import silk.cremy.com.silk.ui.animation.AlphaAnimationFactory;
import silk.cremy.com.silk.ui.recyclerview.LinearRecyclerView;
import silk.cremy.com.silk.util.Logger;
import silk.cremy.com.silk.util.Toaster;
import silk.cremy.com.silk.volley.listener.VolleyStringListener;
import silk.cremy.com.silk.volley.listener.VolleyStringListenerError;

public final class CommentActivity extends GenericActionBarActivity implements
CTUserMentionEditText.ICTUserMentionEditText, ActivityInterface, SupportAnimator.AnimatorListener {
    /**
     * These keys are shared by the three starter methods and getExtras. The external-source flag
     * uses a literal string instead, and that string must match in all four places.
     */
    private static final String EXTRA_COMMENT_JSON = "EXTRA_COMMENT_JSON";
    private static final String EXTRA_COMMENT_TYPE = "EXTRA_COMMENT_TYPE";
    private static final String EXTRA_COMMENT_THREAD = "EXTRA_COMMENT_THREAD";
    private static final String EXTRA_NOTIFICATION_ID = "EXTRA_NOTIFICATION_ID";

    /**
     * TAG also marks this screen for the picker and the mention list: picked-image and
     * confirmed-mention events are acted on only when their second string equals it.
     */
    public static final String TAG = "CommentActivity";

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.rootView) FrameLayout rootView;
    @Bind(R.id.revealLayout) RelativeLayout revealLayout;
    @Bind(R.id.layoutComment) FrameLayout layoutComment;
    @Bind(R.id.progressBar) ProgressBar progressBar;
    @Bind(R.id.buttonReplyComment) FrameLayout buttonReplyComment;
    @Bind(R.id.buttonReplyCommentText) TextView buttonReplyCommentText;
    @Bind(R.id.newCommentAddImageIcon) ImageView newCommentAddImageIcon;
    @Bind(R.id.editTextReplyComment) CTUserMentionEditText editTextReplyComment;
    @Bind(R.id.replyCommentLayout) LinearLayout replyCommentLayout;
    @Bind(R.id.newCommentSelectedImageLayout) FrameLayout newCommentSelectedImageLayout;
    @Bind(R.id.newCommentSelectedImage) ImageView newCommentSelectedImage;
    @Bind(R.id.newCommentAddImageFrame) FrameLayout newCommentAddImageFrame;

    @Bind(R.id.recyclerView) LinearRecyclerView recyclerView;
    @Bind(R.id.cardViewUserMention) CardView cardViewUserMention;


    /**
     * The adapter is created on the first non-empty search result and then reused, with its items
     * replaced, for later searches.
     */
    private UserAdapter peopleMentionAdapter;


    /**
     * Only TYPE_REPLY_COMMENT is ever compared against, so any other value takes the edit paths.
     */
    public static final int TYPE_REPLY_COMMENT = 1;
    public static final int TYPE_EDIT_COMMENT = 2;
    /**
     * This defaults to reply, but getExtras overwrites it with getInt. getInt gives 0 when the
     * extra is missing, and 0 takes the edit paths.
     */
    private int type = TYPE_REPLY_COMMENT;

    /**
     * This holds the last reveal animator; a new one replaces it on every onStart.
     */
    SupportAnimator animator = null;

    // EditText from edit comment
    private EditText editTextEditComment = null;

    // Image add to comment
    private CustomImage newCommentAddedImage = null;
    /**
     * selectedPicture is the local file chosen for upload. newCommentAddedImage is set only once
     * that upload succeeds, and only newCommentAddedImage is attached to the sent comment.
     */
    private ExternalStoragePicture selectedPicture = null;


    /**
     * Both values are read from the Intent in getExtras, and onCreate closes the screen if either
     * is missing.
     */
    private Comment comment = null;
    private String thread = null;


    /**
     * onCreate
     * All initialisations before setting the view
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate and setContentView so the inflated views get
        // its attributes, such as the disabled text colour read below.
        AppTheme.applyAppTheme(this, TAG);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment);

        // This must follow setContentView, because binding looks up the @Bind ids in the inflated
        // layout.
        ButterKnife.bind(this);

        // Listen to user mention callbacks
        editTextReplyComment.setIctUserMentionEditText(this);

        // Get Extras from Intent
        getExtras(getIntent());

        // getExtras also starts closeActivity when the Intent has no extras at all, leaving
        // comment and thread null, so that case reaches this check too.
        if(comment == null || thread == null) {
            Toaster.toast(getResources().getString(R.string.snackbar_loading_comment_error), this);
            closeActivity();
        }

        // In reply mode the send label starts in the disabled colour. It changes only through
        // setButtonCommentStateEnabled or when an image starts uploading.
        buttonReplyCommentText.setTextColor(AppTheme.getActivityThemeColorAttribute(this, R.attr.disabledTextColor));

        // Add comment post to the layout
        if(type == TYPE_REPLY_COMMENT) {
            // Reply mode adds the comment being answered into layoutComment above the reply box.
            CommentViewModel commentViewModel = new CommentViewModel(this, comment, false, -1);
            commentViewModel.addMe(layoutComment);
        } else {
            EditCommentViewModel editCommentViewModel = new EditCommentViewModel(this, comment);
            editCommentViewModel.addMe(layoutComment);

            // In edit mode the text field comes from the view model's layout. clickButtonSend
            // reads the edited content from it, and onAnimationEnd opens the keyboard on it.
            editTextEditComment = editCommentViewModel.getCommentText();
            CustomEditText.setCursorPositionToEnd(editTextEditComment);

            // The reply box is hidden in edit mode, yet clickButtonSend still reads the mentions
            // from it.
            editTextReplyComment.setVisibility(View.GONE);

            // UI modification
            buttonReplyCommentText.setText(getResources().getString(R.string.general_save));
            // Edit mode starts with the button enabled and labelled save, because the field
            // already holds the comment's text.
            buttonReplyCommentText.setEnabled(true);
            buttonReplyCommentText.setTextColor(getResources().getColor(R.color.carthrottle_primary_500));
        }

        // Register to Bus
        OttoBus.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Comscore tracking follows the activity's pause and resume.
        ComscoreHelper.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ComscoreHelper.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here, paired with the registration at the end of onCreate, keeps the
        // activity subscribed while it is paused or stopped. A request result that arrives while
        // the picker is on top is therefore still handled.
        OttoBus.getInstance().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reveal Effect
        Handler handler = new Handler();
        // This runs on every onStart, so returning from the image picker replays the reveal. The
        // reveal reads revealLayout's size for its centre and radius, so it is posted 100 ms later
        // instead of running at once.
        handler.postDelayed(new RunnableRevealAnimationCover(), 100);
    }

    @Override
    public void initToolBar() {
    }

    @Override
    public void startLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void stopLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void getExtras(Intent extras) {

        // With no extras there is no comment to show. The fade-out starts and comment stays null,
        // which onCreate also checks.
        if(extras.getExtras() == null) {
            closeActivity();
            return;
        }

        // Bundle.getBoolean returns false when the key is absent, so only the notification Intent,
        // which sets the flag to true, dismisses a notification.
        startedFromExternalSource = extras.getExtras().getBoolean("EXTRA_STARTED_FROM_EXTERNAL_SOURCE");
        if(startedFromExternalSource) {
            // This is the id placed by getIntentForNotification; getInt yields 0 if it is missing.
            int notificationId = extras.getExtras().getInt(EXTRA_NOTIFICATION_ID);
            GreenRobotNotificationCompat.dismissNotification(this, notificationId);
        }

        String commentJson = extras.getExtras().getString(EXTRA_COMMENT_JSON);
        Logger.e(TAG, commentJson, false);
        comment = new Comment();
        // The empty Comment from the line above is replaced straight away by the parsed result.
        comment = GSONHelper.fromJSON(commentJson, Comment.class);

        thread = extras.getExtras().getString(EXTRA_COMMENT_THREAD);

        type = extras.getExtras().getInt(EXTRA_COMMENT_TYPE);
    }


    /**
     * This only styles and enables buttonReplyCommentText. Clicks are received by
     * buttonReplyComment, so clickButtonSend keeps its own empty-content check.
     */
    @Override
    public void setButtonCommentStateEnabled() {
        buttonReplyCommentText.setEnabled(true);
        buttonReplyCommentText.setTextColor(getResources().getColor(R.color.carthrottle_primary_500));

    }

    @Override
    public void setButtonCommentStateDisabled() {
        buttonReplyCommentText.setEnabled(false);
        buttonReplyCommentText.setTextColor(AppTheme.getActivityThemeColorAttribute(this, R.attr.disabledTextColor));
    }

    /**
     * This applies the same enabled styling as above, but to a TextView supplied by the caller
     * instead of this screen's send label.
     */
    public void setButtonEditCommentStateEnabled(TextView buttonEditCommentText) {
        buttonEditCommentText.setEnabled(true);
        buttonEditCommentText.setTextColor(getResources().getColor(R.color.carthrottle_primary_500));
    }

    public void setButtonEditCommentStateDisabled(TextView buttonEditCommentText) {
        buttonEditCommentText.setEnabled(false);
        buttonEditCommentText.setTextColor(AppTheme.getActivityThemeColorAttribute(this, R.attr.disabledTextColor));
    }


    /**
     * Send comment click
     */
    @OnClick(R.id.buttonReplyComment)
    public void clickButtonSend(View v) {

        String content;

        // Get text from textview
        if(type == TYPE_REPLY_COMMENT) {
            // Trimming makes whitespace-only input count as empty: "  " with no image attached
            // sends nothing and shows nothing.
            content = editTextReplyComment.getText().toString().trim();
        } else {
            content = editTextEditComment.getText().toString().trim();
        }

        // An uploaded image alone is enough to send. An image still uploading does not count,
        // because newCommentAddedImage is set only when the upload succeeds.
        if (!content.isEmpty() || newCommentAddedImage != null) {
            // Check user role
            if (MyApplication.getInstance().getCurrentUser().getUser().getRole().isAllowedToCreateComment()) {

                // Check network state
                if (NetworkInfoUtil.checkNetworkState(this)) {
                    // The spinner stays until the tagged result reaches
                    // onGetNewCommentBusEventReceived.
                    startLoading();

                    CommentLight commentLight = new CommentLight();
                    commentLight.setContent(content);
                    commentLight.setThread(thread);
                    // These are the reply defaults: the shown comment becomes the parent and the
                    // signed-in user the author. Edit mode overwrites both below.
                    commentLight.setParent(comment.getId());
                    commentLight.setAuthor(MyApplication.getInstance().getCurrentUser().getUser().getId());
                    commentLight.setMentions(editTextReplyComment.getMentions());

                    // The analytics label is chosen only by whether an image is attached, so edits
                    // are also reported as replies.
                    if (newCommentAddedImage != null) {
                        commentLight.setImage(newCommentAddedImage);
                        AnalyticsHelper.sendEvent("Events Comments", "Reply (With image)");
                    } else {
                        AnalyticsHelper.sendEvent("Events Comments", "Reply");
                    }

                    // Tags 47 and 48 on the listeners are what onGetNewCommentBusEventReceived
                    // matches to tell a new comment from an update.
                    if(type == TYPE_REPLY_COMMENT) {
                        NewCommentRequest.go(commentLight,
                                new VolleyStringListener(47),
                                new VolleyStringListenerError(47));
                        // The reply box is cleared as soon as the request is queued, before its
                        // result is known.
                        editTextReplyComment.setText("");
                        ScreenUtil.hideKeyboard(this, editTextReplyComment);
                    } else {
                        // Editing keeps the comment's own parent and original author, and the
                        // update is addressed by the comment's id.
                        commentLight.setParent(comment.getParent());
                        commentLight.setAuthor(comment.getAuthor().getId());
                        UpdateCommentRequest.go(comment.getId(), commentLight,
                                new VolleyStringListener(48),
                                new VolleyStringListenerError(48));
                        ScreenUtil.hideKeyboard(this, editTextEditComment);
                    }
                    // Notification from Ottomatic
                    // Bus event response to the request can be found below : onGetNewCommentBusEventReceived
                } else {
                    // Offline, an indefinite snackbar offers a retry that calls clickButtonSend
                    // again with the same view. The retry re-reads the text and re-checks role and
                    // network at that moment, and any exception it throws is printed and
                    // swallowed.
                    SnackBarUtils.showActionSnackbarIndefinite(rootView,
                            getResources().getString(R.string.general_network_unreachable),
                            getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Recall the function
                                    try {
                                        clickButtonSend(v);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
            } else {
                // A user whose role may not create comments gets the role dialog instead of a
                // request.
                UserRole.displayUserRoleAlertDialog(this);
            }
        }
    }

    /**
     * Button Add Image click
     */
    @OnClick(R.id.newCommentAddImageFrame)
    public void clickButtonAddImageToNewComment(View v) {

        // Check user role
        if (MyApplication.getInstance().getCurrentUser().getUser().getRole().isAllowedToCreateComment()) {
            // Go to CRA activity
            CameraRollActivity.startMe(this, TAG);
        } else {
            // This is the same role gate as sending: without permission the picker never opens.
            UserRole.displayUserRoleAlertDialog(this);
        }
    }

    /**
     * Button Remove new comment image
     * @param v View
     */
    @OnClick(R.id.newCommentSelectedImageLayout)
    public void clickButtonNewCommentSelectedImageLayout(View v) {
        // Tapping the preview removes the attached image and re-enables adding another one.
        removeNewCommentSelectedImage();
    }


    /**
     * Start Activity for a Comment reply
     * @param context Context
     * @param commentAsJSON String
     * @param thread String
     */
    public static void startMeForCommentReply(Context context, String commentAsJSON, String thread) {
        Intent intent = new Intent(context, CommentActivity.class);
        // The system transition is turned off because the screen plays its own circular reveal in
        // onStart and its own fade-out in closeActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // An explicit false means in-app replies neither dismiss a notification nor show the sent
        // toast.
        intent.putExtra("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", false);
        intent.putExtra(EXTRA_COMMENT_JSON, commentAsJSON);
        intent.putExtra(EXTRA_COMMENT_TYPE, CommentActivity.TYPE_REPLY_COMMENT);
        intent.putExtra(EXTRA_COMMENT_THREAD, thread);
        context.startActivity(intent);
    }


    /**
     * Start Activity for a Comment edit
     * @param context Context
     * @param commentAsJSON String
     * @param thread String
     */
    public static void startMeForCommentEdit(Context context, String commentAsJSON, String thread) {
        // This is identical to the reply starter except for TYPE_EDIT_COMMENT, which switches
        // onCreate, clickButtonSend and onAnimationEnd to the edit paths.
        Intent intent = new Intent(context, CommentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", false);
        intent.putExtra(EXTRA_COMMENT_JSON, commentAsJSON);
        intent.putExtra(EXTRA_COMMENT_TYPE, CommentActivity.TYPE_EDIT_COMMENT);
        intent.putExtra(EXTRA_COMMENT_THREAD, thread);
        context.startActivity(intent);
    }

    /**
     * Start Activity from notification
     * @param context Context
     * @return Intent
     */
    public static Intent getIntentForNotification(Context context, String commentAsJSON, String thread, int notificationID) {
        // The Intent is returned rather than started, so the caller decides when to fire it.
        Intent intent = new Intent(context, CommentActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // NEW_TASK is required when an activity is started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // True here makes getExtras dismiss notificationID and makes a tag-47 result show the
        // reply-sent toast.
        intent.putExtra("EXTRA_STARTED_FROM_EXTERNAL_SOURCE", true);
        intent.putExtra(EXTRA_NOTIFICATION_ID, notificationID);
        intent.putExtra(EXTRA_COMMENT_JSON, commentAsJSON);
        intent.putExtra(EXTRA_COMMENT_TYPE, CommentActivity.TYPE_REPLY_COMMENT);
        intent.putExtra(EXTRA_COMMENT_THREAD, thread);
        return intent;
    }



    private void startRevealAnimation() {

        // The layout must be made visible before the reveal can animate it.
        revealLayout.setVisibility(View.VISIBLE);

        // The reveal grows from radius 0 at the view's centre to endRadius over 300 ms, both taken
        // from revealLayout's current size.
        int endRadius = CircularRevealHelper.getFinalRadius(revealLayout);
        int[] centerPoint = CircularRevealHelper.getViewCenterPoint(revealLayout);
        int centerX = centerPoint[0];
        int centerY = centerPoint[1];

        animator = ViewAnimationUtils.createCircularReveal(revealLayout,
                centerX, centerY, 0, endRadius);    // We want to start the animation from the center of the view
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(300);
        // This activity is the listener, so onAnimationEnd opens the keyboard only once the screen
        // is fully revealed.
        animator.addListener(this);     // Get the animation callbacks

        animator.start();
    }

    @Override
    public void onAnimationStart() {
    }

    @Override
    public void onAnimationEnd() {
        // The keyboard goes to the field in use: the reply box, or in edit mode the field from
        // EditCommentViewModel, since the reply box is hidden there.
        if(type == TYPE_REPLY_COMMENT) {
            ScreenUtil.showKeyboard(this, editTextReplyComment);
        } else {
            ScreenUtil.showKeyboard(this, editTextEditComment);
        }
    }

    @Override
    public void onAnimationCancel() {
    }

    @Override
    public void onAnimationRepeat() {
    }


    /**
     * This is an inner class so run can call the activity's startRevealAnimation. The posted
     * instance holds the activity until the 100 ms delay has passed.
     */
    class RunnableRevealAnimationCover implements Runnable {
        public RunnableRevealAnimationCover() {
        }

        @Override
        public void run() {
            startRevealAnimation();
        }
    }


    /************************************************************************************************
     * 									NETWORK CALL RESPONSE 										*
     ************************************************************************************************/


    /**
     * Result of the new comment and update comment requests
     * @param event BusEventString
     */
    @Subscribe
    public void onGetNewCommentBusEventReceived(BusEventString event) {

        // New comment sent
        if (event.getTag() == 47) {
            // Stop loading anim
            stopLoading();

            // Any tag-47 event stops loading and starts the fade-out. A confirmation toast is
            // added only when the screen was opened from a notification.
            if (startedFromExternalSource) {
                Toaster.toast(getResources().getString(R.string.toast_comment_reply_sent), this);
            }

            closeActivity();

        } else if (event.getTag() == 48) {
            // Tag 48, from an edit, closes the screen the same way without a toast.
            stopLoading();
            closeActivity();
        }

    }

    /**
     * UI interaction events (picked image, confirmed user mention)
     * @param event UIInteractionEvent
     */
    @Subscribe
    public void onUIInteractionEventBusEventReceived(UIInteractionEvent event) {
        // Tag 5 carries a picked image and tag 29 a confirmed mention. Both are ignored unless
        // getString2 equals TAG, so events meant for other screens pass through.
        if(event.getTag() == 5) {
            if (event.getString2().equals(TAG)) {
                if (NetworkInfoUtil.checkNetworkState(this)) {
                    // The upload is queued first and the loading state shown right after; its
                    // result arrives later as a tag-17 event.
                    addNewCommentImage(event);
                    displayAddNewCommentImageLoadingState();
                } else {
                    // Offline, the retry reopens the picker, so the user picks the image again
                    // instead of reusing this one.
                    SnackBarUtils.showActionSnackbarIndefinite(rootView,
                            getResources().getString(R.string.general_network_unreachable),
                            getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Recall the function
                            try {
                                clickButtonAddImageToNewComment(null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        } else if (event.getTag() == 29) {
            if (event.getString2().equals(TAG)) {
                hideMentionUserList();
                // The event's first string and first int are passed to the edit text to complete
                // the mention being typed.
                editTextReplyComment.confirmLastUserMention(event.getString1(), event.getInt1());
            }
        }
    }

    /**
     * When user selected an existing picture
     * @param event UIInteractionEvent
     */
    private void addNewCommentImage(UIInteractionEvent event) {

        ExternalStoragePicture externalStoragePicture = new ExternalStoragePicture();
        // An int1 of 1 takes the camera setup and any other value takes the gallery one; string1
        // is the picture path in both cases.
        if (event.getInt1() == 1) {
            externalStoragePicture.setUpImageFromCamera(event.getString1());
        } else {
            externalStoragePicture.setUpImageFromGallery(event.getString1());
        }

        selectedPicture = externalStoragePicture;

        File imageToUpload = null;
        // The type defaults to JPEG, and only the GIF branch changes it.
        String imageToUploadMimeType = "image/jpeg";

        if(selectedPicture.getPictureType() == 2) {

            try {
                // A GIF is uploaded as its original file, since going through a Bitmap would keep
                // only one frame. Any other image is resized and rewritten to storage.
                if(!selectedPicture.isGifMediaType()) {
                    Bitmap resizedBMap = ImageHelper.resizeBitmapFile(selectedPicture.getPicturePath());
                    imageToUpload = ImageHelper.writeBitmapOnStorage(this, resizedBMap, 0);
                } else {
                    imageToUpload = new File(selectedPicture.getPicturePath());
                    imageToUploadMimeType = "image/gif";
                }
            } catch (FileNotFoundException e) {
                // A missing file leaves imageToUpload null, which ends in the error branch below.
                e.printStackTrace();
            }
        } else if(selectedPicture.getPictureType() == 1) {

            try {
                // Here the resized bitmap is inserted into MediaStore, and the file path behind
                // the returned Uri is what gets uploaded.
                Bitmap resizedBMap = ImageHelper.resizeBitmapFile(selectedPicture.getPicturePath());
                // Need to convert to get a real Uri
                Uri uriImageFromStorage = ImageHelper.insertImageInMediaStore(this, resizedBMap, null, null);
                String imagePathFromUri = ImageHelper.getRealPathFromURI(this, uriImageFromStorage);
                imageToUpload = new File(imagePathFromUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }


        // Request
        Call<List<CustomImage>> call = null;

        if(imageToUpload != null) {

            // The MIME type picks the matching upload endpoint, and each call sends the user's
            // token and advertising ID with the multipart body.
            UploadService uploadService = RetrofitHelper.getUploadAPI();
            if (imageToUploadMimeType.equals("image/jpeg")) {
                RequestBody requestBody = RetrofitHelper.getRequestBodyForMultipartFile(imageToUploadMimeType, imageToUpload);
                call = uploadService.uploadCommentImageJPG(MyApplication.getInstance().getCurrentUser().getToken(),
                        MyApplication.getInstance().getAdvertisingID(), requestBody);
            } else if (imageToUploadMimeType.equals("image/png")) {
                RequestBody requestBody = RetrofitHelper.getRequestBodyForMultipartFile(imageToUploadMimeType, imageToUpload);
                call = uploadService.uploadCommentImagePNG(MyApplication.getInstance().getCurrentUser().getToken(),
                        MyApplication.getInstance().getAdvertisingID(), requestBody);
            } else if (imageToUploadMimeType.equals("image/gif")) {
                RequestBody requestBody = RetrofitHelper.getRequestBodyForMultipartFile(imageToUploadMimeType, imageToUpload);
                call = uploadService.uploadCommentImageGIF(MyApplication.getInstance().getCurrentUser().getToken(),
                        MyApplication.getInstance().getAdvertisingID(), requestBody);
            }


            if (call != null) {
                // Deliver request
                call.enqueue(new Callback<List<CustomImage>>() {
                    @Override
                    public void onResponse(Call<List<CustomImage>> call, Response<List<CustomImage>> response) {
                        // Prepare request results for ottoMatic
                        CustomImage customImage = new CustomImage();
                        // Response and failure both post a CustomImageBusEvent with tag 17: the
                        // response object on success, the exception message on failure. The event
                        // is an inner class, so a fresh CustomImage serves as its enclosing
                        // instance.
                        OttoBus.getInstance().post(customImage.new CustomImageBusEvent(response, 17));
                    }
                    @Override
                    public void onFailure(Call<List<CustomImage>> call, Throwable t) {
                        CustomImage customImage = new CustomImage();
                        OttoBus.getInstance().post(customImage.new CustomImageBusEvent(t.getMessage(), 17));
                    }
                });
            }
        } else {
            // With no file to upload, the picture type is reported to analytics and a snackbar
            // tells the user.
            AnalyticsHelper.sendEvent("Errors", "Image loading before upload | Source : " + selectedPicture.getPictureType());
            SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_loading_image_fail));
        }
    }

    /**
     * Result of the comment image upload
     * @param busEvent Object
     */
    @Subscribe
    public void onUploadNewCommentImageBusEventReceived(CustomImage.CustomImageBusEvent busEvent) {

        if(busEvent.getEventTag() == 17) {
            // A non-null response means the server answered; null means onFailure posted an
            // exception message instead.
            if(busEvent.getRetrofitResponse() != null) {

                Response<List<CustomImage>> response = (Response<List<CustomImage>>) busEvent.getRetrofitResponse();
                Logger.e(TAG, "onUploadNewCommentImage : " + response.raw().toString(), false);
                if (response.isSuccessful()) {
                    // Only the first item of the body is read. If it reports no error, it becomes
                    // the image sent with the next comment and its micro thumbnail is shown.
                    if (!response.body().get(0).isError()) {
                        newCommentAddedImage = response.body().get(0);
                        showAddNewCommentImageMicroThumbnail(newCommentAddedImage.getMicroThumbnail());
                    } else {
                        removeNewCommentSelectedImage();
                        SnackBarUtils.showSimpleSnackbar(rootView, getResources().getString(R.string.snackbar_upload_new_comment_image_fail));
                    }
                } else {
                    // On an HTTP error the image is dropped and the error body is shown; if
                    // reading the body throws, the status message is shown instead.
                    removeNewCommentSelectedImage();
                    try {
                        NetworkErrorHandler.displayErrors(this, rootView, response.code(), busEvent.getEventTag(), response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                        NetworkErrorHandler.displayErrors(this, rootView, response.code(), busEvent.getEventTag(), response.message());
                    }
                }

            } else {
                // On a transport failure the error is reported and the image dropped, so the add
                // button works again.
                NetworkErrorHandler.responseParsingError(this, TAG, busEvent.getEventTag(), busEvent.getExceptionMessage());
                removeNewCommentSelectedImage();
            }
        }
    }

    /**
     * The preview area appears at once, adding a second image is disabled at half opacity, and the
     * send label is enabled while the upload runs.
     */
    private void displayAddNewCommentImageLoadingState() {
        newCommentSelectedImageLayout.setVisibility(View.VISIBLE);
        newCommentAddImageFrame.setEnabled(false);
        newCommentAddImageFrame.setAlpha(0.5f);
        setButtonCommentStateEnabled();
    }

    /**
     * This undoes the loading state and clears both the picked file and the uploaded image, so the
     * next send carries no image.
     */
    private void removeNewCommentSelectedImage() {
        newCommentSelectedImageLayout.setVisibility(View.GONE);
        selectedPicture = null;
        newCommentAddedImage = null;
        newCommentAddImageFrame.setEnabled(true);
        newCommentAddImageFrame.setAlpha(1.0f);
    }

    private void showAddNewCommentImageMicroThumbnail(String url) {
        // Without a URL nothing is loaded, and the preview area stays visible and empty.
        if (url != null) {
            GlideHelper.loadStrictThumbnailImage(this, newCommentSelectedImage, url, 100, 100);
        }
    }

    /************************************************************************************************
     * 									USER MENTION 										        *
     ************************************************************************************************/

    @Override
    public void doUserMentionSearch(String username) {
        // The search runs only when online, and its result is posted with tag 100: a response on
        // success or the exception message on failure.
        if (NetworkInfoUtil.checkNetworkState(this)) {
            Call<Users> call = RetrofitHelper.getSearchAPI().searchUsers(MyApplication.getInstance().getCurrentUser().getToken(),
                    MyApplication.getInstance().getAdvertisingID(), username);

            call.enqueue(new Callback<Users>() {
                @Override
                public void onResponse(Call<Users> call, Response<Users> response) {
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(response, 100));
                }

                @Override
                public void onFailure(Call<Users> call, Throwable t) {
                    OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(), 100));
                }
            });
        } else {
            SnackBarUtils.showActionSnackbarIndefinite(rootView,
                    getResources().getString(R.string.general_network_unreachable),
                    getResources().getString(R.string.snackbar_button_retry), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Recall the function
                            try {
                                // The retry repeats the search for the same username.
                                doUserMentionSearch(username);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }


    /**
     * Result of the user search request
     * @param event Object
     */
    @Subscribe
    public void onGetSearchUsersBusEventReceived(RetrofitHelper.BusEvent event) {
        if (event.getEventTag() == 100) {
            if(event.getRetrofitResponse() != null) {
                Response<Users> response = (Response<Users>) event.getRetrofitResponse();
                Logger.e(TAG, response.raw().toString(), false);
                // A successful response fills the suggestion list. An HTTP error shows the error
                // body, or the status message if the body cannot be read.
                if (response.isSuccessful()) {

                    displayMentionUserList(response.body());

                } else {
                    try {
                        NetworkErrorHandler.displayError(this, rootView, response.code(), event.getEventTag(), response.errorBody().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                        NetworkErrorHandler.displayError(this, rootView, response.code(), event.getEventTag(), response.message());
                    }

                }
            } else {
                NetworkErrorHandler.responseParsingError(this, TAG, event.getEventTag(), event.getExceptionMessage());
            }
        }
    }

    private void displayMentionUserList(Users usersReceived) {
        // A null entry list changes nothing. An empty list, or a reply box no longer in mention
        // mode, hides the list so a late result cannot reopen it.
        if(usersReceived.getEntries() != null) {

            if(usersReceived.getEntries().size() > 0 && editTextReplyComment.isUserMentionActive()) {
                if(peopleMentionAdapter == null) {
                    peopleMentionAdapter = new UserAdapter(this, UserAdapter.VIEW_TYPE_USER_MENTION, usersReceived.getEntries(), TAG);
                } else {
                    // The existing adapter gets the new items and is set on the list again.
                    peopleMentionAdapter.setItems(usersReceived.getEntries(), 1);
                }
                recyclerView.setAdapter(peopleMentionAdapter);
                cardViewUserMention.setVisibility(View.VISIBLE);
            } else {
                cardViewUserMention.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void hideMentionUserList() {
        cardViewUserMention.setVisibility(View.GONE);
    }



    private void closeActivity() {

        long duration = 300L;
        // The activity is not finished here. A 300 ms alpha-down animation is started on
        // revealLayout, with this activity handed to the factory.
        Animation alphaDown = AlphaAnimationFactory.getAlphaDownAnimationAndCloseActivity(duration, this);
        revealLayout.startAnimation(alphaDown);
    }

    /**
     * Detect Android Back Key and prevent it
     * @param keyCode Int
     * @param event KeyEvent
     * @return boolean
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home on key-down start the fade-out and return false. super.onKeyDown is
        // skipped for them, so the default back tracking that would finish the activity at once
        // never begins.
        boolean returnResult = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {

            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    closeActivity();
                    break;
                case KeyEvent.KEYCODE_HOME:
                    closeActivity();
                    break;
                default:
                    returnResult = super.onKeyDown(keyCode, event);
                    break;
            }
        } else {
            returnResult = super.onKeyDown(keyCode, event);
        }
        return returnResult;
    }
}

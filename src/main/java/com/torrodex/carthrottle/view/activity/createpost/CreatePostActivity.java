/*
 * Screen for composing a post from a title, a description, an optional link, pictures and chosen
 * topic ids, which it hands to CreatePostService before closing. The static start helpers put a
 * post type and an optional preselected topic or shared text or URI into the intent; onCreate
 * reads them, or restores pictures, the default picture index and the link after recreation, and
 * registers on the Otto bus, which onDestroy unregisters. Picture choices arrive as
 * UIInteractionEvents whose second string equals TAG, the same TAG handed to CameraRollActivity.
 * Topics and the link come back through onActivityResult. The link preview is fetched with
 * Retrofit, whose callback reposts the outcome on the bus under tag 46 for
 * onGetLinkObjectBusEventReceived.
 */
package com.torrodex.carthrottle.view.activity.createpost;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.torrodex.carthrottle.helper.ComscoreHelper;
import com.torrodex.carthrottle.helper.GlideHelper;
import com.torrodex.carthrottle.helper.RetrofitHelper;
import com.torrodex.carthrottle.model.feed.FeedEntryContent;
import com.torrodex.carthrottle.model.user.UserRole;
import com.torrodex.carthrottle.network.response.NetworkErrorHandler;
import com.torrodex.carthrottle.otto.customevents.UIInteractionEvent;
import com.torrodex.carthrottle.service.CreatePostService;
import com.torrodex.carthrottle.ui.AppTheme;
import com.torrodex.carthrottle.util.ExternalStoragePicture;
import com.torrodex.carthrottle.view.activity.ActivityInterface;
import com.torrodex.carthrottle.view.activity.CameraRollActivity;
import com.torrodex.carthrottle.view.activity.base.GenericActionBarActivity;
import com.torrodex.carthrottle.view.activity.dialog.LinkDialogActivity;
import com.selronix.greenrobotutils.library.ui.ActivityUtils;
import com.selronix.greenrobotutils.library.ui.SnackBarUtils;
import com.squareup.otto.Subscribe;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

import silk.cremy.com.silk.network.NetworkInfoUtil;
import silk.cremy.com.silk.otto.OttoBus;
import silk.cremy.com.silk.ui.animation.ScaleAnimationFactory;
import silk.cremy.com.silk.ui.animation.ShakeAnimationFactory;
import silk.cremy.com.silk.util.Logger;

/**
 * Draft state lives in selectedPictures, defaultPicture and selectedTopics; the link's state is
 * kept in textViewLink's text together with cardViewLink's visibility, which createPost,
 * checkFields and onSaveInstanceState all read.
 */
public final class CreatePostActivity extends GenericActionBarActivity implements ActivityInterface {

	/**
	 * TAG also serves as the key passed to AppTheme, the caller tag given to CameraRollActivity
	 * and the filter applied to incoming UIInteractionEvents.
	 */
	public static final String		TAG	= "CreatePostActivity";

	/**
	 * The bound fields are package-private so the view binder in this package can assign and clear
	 * them; they are usable only after ButterKnife.bind in onCreate.
	 */
	@Bind(R.id.rootView)
	RelativeLayout					rootView;

	@Bind(R.id.toolbar)
	Toolbar							toolbar;

	@Bind(R.id.toolbarTitle)
	TextView						toolbarTitle;

	@Bind(R.id.editTextTitle)
	EditText						editTextTitle;

	@Bind(R.id.editTextDescription)
	EditText						editTextDescription;

	@Bind(R.id.cardViewLink)
	CardView						cardViewLink;

	@Bind(R.id.textViewLink)
	TextView						textViewLink;

	@Bind(R.id.layoutPictures)
	LinearLayout					layoutPictures;

	@Bind(R.id.buttonAddTopic)
	FrameLayout						buttonAddTopic;

	@Bind(R.id.buttonAddTopicText)
	TextView						buttonAddTopicText;

	@Bind(R.id.progressBar)
	ProgressBar						progressBar;

	@Bind(R.id.layoutLinkInfos)
	LinearLayout					layoutLinkInfos;

	@Bind(R.id.imageViewLinkThumbnail)
	ImageView						imageViewLinkThumbnail;

	@Bind(R.id.textViewLinkTitle)
	TextView						textViewLinkTitle;

	@Bind(R.id.textViewLinkProviderName)
	TextView						textViewLinkProviderName;

	@Bind(R.id.iconDeleteLink)
	ImageView						iconDeleteLink;

	@Bind(R.id.placeHolderLink)
	ImageView						placeHolderLink;

	/**
	 * Index i of this list matches child i of layoutPictures, because refreshLayoutPictures
	 * rebuilds the row from the list in order and appends the add-picture placeholder last.
	 */
	private ArrayList<ExternalStoragePicture> selectedPictures							= new ArrayList<ExternalStoragePicture>();
	/**
	 * Saved and restored with the instance state, and reset to 0 by removeLayoutPicturesItem when
	 * the picture at that index is removed.
	 */
	private int								  defaultPicture							= 1;

	/**
	 * Topic ids passed both to the topic picker and to CreatePostService; onActivityResult
	 * replaces the whole list with the picker's result.
	 */
	private ArrayList<Integer>				  selectedTopics							= new ArrayList<Integer>();

	private String							  preselectedTopicTitle						= null;
	/**
	 * A value of 0 means no preselection, which is also what Bundle.getInt returns when the extra
	 * is absent, so onCreate adds the id only when it is non-zero.
	 */
	private int								  preselectedTopicId						= 0;

	/**
	 * Compared with the trimmed title, so "  abc " counts as 3 characters and is rejected while
	 * "abcd" passes.
	 */
	private static final int				  POST_TITLE_NB_CHARS_MIN					= 4;

	/**
	 * Values for EXTRA_TYPE; onCreate switches only on TYPE_IMAGE and TYPE_LINK, and TYPE_TEXT
	 * falls through to the default case, keeping the text-post title set by initToolBar.
	 */
	public static final int					  TYPE_IMAGE								= 1;
	public static final int					  TYPE_TEXT									= 2;
	public static final int					  TYPE_LINK									= 3;

	private static final String				  EXTRA_TYPE								= "EXTRA_TYPE";

	public static final String				  EXTRA_PRESELECTED_TOPIC_TITLE				= "EXTRA_PRESELECTED_TOPIC_TITLE";
	public static final String				  EXTRA_PRESELECTED_TOPIC_ID				= "EXTRA_PRESELECTED_TOPIC_ID";

	private static final String				  EXTRA_SHARING_INTENT_TEXT					= "EXTRA_SHARING_INTENT_TEXT";
	private static final String				  EXTRA_SHARING_INTENT_URI					= "EXTRA_SHARING_INTENT_URI";

	/**
	 * Keys written in onSaveInstanceState and read back in onCreate when savedInstanceState is
	 * non-null.
	 */
	private static final String				  BUNDLE_INSTANCE_PARCELABLE_SELECTED_PICTURES	= "BUNDLE_INSTANCE_PARCELABLE_PICTURE_LIST";
	private static final String				  BUNDLE_INSTANCE_DEFAULT_PICTURE				= "BUNDLE_INSTANCE_DEFAULT_PICTURE";
	private static final String				  BUNDLE_INSTANCE_LINK							= "BUNDLE_INSTANCE_LINK";

	@OnClick({ R.id.cardViewLink, R.id.placeHolderLink })
	public void clickButtonAddLink(View v) {
		// A label equal to the placeholder resource text means there is no link yet, so the dialog
		// opens empty; any other text is passed in to prefill it, and the answer comes back in
		// onActivityResult.
		if (textViewLink.getText().toString().equals(getResources().getString(R.string.create_post_activity_post_link_title)))
			LinkDialogActivity.startMe(CreatePostActivity.this, "");
		else
			LinkDialogActivity.startMe(CreatePostActivity.this, textViewLink.getText().toString());
	}

	@OnClick(R.id.iconDeleteLink)
	public void clickDeleteLink(View v) {
		// Setting the placeholder text here matters because clickButtonAddLink compares the label
		// with it to tell that no link is set.
		textViewLink.setText(getResources().getString(R.string.create_post_activity_post_link_title));
		cleanLinkInformationCard();
		// cleanLinkInformationCard hides the card but leaves the placeholder alone, so showing it
		// again keeps a way back to the link dialog.
		placeHolderLink.setVisibility(View.VISIBLE);
	}

	@OnClick(R.id.buttonAddTopic)
	public void buttonAddTopic(View v) {
		// The current ids are passed so the picker can start from them; its result returns under
		// CreatePostSelectTopicsActivity.REQUEST_CODE.
		CreatePostSelectTopicsActivity.startMe(CreatePostActivity.this, selectedTopics);
	}

	/*
	 * RE-USE CASES
	 */

	public static void startMe(Context context, int postType) {
		// No topic extras are added here, so onCreate reads an id of 0 and skips preselection.
		Intent intent = new Intent(context, CreatePostActivity.class);
		intent.putExtra(EXTRA_TYPE, postType);
		context.startActivity(intent);
	}
	
	/**
	 * For example, passing TYPE_IMAGE, "Title" and 12 makes onCreate start with selectedTopics
	 * [12] and the topic button showing "Title".
	 */
	public static void startMe(Context context, int postType, String topicTitle, int topicId) {
		Intent intent = new Intent(context, CreatePostActivity.class);
		intent.putExtra(EXTRA_TYPE, postType);
		intent.putExtra(EXTRA_PRESELECTED_TOPIC_TITLE, topicTitle);
		intent.putExtra(EXTRA_PRESELECTED_TOPIC_ID, topicId);
		context.startActivity(intent);
	}

	/**
	 * Shared text always opens as a text post; getSharingIntentContent decides later whether the
	 * text is a URL or a description.
	 */
	public static void startMeFromSharingIntent(Context context, String text) {
		Intent intent = new Intent(context, CreatePostActivity.class);
		intent.putExtra(EXTRA_SHARING_INTENT_TEXT, text);
		intent.putExtra(EXTRA_TYPE, TYPE_TEXT);
		context.startActivity(intent);
	}

	/**
	 * The shared URI is read back with getParcelable, which works because Uri is Parcelable.
	 */
	public static void startMeFromSharingIntent(Context context, Uri uri) {
		Intent intent = new Intent(context, CreatePostActivity.class);
		intent.putExtra(EXTRA_SHARING_INTENT_URI, uri);
		intent.putExtra(EXTRA_TYPE, TYPE_IMAGE);
		context.startActivity(intent);
	}

	/*
	 * ANDROID Lifecycle
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Called before super.onCreate and setContentView, since a theme set on an activity only
		// affects views inflated after it.
		AppTheme.applyAppTheme(CreatePostActivity.this, TAG);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_create_post);
		// Must run before any use of the view fields, including initToolBar and
		// getSharingIntentContent just below.
		ButterKnife.bind(this);

		// Sets the text-post title first, which the switch below overwrites for image and link
		// posts.
		initToolBar();

		// Handle sharing intents
		if (!getSharingIntentContent()) {
			// Every start helper here puts EXTRA_TYPE, so for those starts getExtras() is non-null
			// here.
			switch (getIntent().getExtras().getInt(EXTRA_TYPE)) {
				case TYPE_IMAGE:
					toolbarTitle.setText(getResources().getString(R.string.create_post_activity_image_post_title));
					// With an empty list this builds only the add-picture placeholder; after
					// recreation the restore branch below rebuilds the row again.
					refreshLayoutPictures(false);
					break;
				
				case TYPE_LINK:
					toolbarTitle.setText(getResources().getString(R.string.create_post_activity_link_post_title));
					// The placeholder is shown and the card hidden, so the screen starts without a
					// link until the dialog returns one.
					placeHolderLink.setVisibility(View.VISIBLE);
					cleanLinkInformationCard();
					// A new link post opens the link dialog at once, and its result arrives in
					// onActivityResult.
					if (savedInstanceState == null)
						LinkDialogActivity.startMe(CreatePostActivity.this, "");
					break;

				default:
					break;
			}
		}

		// Needed for both the picture events and the tag 46 link-preview events, and paired with
		// unregister in onDestroy.
		OttoBus.getInstance().register(this);
		if (savedInstanceState == null) {
			Logger.e(TAG, "OnCreate", false);
			try {
				// The preselection is read only on first creation; after recreation selectedTopics
				// starts empty again, since it is not in the saved bundle.
				preselectedTopicTitle = getIntent().getExtras().getString(EXTRA_PRESELECTED_TOPIC_TITLE);
				preselectedTopicId = getIntent().getExtras().getInt(EXTRA_PRESELECTED_TOPIC_ID);
				if (preselectedTopicId != 0) {
					selectedTopics.add(preselectedTopicId);
					buttonAddTopicText.setText(preselectedTopicTitle);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		else {
			Logger.e(TAG, "OnRestoreSavedInstanceState", false);
			// Restoring arraylist
			selectedPictures = savedInstanceState.getParcelableArrayList(BUNDLE_INSTANCE_PARCELABLE_SELECTED_PICTURES);

			defaultPicture = savedInstanceState.getInt(BUNDLE_INSTANCE_DEFAULT_PICTURE);

			// The picture views were added in code rather than inflated with the layout, so they
			// are rebuilt from the restored list.
			refreshLayoutPictures(true);

			// A saved link exists only if the card was visible at save time; the card is shown
			// again and the preview fetched anew, because the preview views are not saved.
			String savedLink = savedInstanceState.getString(BUNDLE_INSTANCE_LINK);
			if (savedLink != null) {
				textViewLink.setText(savedLink);
				cardViewLink.setVisibility(View.VISIBLE);
				placeHolderLink.setVisibility(View.GONE);
				getLinkObject(savedLink);
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// ComscoreHelper is paused and resumed in step with the activity's own onPause and
		// onResume.
		ComscoreHelper.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		ComscoreHelper.onResume();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before teardown so no bus event reaches the destroyed views; stopLoading
		// dismisses the progress dialog if one was shown.
		OttoBus.getInstance().unregister(this);
		stopLoading();
		super.onDestroy();
	}

	/**
	 * Validates the fields and, when the network is available,
	 * starts the upload service for the new post.
	 */
	private void createPost() {
		// Validation runs first; with no network, nothing is sent and the activity stays open.
		if (checkFields()) {
			if (NetworkInfoUtil.checkNetworkState(CreatePostActivity.this)) {
				String postTitle = editTextTitle.getText().toString().trim();
				String postDescription = editTextDescription.getText().toString().trim();
				// Without the link card the label holds the placeholder, which is no link.
				String postLink = cardViewLink.getVisibility() == View.VISIBLE ? textViewLink.getText().toString().trim() : "";

				// Pictures, trimmed texts, the link and topic ids go to the service with a fixed
				// endpoint string, and the activity finishes at once without waiting for the
				// upload.
				CreatePostService.startMe(CreatePostActivity.this, selectedPictures, "https://api.postsite.example/v1/upload/posts/image", postTitle,
						postDescription, postLink, selectedTopics);

				finish();
			}
			else {
				// The indefinite snackbar's retry calls createPost again from the start, so the
				// fields are validated again before the network is rechecked.
				SnackBarUtils.showActionSnackbarIndefinite(rootView, getResources().getString(R.string.general_network_unreachable), getResources()
						.getString(R.string.snackbar_button_retry), new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						try {
							createPost();
						}
						catch (Exception e) {
							e.printStackTrace();
						}

					}
				});
			}
		}
	}

	/**
	 * Method used to whether check all fields
	 * are correctly filled.
	 * 
	 * @return true if all field are correct.
	 */
	private boolean checkFields() {
		// Checks run in order: empty title, then a title under POST_TITLE_NB_CHARS_MIN, then the
		// link; the first failure sets an error on that field, shakes it when the build supports
		// the animation, and leaves isOK false.
		boolean isOK = false;

		String postTitle = editTextTitle.getText().toString().trim();

		if (postTitle.isEmpty()) {
			editTextTitle.setError(getResources().getString(R.string.create_post_activity_msg_invalid_title_post));
			if (ShakeAnimationFactory.isBuildCompatible())
				ShakeAnimationFactory.nope(editTextTitle).start();
		}
		else {
			if (postTitle.length() < POST_TITLE_NB_CHARS_MIN) {
				editTextTitle.setError(getResources().getString(R.string.create_post_activity_msg_too_short_title_post));
				if (ShakeAnimationFactory.isBuildCompatible())
					ShakeAnimationFactory.nope(editTextTitle).start();
			}
			else {

				if (cardViewLink.getVisibility() == View.VISIBLE) {
					// Check link
					try {
						// The URL object is built only to trigger the parse check and is then
						// discarded.
						new URL(textViewLink.getText().toString());
					}
					catch (MalformedURLException e) {
						textViewLink.setError(getResources().getString(R.string.create_post_activity_msg_invalid_link_post));
						if (ShakeAnimationFactory.isBuildCompatible())
							ShakeAnimationFactory.nope(textViewLink).start();
						return false;
					}
				}

				isOK = true;
			}
		}
		return isOK;
	}

	/*
	 * EVENTS
	 */

	@Subscribe
	public void onUIInteractionEventBusEventReceived(UIInteractionEvent event) {
		// Only events with tag 5 whose second string equals this TAG are handled, so picture
		// choices made for other screens are ignored.
		if (event.getTag() == 5 &&
				event.getString2().equals(TAG)) {
			ExternalStoragePicture esp = new ExternalStoragePicture();
			// string1 carries the picture reference, and an int1 of 1 selects setUpImageFromCamera
			// while any other value selects setUpImageFromGallery.
			if (event.getInt1() == 1)
				esp.setUpImageFromCamera(event.getString1());
			else
				esp.setUpImageFromGallery(event.getString1());
			// The new picture is appended at the end, and the rebuild animates the placeholder,
			// which is always the last child.
			selectedPictures.add(esp);
			refreshLayoutPictures(true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Two request codes are handled: the topic picker and the link dialog.
		if (requestCode == CreatePostSelectTopicsActivity.REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					// The topic list is replaced rather than merged with the previous ids.
					selectedTopics = data.getIntegerArrayListExtra("EXTRA_SELECTED_TOPICS");
					if (selectedTopics.size() > 0) {
						// Each title is written as a leading space, the title and a comma;
						// deleting the last character then strips the trailing comma, so titles
						// [A, B] become " A, B".
						StringBuilder topicsTitle = new StringBuilder();
						ArrayList<String> titles = data.getStringArrayListExtra("EXTRA_SELECTED_TOPICS_NAMES");
						int size = titles.size();
						for (int i = 0; i < size; i++) {
							topicsTitle.append(" ");
							topicsTitle.append(titles.get(i).toString());
							topicsTitle.append(",");
						}
						topicsTitle.deleteCharAt(topicsTitle.length() - 1);

						buttonAddTopicText.setText(topicsTitle.toString());
					}
					else {
						// An empty selection shows an error snackbar, resets the button to its
						// default text and shakes it.
						SnackBarUtils.showSimpleSnackbar(rootView,
								getResources().getString(R.string.create_post_activity_select_community_summary_error));
						buttonAddTopicText.setText(getResources().getString(R.string.create_post_activity_select_communities_button_text));
						if (ShakeAnimationFactory.isBuildCompatible())
							ShakeAnimationFactory.nope(buttonAddTopicText).start();
					}

				}
			}
		}
		else if (requestCode == LinkDialogActivity.REQUEST_CODE) {
			// The returned URL fills the label, the card replaces the placeholder and the preview
			// is fetched, following the same steps as restoring a saved link in onCreate.
			if (resultCode == RESULT_OK) {
				textViewLink.setText(data.getStringExtra("EXTRA_URL"));
				cardViewLink.setVisibility(View.VISIBLE);
				placeHolderLink.setVisibility(View.GONE);
				getLinkObject(data.getStringExtra("EXTRA_URL"));
			}
		}
		// The superclass is called for every request code, after this class's own handling.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/*
	 * RETROFIT
	 */

	private void getLinkObject(final String _url) {
		// The progress bar stays visible until onGetLinkObjectBusEventReceived receives the tag 46
		// event and hides it.
		if (NetworkInfoUtil.checkNetworkState(CreatePostActivity.this)) {
			progressBar.setVisibility(View.VISIBLE);

			retrofit2.Callback<FeedEntryContent> callback = new retrofit2.Callback<FeedEntryContent>() {

				@Override
				public void onResponse(Call<FeedEntryContent> call, Response<FeedEntryContent> _response) {
					// Both callbacks post to the bus instead of touching views directly;
					// onResponse sends the Response, while onFailure sends only the throwable's
					// message.
					OttoBus.getInstance().post(new RetrofitHelper.BusEvent(_response,
							46));
				}

				@Override
				public void onFailure(Call<FeedEntryContent> call, Throwable t) {
					OttoBus.getInstance().post(new RetrofitHelper.BusEvent(t.getMessage(),
							46));
				}
			};

			// The embed request carries the current user's token and the advertising id along with
			// the URL, and runs asynchronously through enqueue.
			RetrofitHelper.getEmbedAPI()
					.getEmbed(MyApplication.getInstance().getCurrentUser().getToken(),
							MyApplication.getInstance().getAdvertisingID(), _url)
					.enqueue(callback);
		}
		else {
			// Without a network no request is made; the retry action calls getLinkObject again
			// with the same URL.
			SnackBarUtils.showActionSnackbarIndefinite(rootView, getResources().getString(R.string.general_network_unreachable), getResources()
					.getString(R.string.snackbar_button_retry), new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						getLinkObject(_url);
					}
					catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		}
	}

	/*
	 * Others
	 */

	/**
	 * Clears and rebuilds the layout showing the selected pictures,
	 * followed by the placeholder used to add a new picture.
	 */
	private void refreshLayoutPictures(boolean animation) {

		// The row is rebuilt from scratch on every call: removeAllViews, one inflated item per
		// picture in list order, then the add-picture placeholder.
		int size = selectedPictures.size();

		layoutPictures.removeAllViews();

		/** Pictures handling **/
		if (size > 0) {
			ExternalStoragePicture tempPicture;
			ImageView picture;
			ImageView delete;
			for (int i = 0; i < size; i++) {
				tempPicture = selectedPictures.get(i);
				View view = getLayoutInflater().inflate(R.layout.item_activity_create_post_selected_picture, null);

				picture = (ImageView) view.findViewById(R.id.picture);
				delete = (ImageView) view.findViewById(R.id.iconDelete);

				// Types 2 and 3 load from the picture path, animated when the media is GIF and
				// otherwise as a 512 by 384 thumbnail; type 1 loads a thumbnail from the picture
				// URI, and any other type leaves the image empty.
				if (tempPicture.getPictureType() == 2) {
					if (tempPicture.isGifMediaType())
						GlideHelper.loadGifAnimated(CreatePostActivity.this, picture, tempPicture.getPicturePath());
					else
						GlideHelper.loadStrictThumbnailImage(CreatePostActivity.this, picture, tempPicture.getPicturePath(), 512, 384);
				}
				else {
					if (tempPicture.getPictureType() == 1) {
						Logger.d(TAG, "Camera file URI : " + tempPicture.getPictureUri().toString(), false);
						GlideHelper.loadStrictThumbnailImage(CreatePostActivity.this, picture, tempPicture.getPictureUri().toString(), 512, 384);
					}
					else if (tempPicture.getPictureType() == 3) {
						if (tempPicture.isGifMediaType())
							GlideHelper.loadGifAnimated(CreatePostActivity.this, picture, tempPicture.getPicturePath());
						else
							GlideHelper.loadStrictThumbnailImage(CreatePostActivity.this, picture, tempPicture.getPicturePath(), 512, 384);
					}
				}

				// The captured index matches the list position at this rebuild, and it stays
				// correct because every removal triggers a full rebuild.
				final int position = i;

				// --- Set delete action
				delete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						removeLayoutPicturesItem(position);
					}
				});
				layoutPictures.addView(view);
			}
		}

		// The placeholder opens CameraRollActivity with TAG, so the chosen picture's event passes
		// the filter in onUIInteractionEventBusEventReceived.
		View view = getLayoutInflater().inflate(R.layout.item_activity_create_post_placeholder_picture, null);
		ImageView picture = (ImageView) view.findViewById(R.id.picture);
		picture.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				CameraRollActivity.startMe(CreatePostActivity.this, TAG);
			}
		});
		layoutPictures.addView(view);

		// Only the last child, which is the placeholder, gets the bounce animation.
		if (animation)
			layoutPictures.getChildAt(layoutPictures.getChildCount() - 1).startAnimation(ScaleAnimationFactory.getScaleAnimationWithBounceInterpolator(800));
	}

	/**
	 * Removes the view and the list entry at the same index, relying on the row matching the list;
	 * removing index 1 of three pictures leaves two, whose positions become 0 and 1 after the
	 * rebuild.
	 */
	private void removeLayoutPicturesItem(int _position) {
		layoutPictures.removeViewAt(_position);
		selectedPictures.remove(_position);
		// If the removed picture was the default one, the default index moves to 0.
		if (defaultPicture == _position)
			defaultPicture = 0;
		refreshLayoutPictures(false);
	}

	/**
	 * Checks whether there's a sharing intent and retrieves the data.
	 * 
	 * @return true if there's a sharing intent.
	 */
	private boolean getSharingIntentContent() {
		// The text extra and the URI extra are examined in turn, each inside its own
		// NullPointerException handler.
		boolean isSharingIntent = true;
		String sharingText;
		try {
			sharingText = getIntent().getExtras().getString(EXTRA_SHARING_INTENT_TEXT);
			
			// Text that parses as a URL becomes the link card, with its preview fetched right
			// away; any other text goes into the description field.
			try {
				new URL(sharingText);
				textViewLink.setText(sharingText);
				cardViewLink.setVisibility(View.VISIBLE);
				toolbarTitle.setText(getResources().getString(R.string.create_post_activity_link_post_title));
				getLinkObject(sharingText);
			}
			catch (MalformedURLException e) {
				editTextDescription.setText(sharingText);
			}
		}
		catch (NullPointerException e) {
			isSharingIntent = false;
		}

		Uri selectedImage;
		try {
			// A shared URI becomes one ExternalStoragePicture, the image-post title is set and the
			// picture row is rebuilt with animation.
			selectedImage = (Uri) getIntent().getExtras().getParcelable(EXTRA_SHARING_INTENT_URI);
			if (selectedImage != null) {
				ExternalStoragePicture esp = new ExternalStoragePicture();
				esp.setUpImageFromExternal(CreatePostActivity.this, selectedImage);
				selectedPictures.add(esp);
				toolbarTitle.setText(getResources().getString(R.string.create_post_activity_image_post_title));
				refreshLayoutPictures(true);
			}
			else
				isSharingIntent = false;
		}
		catch (NullPointerException e) {
			e.printStackTrace();
			isSharingIntent = false;
		}

		return isSharingIntent;
	}

	/**
	 * Required by ActivityInterface; intent extras are read in onCreate and
	 * getSharingIntentContent instead.
	 */
	@Override
	public void getExtras(Intent intent) {

	}

	/**
	 * Saves the selected pictures, the default picture index and the chosen link.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outStance) {
		super.onSaveInstanceState(outStance);
		Logger.e(TAG, "onSaveInstanceState", false);
		// These values are exactly what onCreate restores when savedInstanceState is non-null.
		outStance.putParcelableArrayList(BUNDLE_INSTANCE_PARCELABLE_SELECTED_PICTURES, selectedPictures);
		outStance.putInt(BUNDLE_INSTANCE_DEFAULT_PICTURE, defaultPicture);
		// The link is saved only while the card is shown, which matches the null check onCreate
		// applies when restoring.
		if (cardViewLink.getVisibility() == View.VISIBLE)
			outStance.putString(BUNDLE_INSTANCE_LINK, textViewLink.getText().toString());
	}

	/*
	 * TOOLBAR
	 */

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Posting is allowed only for user roles that permit it; other users get the role
			// alert dialog instead.
			case R.id.action_post:
				// Normal creation
				if (MyApplication.getInstance().getCurrentUser().getUser().getRole().isAllowedToCreatePost())
					createPost();
				else {
					UserRole.displayUserRoleAlertDialog(CreatePostActivity.this);
				}
				break;
			case android.R.id.home:
				// called when the up affordance/carat in actionbar is pressed
				finish();
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_create_post, menu);

		// The post item uses a custom action view, and clicks on such a view do not reach
		// onOptionsItemSelected on their own, so menuLayout forwards them; this assumes the post
		// action is the first item of menu_create_post.
		final MenuItem menuItem = menu.getItem(0);
		View actionView = menuItem.getActionView();

		FrameLayout menuLayout = (FrameLayout) actionView.findViewById(R.id.menuLayout);

		menuLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onOptionsItemSelected(menuItem);
			}
		});
		return true;
	}

	@Override
	public void initToolBar() {

		// getSupportActionBar returns the toolbar only after setSupportActionBar, and its own
		// title is cleared so only toolbarTitle shows text.
		setSupportActionBar(toolbar);

		toolbarTitle.setText(getResources().getString(R.string.create_post_activity_text_post_title));
		getSupportActionBar().setTitle("");
		ActivityUtils.setToolbarCustomWhiteBackArrow(CreatePostActivity.this, getSupportActionBar());
	}

	@Override
	public void startLoading() {
		// The indeterminate dialog is kept in progress so stopLoading can dismiss it later.
		progress = ProgressDialog.show(CreatePostActivity.this,
				getResources().getString(R.string.general_progress_dialog_title),
				getResources().getString(R.string.general_progress_dialog_content),
				true);
	}

	@Override
	public void stopLoading() {
		// The null check lets onDestroy call stopLoading even when no dialog was ever shown.
		if (progress != null)
			progress.dismiss();
	}
	
	/*
	 * LINK CARD
	 */

	private void cleanLinkInformationCard() {
		// Returns the card to its empty state: the card, delete icon and preview section are
		// hidden, and the label shows the placeholder text that clickButtonAddLink compares
		// against.
		cardViewLink.setVisibility(View.GONE);
		iconDeleteLink.setVisibility(View.GONE);
		textViewLink.setVisibility(View.VISIBLE);
		layoutLinkInfos.setVisibility(View.GONE);
		textViewLink.setText(getResources().getString(R.string.create_post_activity_post_link_title));
	}

	private void populateLinkInformationCard(FeedEntryContent entry) {
		// Replaces the plain URL label with the title, provider and thumbnail section, and shows
		// the delete icon.
		iconDeleteLink.setVisibility(View.VISIBLE);
		textViewLink.setVisibility(View.GONE);
		layoutLinkInfos.setVisibility(View.VISIBLE);
		textViewLinkTitle.setText(entry.getTitle());
		// When reading the provider name throws NullPointerException, for example because there is
		// no oembed object, the entry URL is shown instead.
		try {
			textViewLinkProviderName.setText(entry.getOembed().getProvider_name());
		}
		catch (NullPointerException e) {
			textViewLinkProviderName.setText(entry.getUrl());
		}

		// With no thumbnail the image view keeps whatever it showed before.
		if (entry.getThumbnail() != null)
			GlideHelper.loadImage(CreatePostActivity.this, imageViewLinkThumbnail, entry.getThumbnail());
	}

	/*
	 * <RETROFIT RELATED>
	 */

	/**
	 * Receives the result of the link embed request.
	 * 
	 * @param _event
	 *            bus event carrying the response or the error message.
	 */
	@Subscribe
	public void onGetLinkObjectBusEventReceived(RetrofitHelper.BusEvent _event) {
		// Other RetrofitHelper.BusEvents may pass on the same bus, so only tag 46, the one the
		// embed callback uses, is handled here.
		if (_event.getEventTag() == 46) {
			// Hide loader
			progressBar.setVisibility(View.GONE);

			// A non-null response means onResponse ran; otherwise onFailure posted only a message,
			// which goes to responseParsingError.
			if (_event.getRetrofitResponse() != null) {
				Response<FeedEntryContent> response = (Response<FeedEntryContent>) _event.getRetrofitResponse();
				Logger.e(TAG, response.raw().toString(), false);
				// isSuccessful covers status codes 200 to 299; any other code shows the error
				// body, or the response message if reading the body throws IOException.
				if (response.isSuccessful()) {
					populateLinkInformationCard(response.body());
				}
				else {
					try {
						NetworkErrorHandler.displayError(CreatePostActivity.this, rootView, response.code(), _event.getEventTag(), response
								.errorBody().string());
					}
					catch (IOException e) {
						e.printStackTrace();
						NetworkErrorHandler.displayError(CreatePostActivity.this, rootView, response.code(), _event.getEventTag(), response.message());
					}
				}
			}
			else {
				NetworkErrorHandler.responseParsingError(CreatePostActivity.this, TAG, _event.getEventTag(), _event.getExceptionMessage());
			}
		}
	}

}

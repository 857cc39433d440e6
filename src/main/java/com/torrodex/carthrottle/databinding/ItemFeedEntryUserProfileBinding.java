/*
 * Connects one user-profile feed card layout to a FeedEntryCardUserProfileViewModel through the
 * Android data binding library. The constructor takes the card's views out of the inflated
 * hierarchy, stores them in fields and schedules a full bind. setViewModel, or a change event from
 * the observed view model, sets a dirty bit and asks for a rebind. executeBindings then copies and
 * clears the bits under the object's lock, reads every value from the view model in one pass, and
 * writes text, visibility, colours, images and one shared click listener onto the views. The
 * static inflate and bind methods create instances from the layout resource or from a view that is
 * already inflated.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.ui.button.edit.CustomEditButtonView;
import com.torrodex.carthrottle.ui.button.follow.CustomFollowButtonView;
import com.torrodex.carthrottle.ui.button.pin.CustomPinButtonView;
import com.torrodex.carthrottle.ui.textview.EticaBoldTextView;
import com.torrodex.carthrottle.ui.textview.EticaTextView;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryCardUserProfileViewModel;

public class ItemFeedEntryUserProfileBinding extends ViewDataBinding  {

    /**
     * This card has no included layouts, so mapBindings is given null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no binding
     * expression; slots 21 to 23 follow the expression views in slots 0 to 20.
     */
    private static final SparseIntArray sViewsWithIds;
     static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutInfos, 21);
        sViewsWithIds.put(R.id.feedEntryItemCardUserProfileInfosScoreImageView, 22);
        sViewsWithIds.put(R.id.feedPostCounter, 23);
    }
    // views
    public final CustomEditButtonView customButtonEdit;
    public final CustomFollowButtonView customButtonFollow;
    public final CustomPinButtonView customButtonPin;
    public final LinearLayout feedEntryCard;
    public final ImageView feedEntryContentImage;
    public final EticaTextView feedEntryItemCardUserProfileInfosBioTextView;
    public final ImageView feedEntryItemCardUserProfileInfosCarsArrowImageView;
    public final ImageView feedEntryItemCardUserProfileInfosCarsImageView;
    public final EticaTextView feedEntryItemCardUserProfileInfosCarsTextView;
    public final ImageView feedEntryItemCardUserProfileInfosFollowersArrowImageView;
    public final ImageView feedEntryItemCardUserProfileInfosFollowersImageView;
    public final EticaTextView feedEntryItemCardUserProfileInfosFollowersTextView;
    public final ImageView feedEntryItemCardUserProfileInfosScoreImageView;
    public final EticaTextView feedEntryItemCardUserProfileInfosScoreTextView;
    public final LinearLayout feedPostCounter;
    public final FrameLayout feedPostCounterChips;
    public final EticaTextView feedPostCounterNumber;
    public final LinearLayout layoutInfos;
    public final LinearLayout layoutSocialProfiles;
    /**
     * The five private views below are written only by executeBindings and are not exposed to
     * callers.
     */
    private final View postCounterBackgroundView;
    private final EticaBoldTextView feedPostCounterText;
    private final ImageView userPictureImage;
    private final View postCounterChipBackgroundView;
    private final ImageView authorUserRoleIconImage;
    // variables
    private FeedEntryCardUserProfileViewModel mViewModel;
    /**
     * Bit 0x1 marks a view-model change and bit 0x2 a full invalidation; executeBindings acts when
     * either bit is set (mask 0x3). invalidateAll at the end of the constructor replaces the -1
     * start value with 0x2.
     */
    private long mDirtyFlags = -1L;
    /**
     * Expects root to be the inflated root of this card layout; the static bind method checks its
     * tag before it calls here.
     */
    public ItemFeedEntryUserProfileBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 tells the base class that this binding observes one object, the view model that
        // setViewModel registers in slot 0.
        super(bindingComponent, root, 1);
        // Fills a 24-slot array with the views of the hierarchy, found through their binding tags
        // or through the ids listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.customButtonEdit = (CustomEditButtonView) bindings[6];
        // Each view that carried a binding tag has it cleared once it is captured; the id-only
        // views in slots 21 to 23 and the root, which setRootTag tags, are left alone.
        this.customButtonEdit.setTag(null);
        this.customButtonFollow = (CustomFollowButtonView) bindings[5];
        this.customButtonFollow.setTag(null);
        this.customButtonPin = (CustomPinButtonView) bindings[4];
        this.customButtonPin.setTag(null);
        // Slot 0 is the root view itself.
        this.feedEntryCard = (LinearLayout) bindings[0];
        this.feedEntryContentImage = (ImageView) bindings[1];
        this.feedEntryContentImage.setTag(null);
        this.feedEntryItemCardUserProfileInfosBioTextView = (EticaTextView) bindings[7];
        this.feedEntryItemCardUserProfileInfosBioTextView.setTag(null);
        this.feedEntryItemCardUserProfileInfosCarsArrowImageView = (ImageView) bindings[14];
        this.feedEntryItemCardUserProfileInfosCarsArrowImageView.setTag(null);
        this.feedEntryItemCardUserProfileInfosCarsImageView = (ImageView) bindings[12];
        this.feedEntryItemCardUserProfileInfosCarsImageView.setTag(null);
        this.feedEntryItemCardUserProfileInfosCarsTextView = (EticaTextView) bindings[13];
        this.feedEntryItemCardUserProfileInfosCarsTextView.setTag(null);
        this.feedEntryItemCardUserProfileInfosFollowersArrowImageView = (ImageView) bindings[11];
        this.feedEntryItemCardUserProfileInfosFollowersArrowImageView.setTag(null);
        this.feedEntryItemCardUserProfileInfosFollowersImageView = (ImageView) bindings[9];
        this.feedEntryItemCardUserProfileInfosFollowersImageView.setTag(null);
        this.feedEntryItemCardUserProfileInfosFollowersTextView = (EticaTextView) bindings[10];
        this.feedEntryItemCardUserProfileInfosFollowersTextView.setTag(null);
        this.feedEntryItemCardUserProfileInfosScoreImageView = (ImageView) bindings[22];
        this.feedEntryItemCardUserProfileInfosScoreTextView = (EticaTextView) bindings[8];
        this.feedEntryItemCardUserProfileInfosScoreTextView.setTag(null);
        this.feedPostCounter = (LinearLayout) bindings[23];
        this.feedPostCounterChips = (FrameLayout) bindings[17];
        this.feedPostCounterChips.setTag(null);
        this.feedPostCounterNumber = (EticaTextView) bindings[18];
        this.feedPostCounterNumber.setTag(null);
        this.layoutInfos = (LinearLayout) bindings[21];
        this.layoutSocialProfiles = (LinearLayout) bindings[15];
        this.layoutSocialProfiles.setTag(null);
        this.postCounterBackgroundView = (View) bindings[16];
        this.postCounterBackgroundView.setTag(null);
        this.feedPostCounterText = (EticaBoldTextView) bindings[19];
        this.feedPostCounterText.setTag(null);
        this.userPictureImage = (ImageView) bindings[2];
        this.userPictureImage.setTag(null);
        this.postCounterChipBackgroundView = (View) bindings[20];
        this.postCounterChipBackgroundView.setTag(null);
        this.authorUserRoleIconImage = (ImageView) bindings[3];
        this.authorUserRoleIconImage.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full bind, so the views get defaults or view-model data without a
        // separate call.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops a pending 0x1 bit, which changes nothing
                // because 0x2 alone passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        // Schedules executeBindings to run later instead of running it inside this call.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, 0x1 or 0x2, means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is handled, as the view model; any other id changes nothing and
        // returns false.
        boolean variableSet = true;
        switch(variableId) {
            case 1 :
                // A value of the wrong type throws ClassCastException at this cast.
                setViewModel((com.torrodex.carthrottle.viewModel.feed.FeedEntryCardUserProfileViewModel) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(FeedEntryCardUserProfileViewModel ViewModel) {
        // Moves observer slot 0 onto the new object, so onFieldChange hears from this view model
        // and not from the one it replaces.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only the view-model bit is set; with mDirtyFlags equal to 0x1, executeBindings still
            // passes its 0x3 check and rewrites every view.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that its view model property changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public FeedEntryCardUserProfileViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, the view model registered in setViewModel.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((FeedEntryCardUserProfileViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FeedEntryCardUserProfileViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the view model dirty; a change event for any other property id
            // returns false and leaves the views as they are.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while the
        // views are being written sets a new bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in force when the view model is null: strings, spans, drawables and
        // the listener null, booleans false, colour 0.
        java.lang.String viewModelFeedPostCounterText = null;
        android.view.View.OnClickListener viewModelOnClick = null;
        boolean viewModelUserHasSpecificUserRole = false;
        boolean viewModelIsFollowed = false;
        android.graphics.drawable.Drawable viewModelAuthorUserRoleIcon = null;
        java.lang.String viewModelUserPicture = null;
        java.lang.String viewModelFeedPostCounterNumber = null;
        java.lang.String viewModelSmallCoverImage = null;
        int viewModelFeedPostCounterColor = 0;
        com.torrodex.carthrottle.viewModel.feed.FeedEntryCardUserProfileViewModel viewModel = mViewModel;
        int viewModelUserHasSpecificUserRoleViewVISIBLEViewGONE = 0;
        int viewModelIsThereUnseenPostsViewVISIBLEViewGONE = 0;
        boolean viewModelShouldPinButtonBeVisible = false;
        int viewModelShouldPinButtonBeVisibleViewVISIBLEViewGONE = 0;
        boolean viewModelIsThereUnseenPosts = false;
        com.torrodex.carthrottle.model.user.User viewModelUser = null;
        boolean viewModelIsMe = false;
        boolean viewModelIsPinned = false;
        android.text.Spanned viewModelFollowers = null;
        android.text.Spanned viewModelShortenedBio = null;
        android.text.Spanned viewModelCarsCount = null;
        android.text.Spanned viewModelScore = null;
        int viewModelIsMeViewVISIBLEViewGONE = 0;
        int viewModelIsMeViewGONEViewVISIBLE = 0;

        // Either bit leads to the same full read, because every value comes from the single view
        // model.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null view model nothing is read; isMe, for example, stays false, so the
                // edit button ends up GONE and the follow button VISIBLE.
                if (viewModel != null) {
                    // read viewModel.userHasSpecificUserRole()
                    viewModelUserHasSpecificUserRole = viewModel.userHasSpecificUserRole();
                    // read viewModel.isThereUnseenPosts()
                    viewModelIsThereUnseenPosts = viewModel.isThereUnseenPosts();
                    // read viewModel.feedPostCounterText
                    viewModelFeedPostCounterText = viewModel.getFeedPostCounterText();
                    // read viewModel.isPinned()
                    viewModelIsPinned = viewModel.isPinned();
                    // read viewModel.user
                    viewModelUser = viewModel.getUser();
                    // read viewModel.isMe()
                    viewModelIsMe = viewModel.isMe();
                    // read viewModel.smallCoverImage
                    viewModelSmallCoverImage = viewModel.getSmallCoverImage();
                    // read viewModel.isFollowed()
                    viewModelIsFollowed = viewModel.isFollowed();
                    // read viewModel.onClick()
                    viewModelOnClick = viewModel.onClick();
                    // read viewModel.shouldPinButtonBeVisible()
                    viewModelShouldPinButtonBeVisible = viewModel.shouldPinButtonBeVisible();
                    // read viewModel.followers
                    viewModelFollowers = viewModel.getFollowers();
                    // read viewModel.authorUserRoleIcon
                    viewModelAuthorUserRoleIcon = viewModel.getAuthorUserRoleIcon();
                    // read viewModel.shortenedBio
                    viewModelShortenedBio = viewModel.getShortenedBio();
                    // read viewModel.feedPostCounterNumber
                    viewModelFeedPostCounterNumber = viewModel.getFeedPostCounterNumber();
                    // read viewModel.carsCount
                    viewModelCarsCount = viewModel.getCarsCount();
                    // read viewModel.score
                    viewModelScore = viewModel.getScore();
                    // read viewModel.userPicture
                    viewModelUserPicture = viewModel.getUserPicture();
                    // read viewModel.feedPostCounterColor
                    viewModelFeedPostCounterColor = viewModel.getFeedPostCounterColor();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelUserHasSpecificUserRole) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsThereUnseenPosts) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsMe) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelShouldPinButtonBeVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // read viewModel.isMe() ? View.VISIBLE : View.GONE
                viewModelIsMeViewVISIBLEViewGONE = ((viewModelIsMe) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.isMe() ? View.GONE : View.VISIBLE
                viewModelIsMeViewGONEViewVISIBLE = ((viewModelIsMe) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read viewModel.userHasSpecificUserRole() ? View.VISIBLE : View.GONE
                viewModelUserHasSpecificUserRoleViewVISIBLEViewGONE = ((viewModelUserHasSpecificUserRole) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.isThereUnseenPosts() ? View.VISIBLE : View.GONE
                viewModelIsThereUnseenPostsViewVISIBLEViewGONE = ((viewModelIsThereUnseenPosts) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.shouldPinButtonBeVisible() ? View.VISIBLE : View.GONE
                viewModelShouldPinButtonBeVisibleViewVISIBLEViewGONE = ((viewModelShouldPinButtonBeVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Every view is rewritten on any dirty pass; there is no update per field.
        if ((dirtyFlags & 0x3L) != 0) {

            // The one listener from viewModel.onClick() is set on the three buttons and on the
            // bio, cars and followers views, so taps on all of them reach the same handler; the
            // score text and the post counter get none.
            this.customButtonEdit.setOnClickListener(viewModelOnClick);
            // isMe shows exactly one of the edit and follow buttons: true gives edit VISIBLE and
            // follow GONE, false the reverse.
            this.customButtonEdit.setVisibility(viewModelIsMeViewVISIBLEViewGONE);
            // Follow and pin states are applied by static methods on the view model class, each
            // given the button and its boolean.
            com.torrodex.carthrottle.viewModel.feed.FeedEntryCardUserProfileViewModel.setFollowUserButtonState(this.customButtonFollow, viewModelIsFollowed);
            this.customButtonFollow.setOnClickListener(viewModelOnClick);
            this.customButtonFollow.setVisibility(viewModelIsMeViewGONEViewVISIBLE);
            com.torrodex.carthrottle.viewModel.feed.FeedEntryCardUserProfileViewModel.setPinUserButtonState(this.customButtonPin, viewModelIsPinned);
            this.customButtonPin.setOnClickListener(viewModelOnClick);
            // Pin visibility comes from shouldPinButtonBeVisible alone, separate from the isMe
            // choice above.
            this.customButtonPin.setVisibility(viewModelShouldPinButtonBeVisibleViewVISIBLEViewGONE);
            com.torrodex.carthrottle.viewModel.feed.FeedEntryCardUserProfileViewModel.userCoverImage(this.feedEntryContentImage, viewModelSmallCoverImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.feedEntryItemCardUserProfileInfosBioTextView, viewModelShortenedBio);
            this.feedEntryItemCardUserProfileInfosBioTextView.setOnClickListener(viewModelOnClick);
            this.feedEntryItemCardUserProfileInfosCarsArrowImageView.setOnClickListener(viewModelOnClick);
            this.feedEntryItemCardUserProfileInfosCarsImageView.setOnClickListener(viewModelOnClick);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.feedEntryItemCardUserProfileInfosCarsTextView, viewModelCarsCount);
            this.feedEntryItemCardUserProfileInfosCarsTextView.setOnClickListener(viewModelOnClick);
            this.feedEntryItemCardUserProfileInfosFollowersArrowImageView.setOnClickListener(viewModelOnClick);
            this.feedEntryItemCardUserProfileInfosFollowersImageView.setOnClickListener(viewModelOnClick);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.feedEntryItemCardUserProfileInfosFollowersTextView, viewModelFollowers);
            this.feedEntryItemCardUserProfileInfosFollowersTextView.setOnClickListener(viewModelOnClick);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.feedEntryItemCardUserProfileInfosScoreTextView, viewModelScore);
            // The counter chip is GONE unless isThereUnseenPosts is true.
            this.feedPostCounterChips.setVisibility(viewModelIsThereUnseenPostsViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.feedPostCounterNumber, viewModelFeedPostCounterNumber);
            // Receives the User object itself, which is null when the view model is null.
            com.torrodex.carthrottle.viewModel.feed.FeedEntryCardUserProfileViewModel.populateSocialProfilesLayout(this.layoutSocialProfiles, viewModelUser);
            // One colour int serves as the colour drawable for both background views and as the
            // counter text colour; the null-model default 0 means fully transparent for all three.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.postCounterBackgroundView, android.databinding.adapters.Converters.convertColorToDrawable(viewModelFeedPostCounterColor));
            android.databinding.adapters.TextViewBindingAdapter.setText(this.feedPostCounterText, viewModelFeedPostCounterText);
            this.feedPostCounterText.setTextColor(viewModelFeedPostCounterColor);
            com.torrodex.carthrottle.viewModel.feed.FeedEntryCardUserProfileViewModel.userPicture(this.userPictureImage, viewModelUserPicture);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.postCounterChipBackgroundView, android.databinding.adapters.Converters.convertColorToDrawable(viewModelFeedPostCounterColor));
            // The role icon drawable is always set, but the image is shown only when
            // userHasSpecificUserRole is true.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.authorUserRoleIconImage, viewModelAuthorUserRoleIcon);
            this.authorUserRoleIconImage.setVisibility(viewModelUserHasSpecificUserRoleViewVISIBLEViewGONE);
        }
    }
    public static ItemFeedEntryUserProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFeedEntryUserProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is false, root only supplies layout parameters and the card is not
        // added to it.
        return android.databinding.DataBindingUtil.<ItemFeedEntryUserProfileBinding>inflate(inflater, R.layout.item_feed_entry_user_profile, root, attachToRoot, bindingComponent);
    }
    public static ItemFeedEntryUserProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFeedEntryUserProfileBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the layout parameters on the XML root are not applied, then
        // binds the result.
        return bind(inflater.inflate(R.layout.item_feed_entry_user_profile, null, false), bindingComponent);
    }
    public static ItemFeedEntryUserProfileBinding bind(View view) {
        // Uses the app-wide default DataBindingComponent.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFeedEntryUserProfileBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout must carry the tag layout/item_feed_entry_user_profile_0; any
        // other view, or one with a null tag, throws with the tag value in the message.
        if (!"layout/item_feed_entry_user_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeedEntryUserProfileBinding(bindingComponent, view);
    }
}

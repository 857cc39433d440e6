/*
 * Binds one FeedEntryCardTopicProfileViewModel to a topic profile card: a cover image, five member
 * thumbnails, a members text, a description, join and pin buttons, and a post-counter strip.
 * Setting the view model, or a change the view model reports, sets dirty bits under a lock and
 * requests a rebind. executeBindings then takes and clears those bits, reads every value from the
 * view model in one pass and writes them all to the views. The view model supplies one click
 * listener, which is shared by the two buttons, the description, the members row and the overflow
 * icon. Construction maps 19 views by index and starts with a full binding.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.ui.button.join.CustomJoinButtonView;
import com.torrodex.carthrottle.ui.button.pin.CustomPinButtonView;
import com.torrodex.carthrottle.ui.textview.EticaBoldTextView;
import com.torrodex.carthrottle.ui.textview.EticaTextView;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryCardTopicProfileViewModel;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryCardUserProfileViewModel;

public class ItemFeedEntryTopicProfileBinding extends ViewDataBinding {

    /**
     * No included sub-layouts exist, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Gives mapBindings the one view it must find by resource id rather than by binding tag:
     * feedPostCounter at index 18, which has no bound values.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.feedPostCounter, 18);
    }

    // views
    public final CustomJoinButtonView customButtonJoin;
    public final CustomPinButtonView customButtonPin;
    public final LinearLayout feedEntryCard;
    public final ImageView feedEntryContentImage;
    public final EticaTextView feedEntryItemCardTopicProfileTopicDescription;
    public final LinearLayout feedEntryTopicProfileMembers;
    public final ImageView feedEntryTopicProfileOverflowMenuIcon;
    public final LinearLayout feedPostCounter;
    public final FrameLayout feedPostCounterChips;
    public final EticaTextView feedPostCounterNumber;
    /**
     * The private views below are reached only by executeBindings, while the public fields above
     * let callers work with the named views directly.
     */
    private final View mboundView13;
    private final EticaBoldTextView mboundView16;
    private final View mboundView17;
    private final ImageView mboundView4;
    private final ImageView mboundView5;
    private final ImageView mboundView6;
    private final ImageView mboundView7;
    private final ImageView mboundView8;
    private final EticaTextView mboundView9;

    // variables
    private FeedEntryCardTopicProfileViewModel mViewModel;

    // dirty flag
    private  long mDirtyFlags = -1L;

    /**
     * Local field count 1 matches the single observed slot 0; the 19 passed to mapBindings covers
     * indices 0 to 18, and each entry is cast to the view type at that position.
     */
    public ItemFeedEntryTopicProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.customButtonJoin = ((CustomJoinButtonView) bindings[12]);
        this.customButtonJoin.setTag(null);
        this.customButtonPin = ((CustomPinButtonView) bindings[11]);
        this.customButtonPin.setTag(null);
        // The root card at index 0 and feedPostCounter at index 18 are the only mapped views whose
        // tags are not cleared below.
        this.feedEntryCard = ((LinearLayout) bindings[0]);
        this.feedEntryContentImage = ((ImageView) bindings[1]);
        this.feedEntryContentImage.setTag(null);
        this.feedEntryItemCardTopicProfileTopicDescription = ((EticaTextView) bindings[10]);
        this.feedEntryItemCardTopicProfileTopicDescription.setTag(null);
        this.feedEntryTopicProfileMembers = ((LinearLayout) bindings[3]);
        this.feedEntryTopicProfileMembers.setTag(null);
        this.feedEntryTopicProfileOverflowMenuIcon = ((ImageView) bindings[2]);
        this.feedEntryTopicProfileOverflowMenuIcon.setTag(null);
        this.feedPostCounter = ((LinearLayout) bindings[18]);
        this.feedPostCounterChips = ((FrameLayout) bindings[14]);
        this.feedPostCounterChips.setTag(null);
        this.feedPostCounterNumber = ((EticaTextView) bindings[15]);
        this.feedPostCounterNumber.setTag(null);
        this.mboundView13 = ((View) bindings[13]);
        this.mboundView13.setTag(null);
        this.mboundView16 = ((EticaBoldTextView) bindings[16]);
        this.mboundView16.setTag(null);
        this.mboundView17 = ((View) bindings[17]);
        this.mboundView17.setTag(null);
        this.mboundView4 = ((ImageView) bindings[4]);
        this.mboundView4.setTag(null);
        this.mboundView5 = ((ImageView) bindings[5]);
        this.mboundView5.setTag(null);
        this.mboundView6 = ((ImageView) bindings[6]);
        this.mboundView6.setTag(null);
        this.mboundView7 = ((ImageView) bindings[7]);
        this.mboundView7.setTag(null);
        this.mboundView8 = ((ImageView) bindings[8]);
        this.mboundView8.setTag(null);
        this.mboundView9 = ((EticaTextView) bindings[9]);
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Forces a full first pass; with no view model yet, every boolean is false, so the pin
        // button, the description and the unseen-posts chips start GONE and every click listener
        // is null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment rather than OR: 0x2 alone covers any pending 0x1, because executeBindings
            // tests the mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while an update is queued that executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 1 is the only variable accepted; any other id returns false to tell the caller it
            // was not applied.
            case 1:
                setViewModel((FeedEntryCardTopicProfileViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(FeedEntryCardTopicProfileViewModel viewModel) {
        // Observes the new view model in slot 0, replacing any earlier registration, so its change
        // events reach onFieldChange with localFieldId 0.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // OR keeps a pending full-invalidate bit 0x2 intact.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its property id 1 changed, before the rebind is
        // requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public FeedEntryCardTopicProfileViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only observed object, the view model registered in setViewModel.
                return onChangeViewModel((FeedEntryCardTopicProfileViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(FeedEntryCardTopicProfileViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 dirties the binding; a change reported under any other id is ignored
            // and returns false.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a change that arrives during binding sets
            // new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelLargeCoverImage = null;
        boolean viewModelIsThereUnseenPosts = false;
        java.lang.String viewModelMainMember2Thumbnail = null;
        java.lang.String viewModelMainMember0Thumbnail = null;
        java.lang.String viewModelMembers = null;
        java.lang.String viewModelFeedPostCounterText = null;
        boolean viewModelIsPinned = false;
        boolean viewModelIsFollowed = false;
        View.OnClickListener viewModelOnClick = null;
        boolean viewModelShouldPinButtonBeVisible = false;
        java.lang.String viewModelMainMember3Thumbnail = null;
        boolean viewModelIsThereTopicDescription = false;
        Spanned viewModelTopicShortenedDescription = null;
        java.lang.String viewModelFeedPostCounterNumber = null;
        java.lang.String viewModelMainMember1Thumbnail = null;
        java.lang.String viewModelMainMember4Thumbnail = null;
        int viewModelFeedPostCounterColor = 0;
        int feedPostCounterChipsAndroidVisibility = 0;
        int customButtonPinAndroidVisibility = 0;
        int feedEntryItemCardTopicProfileTopicDescriptionAndroidVisibility = 0;
        // The local keeps one reference for the whole pass, so a setViewModel call during binding
        // affects only the next pass.
        com.torrodex.carthrottle.viewModel.feed.FeedEntryCardTopicProfileViewModel feedEntryViewModel = mViewModel;

        // Either bit 0x1 or bit 0x2 triggers every read; all views depend only on the view model,
        // so there is no finer per-field split.
        if ((dirtyFlags & 0x3L) != 0) {



                // Seventeen values are read in one pass; a null view model leaves the strings,
                // Spanned and listener null, the booleans false and the color 0.
                if (feedEntryViewModel != null) {
                    // read FeedEntryCardTopicProfileViewModel.largeCoverImage
                    viewModelLargeCoverImage = feedEntryViewModel.getLargeCoverImage();
                    // read FeedEntryCardTopicProfileViewModel.isThereUnseenPosts()
                    viewModelIsThereUnseenPosts = feedEntryViewModel.isThereUnseenPosts();
                    // read FeedEntryCardTopicProfileViewModel.mainMember2Thumbnail
                    viewModelMainMember2Thumbnail = feedEntryViewModel.getMainMember2Thumbnail();
                    // read FeedEntryCardTopicProfileViewModel.mainMember0Thumbnail
                    viewModelMainMember0Thumbnail = feedEntryViewModel.getMainMember0Thumbnail();
                    // read FeedEntryCardTopicProfileViewModel.members
                    viewModelMembers = feedEntryViewModel.getMembers();
                    // read FeedEntryCardTopicProfileViewModel.feedPostCounterText
                    viewModelFeedPostCounterText = feedEntryViewModel.getFeedPostCounterText();
                    // read FeedEntryCardTopicProfileViewModel.isPinned
                    viewModelIsPinned = feedEntryViewModel.isPinned();
                    // read FeedEntryCardTopicProfileViewModel.isFollowed
                    viewModelIsFollowed = feedEntryViewModel.isFollowed();
                    // read FeedEntryCardTopicProfileViewModel.onClick
                    viewModelOnClick = feedEntryViewModel.onClick();
                    // read FeedEntryCardTopicProfileViewModel.shouldPinButtonBeVisible
                    viewModelShouldPinButtonBeVisible = feedEntryViewModel.shouldPinButtonBeVisible();
                    // read FeedEntryCardTopicProfileViewModel.mainMember3Thumbnail
                    viewModelMainMember3Thumbnail = feedEntryViewModel.getMainMember3Thumbnail();
                    // read FeedEntryCardTopicProfileViewModel.isThereTopicDescription
                    viewModelIsThereTopicDescription = feedEntryViewModel.isThereTopicDescription();
                    // read FeedEntryCardTopicProfileViewModel.topicShortenedDescription
                    viewModelTopicShortenedDescription = feedEntryViewModel.getTopicShortenedDescription();
                    // read FeedEntryCardTopicProfileViewModel.feedPostCounterNumber
                    viewModelFeedPostCounterNumber = feedEntryViewModel.getFeedPostCounterNumber();
                    // read FeedEntryCardTopicProfileViewModel.mainMember1Thumbnail
                    viewModelMainMember1Thumbnail = feedEntryViewModel.getMainMember1Thumbnail();
                    // read FeedEntryCardTopicProfileViewModel.mainMember4Thumbnail
                    viewModelMainMember4Thumbnail = feedEntryViewModel.getMainMember4Thumbnail();
                    // read FeedEntryCardTopicProfileViewModel.feedPostCounterColor
                    viewModelFeedPostCounterColor = feedEntryViewModel.getFeedPostCounterColor();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelIsThereUnseenPosts) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelShouldPinButtonBeVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelIsThereTopicDescription) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read viewModel.isThereUnseenPosts ? View.VISIBLE : View.GONE
                feedPostCounterChipsAndroidVisibility = viewModelIsThereUnseenPosts ? View.VISIBLE : View.GONE;
                // read viewModel.shouldPinButtonBeVisible ? View.VISIBLE : View.GONE
                customButtonPinAndroidVisibility = viewModelShouldPinButtonBeVisible ? View.VISIBLE : View.GONE;
                // read viewModel.isThereTopicDescription ? View.VISIBLE : View.GONE
                feedEntryItemCardTopicProfileTopicDescriptionAndroidVisibility = viewModelIsThereTopicDescription ? View.VISIBLE : View.GONE;
        }
        // Every output below is rewritten on each pass that gets here, whichever value actually
        // changed.
        if ((dirtyFlags & 0x3L) != 0) {

            // The join button state comes from isFollowed, applied by a static adapter on
            // FeedEntryCardTopicProfileViewModel.
            FeedEntryCardTopicProfileViewModel.setJoinTopicButtonState(this.customButtonJoin, viewModelIsFollowed);
            // The one listener from onClick() is attached to five views: the join and pin buttons,
            // the description, the members row and the overflow icon.
            this.customButtonJoin.setOnClickListener(viewModelOnClick);
            // The pin button uses the state adapter on FeedEntryCardUserProfileViewModel, fed by
            // isPinned.
            FeedEntryCardUserProfileViewModel.setPinUserButtonState(this.customButtonPin, viewModelIsPinned);
            this.customButtonPin.setOnClickListener(viewModelOnClick);
            // Pin visibility follows shouldPinButtonBeVisible alone; the pin state and listener
            // are still set when the button is GONE.
            this.customButtonPin.setVisibility(customButtonPinAndroidVisibility);
            // The cover image string is loaded by the static coverImage adapter on the topic view
            // model.
            FeedEntryCardTopicProfileViewModel.coverImage(this.feedEntryContentImage, viewModelLargeCoverImage);
            TextViewBindingAdapter.setText(this.feedEntryItemCardTopicProfileTopicDescription, viewModelTopicShortenedDescription);
            // The description is hidden when isThereTopicDescription is false, but its text is
            // still set from the Spanned, which may be null.
            this.feedEntryItemCardTopicProfileTopicDescription.setVisibility(feedEntryItemCardTopicProfileTopicDescriptionAndroidVisibility);
            this.feedEntryItemCardTopicProfileTopicDescription.setOnClickListener(viewModelOnClick);
            this.feedEntryTopicProfileMembers.setOnClickListener(viewModelOnClick);
            this.feedEntryTopicProfileOverflowMenuIcon.setOnClickListener(viewModelOnClick);
            // Chips visibility depends only on isThereUnseenPosts; the counter number text is set
            // either way.
            this.feedPostCounterChips.setVisibility(feedPostCounterChipsAndroidVisibility);
            TextViewBindingAdapter.setText(this.feedPostCounterNumber, viewModelFeedPostCounterNumber);
            // One color feeds three views: it becomes a ColorDrawable background for views 13 and
            // 17 and the text color of view 16. For example, 0xFFFF0000 paints both backgrounds
            // and the counter text opaque red, while 0 from a null view model makes all three
            // fully transparent.
            ViewBindingAdapter.setBackground(this.mboundView13, Converters.convertColorToDrawable(viewModelFeedPostCounterColor));
            TextViewBindingAdapter.setText(this.mboundView16, viewModelFeedPostCounterText);
            this.mboundView16.setTextColor(viewModelFeedPostCounterColor);
            ViewBindingAdapter.setBackground(this.mboundView17, Converters.convertColorToDrawable(viewModelFeedPostCounterColor));
            // Member slots are not in index order: views 4, 5, 6, 7 and 8 show members 3, 1, 0, 2
            // and 4, so member 0 lands in the middle view, 6.
            FeedEntryCardTopicProfileViewModel.mainMemberThumbnail(this.mboundView4, viewModelMainMember3Thumbnail);
            FeedEntryCardTopicProfileViewModel.mainMemberThumbnail(this.mboundView5, viewModelMainMember1Thumbnail);
            FeedEntryCardTopicProfileViewModel.mainMemberThumbnail(this.mboundView6, viewModelMainMember0Thumbnail);
            FeedEntryCardTopicProfileViewModel.mainMemberThumbnail(this.mboundView7, viewModelMainMember2Thumbnail);
            FeedEntryCardTopicProfileViewModel.mainMemberThumbnail(this.mboundView8, viewModelMainMember4Thumbnail);
            // Members text goes to view 9 through TextViewBindingAdapter; a null value from a
            // missing view model is passed as is.
            TextViewBindingAdapter.setText(this.mboundView9, viewModelMembers);
        }
    }

    /**
     * This shortcut and the other short overloads pass the default DataBindingComponent.
     */
    public static ItemFeedEntryTopicProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryTopicProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding registered for it, which the
        // cast relies on.
        return (ItemFeedEntryTopicProfileBinding) DataBindingUtil.inflate(inflater,
                R.layout.item_feed_entry_topic_profile, root, attachToRoot, bindingComponent);
    }

    public static ItemFeedEntryTopicProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryTopicProfileBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind() for the tag check.
        return bind(inflater.inflate(R.layout.item_feed_entry_topic_profile, null, false), bindingComponent);
    }

    public static ItemFeedEntryTopicProfileBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryTopicProfileBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is anything other than this layout's marker string, including null, is
        // rejected with a RuntimeException.
        if (!"layout/item_feed_entry_topic_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeedEntryTopicProfileBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.isThereTopicDescription ? View.VISIBLE : View.GONE
        flag 3 (0x8L): viewModel.isThereTopicDescription ? View.VISIBLE : View.GONE
        flag 4 (0x10L): viewModel.shouldPinButtonBeVisible ? View.VISIBLE : View.GONE
        flag 5 (0x20L): viewModel.shouldPinButtonBeVisible ? View.VISIBLE : View.GONE
        flag 6 (0x40L): viewModel.isThereUnseenPosts ? View.VISIBLE : View.GONE
        flag 7 (0x80L): viewModel.isThereUnseenPosts ? View.VISIBLE : View.GONE
    flag mapping end*/
}

/*
 * Binds a FeedEntryViewModel to a feed entry footer holding upvote, comment and share controls. On
 * each rebind it copies the score and score label, the comment count and its label, and an upvote
 * text color. It also picks the upvote icon drawable from the model's upvoted state and attaches
 * one click listener to all three touch areas. Model changes and setViewModel set bit 0x1, and
 * invalidateAll sets 0x2. executeBindings snapshots and clears the bits, reads every model value
 * once, and then writes all views together.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel;

public class ItemFeedEntryFooterBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * The root view at index 0. Unlike the other mapped views, its tag is not cleared here.
     */
    public final android.widget.FrameLayout feedEntryFooter;
    public final android.widget.FrameLayout feedEntryFooterShare;
    public final android.widget.ImageView feedEntryFooterUpvoteIcon;
    public final com.torrodex.carthrottle.ui.textview.EticaBoldTextView feedEntryFooterUpvoteText;
    public final com.torrodex.carthrottle.ui.textview.EticaTextView feedEntryFooterUpvoteTextEnd;
    public final android.widget.FrameLayout feedEntryLayoutFooterComment;
    public final android.widget.FrameLayout feedEntryLayoutFooterUpvote;
    private FeedEntryViewModel mViewModel;
    private long mDirtyFlags = -1;
    /**
     * The two comment-count text views are private, so they change only through the model's
     * values.
     */
    private final com.torrodex.carthrottle.ui.textview.EticaBoldTextView feedEntryFooterCommentsCount;
    private final com.torrodex.carthrottle.ui.textview.EticaTextView feedEntryFooterCommentsCountText;

    public ItemFeedEntryFooterBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Maps nine tagged views by index: root 0, upvote area 1, icon 2, score 3, score label 4,
        // comment area 5, comment count 6, count label 7 and share area 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.feedEntryFooter = (android.widget.FrameLayout) bindings[0];
        this.feedEntryFooterShare = (android.widget.FrameLayout) bindings[8];
        // Each non-root view has its layout marker tag cleared as soon as its field is assigned.
        this.feedEntryFooterShare.setTag(null);
        this.feedEntryFooterUpvoteIcon = (android.widget.ImageView) bindings[2];
        this.feedEntryFooterUpvoteIcon.setTag(null);
        this.feedEntryFooterUpvoteText = (com.torrodex.carthrottle.ui.textview.EticaBoldTextView) bindings[3];
        this.feedEntryFooterUpvoteText.setTag(null);
        this.feedEntryFooterUpvoteTextEnd = (com.torrodex.carthrottle.ui.textview.EticaTextView) bindings[4];
        this.feedEntryFooterUpvoteTextEnd.setTag(null);
        this.feedEntryLayoutFooterComment = (android.widget.FrameLayout) bindings[5];
        this.feedEntryLayoutFooterComment.setTag(null);
        this.feedEntryLayoutFooterUpvote = (android.widget.FrameLayout) bindings[1];
        this.feedEntryLayoutFooterUpvote.setTag(null);
        this.feedEntryFooterCommentsCount = (com.torrodex.carthrottle.ui.textview.EticaBoldTextView) bindings[6];
        this.feedEntryFooterCommentsCount.setTag(null);
        this.feedEntryFooterCommentsCountText = (com.torrodex.carthrottle.ui.textview.EticaTextView) bindings[7];
        this.feedEntryFooterCommentsCountText.setTag(null);
        setRootTag(root);
        // Queues the first bind, so the views show model values only after a view model is set and
        // executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // viewModel variable id
            case 1 :
                setViewModel((FeedEntryViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(FeedEntryViewModel viewModel) {
        // Passing null removes the listener on the previous model. The next pass then writes null
        // texts, a color of 0 and the grey icon.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public FeedEntryViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0, the view model, is the only observed field, so every other slot returns
                // false.
                return onChangeViewModel((FeedEntryViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FeedEntryViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // any property changed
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing inside the lock means a change during this pass queues another rebind
            // rather than being swallowed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCommentsCountText = null;
        java.lang.String score = null;
        android.view.View.OnClickListener viewModelOnClick = null;
        // Despite its name, this holds the chosen drawable. The boolean upvoted state is kept in
        // viewModelIsUpvoted1.
        android.graphics.drawable.Drawable viewModelIsUpvoted = null;
        java.lang.String viewModelCommentsCount = null;
        int viewModelUpVoteTextColor = 0;
        FeedEntryViewModel viewModel = mViewModel;
        boolean viewModelIsUpvoted1 = false;
        java.lang.String viewModelScoreText = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null model every text stays null, the listener stays null, the color
                // stays 0 (fully transparent in ARGB) and the upvoted flag stays false.
                if (viewModel != null) {
                    // read FeedEntryViewModel.commentsCountText
                    viewModelCommentsCountText = viewModel.getCommentsCountText();
                    // read FeedEntryViewModel.score
                    score = viewModel.getScore();
                    // read FeedEntryViewModel.isUpvoted
                    viewModelIsUpvoted1 = viewModel.isUpvoted();
                    // read FeedEntryViewModel.onClick()
                    viewModelOnClick = viewModel.onClick();
                    // read FeedEntryViewModel.commentsCount
                    viewModelCommentsCount = viewModel.getCommentsCount();
                    // read FeedEntryViewModel.upVoteTextColor
                    viewModelUpVoteTextColor = viewModel.getUpVoteTextColor();
                    // read FeedEntryViewModel.scoreText
                    viewModelScoreText = viewModel.getScoreText();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelIsUpvoted1) {
                        dirtyFlags |= 0x8L;
                } else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read FeedEntryViewModel.isUpvoted ? @drawable/icon_upvote_primary : @drawable/icon_upvote_grey
                viewModelIsUpvoted = viewModelIsUpvoted1 ? getDrawableFromResource(R.drawable.icon_upvote_primary) : getDrawableFromResource(R.drawable.icon_upvote_grey);
        }
        // Example: a model with isUpvoted true gets icon_upvote_primary, while false, including
        // the null-model case, gets icon_upvote_grey.
        if ((dirtyFlags & 0x3L) != 0) {

            // The same listener from onClick() goes on the share, comment and upvote areas.
            // Because an OnClickListener receives the clicked View, any distinction between them
            // has to be made inside that listener.
            this.feedEntryFooterShare.setOnClickListener(viewModelOnClick);
            ImageViewBindingAdapter.setImageDrawable(this.feedEntryFooterUpvoteIcon, viewModelIsUpvoted);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.feedEntryFooterUpvoteText, score);
            // One color is applied to both the score and its label, so the two always match.
            this.feedEntryFooterUpvoteText.setTextColor(viewModelUpVoteTextColor);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.feedEntryFooterUpvoteTextEnd, viewModelScoreText);
            this.feedEntryFooterUpvoteTextEnd.setTextColor(viewModelUpVoteTextColor);
            this.feedEntryLayoutFooterComment.setOnClickListener(viewModelOnClick);
            this.feedEntryLayoutFooterUpvote.setOnClickListener(viewModelOnClick);
            // The count and its label come from separate model getters, so the model alone decides
            // each string.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.feedEntryFooterCommentsCount, viewModelCommentsCount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.feedEntryFooterCommentsCountText, viewModelCommentsCountText);
        }
    }

    public static ItemFeedEntryFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryFooterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // Inflates through DataBindingUtil using the given parent and attach choice, and casts the
        // result to this binding type.
        return (ItemFeedEntryFooterBinding) DataBindingUtil.inflate(inflater, R.layout.item_feed_entry_footer, root,
                attachToRoot, bindingComponent);
    }

    public static ItemFeedEntryFooterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryFooterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The root is inflated with no parent, so layout params from a container are not applied.
        return bind(inflater.inflate(R.layout.item_feed_entry_footer, null, false), bindingComponent);
    }

    public static ItemFeedEntryFooterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryFooterBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker, including a null tag, throws a
        // RuntimeException before construction.
        if (!"layout/item_feed_entry_footer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeedEntryFooterBinding(bindingComponent, view);
    }
}

/*
 * Binds a FeedEntryViewModel to the article feed card, which shows the article title, the
 * description text and the card image. It also places click handling on the outer card and on the
 * inner article card. Four included layouts (label, header, expand button and footer) each have
 * their own child binding, and this class passes the same view model to each of them.
 * invalidateAll and hasPendingBindings fan out to the four children. executeBindings applies this
 * card's values only when its own dirty bits are set, but it always flushes the children's pending
 * bindings afterwards. The static inflate and bind methods build the binding from the
 * item_feed_entry_article layout.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.viewModel.BookmarkEntryViewModel;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel;

public class ItemFeedEntryArticleBinding extends ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eleven slots in total; the included layouts are recorded under slot 1, the LinearLayout
        // that holds them, and fill slots 6 to 9 in the order they are listed.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1,
                new String[] {"item_feed_entry_label", "item_feed_entry_header", "item_feed_entry_expand_button", "item_feed_entry_footer"},
                new int[] {6, 7, 8, 9},
                new int[] {R.layout.item_feed_entry_label, R.layout.item_feed_entry_header, R.layout.item_feed_entry_expand_button,
                        R.layout.item_feed_entry_footer});
        sViewsWithIds = new android.util.SparseIntArray();
        // The content view is found by id, not by tag, and takes the last slot, 10.
        sViewsWithIds.put(R.id.content, 10);
    }
    // views
    public final android.widget.LinearLayout content;
    public final android.support.v7.widget.CardView feedEntryCardArticle;
    public final com.torrodex.carthrottle.ui.textview.RonniaTextView feedEntryContentArticleTitle;
    public final android.support.v7.widget.CardView feedEntryContentCardArticle;
    public final android.widget.ImageView feedEntryContentImage;
    public final com.torrodex.carthrottle.ui.textview.EticaTextView feedEntryContentText;
    /**
     * Container from slot 1 that holds the four included layouts; it is kept only to have its tag
     * cleared.
     */
    private final android.widget.LinearLayout mboundView1;
    /**
     * Despite the numbers in their names, these four child bindings come from slots 6, 7, 8 and 9.
     */
    private final ItemFeedEntryLabelBinding mboundView10;
    private final ItemFeedEntryHeaderBinding mboundView11;
    private final ItemFeedEntryExpandButtonBinding mboundView12;
    private final ItemFeedEntryFooterBinding mboundView13;
    // variables
    private FeedEntryViewModel mViewModel;

    public ItemFeedEntryArticleBinding(DataBindingComponent bindingComponent, View root) {
        // A single observable field, the view model, is watched as local field 0.
        super(bindingComponent, root, 1);
        // Tagged views fill slots 0 to 5, the included child bindings fill 6 to 9, and the id-only
        // content view fills 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.content = (android.widget.LinearLayout) bindings[10];
        this.feedEntryCardArticle = (android.support.v7.widget.CardView) bindings[0];
        this.feedEntryContentArticleTitle = (com.torrodex.carthrottle.ui.textview.RonniaTextView) bindings[5];
        // Clears the binding tag that mapBindings used to find each of these views.
        this.feedEntryContentArticleTitle.setTag(null);
        this.feedEntryContentCardArticle = (android.support.v7.widget.CardView) bindings[3];
        this.feedEntryContentCardArticle.setTag(null);
        this.feedEntryContentImage = (android.widget.ImageView) bindings[4];
        this.feedEntryContentImage.setTag(null);
        this.feedEntryContentText = (com.torrodex.carthrottle.ui.textview.EticaTextView) bindings[2];
        this.feedEntryContentText.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (ItemFeedEntryLabelBinding) bindings[6];
        this.mboundView11 = (ItemFeedEntryHeaderBinding) bindings[7];
        this.mboundView12 = (ItemFeedEntryExpandButtonBinding) bindings[8];
        this.mboundView13 = (ItemFeedEntryFooterBinding) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 belongs to no variable but passes the 0x3 test in executeBindings, forcing
            // this card's own views to rebind.
            mDirtyFlags = 0x2L;
        }
        // Each child is invalidated as well, so all four included layouts also redo their first
        // full bind.
        mboundView10.invalidateAll();
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Checks this binding's own flags first, then each child in turn, and returns true at
            // the first one with work pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView10.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        if (mboundView13.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Id 1 is the only recognised variable; any other id returns false.
            case 1 :
                setViewModel((FeedEntryViewModel) variable);
                break;
            default :
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(FeedEntryViewModel ViewModel) {
        // Attaches a listener to the new model as local field 0, so later property changes from it
        // reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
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
                return onChangeViewModel((FeedEntryViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FeedEntryViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 dirties the model; changes under other ids return false and trigger
            // no rebind.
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
        // Taking and clearing the flags inside the lock lets a change made during this pass set
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelArticleTitle = null;
        java.lang.String viewModelArticleDescription = null;
        java.lang.String viewModelCardImage = null;
        FeedEntryViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnClick = null;

        // Example: setViewModel leaves 0x1 and invalidateAll leaves 0x2; ANDed with 0x3 they give
        // 1 and 2, so either one rebinds the whole card.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model all four values stay null, so the texts and image are given
                // null and both cards lose their click listener.
                if (viewModel != null) {
                    // read viewModel.articleTitle
                    viewModelArticleTitle = viewModel.getArticleTitle();
                    // read viewModel.articleDescription
                    viewModelArticleDescription = viewModel.getArticleDescription();
                    // read viewModel.cardImage
                    viewModelCardImage = viewModel.getCardImage();
                    // read viewModel.onClick
                    viewModelOnClick = viewModel.onClick();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.feedEntryCardArticle.setOnClickListener(viewModelOnClick);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.feedEntryContentArticleTitle, viewModelArticleTitle);
            this.feedEntryContentCardArticle.setOnClickListener(viewModelOnClick);
            // The image is loaded through the static contentImage helper on
            // BookmarkEntryViewModel, given the image view and the string from getCardImage.
            BookmarkEntryViewModel.contentImage(this.feedEntryContentImage, viewModelCardImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.feedEntryContentText, viewModelArticleDescription);
            // Children receive the model only on a pass where this card is dirty; setViewModel on
            // each child marks it dirty in turn.
            this.mboundView10.setViewModel(viewModel);
            this.mboundView11.setViewModel(viewModel);
            this.mboundView12.setViewModel(viewModel);
            this.mboundView13.setViewModel(viewModel);
        }
        // These calls run on every pass, even when this card's flags are clear, so changes
        // reported by a child alone are still applied here.
        mboundView10.executePendingBindings();
        mboundView11.executePendingBindings();
        mboundView12.executePendingBindings();
        mboundView13.executePendingBindings();
    }

    public static ItemFeedEntryArticleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryArticleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ItemFeedEntryArticleBinding) DataBindingUtil.inflate(inflater, R.layout.item_feed_entry_article, root,
                attachToRoot, bindingComponent);
    }

    public static ItemFeedEntryArticleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryArticleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks and binds the root view.
        return bind(inflater.inflate(R.layout.item_feed_entry_article, null, false), bindingComponent);
    }

    public static ItemFeedEntryArticleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryArticleBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws a RuntimeException that includes the tag
        // actually found.
        if (!"layout/item_feed_entry_article_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeedEntryArticleBinding(bindingComponent, view);
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Binds one FeedEntryViewModel to a row of three thumbnail images and a count label. setViewModel
 * and change callbacks from the observed view model set dirty bits under a lock and ask for a
 * rebind. executeBindings later takes and clears those bits, reads the thumbnails, the more-count
 * text and the has-more flag from the view model, and writes them to the views. Every inflate and
 * bind factory ends in the constructor, which maps the five views by index and forces a first full
 * binding.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.ui.textview.EticaTextView;
import com.torrodex.carthrottle.viewModel.BookmarkEntryViewModel;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel;

public class ItemFeedEntryThumbnailsBinding extends ViewDataBinding {

    /**
     * No included sub-layouts exist in this layout, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Null because no view here is looked up by resource id; mapBindings reaches all five views by
     * their index alone.
     */
    private static final SparseIntArray sViewsWithIds = null;

    // views
    private final ImageView mboundView1;
    private final ImageView mboundView2;
    private final ImageView mboundView3;
    /**
     * The root row at index 0 is the only mapped view whose tag the constructor does not clear.
     */
    private final LinearLayout mboundView0;
    private final EticaTextView mboundView4;

    // variables
    private FeedEntryViewModel mViewModel;

    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * The 1 passed to super is the count of observed objects, matching the single slot 0 that
     * setViewModel registers; the 5 passed to mapBindings is the number of views returned, indexed
     * 0 to 4.
     */
    public ItemFeedEntryThumbnailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = ((LinearLayout) bindings[0]);
        this.mboundView1 = ((ImageView) bindings[1]);
        // Each bound child's tag is cleared once the view is captured; only the root keeps its
        // tag, for setRootTag.
        this.mboundView1.setTag(null);
        this.mboundView2 = ((ImageView) bindings[2]);
        this.mboundView2.setTag(null);
        this.mboundView3 = ((ImageView) bindings[3]);
        this.mboundView3.setTag(null);
        this.mboundView4 = ((EticaTextView) bindings[4]);
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass writes every view even with no view model: the
        // images then get null and the label is GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR: 0x2 alone covers any pending 0x1, because
            // executeBindings tests the mask 0x3.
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
            // Id 1 is the only variable this layout accepts; any other id returns false so the
            // caller knows nothing was applied.
            case 1:
                setViewModel((com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel viewModel) {
        // Observes the new view model in slot 0, replacing any earlier registration there, so its
        // change events arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            // OR keeps a pending 0x2 full-invalidate bit intact.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only observed object, the view model registered in setViewModel.
                return onChangeViewModel((com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(FeedEntryViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 dirties the binding; a change reported under any other id returns
            // false and schedules no rebind.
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
        // Copying and clearing under the lock means a change that arrives mid-pass sets fresh bits
        // for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean feedEntryViewModelIsCardExtraThumbnailsHasMoreImages1 = false;
        java.lang.String feedEntryViewModelCardExtraThumbnail3 = null;
        int boxStringMboundView4AndroidVisibility = 0;
        java.lang.String feedEntryViewModelCardExtraThumbnail1 = null;
        java.lang.String feedEntryViewModelCardExtraThumbnailsMoreCount = null;
        java.lang.String feedEntryViewModelCardExtraThumbnail2 = null;
        com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel feedEntryViewModel = mViewModel;

        // Bit 0x1 (view model set or changed) and bit 0x2 (full invalidate) lead to the same
        // reads, since every view depends only on the view model.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the strings stay null and the flag false, so the images
                // receive null and the label is hidden.
                if (feedEntryViewModel != null) {
                    // read FeedEntryViewModel.cardExtraThumbnailsHasMoreImages
                    feedEntryViewModelIsCardExtraThumbnailsHasMoreImages1 = feedEntryViewModel.isCardExtraThumbnailsHasMoreImages();
                    // read FeedEntryViewModel.cardExtraThumbnail3
                    feedEntryViewModelCardExtraThumbnail3 = feedEntryViewModel.getCardExtraThumbnail3();
                    // read FeedEntryViewModel.cardExtraThumbnail1
                    feedEntryViewModelCardExtraThumbnail1 = feedEntryViewModel.getCardExtraThumbnail1();
                    // read FeedEntryViewModel.cardExtraThumbnailsMoreCount
                    feedEntryViewModelCardExtraThumbnailsMoreCount = feedEntryViewModel.getCardExtraThumbnailsMoreCount();
                    // read FeedEntryViewModel.cardExtraThumbnail2
                    feedEntryViewModelCardExtraThumbnail2 = feedEntryViewModel.getCardExtraThumbnail2();
                }
            if ((dirtyFlags & 0x3L) != 0) {
                if (feedEntryViewModelIsCardExtraThumbnailsHasMoreImages1) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read FeedEntryViewModel.cardExtraThumbnailsHasMoreImages ? View.VISIBLE : View.GONE
                boxStringMboundView4AndroidVisibility = feedEntryViewModelIsCardExtraThumbnailsHasMoreImages1 ? View.VISIBLE : View.GONE;
        }
        // All outputs are written together; for example, hasMoreImages true with count text "5"
        // shows the label reading "5", while false makes it GONE but still sets the text.
        if ((dirtyFlags & 0x3L) != 0) {

            // Loading each thumbnail string into its ImageView is handled by the static adapter on
            // BookmarkEntryViewModel.
            BookmarkEntryViewModel.contentImage(this.mboundView1, feedEntryViewModelCardExtraThumbnail1);
            BookmarkEntryViewModel.contentImage(this.mboundView2, feedEntryViewModelCardExtraThumbnail2);
            BookmarkEntryViewModel.contentImage(this.mboundView3, feedEntryViewModelCardExtraThumbnail3);
            this.mboundView4.setVisibility(boxStringMboundView4AndroidVisibility);
            TextViewBindingAdapter.setText(this.mboundView4, feedEntryViewModelCardExtraThumbnailsMoreCount);
        }
    }

    /**
     * This shortcut and the other short overloads pass the default DataBindingComponent.
     */
    public static ItemFeedEntryThumbnailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryThumbnailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates the binding registered for it, which the
        // cast relies on.
        return (ItemFeedEntryThumbnailsBinding) DataBindingUtil.inflate(inflater, R.layout.item_feed_entry_thumbnails,
                root, attachToRoot, bindingComponent);
    }

    public static ItemFeedEntryThumbnailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryThumbnailsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then goes through bind() for the tag check.
        return bind(inflater.inflate(R.layout.item_feed_entry_thumbnails, null, false), bindingComponent);
    }

    public static ItemFeedEntryThumbnailsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryThumbnailsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root whose tag is anything other than this layout's marker string, including null, is
        // rejected with a RuntimeException.
        if (!"layout/item_feed_entry_thumbnails_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeedEntryThumbnailsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
        flag 2 (0x4L): viewModel.cardExtraThumbnailsHasMoreImages ? View.VISIBLE : View.GONE
        flag 3 (0x8L): viewModel.cardExtraThumbnailsHasMoreImages ? View.VISIBLE : View.GONE
    flag mapping end*/
}

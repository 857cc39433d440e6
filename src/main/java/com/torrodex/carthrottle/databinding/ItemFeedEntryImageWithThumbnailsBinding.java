/*
 * Binds a FeedEntryViewModel to a feed card that shows body text, one content image and five
 * nested layouts: label, header, thumbnails, expand button and footer. Each nested layout has its
 * own binding. Setting the model through setViewModel or setVariable marks the binding dirty and
 * requests a rebind. Later, executeBindings reads the dirty bits, copies the model's text, image
 * and click listener into the views, hands the same model to every nested binding and flushes
 * them. mDirtyFlags is shared between callers and the rebind pass and is only read or changed
 * while synchronized on the binding: bit 1 means the model changed, bit 2 means everything must be
 * redrawn.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.ui.textview.EticaTextView;
import com.torrodex.carthrottle.viewModel.BookmarkEntryViewModel;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel;

public class ItemFeedEntryImageWithThumbnailsBinding extends ViewDataBinding {
    /**
     * Eleven binding slots in all. Indices 0 to 4 are views of this layout, 5 to 9 are the
     * included layouts and 10 is the view found by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so nothing counts as clean before the constructor's invalidateAll
     * narrows it to bit 2. executeBindings acts when either bit 1 or bit 2 is set.
     */
    private long mDirtyFlags = -1L;
    public final LinearLayout content;
    public final CardView feedEntryCard;
    public final ImageView feedEntryContentImage;
    public final EticaTextView feedEntryContentText;
    public final FrameLayout feedEntryLayoutContentImage;
    /**
     * Nested bindings by slot are label at 5 (mboundView11), header at 6 (mboundView12),
     * thumbnails at 7 (mboundView13), expand button at 8 (mboundView14) and footer at 9
     * (mboundView15).
     */
    private final ItemFeedEntryExpandButtonBinding mboundView14;
    private final ItemFeedEntryFooterBinding mboundView15;
    private final ItemFeedEntryHeaderBinding mboundView12;
    private final ItemFeedEntryThumbnailsBinding mboundView13;
    private final ItemFeedEntryLabelBinding mboundView11;
    private final LinearLayout mboundView1;
    private FeedEntryViewModel mViewModel;

    static {
        // The five included layouts sit inside the view in slot 1 and take slots 5 to 9 in the
        // order of their names. The name, slot and layout id arrays must stay aligned by position.
        sIncludes.setIncludes(1, new String[]{"item_feed_entry_label", "item_feed_entry_header", "item_feed_entry_thumbnails", "item_feed_entry_expand_button", "item_feed_entry_footer"}, new int[]{5, 6, 7, 8, 9}, new int[]{R.layout.item_feed_entry_label, R.layout.item_feed_entry_header, R.layout.item_feed_entry_thumbnails, R.layout.item_feed_entry_expand_button, R.layout.item_feed_entry_footer});
        sViewsWithIds = new SparseIntArray();
        // The view with id content carries no data. It is looked up by id into slot 10 only so it
        // can be exposed as a public field.
        sViewsWithIds.put(R.id.content, 10);

    }

    public ItemFeedEntryImageWithThumbnailsBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable objects this binding can watch: only the view model,
        // registered at index 0 in setViewModel.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.content = ((LinearLayout) bindings[10]);
        this.feedEntryCard = ((CardView) bindings[0]);
        this.feedEntryContentImage = ((ImageView) bindings[4]);
        // Tags of bound views are cleared after mapping, so only the root keeps a tag, which
        // setRootTag sets below.
        this.feedEntryContentImage.setTag(null);
        this.feedEntryContentText = ((EticaTextView) bindings[2]);
        this.feedEntryContentText.setTag(null);
        this.feedEntryLayoutContentImage = ((FrameLayout) bindings[3]);
        this.feedEntryLayoutContentImage.setTag(null);
        this.mboundView1 = ((LinearLayout) bindings[1]);
        this.mboundView1.setTag(null);
        this.mboundView11 = ((ItemFeedEntryLabelBinding) bindings[5]);
        this.mboundView12 = ((ItemFeedEntryHeaderBinding) bindings[6]);
        this.mboundView13 = ((ItemFeedEntryThumbnailsBinding) bindings[7]);
        this.mboundView14 = ((ItemFeedEntryExpandButtonBinding) bindings[8]);
        this.mboundView15 = ((ItemFeedEntryFooterBinding) bindings[9]);
        setRootTag(root);
        // Marks the whole layout dirty so the first pass fills every view even if no model has
        // been set. With a null model all views receive null values.
        invalidateAll();
    }

    /**
     * Assigns 2 instead of OR-ing, replacing any pending bit 1, which is harmless because bit 2
     * alone triggers a full pass. It also cascades to all five nested bindings so they redraw
     * fully too.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        this.mboundView11.invalidateAll();
        this.mboundView12.invalidateAll();
        this.mboundView13.invalidateAll();
        this.mboundView14.invalidateAll();
        this.mboundView15.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Nested bindings are asked in slot order, and the check stops at the first one with
        // pending work.
        if ((mboundView11.hasPendingBindings()) || (mboundView12.hasPendingBindings()) || (mboundView13.hasPendingBindings()) || (mboundView14.hasPendingBindings()) || (mboundView15.hasPendingBindings())) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted, and its value must be a FeedEntryViewModel or the cast
     * throws ClassCastException. Any other id returns false so the caller knows it was not
     * handled.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 1:
                setViewModel((FeedEntryViewModel) variable);
                return true;
        }
        return false;
    }

    public void setViewModel(FeedEntryViewModel ViewModel) {
        // Moves the change listener from any previous model to this one, so later changes on it
        // reach onFieldChange with local id 0. A null model drops the listener, and the rebind
        // still runs and clears the views.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public FeedEntryViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Local id 0 is the only registration this binding makes, so any other id is ignored and
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((FeedEntryViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 sets bit 1 and returns true to ask for a rebind. Changes reported under any
     * other field id are ignored and do not refresh the card.
     */
    private boolean onChangeViewModel(FeedEntryViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means changes arriving while views are
        // updated set fresh bits and cause another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FeedEntryViewModel viewModel = mViewModel;
        String feedEntryContentTextGetContentText = null;
        android.view.View.OnClickListener viewModelOnClick;
        String viewModelCardImage;
        // When the model is null, the listener, image and text stay null, so the views are cleared
        // rather than left showing an earlier entry.
        if ((dirtyFlags & 3) != 0 && viewModel != null) {
            viewModelCardImage = viewModel.getCardImage();
            viewModelOnClick = viewModel.onClick();
            feedEntryContentTextGetContentText = viewModel.getContentText();
        } else {
            viewModelOnClick = null;
            viewModelCardImage = null;
        }
        if ((dirtyFlags & 3) != 0) {
            // The same listener goes to the whole card and to the image frame, so a tap on either
            // runs the model's onClick result.
            this.feedEntryCard.setOnClickListener(viewModelOnClick);
            // Image loading is delegated to the static contentImage helper with the image view and
            // the model's card image string, which is null when there is no model.
            BookmarkEntryViewModel.contentImage(this.feedEntryContentImage, viewModelCardImage);
            TextViewBindingAdapter.setText(this.feedEntryContentText, feedEntryContentTextGetContentText);
            this.feedEntryLayoutContentImage.setOnClickListener(viewModelOnClick);
            // Each nested binding receives the same model here, setting its own dirty bit before
            // its pending bindings are run below.
            this.mboundView11.setViewModel(viewModel);
            this.mboundView12.setViewModel(viewModel);
            this.mboundView13.setViewModel(viewModel);
            this.mboundView14.setViewModel(viewModel);
            this.mboundView15.setViewModel(viewModel);
        }
        // Nested bindings are flushed on every pass, even when this binding had no dirty bits, so
        // changes queued only inside a nested layout are still applied.
        mboundView11.executePendingBindings();
        mboundView12.executePendingBindings();
        mboundView13.executePendingBindings();
        mboundView14.executePendingBindings();
        mboundView15.executePendingBindings();
    }

    public static ItemFeedEntryImageWithThumbnailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a parent, inflation goes through DataBindingUtil, which attaches the view to root only
     * when attachToRoot is true.
     */
    public static ItemFeedEntryImageWithThumbnailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemFeedEntryImageWithThumbnailsBinding>inflate(inflater, R.layout.item_feed_entry_image_with_thumbnails, root, attachToRoot, bindingComponent);
    }

    public static ItemFeedEntryImageWithThumbnailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Without a parent the layout is inflated detached and passed to bind, which checks its root
     * tag.
     */
    public static ItemFeedEntryImageWithThumbnailsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_feed_entry_image_with_thumbnails, null, false), bindingComponent);
    }

    public static ItemFeedEntryImageWithThumbnailsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root must carry the tag of this layout's first variant. A view from any other layout
     * fails with a RuntimeException that names the tag it had.
     */
    public static ItemFeedEntryImageWithThumbnailsBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_feed_entry_image_with_thumbnails_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeedEntryImageWithThumbnailsBinding(bindingComponent, view);
    }
}

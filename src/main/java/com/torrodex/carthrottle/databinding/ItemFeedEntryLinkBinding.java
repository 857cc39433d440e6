/*
 * Binds a FeedEntryViewModel to a feed card for a link entry. The card holds body text, an
 * optional content image and an inner card with the link's title and provider name. Four nested
 * layouts (label, header, expand button and footer) have their own bindings. Setting the model
 * through setViewModel or setVariable sets a dirty bit and requests a rebind. executeBindings then
 * reads the model, fills the views, shows or hides the image by hasCardImage, and passes the same
 * model to each nested binding before flushing them. mDirtyFlags is shared between callers and the
 * rebind pass and is only touched while synchronized on the binding.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.ui.textview.EticaBoldTextView;
import com.torrodex.carthrottle.ui.textview.EticaTextView;
import com.torrodex.carthrottle.viewModel.BookmarkEntryViewModel;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel;

public class ItemFeedEntryLinkBinding extends ViewDataBinding {
    /**
     * Twelve slots in all. Indices 0 to 6 are views of this layout, 7 to 10 are the included
     * layouts and 11 is the view found by id.
     */
    private static final IncludedLayouts sIncludes =
            new IncludedLayouts(12);
    private static final SparseIntArray sViewsWithIds;

    static {
        // The four includes sit inside the view in slot 1 and take slots 7 to 10 in the order of
        // their names. The name, slot and layout id arrays must stay aligned by position.
        sIncludes.setIncludes(1, new String[]{"item_feed_entry_label", "item_feed_entry_header", "item_feed_entry_expand_button", "item_feed_entry_footer"}, new int[]{7, 8, 9, 10}, new int[]{R.layout.item_feed_entry_label, R.layout.item_feed_entry_header, R.layout.item_feed_entry_expand_button, R.layout.item_feed_entry_footer});
        sViewsWithIds = new SparseIntArray();
        // The content view carries no data. It is mapped by id into slot 11 only to be exposed as
        // a public field.
        sViewsWithIds.put(R.id.content, 11);
    }

    public final LinearLayout content;
    public final CardView feedEntryCard;
    public final ImageView feedEntryContentImage;
    public final CardView feedEntryContentLinkCard;
    public final EticaTextView feedEntryContentLinkProviderName;
    public final EticaBoldTextView feedEntryContentLinkTitle;
    public final EticaTextView feedEntryContentText;
    private final LinearLayout mboundView1;
    /**
     * Nested bindings by slot are label at 7 (mboundView11), header at 8 (mboundView12), expand
     * button at 9 (mboundView13) and footer at 10 (mboundView14).
     */
    private final ItemFeedEntryLabelBinding mboundView11;
    private final ItemFeedEntryHeaderBinding mboundView12;
    private final ItemFeedEntryExpandButtonBinding mboundView13;
    private final ItemFeedEntryFooterBinding mboundView14;
    /**
     * Starts with every bit set until invalidateAll sets bit 2. Bit 1 marks a model change, and
     * executeBindings acts on either bit.
     */
    private long mDirtyFlags = -1;
    private FeedEntryViewModel mViewModel;

    public ItemFeedEntryLinkBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the count of observable objects watched, only the view model registered at
        // index 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.content = ((LinearLayout) bindings[11]);
        this.feedEntryCard = ((CardView) bindings[0]);
        this.feedEntryContentImage = ((ImageView) bindings[4]);
        this.feedEntryContentImage.setTag(null);
        this.feedEntryContentLinkCard = ((CardView) bindings[3]);
        this.feedEntryContentLinkCard.setTag(null);
        this.feedEntryContentLinkProviderName = ((EticaTextView) bindings[6]);
        this.feedEntryContentLinkProviderName.setTag(null);
        this.feedEntryContentLinkTitle = ((EticaBoldTextView) bindings[5]);
        this.feedEntryContentLinkTitle.setTag(null);
        this.feedEntryContentText = ((EticaTextView) bindings[2]);
        this.feedEntryContentText.setTag(null);
        this.mboundView1 = ((LinearLayout) bindings[1]);
        this.mboundView1.setTag(null);
        this.mboundView11 = ((ItemFeedEntryLabelBinding) bindings[7]);
        this.mboundView12 = ((ItemFeedEntryHeaderBinding) bindings[8]);
        this.mboundView13 = ((ItemFeedEntryExpandButtonBinding) bindings[9]);
        this.mboundView14 = ((ItemFeedEntryFooterBinding) bindings[10]);
        setRootTag(root);
        // Forces a full first pass, so with no model yet every view receives null values and the
        // image is hidden.
        invalidateAll();
    }

    public static ItemFeedEntryLinkBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryLinkBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's first-variant tag, or a RuntimeException reports the
        // tag found.
        if (!"layout/item_feed_entry_link_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeedEntryLinkBinding(bindingComponent, view);
    }

    public static ItemFeedEntryLinkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryLinkBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Without a parent the layout is inflated detached and handed to bind for the tag check.
        return bind(inflater.inflate(R.layout.item_feed_entry_link, null, false), bindingComponent);
    }

    public static ItemFeedEntryLinkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryLinkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil attaches the view to root only when attachToRoot is true.
        return (ItemFeedEntryLinkBinding) DataBindingUtil.inflate(inflater, R.layout.item_feed_entry_link, root, attachToRoot,
                bindingComponent);
    }

    /**
     * Assigns 2 instead of OR-ing, which drops a pending bit 1, and cascades to all four nested
     * bindings so they redraw fully too.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        mboundView14.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work is reported if this binding has any dirty bit, or else if any nested binding
     * does, checked in slot order.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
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
        if (mboundView14.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only id 1 is handled, and its value must be a FeedEntryViewModel or the cast throws
     * ClassCastException. Other ids return false.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            case 1:
                setViewModel((FeedEntryViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(FeedEntryViewModel ViewModel) {
        // Moves the change listener to the new model so its changes reach onFieldChange with local
        // id 0. A null model drops it, and the rebind clears the views.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public FeedEntryViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Local id 0 is the only registration made, so any other id returns false.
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
     * Only field id 0 sets bit 1 and asks for a rebind. Changes under other field ids are ignored.
     */
    private boolean onChangeViewModel(FeedEntryViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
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
        // Flags are copied and cleared under the lock, so changes made while views update set new
        // bits and trigger another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelGetContentLinkTitle = null;
        int viewModelFeedCardImageVisibility = 0;
        String viewModelGetContentLinkProviderName = null;
        String viewModelGetCardImage = null;
        String viewModelGetContentText = null;
        View.OnClickListener viewModelOnClick = null;
        FeedEntryViewModel viewModel = mViewModel;

        // Either bit 1 or bit 2 makes the whole model be read again.
        if ((dirtyFlags & 0x3) != 0) {
            boolean viewModelHasCardImage = false;
            // With a null model, every string and the listener stay null and hasCardImage stays
            // false, so texts are cleared and the image is hidden.
            if (viewModel != null) {
                viewModelGetContentLinkTitle = viewModel.getContentLinkTitle();
                viewModelGetContentLinkProviderName = viewModel.getContentLinkProviderName();
                viewModelGetCardImage = viewModel.getCardImage();
                viewModelOnClick = viewModel.onClick();
                viewModelHasCardImage = viewModel.hasCardImage();
                viewModelGetContentText = viewModel.getContentText();
            }
            if ((dirtyFlags & 0x3) != 0) {
                if (viewModelHasCardImage) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // For example, hasCardImage true gives View.VISIBLE and false gives View.GONE, so a
            // link without an image leaves no gap in the card.
            viewModelFeedCardImageVisibility = viewModelHasCardImage ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3) != 0) {
            // The same listener is set on the outer card and on the inner link card, so a tap on
            // either runs the model's onClick result. The image view gets none of its own.
            this.feedEntryCard.setOnClickListener(viewModelOnClick);
            // The image is handed to the static contentImage helper before its visibility is set,
            // so it is called even when the image ends up hidden.
            BookmarkEntryViewModel.contentImage(this.feedEntryContentImage, viewModelGetCardImage);
            this.feedEntryContentImage.setVisibility(viewModelFeedCardImageVisibility);
            this.feedEntryContentLinkCard.setOnClickListener(viewModelOnClick);
            TextViewBindingAdapter.setText(this.feedEntryContentLinkProviderName, viewModelGetContentLinkProviderName);
            TextViewBindingAdapter.setText(this.feedEntryContentLinkTitle, viewModelGetContentLinkTitle);
            TextViewBindingAdapter.setText(this.feedEntryContentText, viewModelGetContentText);
            // Each nested binding receives the same model, which sets its own dirty bit before the
            // flush below.
            this.mboundView11.setViewModel(viewModel);
            this.mboundView12.setViewModel(viewModel);
            this.mboundView13.setViewModel(viewModel);
            this.mboundView14.setViewModel(viewModel);
        }
        // Nested bindings are flushed on every pass, even with no dirty bits here, so changes
        // queued only inside a nested layout are still applied.
        mboundView11.executePendingBindings();
        mboundView12.executePendingBindings();
        mboundView13.executePendingBindings();
        mboundView14.executePendingBindings();
    }
}

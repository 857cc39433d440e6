/*
 * Binds the label strip of a feed entry: a frame shown only for special entries, a bold text with
 * the label text and an image with the label icon. setViewModel or setVariable marks the binding
 * dirty and requests a rebind. executeBindings then copies the model's values into the three
 * views. Having no nested layouts, its pending state is its own dirty bits alone.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.ui.textview.EticaBoldTextView;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel;

public class ItemFeedEntryLabelBinding extends ViewDataBinding {
    /**
     * No included layouts and no views looked up by id. All three slots are bound views: the frame
     * at 0, the icon at 1 and the text at 2.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final FrameLayout feedEntryLabel;
    public final EticaBoldTextView feedEntryLabelText;
    private final ImageView mboundView1;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with bit 2. Bit
     * 1 marks a model change, bit 2 a full invalidation, and executeBindings acts on either.
     */
    private long mDirtyFlags = -1;
    private FeedEntryViewModel mViewModel;

    public ItemFeedEntryLabelBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.feedEntryLabel = ((FrameLayout) bindings[0]);
        this.feedEntryLabelText = ((EticaBoldTextView) bindings[2]);
        this.feedEntryLabelText.setTag(null);
        this.mboundView1 = ((ImageView) bindings[1]);
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static ItemFeedEntryLabelBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The root must carry this layout's first-variant tag, or a RuntimeException reports the tag
     * it had.
     */
    public static ItemFeedEntryLabelBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_feed_entry_label_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeedEntryLabelBinding(bindingComponent, view);
    }

    public static ItemFeedEntryLabelBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryLabelBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_feed_entry_label, null, false), bindingComponent);
    }

    public static ItemFeedEntryLabelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryLabelBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates the layout and attaches it only when
        // attachToRoot is true.
        return (ItemFeedEntryLabelBinding) DataBindingUtil.inflate(inflater, R.layout.item_feed_entry_label, root, attachToRoot, bindingComponent);
    }

    /**
     * Replaces any pending bits with bit 2. There are no nested bindings to cascade to.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Only this binding's own flags count, since it holds no nested bindings.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 1 is handled, and its value must be a FeedEntryViewModel or the cast throws. Other
     * ids return false.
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
        // Registers a change listener on the new model in slot 0. A null model drops it, and the
        // next pass hides the label.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((FeedEntryViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 sets bit 1 and asks for a rebind. Other field ids return false and cause no
     * rebind.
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
        // The flags are taken and cleared under the lock so changes arriving during the update are
        // kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedEntryViewModel viewModel = mViewModel;
        boolean viewModelIsSpecial = false;
        String viewModelLabelText = null;
        int viewModelLabel = 0;
        Drawable viewModelLabelIcon = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model, isSpecial stays false and the text and icon stay null, so the
            // frame ends up GONE and both views are cleared.
            if (viewModel != null) {
                viewModelIsSpecial = viewModel.isSpecial();
                viewModelLabelText = viewModel.getLabelText();
                viewModelLabelIcon = viewModel.getLabelIcon();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelIsSpecial) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // For example, isSpecial true gives View.VISIBLE and false gives View.GONE, so a
            // non-special entry's label takes no space in the card.
            viewModelLabel = viewModelIsSpecial ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x3L) != 0) {
            // Visibility is set on the outer frame, so the text and icon inside are hidden with it
            // whenever the entry is not special.
            this.feedEntryLabel.setVisibility(viewModelLabel);
            TextViewBindingAdapter.setText(this.feedEntryLabelText, viewModelLabelText);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, viewModelLabelIcon);
        }
    }
}

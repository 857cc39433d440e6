/*
 * Binds a FeedEntryCardFeedSeparatorViewModel to a card whose only dynamic content is a title text
 * view, copying the model's title into it on each rebind. setViewModel or a reported model change
 * sets bit 0x1, and invalidateAll sets 0x2. executeBindings snapshots and clears those bits before
 * writing the text. Instances come from inflating the separator layout or from binding an existing
 * view that carries the layout's tag.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryCardFeedSeparatorViewModel;

public class ItemFeedEntryFeedSeparatorBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.FrameLayout feedEntryCard;
    private FeedEntryCardFeedSeparatorViewModel mViewModel;
    private long mDirtyFlags = -1;
    /**
     * Private, so outside code changes the title through the model rather than by touching the
     * view directly.
     */
    private final com.torrodex.carthrottle.ui.textview.EticaBoldTextView title;

    public ItemFeedEntryFeedSeparatorBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Maps two tagged views: the root card at index 0 and the title at index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.feedEntryCard = (android.widget.FrameLayout) bindings[0];
        this.title = (com.torrodex.carthrottle.ui.textview.EticaBoldTextView) bindings[1];
        // Clears the layout marker tag once the title has been located. The root keeps its tag and
        // is associated with this binding by setRootTag.
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting only 0x2 still matches the 0x3 test in executeBindings, so the title is
            // rewritten on the next pass.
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

    /**
     * Only id 1, the view model, is accepted. Any other id returns false and leaves the binding
     * unchanged.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // viewModel variable id
            case 1 :
                setViewModel((FeedEntryCardFeedSeparatorViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(FeedEntryCardFeedSeparatorViewModel viewModel) {
        // Passing null drops the old model's listener. The next pass then writes a null title.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself that variable 1, the view model, has changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public FeedEntryCardFeedSeparatorViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is ever registered, so changes from anything else are reported as
                // needing no rebind.
                return onChangeViewModel((FeedEntryCardFeedSeparatorViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FeedEntryCardFeedSeparatorViewModel viewModel, int fieldId) {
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
            // The snapshot and clear happen under the lock, so a model change made during the text
            // write sets new bits instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelTitle = null;
        FeedEntryCardFeedSeparatorViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null model, viewModelTitle stays null and that null is written as the
                // text, replacing any earlier title.
                if (viewModel != null) {
                    // read FeedEntryCardFeedSeparatorViewModel.title
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
        }
    }

    public static ItemFeedEntryFeedSeparatorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryFeedSeparatorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ItemFeedEntryFeedSeparatorBinding) DataBindingUtil.inflate(inflater,
                R.layout.item_feed_entry_feed_separator, root, attachToRoot, bindingComponent);
    }

    public static ItemFeedEntryFeedSeparatorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryFeedSeparatorBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The root is inflated detached from any parent and then checked by bind.
        return bind(inflater.inflate(R.layout.item_feed_entry_feed_separator, null, false), bindingComponent);
    }

    public static ItemFeedEntryFeedSeparatorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryFeedSeparatorBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag that does not name this layout, or a null tag, throws a RuntimeException instead
        // of mapping the wrong views.
        if (!"layout/item_feed_entry_feed_separator_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeedEntryFeedSeparatorBinding(bindingComponent, view);
    }
}

/*
 * Binds a text feed card to a FeedEntryViewModel. It writes the content text and a card-wide click
 * listener, and passes the same view model to four included sub-layouts: label, header, expand
 * button and footer. Construction maps eight slots, four of which are child bindings built from
 * the include table. invalidateAll, hasPendingBindings and executeBindings all reach into the
 * children as well as this card. On each pass this card's own bits decide whether the text,
 * listener and child view models are refreshed, and then every child runs its own pending
 * bindings.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel;

public class ItemFeedEntryTextBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Eight slots in all. The include table places the four included layouts inside the view
        // at index 1, and their bindings go into slots 3 to 6 in the order label, header, expand
        // button, footer.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1,
            new String[] {"item_feed_entry_label", "item_feed_entry_header", "item_feed_entry_expand_button", "item_feed_entry_footer"},
            new int[] {3, 4, 5, 6},
            new int[] {R.layout.item_feed_entry_label,
                R.layout.item_feed_entry_header,
                R.layout.item_feed_entry_expand_button,
                R.layout.item_feed_entry_footer});
        sViewsWithIds = new android.util.SparseIntArray();
        // The content container is found by id and lands in slot 7.
        sViewsWithIds.put(R.id.content, 7);
    }
    public final android.widget.LinearLayout content;
    public final android.support.v7.widget.CardView feedEntryCard;
    public final com.torrodex.carthrottle.ui.textview.EticaTextView feedEntryContentText;
    private final android.widget.LinearLayout mboundView1;
    private final ItemFeedEntryLabelBinding mboundView11;
    private final ItemFeedEntryHeaderBinding mboundView12;
    private final ItemFeedEntryExpandButtonBinding mboundView13;
    private final ItemFeedEntryFooterBinding mboundView14;
    private FeedEntryViewModel mViewModel;
    /**
     * Bit 0x1 means the view model was set or changed, and bit 0x2 means a full invalidation. The
     * constructor replaces -1 with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemFeedEntryTextBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // mapBindings fills the eight slots, creating the child bindings for the included layouts
        // as it goes.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.content = (android.widget.LinearLayout) bindings[7];
        this.feedEntryCard = (android.support.v7.widget.CardView) bindings[0];
        this.feedEntryContentText = (com.torrodex.carthrottle.ui.textview.EticaTextView) bindings[2];
        this.feedEntryContentText.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        // Slots 3 to 6 hold child bindings rather than views, because the include table turns each
        // included layout into its own binding.
        this.mboundView11 = (ItemFeedEntryLabelBinding) bindings[3];
        this.mboundView12 = (ItemFeedEntryHeaderBinding) bindings[4];
        this.mboundView13 = (ItemFeedEntryExpandButtonBinding) bindings[5];
        this.mboundView14 = (ItemFeedEntryFooterBinding) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Each child is invalidated too, so a full refresh rewrites every included section and not
        // only the text and click listener.
        mboundView11.invalidateAll();
        mboundView12.invalidateAll();
        mboundView13.invalidateAll();
        mboundView14.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending work in any child counts as pending for this card. The checks stop at the first
        // one that reports true.
        synchronized(this) {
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch (variableId) {
                case 1 :
                    setViewModel((FeedEntryViewModel) variable);
                    break;
                default :
                    variableSet = false;
                }
            return variableSet;
        }

    public void setViewModel(FeedEntryViewModel ViewModel) {
        // Registers the view model in slot 0, so a notification with fieldId 0 reaches
        // onChangeViewModel and sets bit 0x1.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORing keeps an earlier invalidation: 0x2 becomes 0x3, and both are handled in one
            // pass.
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
            // Only fieldId 0 dirties this card. Other ids return false, so neither the text nor
            // the children are re-fed the view model.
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
            // Copying and zeroing under the lock means a setter that runs during the rest of this
            // pass sets a fresh bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelOnClickAndroidViewViewOnClickListener = null;
        java.lang.String viewModelContentText = null;
        com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel viewModel = mViewModel;

        // Both the card's click listener and its content text are read from the view model in the
        // same pass. When the view model is null, both are written as null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel::onClick
                viewModelOnClickAndroidViewViewOnClickListener = viewModel.onClick();
                // read viewModel.contentText
                viewModelContentText = viewModel.getContentText();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            this.feedEntryCard.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.feedEntryContentText, viewModelContentText);
            // The same view model object is passed to all four included bindings, so every section
            // of the card reads from one source.
            this.mboundView11.setViewModel(viewModel);
            this.mboundView12.setViewModel(viewModel);
            this.mboundView13.setViewModel(viewModel);
            this.mboundView14.setViewModel(viewModel);
        }
        // Children run on every pass, even when this card's flags were clear, so work queued in a
        // child alone is still applied. Because this follows the setViewModel calls above, the
        // children bind the newly passed view model in this same pass.
        mboundView11.executePendingBindings();
        mboundView12.executePendingBindings();
        mboundView13.executePendingBindings();
        mboundView14.executePendingBindings();
    }
    public static ItemFeedEntryTextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFeedEntryTextBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemFeedEntryTextBinding)DataBindingUtil.<ItemFeedEntryTextBinding>inflate(inflater, R.layout.item_feed_entry_text, root, attachToRoot, bindingComponent);
    }
    public static ItemFeedEntryTextBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFeedEntryTextBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_feed_entry_text, null, false), bindingComponent);
    }
    public static ItemFeedEntryTextBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFeedEntryTextBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Throws a RuntimeException showing the found tag unless the view was inflated from
        // item_feed_entry_text.
        if (!"layout/item_feed_entry_text_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeedEntryTextBinding(bindingComponent, view);
    }
}

/*
 * Binds a PhrasesViewModel to a trending-phrase row with a FrameLayout root, three text views and
 * one plain view. The root's click goes to the model's onClickTrending listener, the text views
 * show rank, title and message, and the plain view's visibility follows isLastItem. Setting the
 * model through setVariable or setViewModel registers it in observable slot 0, sets bit 0x1 of
 * mDirtyFlags and asks for a rebind, and a whole-model change notification sets the same bit.
 * executeBindings then takes and clears the flags under the lock and, when bit 0x1 or 0x2 is set,
 * reads every model property and writes them all to the views together.
 */
package com.torrodex.carthrottle.databinding;

public class ItemPhrasesTrendingBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Read only by executeBindings and getViewModel; change tracking goes through the registration
     * made in setViewModel.
     */
    private com.torrodex.carthrottle.viewModel.trending.PhrasesViewModel mViewModel;
    public final android.widget.FrameLayout item;
    private final com.torrodex.carthrottle.ui.textview.EticaTextView mboundView1;
    private final com.torrodex.carthrottle.ui.textview.EticaBoldTextView mboundView2;
    private final com.torrodex.carthrottle.ui.textview.EticaTextView mboundView3;
    private final android.view.View mboundView4;
    /**
     * Bit 0x1 marks a new or changed view model and bit 0x2 a full invalidation. The initial -1
     * keeps hasPendingBindings true until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemPhrasesTrendingBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 1 is the number of observable slots; setViewModel uses slot 0, the only one.
        super(bindingComponent, root, 1);
        // Collects five bound views: the root at index 0 and the four children at 1 to 4, matching
        // the casts below.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.item = (android.widget.FrameLayout) bindings[0];
        this.mboundView1 = (com.torrodex.carthrottle.ui.textview.EticaTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.torrodex.carthrottle.ui.textview.EticaBoldTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.torrodex.carthrottle.ui.textview.EticaTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and schedules the first pass, so the row is filled even if no view model is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so any pending bits are replaced by 0x2;
                // executeBindings still treats that as a full refresh because it tests the 0x3
                // mask.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x2 left by invalidateAll, counts as pending; the flags
            // return to 0 only when executeBindings takes them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // viewModel variable
            case 1 :
                // Id 1 is the only variable this row accepts; an object of another class fails the
                // cast with a ClassCastException.
                setViewModel((com.torrodex.carthrottle.viewModel.trending.PhrasesViewModel) variable);
                break;
            default :
                // Returning false tells the caller the id does not belong to this layout, and
                // nothing is stored.
                variableSet = false;
                break;
            }
        return variableSet;
            }

    public void setViewModel(com.torrodex.carthrottle.viewModel.trending.PhrasesViewModel ViewModel) {
        // Registers the new model in slot 0 so that its change notifications arrive in
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The binding is itself observable, so its listeners hear that variable 1 changed.
        notifyPropertyChanged(1);
        // This only schedules the pass; the views change later, in executeBindings.
        super.requestRebind();
    }
    @SuppressWarnings("unused")
    public com.torrodex.carthrottle.viewModel.trending.PhrasesViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the model registered in setViewModel. Any other slot returns false,
                // meaning no rebind is needed.
                return onChangeViewModel((com.torrodex.carthrottle.viewModel.trending.PhrasesViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.torrodex.carthrottle.viewModel.trending.PhrasesViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // any property of the view model changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        // A notification for a specific field id is ignored, because only a whole-model change
        // sets bit 0x1.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing the flags under the same lock means a change that arrives
            // during this pass sets fresh bits and triggers a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelIsLastItemViewGONEViewVISIBLE3 = 0;
        java.lang.String viewModelGetMessage2 = null;
        int viewModelIsThereAMessageAssociatedViewVISIBLEViewGONE1 = 0;
        boolean viewModelIsThereAMessageAssociated = false;
        android.view.View.OnClickListener viewModelOnClickTrending4 = null;
        com.torrodex.carthrottle.viewModel.trending.PhrasesViewModel viewModel = mViewModel;
        java.lang.String viewModelRank6 = null;
        boolean viewModelIsLastItem = false;
        java.lang.String viewModelTitle5 = null;

        // Bit 0x1 or 0x2 is enough to re-read every property; no property has its own bit, so any
        // change refreshes the whole row.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every local keeps its default: the texts and the listener are
                // null and both booleans are false. The ternaries below turn those false values
                // into GONE for the message view and VISIBLE for the last view.
                if (viewModel != null) {
                    // read viewModel.isThereAMessageAssociated
                    viewModelIsThereAMessageAssociated = viewModel.isThereAMessageAssociated();
                    // read viewModel.isLastItem
                    viewModelIsLastItem = viewModel.isLastItem();
                    // read viewModel.message
                    viewModelGetMessage2 = viewModel.getMessage();
                    // read viewModel.onClickTrending
                    viewModelOnClickTrending4 = viewModel.onClickTrending();
                    // read viewModel.rank
                    viewModelRank6 = viewModel.getRank();
                    // read viewModel.title
                    viewModelTitle5 = viewModel.getTitle();
                }


                if ((dirtyFlags & 0x3L) != 0) {
                    if(viewModelIsThereAMessageAssociated) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if ((dirtyFlags & 0x3L) != 0) {
                    if(viewModelIsLastItem) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read viewModel.isThereAMessageAssociated ? View.VISIBLE : View.GONE
                viewModelIsThereAMessageAssociatedViewVISIBLEViewGONE1 = ((viewModelIsThereAMessageAssociated) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.isLastItem ? View.GONE : View.VISIBLE
                viewModelIsLastItemViewGONEViewVISIBLE3 = ((viewModelIsLastItem) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Uses the same mask as above, so the views are written only in passes that also read the
        // model.
        if ((dirtyFlags & 0x3L) != 0) {

            this.item.setOnClickListener(viewModelOnClickTrending4);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelRank6);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle5);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelGetMessage2);
            // The message view shows only when isThereAMessageAssociated is true; otherwise GONE
            // also removes its space from the layout.
            this.mboundView3.setVisibility(viewModelIsThereAMessageAssociatedViewVISIBLEViewGONE1);
            // The rule is inverted here: isLastItem true gives GONE and false gives VISIBLE, so
            // this view is hidden on the last row.
            this.mboundView4.setVisibility(viewModelIsLastItemViewGONEViewVISIBLE3);
        }
    }
    public static ItemPhrasesTrendingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }public static ItemPhrasesTrendingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemPhrasesTrendingBinding>inflate(inflater, com.torrodex.carthrottle.R.layout.item_phrases_trending, root, attachToRoot, bindingComponent);
    }
    public static ItemPhrasesTrendingBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }public static ItemPhrasesTrendingBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the view is not attached, then passes it through bind for
        // the tag check.
        return bind(inflater.inflate(com.torrodex.carthrottle.R.layout.item_phrases_trending, null, false), bindingComponent);
    }
    public static ItemPhrasesTrendingBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemPhrasesTrendingBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag; a view from another layout, or one without
        // a tag, makes bind throw before any binding is built.
        if (!"layout/item_phrases_trending_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPhrasesTrendingBinding(bindingComponent, view);
    }
}

/*
 * Binds a TopicHeaderViewModel to a header made of a LinearLayout root, a plain view and a text
 * view. The plain view shows or hides according to shouldHideDivider, and the text view shows the
 * title. The root gets no listener. Setting the model registers it in observable slot 0 and sets
 * bit 0x1 of mDirtyFlags, a whole-model notification sets the same bit, and invalidateAll sets
 * 0x2. On the next executeBindings, either bit makes the binding read both properties and update
 * both views.
 */
package com.torrodex.carthrottle.databinding;

public class ItemTopicsActivityHeaderBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private com.torrodex.carthrottle.viewModel.topic.TopicHeaderViewModel mViewModel;
    public final android.widget.LinearLayout item;
    private final android.view.View mboundView1;
    private final com.torrodex.carthrottle.ui.textview.EticaTextView mboundView2;
    /**
     * -1 marks everything pending until invalidateAll in the constructor leaves only 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemTopicsActivityHeaderBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 1);
        // Three bound views: the root at index 0, the plain view at 1 and the title text at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.item = (android.widget.LinearLayout) bindings[0];
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.torrodex.carthrottle.ui.textview.EticaTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the header is set up before any model is given.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 outright, dropping other pending bits; the 0x3 test in
                // executeBindings treats this as a full refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means views still have to be updated.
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
                // Accepts only id 1; a wrong type fails the cast.
                setViewModel((com.torrodex.carthrottle.viewModel.topic.TopicHeaderViewModel) variable);
                break;
            default :
                variableSet = false;
                break;
            }
        return variableSet;
            }

    public void setViewModel(com.torrodex.carthrottle.viewModel.topic.TopicHeaderViewModel ViewModel) {
        // Slot 0 links the model's change events to onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Announces to observers of this binding that variable 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @SuppressWarnings("unused")
    public com.torrodex.carthrottle.viewModel.topic.TopicHeaderViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Routes slot 0 to the model handler; unknown slots return false.
                return onChangeViewModel((com.torrodex.carthrottle.viewModel.topic.TopicHeaderViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.torrodex.carthrottle.viewModel.topic.TopicHeaderViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // any property of the view model changed
            case 0: {
                synchronized(this) {
                        // A whole-model change sets the same bit as setting a new model, so both
                        // lead to the same full refresh.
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
            // Taking and zeroing the flags in one locked step keeps a change that arrives during
            // the pass from being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle2 = null;
        int viewModelShouldHideDividerViewGONEViewVISIBLE0 = 0;
        com.torrodex.carthrottle.viewModel.topic.TopicHeaderViewModel viewModel = mViewModel;
        boolean viewModelShouldHideDivider = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, shouldHideDivider stays false and the title stays null, so
                // the plain view ends up VISIBLE and the text is cleared.
                if (viewModel != null) {
                    // read viewModel.shouldHideDivider
                    viewModelShouldHideDivider = viewModel.shouldHideDivider();
                    // read viewModel.title
                    viewModelTitle2 = viewModel.getTitle();
                }


                if ((dirtyFlags & 0x3L) != 0) {
                    if(viewModelShouldHideDivider) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }


                // read viewModel.shouldHideDivider ? View.GONE : View.VISIBLE
                viewModelShouldHideDividerViewGONEViewVISIBLE0 = ((viewModelShouldHideDivider) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The views are written only in passes where the model was read under the same mask.
        if ((dirtyFlags & 0x3L) != 0) {

            // Inverted mapping: shouldHideDivider true gives GONE, which also frees its space, and
            // false gives VISIBLE.
            this.mboundView1.setVisibility(viewModelShouldHideDividerViewGONEViewVISIBLE0);
            // A null title clears the header text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle2);
        }
    }
    public static ItemTopicsActivityHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }public static ItemTopicsActivityHeaderBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemTopicsActivityHeaderBinding>inflate(inflater, com.torrodex.carthrottle.R.layout.item_topics_activity_header, root, attachToRoot, bindingComponent);
    }
    public static ItemTopicsActivityHeaderBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }public static ItemTopicsActivityHeaderBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then passes the view through bind for the tag check.
        return bind(inflater.inflate(com.torrodex.carthrottle.R.layout.item_topics_activity_header, null, false), bindingComponent);
    }
    public static ItemTopicsActivityHeaderBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTopicsActivityHeaderBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must equal this string exactly; otherwise bind throws a RuntimeException showing
        // the tag it found.
        if (!"layout/item_topics_activity_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTopicsActivityHeaderBinding(bindingComponent, view);
    }
}

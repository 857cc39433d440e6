/*
 * Binds a TopicCategoryViewModel to a category row: the FrameLayout root takes the model's onClick
 * listener, an image view shows getIcon, and two text views show title and subtitle. setViewModel,
 * or setVariable with id 1, registers the model in observable slot 0 and sets bit 0x1 of
 * mDirtyFlags. A whole-model notification from the model sets the same bit, and invalidateAll sets
 * 0x2. When either bit is set, executeBindings takes and clears the flags, reads all four
 * properties and writes them to the views in one step.
 */
package com.torrodex.carthrottle.databinding;

public class ItemTopicCategoryBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private com.torrodex.carthrottle.viewModel.topic.category.TopicCategoryViewModel mViewModel;
    public final android.widget.FrameLayout item;
    private final android.widget.ImageView mboundView1;
    private final com.torrodex.carthrottle.ui.textview.EticaBoldTextView mboundView2;
    private final com.torrodex.carthrottle.ui.textview.EticaTextView mboundView3;
    /**
     * -1 sets every bit, so the binding counts as pending until the constructor's invalidateAll
     * resets the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemTopicCategoryBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 1);
        // Four bound views: the root at index 0, then the image view and the two text views at 1
        // to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.item = (android.widget.FrameLayout) bindings[0];
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.torrodex.carthrottle.ui.textview.EticaBoldTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.torrodex.carthrottle.ui.textview.EticaTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Schedules the first pass; if no model has been set, that pass clears the icon and both
        // texts to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites any pending bits with 0x2, which still falls inside the 0x3 mask that
                // executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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
                // Only id 1 is accepted; a value of another class fails the cast.
                setViewModel((com.torrodex.carthrottle.viewModel.topic.category.TopicCategoryViewModel) variable);
                break;
            default :
                variableSet = false;
                break;
            }
        return variableSet;
            }

    public void setViewModel(com.torrodex.carthrottle.viewModel.topic.category.TopicCategoryViewModel ViewModel) {
        // Slot 0 here must match the slot count of 1 passed to super and the case handled in
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that variable 1 changed, before the view refresh is
        // scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @SuppressWarnings("unused")
    public com.torrodex.carthrottle.viewModel.topic.category.TopicCategoryViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.torrodex.carthrottle.viewModel.topic.category.TopicCategoryViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.torrodex.carthrottle.viewModel.topic.category.TopicCategoryViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // any property of the view model changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                // Returning true tells the caller the binding became dirty and a rebind is due.
                return true;
            }
        }
        // Changes reported under a specific field id are not tracked separately, so they return
        // false and cause no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together means a notification during this pass queues
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.graphics.drawable.Drawable viewModelGetIcon3 = null;
        android.view.View.OnClickListener viewModelOnClick4 = null;
        java.lang.String viewModelSubtitle2 = null;
        com.torrodex.carthrottle.viewModel.topic.category.TopicCategoryViewModel viewModel = mViewModel;
        java.lang.String viewModelTitle1 = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the drawable, texts and listener null, so the row is blanked
                // rather than left showing the previous model.
                if (viewModel != null) {
                    // read viewModel.icon
                    viewModelGetIcon3 = viewModel.getIcon();
                    // read viewModel.subtitle
                    viewModelSubtitle2 = viewModel.getSubtitle();
                    // read viewModel.onClick
                    viewModelOnClick4 = viewModel.onClick();
                    // read viewModel.title
                    viewModelTitle1 = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // A null listener from a null model replaces any listener set by an earlier model.
            this.item.setOnClickListener(viewModelOnClick4);
                // The drawable is passed on as the model returns it; null clears the image.
                android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, viewModelGetIcon3);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelSubtitle2);
        }
    }
    public static ItemTopicCategoryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }public static ItemTopicCategoryBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemTopicCategoryBinding>inflate(inflater, com.torrodex.carthrottle.R.layout.item_topic_category, root, attachToRoot, bindingComponent);
    }
    public static ItemTopicCategoryBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }public static ItemTopicCategoryBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then validates the root tag through
        // bind.
        return bind(inflater.inflate(com.torrodex.carthrottle.R.layout.item_topic_category, null, false), bindingComponent);
    }
    public static ItemTopicCategoryBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTopicCategoryBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is anything other than this exact string, including null, makes bind
        // throw instead of building a binding.
        if (!"layout/item_topic_category_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTopicCategoryBinding(bindingComponent, view);
    }
}

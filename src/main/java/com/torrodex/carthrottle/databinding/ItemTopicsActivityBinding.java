/*
 * Binds a TopicViewModel to a topic row: the FrameLayout root takes the model's
 * onSelectTopicsActivity listener, a text view shows the title, and the small cover image string
 * is handed with the image view to TopicViewModel.pictureTopic. The model is registered in
 * observable slot 0 by setViewModel, which sets bit 0x1 of mDirtyFlags, and invalidateAll sets bit
 * 0x2. Either bit makes executeBindings re-read all three properties and apply them together.
 * Instances are built by the inflate and bind helpers for item_topics_activity.
 */
package com.torrodex.carthrottle.databinding;

public class ItemTopicsActivityBinding extends android.databinding.ViewDataBinding {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    private com.torrodex.carthrottle.viewModel.topic.TopicViewModel mViewModel;
    public final android.widget.ImageView imageViewCoverImage;
    public final android.widget.FrameLayout item;
    private final com.torrodex.carthrottle.ui.textview.EticaTextView mboundView2;
    /**
     * Starts as -1 so every bit is set, then the constructor narrows it to 0x2 through
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemTopicsActivityBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        super(bindingComponent, root, 1);
        // Three bound views: the root at index 0, the cover image at 1 and the title text at 2.
        // The image view is kept public, while the text view stays private.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageViewCoverImage = (android.widget.ImageView) bindings[1];
        this.imageViewCoverImage.setTag(null);
        this.item = (android.widget.FrameLayout) bindings[0];
        this.mboundView2 = (com.torrodex.carthrottle.ui.textview.EticaTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Queues the first pass; with no model yet set, it passes null to pictureTopic and to the
        // title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x2 instead of adding to them; the next pass refreshes
                // everything either way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work whenever any flag bit is still set.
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
                // Id 1 is the only variable; a wrong type fails this cast.
                setViewModel((com.torrodex.carthrottle.viewModel.topic.TopicViewModel) variable);
                break;
            default :
                variableSet = false;
                break;
            }
        return variableSet;
            }

    public void setViewModel(com.torrodex.carthrottle.viewModel.topic.TopicViewModel ViewModel) {
        // Slot 0 is where onFieldChange expects the model, so a change notification from it comes
        // back through that method.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding learn that variable 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @SuppressWarnings("unused")
    public com.torrodex.carthrottle.viewModel.topic.TopicViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 exists; any other slot returns false.
                return onChangeViewModel((com.torrodex.carthrottle.viewModel.topic.TopicViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.torrodex.carthrottle.viewModel.topic.TopicViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // any property of the view model changed
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                // true signals that a rebind is needed; the pass itself runs later.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock lets notifications that arrive mid-pass set new bits for the
            // next pass.
            mDirtyFlags = 0;
        }
        com.torrodex.carthrottle.viewModel.topic.TopicViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnSelectTopicsActivity2 = null;
        java.lang.String viewModelSmallCoverImage3 = null;
        java.lang.String viewModelTitle1 = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves the listener, the image string and the title null, and those
                // nulls are still applied below.
                if (viewModel != null) {
                    // read viewModel.onSelectTopicsActivity
                    viewModelOnSelectTopicsActivity2 = viewModel.onSelectTopicsActivity();
                    // read viewModel.smallCoverImage
                    viewModelSmallCoverImage3 = viewModel.getSmallCoverImage();
                    // read viewModel.title
                    viewModelTitle1 = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // pictureTopic is called on every pass that reads the model, even when the image
            // string is null.
            com.torrodex.carthrottle.viewModel.topic.TopicViewModel.pictureTopic(this.imageViewCoverImage, viewModelSmallCoverImage3);
            // A null listener removes any click listener set from an earlier model.
            this.item.setOnClickListener(viewModelOnSelectTopicsActivity2);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle1);
        }
    }
    public static ItemTopicsActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }public static ItemTopicsActivityBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemTopicsActivityBinding>inflate(inflater, com.torrodex.carthrottle.R.layout.item_topics_activity, root, attachToRoot, bindingComponent);
    }
    public static ItemTopicsActivityBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }public static ItemTopicsActivityBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // The view is inflated without a parent and then checked by bind.
        return bind(inflater.inflate(com.torrodex.carthrottle.R.layout.item_topics_activity, null, false), bindingComponent);
    }
    public static ItemTopicsActivityBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ItemTopicsActivityBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged with this exact string is accepted; any other tag, including null,
        // throws.
        if (!"layout/item_topics_activity_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTopicsActivityBinding(bindingComponent, view);
    }
}

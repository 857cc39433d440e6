/*
 * Keeps a header row's username text in step with a UserHeaderViewModel. setViewModel or
 * setVariable stores the model and raises bit 0x1 in mDirtyFlags, invalidateAll raises 0x2, and a
 * whole-object change on the observed model raises 0x1 again. executeBindings clears the flags
 * and, when either bit was set, writes the model's username to the text view. The static inflate
 * and bind helpers create instances for the item_user_header layout.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.viewModel.user.UserHeaderViewModel;

public class ItemUserHeaderBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final android.widget.LinearLayout item;
    private final com.torrodex.carthrottle.ui.textview.EticaTextView textViewUsername;
    // variables
    private UserHeaderViewModel mViewModel;

    private long mDirtyFlags = -1L;

    public ItemUserHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Two slots: slot 0 is the root LinearLayout and slot 1 the username view. Only the
        // child's tag is cleared, because setRootTag tags the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.item = (android.widget.LinearLayout) bindings[0];
        this.textViewUsername = (com.torrodex.carthrottle.ui.textview.EticaTextView) bindings[1];
        this.textViewUsername.setTag(null);
        setRootTag(root);
        // Queues a first pass, so the text is written even before a model arrives; with no model
        // it is set to null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            // 1 is the id of the viewModel variable
            if (1 == variableId) {
                setViewModel((UserHeaderViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(UserHeaderViewModel ViewModel) {
        // Observes the new model under slot 0 and drops the listener on the previous one, so only
        // the current model's notifications mark this row dirty.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public UserHeaderViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((UserHeaderViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(UserHeaderViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0, a whole-object change, returns true and leads to a rebind.
            // Notifications for specific property ids are ignored.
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
            // The snapshot and reset happen under the lock, so a change arriving while the text is
            // written leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Compute user values
        String viewModelMUsername = null;
        UserHeaderViewModel viewModel = mViewModel;

        // Compute user local UserHeaderViewModel(viewModel) variable value
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model leaves username null, and writing null clears the text. For example,
            // setViewModel(null) after a model was shown empties the header.
            if (viewModel != null) {
                // UserHeaderViewModel(viewModel).username
                viewModelMUsername = viewModel.getUsername();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewUsername, viewModelMUsername);
        }
    }
    public static ItemUserHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemUserHeaderBinding)DataBindingUtil.<ItemUserHeaderBinding>inflate(inflater, R.layout.item_user_header, root, attachToRoot, bindingComponent);
    }
    public static ItemUserHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_user_header, null, false), bindingComponent);
    }
    public static ItemUserHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserHeaderBinding bind(View view,
            DataBindingComponent bindingComponent) {
        // A view lacking this layout's root tag, including one with no tag at all, causes a
        // RuntimeException instead of a binding.
        if (!"layout/item_user_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUserHeaderBinding(bindingComponent, view);
    }

}

/*
 * Binds one manufacturer row layout to a ManufacturerViewModel. It puts the model's name into the
 * single text view and the model's click listener on the root FrameLayout. Setting the model, or a
 * whole-object notice from it, sets a dirty bit and schedules a rebind. executeBindings then
 * clears the bits and applies both values. The static inflate and bind methods create the binding
 * from the layout, or from a view tagged as that layout's root.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.ui.textview.EticaBoldTextView;
import com.torrodex.carthrottle.viewModel.manufacturer.ManufacturerViewModel;

public class ItemManufacturerBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final FrameLayout item;
    private final EticaBoldTextView mboundView1;
    private ManufacturerViewModel mViewModel;
    /**
     * Bit 1 is a view model change and bit 2 is invalidateAll; either one (mask 3) triggers a
     * rebind. The initial -1 is replaced by 2 in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ItemManufacturerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);

        // Two slots: 0 is the root FrameLayout, which gets setRootTag, and 1 is the name text
        // view, whose binding tag is cleared once it is held.
        Object[] objects = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.item = (FrameLayout) objects[0];

        this.mboundView1 = (EticaBoldTextView) objects[1];
        this.mboundView1.setTag((Object) null);

        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    /**
     * Only id 1, the id that setViewModel reports through notifyPropertyChanged, is handled. The
     * cast throws ClassCastException for a non-ManufacturerViewModel.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 1:
                this.setViewModel((ManufacturerViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(ManufacturerViewModel ViewModel) {
        // Re-registers slot 0 on the new model so its notices reach onFieldChange. With null, no
        // model is observed.
        this.updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(1);
        super.requestRebind();
    }

    public ManufacturerViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModel((ManufacturerViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 marks the row dirty. Notices for any other property id return false and
     * leave the views as they are.
     */
    private boolean onChangeViewModel(ManufacturerViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }

                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        View.OnClickListener viewModelOnClick = null;
        String viewModelName = null;

        // The bits are taken and cleared under the lock, so a change during binding sets new bits
        // for another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        ManufacturerViewModel viewModel = this.mViewModel;

        if ((dirtyFlags & 3L) != 0L) {
            // With a null model both values stay null, so the row loses its click listener and its
            // text is cleared.
            if (viewModel != null) {
                viewModelOnClick = viewModel.onClick();
                viewModelName = viewModel.getName();
            }
        }

        if ((dirtyFlags & 3L) != 0L) {
            this.item.setOnClickListener(viewModelOnClick);
            TextViewBindingAdapter.setText(this.mboundView1, viewModelName);
        }

    }

    public static ItemManufacturerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemManufacturerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemManufacturerBinding) DataBindingUtil.inflate(inflater, R.layout.item_manufacturer, root, attachToRoot, bindingComponent);
    }

    public static ItemManufacturerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflating with no parent skips the root's XML layout params. bind then checks that the
     * inflated root carries this layout's tag.
     */
    public static ItemManufacturerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_manufacturer, (ViewGroup) null, false), bindingComponent);
    }

    public static ItemManufacturerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemManufacturerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any view not tagged as this layout's root throws RuntimeException, for example a view
        // inflated from another layout.
        if (!"layout/item_manufacturer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemManufacturerBinding(bindingComponent, view);
        }
    }
}

/*
 * Binds one trending phrase row layout to a PhrasesViewModel. It shows rank, title and an optional
 * message, colours a strip view, and sets the title font size and the row's click listener.
 * Setting the model, or a whole-object notice from it, sets dirty bits and schedules a rebind.
 * executeBindings takes and clears the bits, reads each value once, and applies them all together.
 * Static inflate and bind methods create the binding from the layout or from a view tagged as its
 * root.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.ui.textview.EticaBoldTextView;
import com.torrodex.carthrottle.ui.textview.EticaTextView;
import com.torrodex.carthrottle.viewModel.trending.PhrasesViewModel;

public class ItemPhrasesDiscoverBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final FrameLayout item;
    private final View mboundView1;
    private final EticaTextView mboundView2;
    private final EticaBoldTextView mboundView3;
    private final EticaTextView mboundView4;
    private PhrasesViewModel mViewModel;
    /**
     * Bit 1 marks a view model change and bit 2 marks invalidateAll; executeBindings acts when
     * either is set (mask 3). The -1 start is replaced by 2 in the constructor.
     */
    private long mDirtyFlags = -1;

    public ItemPhrasesDiscoverBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Five slots: 0 is the root FrameLayout, which gets setRootTag. Slots 1 to 4 are the
        // colour strip, rank, title and message views, and each has its binding tag cleared.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.item = (FrameLayout) bindings[0];
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (EticaTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (EticaBoldTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (EticaTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Accepts only id 1, the same id setViewModel announces. Other ids return false, and a wrong
     * object type fails the cast with ClassCastException.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 1:
                setViewModel((PhrasesViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(PhrasesViewModel ViewModel) {
        // Moves the slot 0 observer to the new model, so its change notices are routed through
        // onFieldChange to onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public PhrasesViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((PhrasesViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 schedules a rebind. A notice for a single named property returns false, so
     * the model must announce whole-object changes for the row to refresh.
     */
    private boolean onChangeViewModel(PhrasesViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        View.OnClickListener viewModelOnClickDiscover = null;
        String viewModelMessage = null;
        float viewModelGetTitleDynamicFontSize = 0.0f;
        boolean viewModelIsThereAMessageAssociated = false;
        int viewModelGetDynamicStickyColor = 0;
        String viewModelGetRank = null;
        int messageTextViewVISIBLEMessageTextViewGONE = 0;
        String viewModelGetTitle = null;
        // The bits are read and cleared under the lock, so a change that arrives mid-bind sets new
        // bits and gets its own pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PhrasesViewModel viewModel = this.mViewModel;
        // A null model leaves the defaults: no click listener, null rank, title and message, font
        // size 0, colour 0, and no message.
        if ((3 & dirtyFlags) != 0 && viewModel != null) {
            viewModelIsThereAMessageAssociated = viewModel.isThereAMessageAssociated();
            viewModelOnClickDiscover = viewModel.onClickDiscover();
            viewModelMessage = viewModel.getMessage();
            viewModelGetTitleDynamicFontSize = viewModel.getTitleDynamicFontSize();
            viewModelGetDynamicStickyColor = viewModel.getDynamicStickyColor();
            viewModelGetRank = viewModel.getRank();
            viewModelGetTitle = viewModel.getTitle();
        }
        if ((3 & dirtyFlags) != 0) {
            if (viewModelIsThereAMessageAssociated) {
                dirtyFlags |= 8;
            } else {
                dirtyFlags |= 4;
            }
        }
        // 0 is View.VISIBLE and 8 is View.GONE. For example, a model with a message shows the
        // message view, and one without (or no model) removes it from layout, so the row shrinks.
        if (viewModelIsThereAMessageAssociated) {
            messageTextViewVISIBLEMessageTextViewGONE = 0;
        } else {
            messageTextViewVISIBLEMessageTextViewGONE = 8;
        }
        if ((3 & dirtyFlags) != 0) {
            this.item.setOnClickListener(viewModelOnClickDiscover);
            // The colour int from the model is wrapped in a ColorDrawable for the strip's
            // background. The default colour 0 gives a transparent strip.
            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(viewModelGetDynamicStickyColor));
            TextViewBindingAdapter.setText(this.mboundView2, viewModelGetRank);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelGetTitle);
            // The title's font size comes from the model per item, so titles in different rows can
            // be sized differently. It is 0 when there is no model.
            TextViewBindingAdapter.setTextSize(this.mboundView3, viewModelGetTitleDynamicFontSize);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelMessage);
            this.mboundView4.setVisibility(messageTextViewVISIBLEMessageTextViewGONE);
        }
    }

    public static ItemPhrasesDiscoverBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With a parent, DataBindingUtil inflates by layout id and creates the binding, and
     * LayoutInflater uses root for layout params even when attachToRoot is false.
     */
    public static ItemPhrasesDiscoverBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemPhrasesDiscoverBinding) DataBindingUtil.inflate(inflater, R.layout.item_phrases_discover, root, attachToRoot, bindingComponent);
    }

    public static ItemPhrasesDiscoverBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflating with no parent drops the root's XML layout params. bind then checks the root's tag
     * before creating the binding.
     */
    public static ItemPhrasesDiscoverBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_phrases_discover, null, false), bindingComponent);
    }

    public static ItemPhrasesDiscoverBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a view tagged as this layout's root is accepted. A child view or another layout's view
     * throws RuntimeException, with the tag found in the message.
     */
    public static ItemPhrasesDiscoverBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_phrases_discover_0".equals(view.getTag())) {
            return new ItemPhrasesDiscoverBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

/*
 * Binds one topic row on a settings list to a TopicViewModel, showing the cover image and title
 * and attaching two click handlers: onClickSettingsToRemove on the unsubscribe image and
 * onSelectSettings on the root frame. There is no join button or follower text here. As in the
 * other topic item bindings, setViewModel and model notifications mark mDirtyFlags and request a
 * rebind, and executeBindings applies the model's values to the views.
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
import android.widget.ImageView;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.ui.textview.EticaBoldTextView;
import com.torrodex.carthrottle.viewModel.topic.TopicViewModel;

public class ItemTopicsSettingsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView buttonUnsubscribe;
    public final ImageView imageViewCoverImage;
    public final FrameLayout item;
    /**
     * Bit 1 flags a view model change and bit 2 a full invalidation; executeBindings checks them
     * together with mask 3.
     */
    private long mDirtyFlags = -1;
    private final EticaBoldTextView mboundView2;
    private TopicViewModel mViewModel;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Four views: the root frame at index 0, the cover image at 1, the title at 2 and the
     * unsubscribe image at 3. The children's tags are cleared, setRootTag records this binding on
     * the root, and invalidateAll ensures an initial pass.
     */
    public ItemTopicsSettingsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.buttonUnsubscribe = (ImageView) bindings[3];
        this.buttonUnsubscribe.setTag(null);
        this.imageViewCoverImage = (ImageView) bindings[1];
        this.imageViewCoverImage.setTag(null);
        this.item = (FrameLayout) bindings[0];
        this.mboundView2 = (EticaBoldTextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting the flags to exactly 2 rather than OR-ing discards any pending bit 1, which loses
     * nothing, since bit 2 alone triggers every view update.
     */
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
     * Accepts variable id 1 as the view model; other ids return false.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 1:
                setViewModel((TopicViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(TopicViewModel ViewModel) {
        // Watching the model as local field 0 routes its property notifications to onFieldChange;
        // a null argument leaves the views to be cleared on the next pass.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public TopicViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((TopicViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 marks bit 1 and returns true to request a rebind; any other field id is left
     * alone.
     */
    private boolean onChangeViewModel(TopicViewModel ViewModel, int fieldId) {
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
        View.OnClickListener mViewModelOnClickSettingsToRemoveAndroidViewViewOnClickListener;
        View.OnClickListener mViewModelOnSelectSettingsAndroidViewViewOnClickListener;
        String mViewModelSmallCoverImage;
        String mViewModelTitle;
        long dirtyFlags;
        // Reading and zeroing the flags together keeps a concurrent change from being wiped
        // between the read and the reset.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TopicViewModel viewModel = this.mViewModel;
        // When unbound or clean, both listeners, the image string and the title are null; on a
        // dirty pass the root and the unsubscribe image thus lose their click handlers and the
        // title is emptied.
        if ((dirtyFlags & 3) == 0 || viewModel == null) {
            mViewModelOnClickSettingsToRemoveAndroidViewViewOnClickListener = null;
            mViewModelOnSelectSettingsAndroidViewViewOnClickListener = null;
            mViewModelSmallCoverImage = null;
            mViewModelTitle = null;
        } else {
            mViewModelOnSelectSettingsAndroidViewViewOnClickListener = viewModel.onSelectSettings();
            mViewModelOnClickSettingsToRemoveAndroidViewViewOnClickListener = viewModel.onClickSettingsToRemove();
            mViewModelSmallCoverImage = viewModel.getSmallCoverImage();
            mViewModelTitle = viewModel.getTitle();
        }
        // Example: invalidateAll leaves the flags at 2; 2 & 3 = 2, so all four view updates run,
        // with null values if no model has been set yet.
        if ((dirtyFlags & 3) != 0) {
            this.buttonUnsubscribe.setOnClickListener(mViewModelOnClickSettingsToRemoveAndroidViewViewOnClickListener);
            TopicViewModel.pictureTopic(this.imageViewCoverImage, mViewModelSmallCoverImage);
            this.item.setOnClickListener(mViewModelOnSelectSettingsAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.mboundView2, mViewModelTitle);
        }
    }

    public static ItemTopicsSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTopicsSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemTopicsSettingsBinding) DataBindingUtil.inflate(inflater, R.layout.item_topics_settings, root, attachToRoot, bindingComponent);
    }

    public static ItemTopicsSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTopicsSettingsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // With no parent, the inflated root is detached and gets no parent layout parameters
        // before the tag check in bind.
        return bind(inflater.inflate(R.layout.item_topics_settings, null, false), bindingComponent);
    }

    public static ItemTopicsSettingsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTopicsSettingsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged as the item_topics_settings layout is bound; any other tag throws a
        // RuntimeException quoting it.
        if ("layout/item_topics_settings_0".equals(view.getTag())) {
            return new ItemTopicsSettingsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

/*
 * Binds one topic row for post creation: a TopicViewModel supplies a cover image URL, a title and
 * a click listener, and these go onto an ImageView, a bold text view and the root FrameLayout.
 * Setting the view model, or a change notification from it, sets a bit in mDirtyFlags and asks for
 * a rebind. executeBindings later takes and clears those bits, and if either the view-model bit
 * (1) or the invalidate-all bit (2) is set, it copies all three values onto the views. Instances
 * come from the static inflate or bind methods, which need a root view tagged for this layout.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.ui.textview.EticaBoldTextView;
import com.torrodex.carthrottle.viewModel.topic.TopicViewModel;

public class ItemCreatePostTopicsSelectionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 means the view model changed and bit 2 means every view must be redrawn. Starting at
     * -1 sets every bit, but invalidateAll in the constructor replaces that with 2 at once.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final ImageView imageViewCoverImage;
    @NonNull
    public final FrameLayout item;
    @NonNull
    private final EticaBoldTextView mboundView2;
    private TopicViewModel mViewModel;

    public ItemCreatePostTopicsSelectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields; only field 0, the view model, is used.
        super(bindingComponent, root, 1);
        // mapBindings walks the view tree and fills a 3-slot array by the index each tagged view
        // carries: 0 is the root frame, 1 the image and 2 the title text.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageViewCoverImage = (ImageView) bindings[1];
        // Binding tags on child views are only needed to find them, so they are cleared once the
        // views are mapped.
        this.imageViewCoverImage.setTag(null);
        this.item = (FrameLayout) bindings[0];
        this.mboundView2 = (EticaBoldTextView) bindings[2];
        this.mboundView2.setTag(null);
        // setRootTag stores this binding on the root view so the library can find it again from
        // that view.
        setRootTag(root);
        // Makes the first pass bind every view, even before a view model is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so bit 1 is dropped; the mask 3 in executeBindings
            // still fires on bit 2 alone.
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
     * Only variable id 1 maps to the view model; false tells the caller this layout has no such
     * variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 1:
                setViewModel((TopicViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(@Nullable TopicViewModel ViewModel) {
        // Observing the new model under local field 0 makes its change notifications reach
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells listeners of this binding that variable 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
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
     * Only notification id 0 marks the binding dirty and returns true; any other property id
     * returns false and causes no rebind.
     */
    private boolean onChangeViewModel(TopicViewModel topicViewModel, int fieldId) {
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
        View.OnClickListener viewModelOnSelectToCreatePostJavaLangObjectAndroidViewViewOnClickListener = null;
        String viewModelSmallCoverImageJavaLangString = null;
        String viewModelTitleJavaLangString = null;
        // The flags are read and cleared under the lock, so a flag that another thread sets after
        // this point is kept for the next pass rather than lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TopicViewModel viewModel = this.mViewModel;
        // Example: after construction and setViewModel the flags are 2|1 = 3, and 3 & 3 is
        // nonzero, so the three values are read. With a null model they all stay null.
        if ((dirtyFlags & 3) != 0 && viewModel != null) {
            viewModelOnSelectToCreatePostJavaLangObjectAndroidViewViewOnClickListener = viewModel.onSelectToCreatePost();
            viewModelSmallCoverImageJavaLangString = viewModel.getSmallCoverImage();
            viewModelTitleJavaLangString = viewModel.getTitle();
        }
        // This block also runs with a null model, so the listener, title and image are then set to
        // null rather than left over from an earlier row.
        if ((dirtyFlags & 3) != 0) {
            TopicViewModel.pictureTopic(this.imageViewCoverImage, viewModelSmallCoverImageJavaLangString);
            this.item.setOnClickListener(viewModelOnSelectToCreatePostJavaLangObjectAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleJavaLangString);
        }
    }

    @NonNull
    public static ItemCreatePostTopicsSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCreatePostTopicsSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemCreatePostTopicsSelectionBinding) DataBindingUtil.inflate(inflater, R.layout.item_create_post_topics_selection, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemCreatePostTopicsSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCreatePostTopicsSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent and then going through bind applies the same tag check as the
        // other paths.
        return bind(inflater.inflate(R.layout.item_create_post_topics_selection, null, false), bindingComponent);
    }

    @NonNull
    public static ItemCreatePostTopicsSelectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemCreatePostTopicsSelectionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root that carries this layout's tag can be bound; any other view, including one
        // with no tag, throws.
        if ("layout/item_create_post_topics_selection_0".equals(view.getTag())) {
            return new ItemCreatePostTopicsSelectionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

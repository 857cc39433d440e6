/*
 * Holds the views of the item_user_settings layout and keeps them in step with one UserViewModel.
 * A binding is built by bind or an inflate variant, which checks the root tag, takes the five
 * views from mapBindings and marks everything dirty. setViewModel, or an all-properties change on
 * the observed model, sets a dirty bit and asks for a rebind. executeBindings later takes and
 * clears the bits, reads the listeners and strings from the model and pushes them into the views.
 * The dirty bits are shared between those callers and the rebind pass, so every read and write of
 * them is made under synchronized(this).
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
import com.torrodex.carthrottle.ui.textview.EticaTextView;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryCardUserProfileViewModel;
import com.torrodex.carthrottle.viewModel.user.UserViewModel;

public class ItemUserSettingsBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView buttonUnfollow;
    public final ImageView imageViewUserPicture;
    public final FrameLayout item;
    private final EticaBoldTextView mboundView2;
    private final EticaTextView mboundView3;
    private UserViewModel mViewModel;
    /**
     * Bit 0x1 marks the view model as changed and bit 0x2 asks for a full rebind; the starting
     * value -1 has every bit set until invalidateAll in the constructor replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemUserSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed objects, which matches the single registration slot 0
        // used by setViewModel.
        super(bindingComponent, root, 1);
        // Five view slots come back in layout binding order: 0 is the root FrameLayout, 1 the
        // picture, 2 the username text, 3 the score text and 4 the unfollow button.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.buttonUnfollow = (ImageView) bindings[4];
        // Each captured child view has its tag cleared, while the root keeps its tag through
        // setRootTag.
        this.buttonUnfollow.setTag(null);
        this.imageViewUserPicture = (ImageView) bindings[1];
        this.imageViewUserPicture.setTag(null);
        this.item = (FrameLayout) bindings[0];
        this.mboundView2 = (EticaBoldTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (EticaTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning rather than OR-ing drops any pending bits, which is harmless because 0x2,
            // like 0x1, falls inside the 0x3 mask that makes executeBindings reload everything.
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
            // Variable id 1 is the view model; any other id is ignored and reported by returning
            // false.
            case 1 :
                setViewModel((com.torrodex.carthrottle.viewModel.user.UserViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(UserViewModel ViewModel) {
        // Slot 0 is registered with the new model so that its change notifications reach
        // onFieldChange, replacing whatever was registered there before.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding learn that variable 1 changed, and requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public UserViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((UserViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(UserViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the model dirty; any other field id returns false, so no
            // rebind follows from it.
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
        // The flags are copied and zeroed under one lock, so a change that arrives during this
        // pass sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelUsername = null;
        com.torrodex.carthrottle.viewModel.user.UserViewModel viewModel = mViewModel;
        String viewModelUserPicture = null;
        View.OnClickListener viewModelUpdateFollowStateAndroidViewViewOnClickListener = null;
        String viewModelScore = null;
        View.OnClickListener viewModelOnClickUser = null;

        // Either bit in 0x3 reloads every value; with a null model the locals stay null, so the
        // views get null listeners and null text.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel::updateFollowState()
                    viewModelUpdateFollowStateAndroidViewViewOnClickListener = viewModel.updateFollowState();
                    // read viewModel.onClickUser()
                    viewModelOnClickUser = viewModel.onClickUser();
                    // read viewModel.username
                    viewModelUsername = viewModel.getUsername();
                    // read viewModel.score
                    viewModelScore = viewModel.getScore();
                    // read viewModel.userPicture
                    viewModelUserPicture = viewModel.getUserPicture();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            this.buttonUnfollow.setOnClickListener(viewModelUpdateFollowStateAndroidViewViewOnClickListener);
            // The picture string and the target view go to a static helper on
            // FeedEntryCardUserProfileViewModel, which does the image loading.
            FeedEntryCardUserProfileViewModel.userPicture(this.imageViewUserPicture, viewModelUserPicture);
            this.item.setOnClickListener(viewModelOnClickUser);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelUsername);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelScore);
        }
    }

    /**
     * Overloads without a component fall back to DataBindingUtil's default component.
     */
    public static ItemUserSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemUserSettingsBinding)DataBindingUtil.<ItemUserSettingsBinding>inflate(inflater, R.layout.item_user_settings, root, attachToRoot, bindingComponent);
    }
    public static ItemUserSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserSettingsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, then bound through bind, which checks the root
        // tag.
        return bind(inflater.inflate(R.layout.item_user_settings, null, false), bindingComponent);
    }
    public static ItemUserSettingsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserSettingsBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root view from any other layout lacks this tag, so this throws RuntimeException before
        // any views are read from the wrong slots.
        if (!"layout/item_user_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUserSettingsBinding(bindingComponent, view);
    }
}

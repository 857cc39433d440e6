/*
 * Keeps the views of one user row in step with a UserViewModel: picture, role icon, name, score,
 * bio, divider and follow button. A caller gets an instance from inflate or bind and hands it a
 * model through setViewModel or setVariable. The framework later calls executeBindings, which
 * reads every model getter and writes all views in one pass. The shared mDirtyFlags links the two
 * sides: bit 0x1 means the model or its contents changed, bit 0x2 means everything was
 * invalidated, and executeBindings consumes and clears whatever bits were raised.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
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

public class ItemUserBinding extends ViewDataBinding  {

    /**
     * Both are null because the row has no included layouts and no views reached by id alone;
     * every bound view is found through its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final com.torrodex.carthrottle.ui.button.follow.AnimatedFollowButtonView animatedFollowButtonView;
    public final ImageView imageViewUserPicture;
    public final FrameLayout item;
    private final ImageView imageViewAuthorRoleIcon;
    private final EticaBoldTextView textViewUsername;
    private final EticaTextView textViewScore;
    private final EticaTextView textViewBio;
    private final android.view.View viewDivider;
    // variables
    private UserViewModel mViewModel;

    /**
     * Starts with every bit set, so the binding reports pending work until the constructor's
     * invalidateAll narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public ItemUserBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Collects eight slots from the tagged views under root. Slot 0 is the root FrameLayout
        // and slots 1 to 7 are the children cast below, so each cast depends on the layout keeping
        // this tag order.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.animatedFollowButtonView = (com.torrodex.carthrottle.ui.button.follow.AnimatedFollowButtonView) bindings[6];
        // Child tags only serve to locate each view and are cleared once it is captured. The root
        // is tagged by setRootTag instead, so the binding can be looked up from it.
        this.animatedFollowButtonView.setTag(null);
        this.imageViewUserPicture = (ImageView) bindings[1];
        this.imageViewUserPicture.setTag(null);
        this.item = (FrameLayout) bindings[0];
        this.imageViewAuthorRoleIcon = (ImageView) bindings[2];
        this.imageViewAuthorRoleIcon.setTag(null);
        this.textViewUsername = (EticaBoldTextView) bindings[3];
        this.textViewUsername.setTag(null);
        this.textViewScore = (EticaTextView) bindings[4];
        this.textViewScore.setTag(null);
        this.textViewBio = (EticaTextView) bindings[5];
        this.textViewBio.setTag(null);
        this.viewDivider = (android.view.View) bindings[7];
        this.viewDivider.setTag(null);
        setRootTag(root);
        // Schedules a first pass, so a fresh row shows the no-model defaults even if no model is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough, since 0x2 alone passes the 0x3 test in
                // executeBindings and forces every view write.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any raised bit counts as pending, including one from a model change that has not
            // been applied yet.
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
                setViewModel((UserViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(UserViewModel ViewModel) {
        // Observes the new model under local slot 0 and drops the listener on any previous model,
        // so later change notifications reach onFieldChange for this model only.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 alone makes the next executeBindings rewrite every view, because all writes
            // share one test.
            mDirtyFlags |= 0x1L;
        }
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
            // Only field id 0, a change of the whole object, marks the row dirty and returns true
            // so a rebind follows. A notification for any single property id returns false and
            // changes nothing.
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
            // Taking and clearing the flags under the lock means a change that lands while views
            // are being written raises fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Compute user values
        boolean viewModelMIsLastItem = false;
        int viewModelMIsThereABioViewVISIBLEViewGONE = 0;
        Drawable viewModelMAuthorUserRoleIcon = null;
        boolean viewModelMIsMe = false;
        String viewModelMBio = null;
        UserViewModel viewModel = mViewModel;
        int viewModelMUserHasSpecificUserRoleViewVISIBLEViewGONE = 0;
        android.view.View.OnClickListener viewModelMOnClickUser = null;
        String viewModelMUsername = null;
        int viewModelIsMeViewGONEViewVISIBLE = 0;
        String viewModelMScore = null;
        boolean viewModelMUserHasSpecificUserRole = false;
        boolean viewModelIsFollowed = false;
        boolean viewModelMIsThereABio = false;
        java.lang.String viewModelMUserPicture = null;
        android.view.View.OnClickListener viewModelMUpdateFollowState = null;
        int viewModelMIsLastItemViewGONEViewVISIBLE = 0;

        // Compute user local UserViewModel(viewModel) variable value
        if ((dirtyFlags & 0x3L) != 0) {
            // 0x3 covers both a model change and a full invalidation; for example, a fresh row
            // given a model holds 0x2 | 0x1 = 0x3. With a null model every value keeps its default
            // of false or null, which gives a visible follow button and divider, a hidden role
            // icon and bio, empty texts and null listeners.
            if (viewModel != null) {
                // UserViewModel(viewModel).isMe
                viewModelMIsMe = viewModel.isMe();
                // UserViewModel(viewModel).isFollowed
                viewModelIsFollowed = viewModel.isFollowed();
                // UserViewModel(viewModel).bio
                viewModelMBio = viewModel.getBio();
                // UserViewModel(viewModel).thereIsABio
                viewModelMIsThereABio = viewModel.isThereABio();
                // UserViewModel(viewModel).updateFollowState
                viewModelMUpdateFollowState = viewModel.updateFollowState();
                // UserViewModel(viewModel).isLastItem
                viewModelMIsLastItem = viewModel.isLastItem();
                // UserViewModel(viewModel).username
                viewModelMUsername = viewModel.getUsername();
                // UserViewModel(viewModel).authorUserRoleIcon
                viewModelMAuthorUserRoleIcon = viewModel.getAuthorUserRoleIcon();
                // UserViewModel(viewModel).userPicture
                viewModelMUserPicture = viewModel.getUserPicture();
                // UserViewModel(viewModel).score
                viewModelMScore = viewModel.getScore();
                // UserViewModel(viewModel).onClickUser
                viewModelMOnClickUser = viewModel.onClickUser();
                // UserViewModel(viewModel).userHasSpecificUserRole
                viewModelMUserHasSpecificUserRole = viewModel.userHasSpecificUserRole();
            }

        if((dirtyFlags & 0x3L) != 0) {
            if(viewModelMUserHasSpecificUserRole) {
                dirtyFlags |= 0x20L;
            } else {
                dirtyFlags |= 0x10L;
            }
        }

        if((dirtyFlags & 0x3L) != 0) {
            if(viewModelMIsLastItem) {
                dirtyFlags |= 0x200L;
            } else {
                dirtyFlags |= 0x100L;
            }
        }

        if((dirtyFlags & 0x3L) != 0) {
            if(viewModelMIsThereABio) {
                dirtyFlags |= 0x8L;
            } else {
                dirtyFlags |= 0x4L;
            }
        }

        if((dirtyFlags & 0x3L) != 0) {
            if(viewModelMIsMe) {
                dirtyFlags |= 0x80L;
            } else {
                dirtyFlags |= 0x40L;
            }
        }

        // read UserViewModel(viewModel).userHasSpecificUserRole ? View.VISIBLE : View.GONE
        viewModelMUserHasSpecificUserRoleViewVISIBLEViewGONE = viewModelMUserHasSpecificUserRole ? android.view.View.VISIBLE : android.view.View.GONE;
        // read UserViewModel(viewModel).thereIsABio ? View.VISIBLE : View.GONE
        viewModelMIsThereABioViewVISIBLEViewGONE = viewModelMIsThereABio ? android.view.View.VISIBLE : android.view.View.GONE;
        // read UserViewModel(viewModel).isMe ? View.GONE : View.VISIBLE
        viewModelIsMeViewGONEViewVISIBLE = viewModelMIsMe ? android.view.View.GONE : android.view.View.VISIBLE;
        // read UserViewModel(viewModel).isLastItem ? View.GONE : View.VISIBLE
        viewModelMIsLastItemViewGONEViewVISIBLE = viewModelMIsLastItem ? android.view.View.GONE : android.view.View.VISIBLE;

        }


        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // The follow button is GONE on the viewer's own row (isMe true) and VISIBLE otherwise.
            // Any dirty bit rewrites every view, not only the ones whose source changed.
            this.animatedFollowButtonView.setVisibility(viewModelIsMeViewGONEViewVISIBLE);
            // Follow state goes through a static helper on UserViewModel rather than a view
            // setter, and the listener from updateFollowState is attached to the same button.
            UserViewModel.setFollowButtonState(this.animatedFollowButtonView, viewModelIsFollowed);
            this.animatedFollowButtonView.setOnClickListener(viewModelMUpdateFollowState);
            // The picture string is handed to a static helper that fills the ImageView, while the
            // row root receives the onClickUser listener.
            FeedEntryCardUserProfileViewModel.userPicture(this.imageViewUserPicture, viewModelMUserPicture);
            this.item.setOnClickListener(viewModelMOnClickUser);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageViewAuthorRoleIcon, viewModelMAuthorUserRoleIcon);
            // The role icon shows only when userHasSpecificUserRole is true, and its drawable is
            // set either way.
            this.imageViewAuthorRoleIcon.setVisibility(viewModelMUserHasSpecificUserRoleViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewUsername, viewModelMUsername);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewScore, viewModelMScore);
            // The bio is VISIBLE only when isThereABio is true; its text is still written when it
            // is hidden.
            this.textViewBio.setVisibility(viewModelMIsThereABioViewVISIBLEViewGONE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewBio, viewModelMBio);
            // The divider is GONE under the last row, for example isLastItem true yields GONE and
            // false keeps it VISIBLE.
            this.viewDivider.setVisibility(viewModelMIsLastItemViewGONEViewVISIBLE);
        }
    }
    public static ItemUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates item_user into root, attaching it only when attachToRoot is
        // true, and returns the binding of this type.
        return (ItemUserBinding)DataBindingUtil.<ItemUserBinding>inflate(inflater, R.layout.item_user, root, attachToRoot, bindingComponent);
    }
    public static ItemUserBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the layout root's layout parameters are not applied, then
        // binds the detached view.
        return bind(inflater.inflate(R.layout.item_user, null, false), bindingComponent);
    }
    public static ItemUserBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemUserBinding bind(View view,
            DataBindingComponent bindingComponent) {
        // The root of this layout carries this marker tag. A view from any other layout, or with
        // no tag, fails with a RuntimeException that shows the tag it found, for example "null".
        if (!"layout/item_user_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUserBinding(bindingComponent, view);
    }

}

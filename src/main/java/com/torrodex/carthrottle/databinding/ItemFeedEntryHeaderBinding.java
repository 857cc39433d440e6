/*
 * Binds the header strip of a feed entry (author name, avatar, role icon, follow icon, date and
 * overflow button) to a FeedEntryViewModel. It has no included layouts, so dirty tracking covers
 * only this binding's own mDirtyFlags, guarded by a lock on this. setViewModel or a whole-object
 * notification sets bit 0x1 and schedules a rebind. executeBindings reads seven values from the
 * model, turns the role flag into a visibility and the follow flag into a drawable, then writes
 * them into the views. The gif and image card bindings include this layout and pass their model
 * down to it.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torrodex.carthrottle.R;

public class ItemFeedEntryHeaderBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No includes and no id-only views, so mapBindings collects just the seven views that
        // carry bindings.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    public final android.widget.RelativeLayout feedEntryHeader;
    public final com.torrodex.carthrottle.ui.textview.EticaBoldTextView feedEntryHeaderUserName;
    public final android.widget.ImageView feedEntryHeaderUserPicture;
    public final android.widget.FrameLayout feedEntryItemHeaderOverflowIconLayout;
    /**
     * The unnamed views are the role icon (2), the follow icon (4) and the date text (5), going by
     * what executeBindings writes to them.
     */
    private final android.widget.ImageView mboundView2;
    private final android.widget.ImageView mboundView4;
    private final com.torrodex.carthrottle.ui.textview.EticaTextView mboundView5;
    // variables
    private com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel mViewModel;

    /**
     * One observable slot is reserved for the model, and the mapped array has 7 entries, indices 0
     * to 6.
     */
    public ItemFeedEntryHeaderBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.feedEntryHeader = (android.widget.RelativeLayout) bindings[0];
        this.feedEntryHeaderUserName = (com.torrodex.carthrottle.ui.textview.EticaBoldTextView) bindings[3];
        this.feedEntryHeaderUserName.setTag(null);
        this.feedEntryHeaderUserPicture = (android.widget.ImageView) bindings[1];
        this.feedEntryHeaderUserPicture.setTag(null);
        this.feedEntryItemHeaderOverflowIconLayout = (android.widget.FrameLayout) bindings[6];
        this.feedEntryItemHeaderOverflowIconLayout.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.torrodex.carthrottle.ui.textview.EticaTextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Sets the all-invalidated bit so the first pass fills the header before any model is
        // attached.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // No child bindings to cascade to; only this binding's bits are reset to 0x2.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work from this binding's own bits only.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // variable id 1: viewModel
        if (1 == variableId) {
            setViewModel((com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Moves the listener in slot 0 to the new model, marks bit 0x1 and schedules a rebind. A null
     * model leaves the header showing empty text, no listeners and a hidden role icon.
     */
    public void setViewModel(com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel getViewModel() {
        return mViewModel;
    }



    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the data-binding id for all properties, marks the model dirty;
     * single-property notifications are ignored.
     */
    private boolean onChangeViewModel(com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel ViewModel, int fieldId) {
        switch (fieldId) {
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
        // Bits are taken and cleared under the lock so concurrent changes carry over to the next
        // pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFormattedDate = null;
        java.lang.String viewModelAuthorUserName = null;
        android.view.View.OnClickListener viewModelOnClick = null;
        com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel viewModel = mViewModel;
        // Starts at 0 (View.VISIBLE) but is always reassigned inside the dirty branch before use.
        int viewModelUserHasSpecificUserRoleVisibility = 0;
        java.lang.String viewModelAuthorSmallUserPicture = null;
        boolean viewModelPostAuthorFollowed = false;
        // With no model this stays false, so the role icon ends up hidden and the follow drawable
        // null.
        boolean viewModelUserHasSpecificUserRole = false;
        android.graphics.drawable.Drawable viewModelAuthorUserRoleIcon = null;
        android.graphics.drawable.Drawable viewModelPostAuthorFollowedDrawableIconPeopleFollowingFollowed = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // All seven reads happen only when a model is present; otherwise the defaults
                // declared above are used.
                if (viewModel != null) {
                    // read viewModel.formattedDate
                    viewModelFormattedDate = viewModel.getFormattedDate();
                    // read viewModel.authorUserName
                    viewModelAuthorUserName = viewModel.getAuthorUserName();
                    // read viewModel.onClick()
                    viewModelOnClick = viewModel.onClick();
                    // read viewModel.userHasSpecificUserRole
                    viewModelUserHasSpecificUserRole = viewModel.userHasSpecificUserRole();
                    // read viewModel.postAuthorFollowed
                    viewModelPostAuthorFollowed = viewModel.isPostAuthorFollowed();
                    // read viewModel.authorSmallUserPicture
                    viewModelAuthorSmallUserPicture = viewModel.getAuthorSmallUserPicture();
                    // read viewModel.authorUserRoleIcon
                    viewModelAuthorUserRoleIcon = viewModel.getAuthorUserRoleIcon();
                }
            // These blocks record which branch of the role and follow checks was taken, as
            // 0x10/0x20 and 0x4/0x8. The bits are set only in the local copy; mDirtyFlags is not
            // touched.
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelUserHasSpecificUserRole) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelPostAuthorFollowed) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read viewModel.userHasSpecificUserRole ? 0 : 8
                viewModelUserHasSpecificUserRoleVisibility = ((viewModelUserHasSpecificUserRole) ? (0) : (8));


                // read viewModel.postAuthorFollowed ? @drawable/icon_people_following_followed : null
                viewModelPostAuthorFollowedDrawableIconPeopleFollowingFollowed = ((viewModelPostAuthorFollowed) ? (getDrawableFromResource(R.drawable.icon_people_following_followed)) : (null));
        }
        // Both computed values above are applied here, together with the plain reads.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.feedEntryHeaderUserName, viewModelAuthorUserName);
            // The name, the avatar and the overflow frame all share the model's onClick listener,
            // so taps on each run the same handler.
            this.feedEntryHeaderUserName.setOnClickListener(viewModelOnClick);
            // headerImage is a static helper on BookmarkEntryViewModel that receives the avatar
            // string.
            com.torrodex.carthrottle.viewModel.BookmarkEntryViewModel.headerImage(this.feedEntryHeaderUserPicture, viewModelAuthorSmallUserPicture);
            this.feedEntryHeaderUserPicture.setOnClickListener(viewModelOnClick);
            this.feedEntryItemHeaderOverflowIconLayout.setOnClickListener(viewModelOnClick);
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView2, viewModelAuthorUserRoleIcon);
            // The role check yields 0 (View.VISIBLE) when true and 8 (View.GONE) when false. A
            // user without a specific role therefore has the icon removed from the layout, not
            // just made invisible.
            this.mboundView2.setVisibility(viewModelUserHasSpecificUserRoleVisibility);
            // When the author is followed, this gets the icon_people_following_followed drawable
            // from resources; otherwise it gets null, which clears the image.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView4, viewModelPostAuthorFollowedDrawableIconPeopleFollowingFollowed);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelFormattedDate);
        }
    }

    /**
     * Uses the default DataBindingComponent from DataBindingUtil.
     */
    public static ItemFeedEntryHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates item_feed_entry_header and creates this binding; attachToRoot
     * decides whether the view joins root.
     */
    public static ItemFeedEntryHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            DataBindingComponent bindingComponent) {
        return (ItemFeedEntryHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.item_feed_entry_header, root,
                attachToRoot, bindingComponent);
    }

    public static ItemFeedEntryHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and binds through bind, so the tag check still runs.
     */
    public static ItemFeedEntryHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_feed_entry_header, null, false), bindingComponent);
    }

    public static ItemFeedEntryHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a root tagged "layout/item_feed_entry_header_0"; any other tag, including none,
     * raises a RuntimeException.
     */
    public static ItemFeedEntryHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/item_feed_entry_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeedEntryHeaderBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): all bindings invalidated
        flag 2 (0x4L): postAuthorFollowed false
        flag 3 (0x8L): postAuthorFollowed true
        flag 4 (0x10L): userHasSpecificUserRole false
        flag 5 (0x20L): userHasSpecificUserRole true
    flag mapping end*/
}

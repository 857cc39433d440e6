/*
 * Binds one inbox row layout to an InboxNotificationViewModel. The constructor picks the seven
 * views out of the inflated tree. setViewModel, or a whole-object change notice from the model,
 * sets bits in mDirtyFlags and schedules a rebind. When the framework runs executeBindings, it
 * takes and clears those bits, reads each value from the model once, and pushes text, colours,
 * icon, images, visibility, background and click listener onto the views. The static inflate and
 * bind methods create the binding; bind accepts only a view tagged as this layout's root.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.ui.textview.EticaBoldTextView;
import com.torrodex.carthrottle.ui.textview.EticaTextView;
import com.torrodex.carthrottle.viewModel.inbox.InboxNotificationViewModel;

public class ItemInboxBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView imageViewUserPicture;
    public final ImageView inboxItemContentImage;
    public final FrameLayout item;
    private final EticaBoldTextView mboundView2;
    private final EticaTextView mboundView3;
    private final ImageView mboundView4;
    private final EticaTextView mboundView5;
    private InboxNotificationViewModel mViewModel;
    /**
     * Bit 1 means the view model was set or reported a whole-object change, and bit 2 means
     * invalidateAll was called. executeBindings rebinds when either is set (mask 3). Starting at
     * -1 sets every bit until the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;

    public ItemInboxBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // mapBindings fills slots 0 to 6 with the tagged views of the layout. Slot 0 is the root
        // FrameLayout, which gets setRootTag rather than having its tag cleared like the six
        // children.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.imageViewUserPicture = (ImageView) bindings[1];
        this.imageViewUserPicture.setTag(null);
        this.inboxItemContentImage = (ImageView) bindings[6];
        this.inboxItemContentImage.setTag(null);
        this.item = (FrameLayout) bindings[0];
        this.mboundView2 = (EticaBoldTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (EticaTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (EticaTextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Schedules a first full bind even before any view model is set, so the views start with
        // the defaults that executeBindings computes for a null model.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing drops a pending bit 1, but bit 2 alone already passes
            // the mask-3 check, so every view is still rebound.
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
     * Generic setter used by the framework. Only id 1 is accepted, the same id setViewModel
     * announces through notifyPropertyChanged, and the cast throws ClassCastException for any
     * other type. Other ids return false, telling the caller this layout has no such variable.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 1:
                setViewModel((InboxNotificationViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(InboxNotificationViewModel ViewModel) {
        // Moves the observer at local slot 0 from the old model to the new one, so later notices
        // from this model reach onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public InboxNotificationViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Slot 0 is the only registration this binding makes, so notices for any other slot are
     * ignored and cause no rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((InboxNotificationViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 marks the row dirty. A notice for any other single property returns false
     * and triggers no rebind, so the model must announce whole-object changes for the row to
     * refresh.
     */
    private boolean onChangeViewModel(InboxNotificationViewModel ViewModel, int fieldId) {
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
        Drawable readBackgroundDrawableFromMviewModelIsReadViewDrawable = null;
        int viewModelGetDateTextColor = 0;
        String viewModelGetContentImage = null;
        Spanned viewModelGetInboxItemContent = null;
        int viewModelGetTitleTextColor = 0;
        View.OnClickListener viewModelOnClick = null;
        boolean viewModelIsRead = false;
        int viewModelIsInboxItemContainingContentImageViewGONEViewVISIBLE = 0;
        Drawable viewModelGetTypeIcon = null;
        String viewModelGetDate = null;
        String viewModelGetInboxItemTitle = null;
        String viewModelGetUserPicture = null;
        boolean viewModelIsInboxItemContainingContentImage = false;
        // The bits are read and cleared under the lock, so a change that arrives while the views
        // are being updated sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        InboxNotificationViewModel viewModel = this.mViewModel;
        if ((dirtyFlags & 3) != 0) {
            // With a null view model every value keeps its default above: null texts, images, icon
            // and listener, colours 0, and both booleans false.
            if (viewModel != null) {
                viewModelIsRead = viewModel.isRead();
                viewModelGetTypeIcon = viewModel.getTypeIcon();
                viewModelGetDateTextColor = viewModel.getDateTextColor();
                viewModelGetContentImage = viewModel.getContentImage();
                viewModelGetInboxItemContent = viewModel.getInboxItemContent();
                viewModelGetTitleTextColor = viewModel.getTitleTextColor();
                viewModelOnClick = viewModel.onClick();
                viewModelGetDate = viewModel.getDate();
                viewModelGetInboxItemTitle = viewModel.getInboxItemTitle();
                viewModelIsInboxItemContainingContentImage = viewModel.isInboxItemContainingContentImage();
                viewModelGetUserPicture = viewModel.getUserPicture();
            }
            if ((dirtyFlags & 3) != 0) {
                if (viewModelIsRead) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if ((dirtyFlags & 3) != 0) {
                if (viewModelIsInboxItemContainingContentImage) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // An unread item gets the unread background drawable, and a read one leaves it null,
            // which clears the row background. A null view model counts as unread, so an empty row
            // also shows the unread background.
            if (!viewModelIsRead) {
                readBackgroundDrawableFromMviewModelIsReadViewDrawable = getDrawableFromResource(R.drawable.background_inbox_item_unread);
            }
            // 0 and 8 are View.VISIBLE and View.GONE. For example, a model whose item has a
            // content image shows it; otherwise, including with no model, the image is removed
            // from layout.
            if (viewModelIsInboxItemContainingContentImage) {
                viewModelIsInboxItemContainingContentImageViewGONEViewVISIBLE = 0;
            } else {
                viewModelIsInboxItemContainingContentImageViewGONEViewVISIBLE = 8;
            }
        }
        if ((dirtyFlags & 3) != 0) {
            // Both images are set by static helpers on the view model class, which receive the
            // image view and the model's string even when that string is null.
            InboxNotificationViewModel.notificationPicture(this.imageViewUserPicture, viewModelGetUserPicture);
            // The same listener goes on the user picture and on the whole row, so a tap on either
            // runs the same action. A null listener removes any earlier one.
            this.imageViewUserPicture.setOnClickListener(viewModelOnClick);
            InboxNotificationViewModel.scr_inbox_item_content_image(this.inboxItemContentImage, viewModelGetContentImage);
            this.inboxItemContentImage.setVisibility(viewModelIsInboxItemContainingContentImageViewGONEViewVISIBLE);
            this.item.setOnClickListener(viewModelOnClick);
            ViewBindingAdapter.setBackground(this.item, readBackgroundDrawableFromMviewModelIsReadViewDrawable);
            TextViewBindingAdapter.setText(this.mboundView2, viewModelGetInboxItemTitle);
            this.mboundView2.setTextColor(viewModelGetTitleTextColor);
            TextViewBindingAdapter.setText(this.mboundView3, viewModelGetInboxItemContent);
            this.mboundView3.setTextColor(viewModelGetTitleTextColor);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView4, viewModelGetTypeIcon);
            TextViewBindingAdapter.setText(this.mboundView5, viewModelGetDate);
            // The date uses its own colour from the model, separate from the title colour used on
            // the two text views above.
            this.mboundView5.setTextColor(viewModelGetDateTextColor);
        }
    }

    /**
     * With a parent, DataBindingUtil builds the binding from the layout id, and LayoutInflater
     * uses root for the layout params even when attachToRoot is false.
     */
    public static ItemInboxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemInboxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemInboxBinding) DataBindingUtil.inflate(inflater, R.layout.item_inbox, root, attachToRoot, bindingComponent);
    }

    public static ItemInboxBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root's XML layout params are not applied, then goes through
     * bind for the tag check.
     */
    public static ItemInboxBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_inbox, null, false), bindingComponent);
    }

    public static ItemInboxBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a view tagged as this layout's root passes. A child view or a view from another layout
     * throws RuntimeException, with the tag found in the message.
     */
    public static ItemInboxBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_inbox_0".equals(view.getTag())) {
            return new ItemInboxBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

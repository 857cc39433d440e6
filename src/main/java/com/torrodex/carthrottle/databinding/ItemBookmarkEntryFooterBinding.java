/*
 * Binds a bookmark entry view model onto the footer layout, where the one click listener from its
 * onClick is set on both the bookmark icon frame and the share icon frame. setViewModel registers
 * the model for change callbacks and sets dirty bit 0x1, invalidateAll sets bit 0x2, and
 * executeBindings clears the bits and applies the listener when either was set. The entry bindings
 * in this package feed it their own view model and then flush it.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.viewModel.BookmarkEntryViewModel;

public class ItemBookmarkEntryFooterBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The icon image carries no binding tag, so it is found by id into slot 3; slots 1 and 2 are
    // the tagged frames.
    sViewsWithIds.put(R.id.bookmarkItemBookmarkIcon, 3);
  }

  public final ImageView bookmarkItemBookmarkIcon;
  public final FrameLayout bookmarkItemBookmarkIconLayout;
  public final FrameLayout bookmarkItemShareIconLayout;
  private final RelativeLayout rootLayout;
  private BookmarkEntryViewModel mViewModel;
  /**
   * -1L starts with all bits set; the constructor's invalidateAll then leaves just 0x2, so the
   * first executeBindings always applies the listener.
   */
  private long mDirtyFlags = -1L;

  public ItemBookmarkEntryFooterBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
    this.bookmarkItemBookmarkIcon = (ImageView) bindings[3];
    this.bookmarkItemBookmarkIconLayout = (FrameLayout) bindings[1];
    // Tags are cleared after mapping; the root keeps the binding through setRootTag.
    this.bookmarkItemBookmarkIconLayout.setTag(null);
    this.bookmarkItemShareIconLayout = (FrameLayout) bindings[2];
    this.bookmarkItemShareIconLayout.setTag(null);
    this.rootLayout = (RelativeLayout) bindings[0];
    setRootTag(root);
    invalidateAll();
  }

  public static ItemBookmarkEntryFooterBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBookmarkEntryFooterBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (ItemBookmarkEntryFooterBinding) DataBindingUtil
        .<ItemBookmarkEntryFooterBinding>inflate(inflater, com.torrodex.carthrottle.R.layout.item_bookmark_entry_footer, root, attachToRoot, bindingComponent);
  }

  public static ItemBookmarkEntryFooterBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBookmarkEntryFooterBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(com.torrodex.carthrottle.R.layout.item_bookmark_entry_footer, null, false), bindingComponent);
  }

  public static ItemBookmarkEntryFooterBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBookmarkEntryFooterBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // The root must carry this footer layout's tag; any other tag, or null, throws.
    if (!"layout/item_bookmark_entry_footer_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemBookmarkEntryFooterBinding(bindingComponent, view);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    // Unlike the entry bindings, there is no included binding to pass the invalidation on to.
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
    switch (variableId) {
      // id of the "viewModel" layout variable
      case 1 :
        setViewModel((BookmarkEntryViewModel) variable);
        break;
      default:
        variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(BookmarkEntryViewModel ViewModel) {
    // Slot 0 receives this model's change events through onFieldChange; with null nothing stays
    // observed.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Id 1 is the viewModel variable, so listeners on this binding hear that it was replaced.
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  public BookmarkEntryViewModel getViewModel() {
    return mViewModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((BookmarkEntryViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(BookmarkEntryViewModel ViewModel, int fieldId) {
    switch (fieldId) {
      // any property of the view model changed
      case 0: {
        synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
        return true;
        }
    }
    // Only fieldId 0, an all-properties change, sets the dirty bit; named property changes return
    // false and leave the listener as it was.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Taking and clearing under the lock means a change flagged during the update sets new
        // bits for a later pass instead of being lost.
        mDirtyFlags = 0;
    }
    com.torrodex.carthrottle.viewModel.BookmarkEntryViewModel viewModel = mViewModel;
    android.view.View.OnClickListener viewModelOnClick = null;

    if ((dirtyFlags & 0x3L) != 0) {

        // With a null model the listener stays null, so both frames have their click listeners
        // removed.
        if (viewModel != null) {
            // read viewModel.onClick
            viewModelOnClick = viewModel.onClick();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        this.bookmarkItemBookmarkIconLayout.setOnClickListener(viewModelOnClick);
        // Both frames get the same listener, so telling the two icons apart rests on the View the
        // listener is handed.
        this.bookmarkItemShareIconLayout.setOnClickListener(viewModelOnClick);
    }
  }
}

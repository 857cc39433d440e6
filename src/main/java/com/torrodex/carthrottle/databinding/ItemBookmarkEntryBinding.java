/*
 * Binds one bookmark entry's view model onto a card layout holding a title, an author name and
 * picture, and an included footer whose binding lives in footerBinding. setViewModel or
 * setVariable registers the model for change callbacks, marks dirty bit 0x1 and asks for a rebind.
 * invalidateAll marks bit 0x2 and also invalidates the footer. executeBindings later takes and
 * clears the bits under the instance lock, reads the model's getters into the views, passes the
 * same model to the footer and then flushes the footer's own pending work.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.ui.textview.EticaBoldTextView;
import com.torrodex.carthrottle.ui.textview.EticaTextView;
import com.torrodex.carthrottle.viewModel.BookmarkEntryViewModel;

public class ItemBookmarkEntryBinding extends ViewDataBinding {

  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;

  static {
    // The include table spans the 7 binding slots; the view in slot 1 includes the footer layout,
    // whose binding goes into slot 5.
    sIncludes = new IncludedLayouts(7);
    sIncludes.setIncludes(1, new String[]{"item_bookmark_entry_footer"},
        new int[]{5}, new int[]{R.layout.item_bookmark_entry_footer});
    sViewsWithIds = new SparseIntArray();
    // content carries no binding tag, so it is found by its id and stored in slot 6.
    sViewsWithIds.put(R.id.content, 6);
  }

  public final EticaTextView bookmarkAuthorName;
  public final ImageView bookmarkAuthorPicture;
  public final CardView bookmarkCard;
  public final EticaBoldTextView bookmarkTitle;
  public final LinearLayout content;
  private final LinearLayout bookmarkEntryLayout;
  private final ItemBookmarkEntryFooterBinding footerBinding;
  private BookmarkEntryViewModel mViewModel;
  /**
   * Bit 0x1 means the view model changed and bit 0x2 means a full invalidation; -1L starts with
   * every bit set until the constructor's invalidateAll overwrites it with 0x2.
   */
  private long mDirtyFlags = -1L;

  public ItemBookmarkEntryBinding(DataBindingComponent bindingComponent, View root) {
    // The 1 reserves a single observable slot, the one setViewModel fills with
    // updateRegistration(0, ...).
    super(bindingComponent, root, 1);
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.bookmarkAuthorName = (com.torrodex.carthrottle.ui.textview.EticaTextView) bindings[4];
    // Tags are cleared once views are mapped; bookmarkCard keeps its tag because setRootTag below
    // stores the binding on the root.
    this.bookmarkAuthorName.setTag(null);
    this.bookmarkAuthorPicture = (ImageView) bindings[3];
    this.bookmarkAuthorPicture.setTag(null);
    this.bookmarkCard = (CardView) bindings[0];
    this.bookmarkTitle = (com.torrodex.carthrottle.ui.textview.EticaBoldTextView) bindings[2];
    this.bookmarkTitle.setTag(null);
    this.content = (LinearLayout) bindings[6];
    this.bookmarkEntryLayout = (LinearLayout) bindings[1];
    this.bookmarkEntryLayout.setTag(null);
    this.footerBinding = (ItemBookmarkEntryFooterBinding) bindings[5];
    setRootTag(root);
    // Must stay after footerBinding is assigned, since invalidateAll calls
    // footerBinding.invalidateAll and would throw on a null field.
    invalidateAll();
  }

  public static ItemBookmarkEntryBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBookmarkEntryBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (ItemBookmarkEntryBinding) DataBindingUtil
        .<ItemBookmarkEntryBinding>inflate(inflater, com.torrodex.carthrottle.R.layout.item_bookmark_entry, root, attachToRoot, bindingComponent);
  }

  public static ItemBookmarkEntryBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBookmarkEntryBinding inflate(LayoutInflater inflater,
      DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(com.torrodex.carthrottle.R.layout.item_bookmark_entry, null, false), bindingComponent);
  }

  public static ItemBookmarkEntryBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemBookmarkEntryBinding bind(View view,
      DataBindingComponent bindingComponent) {
    // A root without this layout's tag, including a null tag, throws with the found tag in the
    // message.
    if (!"layout/item_bookmark_entry_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemBookmarkEntryBinding(bindingComponent, view);
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    footerBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Pending work here or in the footer counts, so a clean entry with a dirty footer still
        // reports true.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (footerBinding.hasPendingBindings()) {
        return true;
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
    // Slot 0 is the observed model, so its change events reach onFieldChange with localFieldId 0;
    // passing null leaves nothing observed there.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Property id 1 is the viewModel variable, as in setVariable, so listeners on this binding
    // learn it was replaced.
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
    // A non-zero fieldId, one named property, marks nothing dirty and returns false, so only an
    // all-properties change causes a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Taking and clearing under the lock means a change flagged during the update sets fresh
        // bits for its own pass. Example: construction leaves 0x2, setViewModel ORs in 0x1 giving
        // 0x3, and 0x3 & 0x3 is non-zero so all views update; the next call sees 0 and skips them.
        mDirtyFlags = 0;
    }
    java.lang.String viewModelAuthorUserName = null;
    android.view.View.OnClickListener viewModelOnClick = null;
    java.lang.String viewModelAuthorSmallUserPicture = null;
    java.lang.String viewModelTitle = null;
    com.torrodex.carthrottle.viewModel.BookmarkEntryViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0x3L) != 0) {

        // With a null model every local stays null, so both texts are set from null, the card
        // loses its click listener and the footer receives null.
        if (viewModel != null) {
            // read viewModel.authorUserName
            viewModelAuthorUserName = viewModel.getAuthorUserName();
            // read viewModel.onClick
            viewModelOnClick = viewModel.onClick();
            // read viewModel.authorSmallUserPicture
            viewModelAuthorSmallUserPicture = viewModel.getAuthorSmallUserPicture();
            // read viewModel.title
            viewModelTitle = viewModel.getTitle();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.bookmarkAuthorName, viewModelAuthorUserName);
        com.torrodex.carthrottle.viewModel.BookmarkEntryViewModel.headerImage(this.bookmarkAuthorPicture, viewModelAuthorSmallUserPicture);
        this.bookmarkCard.setOnClickListener(viewModelOnClick);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.bookmarkTitle, viewModelTitle);
        this.footerBinding.setViewModel(viewModel);
    }
    // Runs even when no bit was set here, so changes the footer flagged itself are applied in the
    // same pass.
    footerBinding.executePendingBindings();
  }
}

/*
 * Binds a vehicle feed card layout to a FeedEntryViewModel and passes the same view model to four
 * included child bindings for the label, header, expand button and footer. The constructor
 * collects the card's own views and the child bindings into fields and schedules a full bind.
 * setViewModel, or a change event from the view model, sets a dirty bit. executeBindings then sets
 * the click listener, image and text on the card, hands the view model to each child, and flushes
 * every child's pending bindings. invalidateAll and hasPendingBindings also cover the children, so
 * the card counts as bound only when all five bindings are.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.ui.textview.EticaBoldTextView;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel;

public class ItemFeedEntryVehicleBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots match the bindings array; setIncludes says the view in slot 1, the inner
        // layout, holds four included layouts whose bindings go to slots 5 to 8, in the order
        // label, header, expand button, footer.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1,
            new String[] {"item_feed_entry_label","item_feed_entry_header","item_feed_entry_expand_button","item_feed_entry_footer"},
            new int[] {5,6,7,8},
            new int[] {R.layout.item_feed_entry_label,R.layout.item_feed_entry_header,R.layout.item_feed_entry_expand_button,R.layout.item_feed_entry_footer});
        sViewsWithIds = new SparseIntArray();
        // content has an id but no expressions, so it is found by its id and placed in slot 9.
        sViewsWithIds.put(R.id.content, 9);
    }
    // views
    public final LinearLayout content;
    public final CardView feedEntryCard;
    public final ImageView feedEntryContentImage;
    public final EticaBoldTextView feedEntryContentText;
    public final FrameLayout feedEntryLayoutContentVehicleImage;
    private final LinearLayout feedEntryLayout;
    private final ItemFeedEntryLabelBinding labelBinding;
    private final ItemFeedEntryHeaderBinding headerBinding;
    private final ItemFeedEntryExpandButtonBinding expandButtonBinding;
    private final ItemFeedEntryFooterBinding footerBinding;
    // variables
    private FeedEntryViewModel mViewModel;
    /**
     * Bit 0x1 marks a view-model change and bit 0x2 a full invalidation, both tested by the 0x3
     * mask in executeBindings; invalidateAll replaces the -1 start value.
     */
    private long mDirtyFlags = -1L;
    public ItemFeedEntryVehicleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // mapBindings also builds the four child bindings from sIncludes, which is why slots 5 to
        // 8 are cast to binding types and not to views.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.content = (LinearLayout) bindings[9];
        // Slot 0 is the root; its tag is not cleared because setRootTag sets it below.
        this.feedEntryCard = (CardView) bindings[0];
        this.feedEntryContentImage = (ImageView) bindings[3];
        this.feedEntryContentImage.setTag(null);
        this.feedEntryContentText = (EticaBoldTextView) bindings[4];
        this.feedEntryContentText.setTag(null);
        this.feedEntryLayoutContentVehicleImage = (FrameLayout) bindings[2];
        this.feedEntryLayoutContentVehicleImage.setTag(null);
        this.feedEntryLayout = (LinearLayout) bindings[1];
        this.feedEntryLayout.setTag(null);
        this.labelBinding = (ItemFeedEntryLabelBinding) bindings[5];
        this.headerBinding = (ItemFeedEntryHeaderBinding) bindings[6];
        this.expandButtonBinding = (ItemFeedEntryExpandButtonBinding) bindings[7];
        this.footerBinding = (ItemFeedEntryFooterBinding) bindings[8];
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The children are invalidated too, so they rewrite all their views on the next pass and
        // not only the parts they track themselves.
        labelBinding.invalidateAll();
        headerBinding.invalidateAll();
        expandButtonBinding.invalidateAll();
        footerBinding.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A child can have pending work of its own while this card's flags are zero, so each child
        // is asked in turn.
        if (labelBinding.hasPendingBindings()) {
            return true;
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        if (expandButtonBinding.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case 1 :
                setViewModel((com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel) variable);
                break;
            default :
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(FeedEntryViewModel ViewModel) {
        // Moves observer slot 0 onto the new view model, so later change events come from this
        // object.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public FeedEntryViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((FeedEntryViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FeedEntryViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the view model dirty; any other property id returns false and
            // nothing rebinds.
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
            // The flags are copied and cleared under the lock, so a change during binding sets a
            // fresh bit for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCardImage = null;
        java.lang.String viewModelContentText = null;
        android.view.View.OnClickListener viewModelOnClick = null;
        com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null view model the listener, image string and text stay null.
                if (viewModel != null) {
                    // read viewModel.cardImage
                    viewModelCardImage = viewModel.getCardImage();
                    // read viewModel.onClick()
                    viewModelOnClick = viewModel.onClick();
                    // read viewModel.contentText
                    viewModelContentText = viewModel.getContentText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same listener from onClick() goes on both the card and the image frame, so a tap
            // on either reaches one handler.
            this.feedEntryCard.setOnClickListener(viewModelOnClick);
            // The card image string is handed to a static method on BookmarkEntryViewModel
            // together with the image view.
            com.torrodex.carthrottle.viewModel.BookmarkEntryViewModel.contentImage(this.feedEntryContentImage, viewModelCardImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.feedEntryContentText, viewModelContentText);
            this.feedEntryLayoutContentVehicleImage.setOnClickListener(viewModelOnClick);
            // Each child gets the same view model object, null included, and only on a dirty pass.
            this.labelBinding.setViewModel(viewModel);
            this.headerBinding.setViewModel(viewModel);
            this.expandButtonBinding.setViewModel(viewModel);
            this.footerBinding.setViewModel(viewModel);
        }
        // These calls sit outside the dirty check, so pending changes in any child are flushed in
        // the same pass as the card, even when the card itself had nothing to do.
        labelBinding.executePendingBindings();
        headerBinding.executePendingBindings();
        expandButtonBinding.executePendingBindings();
        footerBinding.executePendingBindings();
    }
    public static ItemFeedEntryVehicleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFeedEntryVehicleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // When attachToRoot is false, root only supplies layout parameters and the card is not
        // added to it.
        return android.databinding.DataBindingUtil.<ItemFeedEntryVehicleBinding>inflate(inflater, R.layout.item_feed_entry_vehicle, root, attachToRoot, bindingComponent);
    }
    public static ItemFeedEntryVehicleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFeedEntryVehicleBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the layout parameters on the XML root are not applied, then
        // binds the result.
        return bind(inflater.inflate(R.layout.item_feed_entry_vehicle, null, false), bindingComponent);
    }
    public static ItemFeedEntryVehicleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFeedEntryVehicleBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout must carry the tag layout/item_feed_entry_vehicle_0; any other
        // view, or one with a null tag, throws with the tag value in the message.
        if (!"layout/item_feed_entry_vehicle_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeedEntryVehicleBinding(bindingComponent, view);
    }
}

/*
 * Binds one feed-entry card layout to a FeedEntryViewModel. The constructor maps the inflated view
 * tree into fields. executeBindings pushes the model's image, text and click listener into the
 * card, then hands the same model to five nested bindings: label, header, thumbnails, expand
 * button and footer. setViewModel, the change callback and executeBindings share a long of dirty
 * bits, and each reads or writes it under the object's own lock. Callers get an instance from an
 * inflate or bind factory and then call setViewModel; executeBindings runs later when the rebind
 * happens.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.ui.textview.EticaBoldTextView;
import com.torrodex.carthrottle.viewModel.BookmarkEntryViewModel;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel;

public class ItemFeedEntryVehicleWithThumbnailsBinding extends ViewDataBinding {
    /**
     * Eleven slots, matching the count passed to mapBindings in the constructor.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(11);
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout content;
    public final CardView feedEntryCard;
    public final ImageView feedEntryContentImage;
    public final EticaBoldTextView feedEntryContentText;
    public final FrameLayout feedEntryLayoutContentVehicleImage;
    private FeedEntryViewModel mViewModel;
    private final LinearLayout mboundView1;
    private final ItemFeedEntryLabelBinding mboundView11;
    private final ItemFeedEntryHeaderBinding mboundView12;
    private final ItemFeedEntryThumbnailsBinding mboundView13;
    private final ItemFeedEntryExpandButtonBinding mboundView14;
    private final ItemFeedEntryFooterBinding mboundView15;
    /**
     * Bit value 1 means the model was replaced or reported a whole-object change; bit value 2
     * means everything must be rebound. executeBindings acts when either bit is set, which is mask
     * 3.
     */
    private long mDirtyFlags;

    static {
        // The five includes sit inside the view at slot 1 and fill slots 5 to 9 in the listed
        // order, which is the order the mboundView11 to mboundView15 casts in the constructor
        // depend on.
        sIncludes.setIncludes(1, new String[]{"item_feed_entry_label", "item_feed_entry_header", "item_feed_entry_thumbnails", "item_feed_entry_expand_button", "item_feed_entry_footer"}, new int[]{5, 6, 7, 8, 9}, new int[]{R.layout.item_feed_entry_label, R.layout.item_feed_entry_header, R.layout.item_feed_entry_thumbnails, R.layout.item_feed_entry_expand_button, R.layout.item_feed_entry_footer});
        sViewsWithIds = new SparseIntArray();
        // content is looked up only by id, so it takes slot 10, is exposed as a field and is never
        // updated by executeBindings.
        sViewsWithIds.put(R.id.content, 10);
    }

    public ItemFeedEntryVehicleWithThumbnailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // All bits are set while the fields below are still being assigned, so the binding counts
        // as pending; invalidateAll then narrows the bits to 2.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.content = (LinearLayout) bindings[10];
        this.feedEntryCard = (CardView) bindings[0];
        this.feedEntryContentImage = (ImageView) bindings[3];
        // Each view that takes a bound value has its mapping tag cleared once captured; content
        // and the root card keep theirs.
        this.feedEntryContentImage.setTag(null);
        this.feedEntryContentText = (EticaBoldTextView) bindings[4];
        this.feedEntryContentText.setTag(null);
        this.feedEntryLayoutContentVehicleImage = (FrameLayout) bindings[2];
        this.feedEntryLayoutContentVehicleImage.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (ItemFeedEntryLabelBinding) bindings[5];
        this.mboundView12 = (ItemFeedEntryHeaderBinding) bindings[6];
        this.mboundView13 = (ItemFeedEntryThumbnailsBinding) bindings[7];
        this.mboundView14 = (ItemFeedEntryExpandButtonBinding) bindings[8];
        this.mboundView15 = (ItemFeedEntryFooterBinding) bindings[9];
        setRootTag(root);
        // Schedules the first bind, which runs with a null model unless setViewModel is called
        // before it.
        invalidateAll();
    }

    /**
     * Marks this binding and each nested one fully dirty before requesting a rebind, so the next
     * executeBindings refreshes every view.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.mboundView11.invalidateAll();
        this.mboundView12.invalidateAll();
        this.mboundView13.invalidateAll();
        this.mboundView14.invalidateAll();
        this.mboundView15.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding's own bits are set, or if any of the five nested bindings still has
     * work; the checks go in order and stop at the first true.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView11.hasPendingBindings() || this.mboundView12.hasPendingBindings() || this.mboundView13.hasPendingBindings() || this.mboundView14.hasPendingBindings() || this.mboundView15.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 1 is accepted, and passing a non-FeedEntryViewModel for it throws
     * ClassCastException. Any other id returns false and changes nothing.
     */
    public boolean setVariable(int variableId, Object variable) {
        if (1 != variableId) {
            return false;
        }
        setViewModel((FeedEntryViewModel) variable);
        return true;
    }

    public void setViewModel(FeedEntryViewModel ViewModel) {
        // Registers the model as observed slot 0 so its notifications reach onFieldChange; a later
        // call replaces this registration.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Example: after construction the bits are 2; OR-ing in 1 gives 3, and 3 & 3 is
            // nonzero, so the next pass binds everything.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public FeedEntryViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((FeedEntryViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 sets bit 1 and returns true. Any other property id returns false and marks
     * nothing, so single-property notifications do not rebind this card.
     */
    private boolean onChangeViewModel(FeedEntryViewModel ViewModel, int fieldId) {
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
        OnClickListener cardClick;
        String cardImage;
        String contentText;
        // The bits are copied and reset under the lock, so a change that arrives while binding is
        // running stays set for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FeedEntryViewModel viewModel = this.mViewModel;
        cardClick = null;
        cardImage = null;
        contentText = null;
        // With a null model, all three values stay null: both listeners are removed, the text is
        // cleared and the image helper receives null.
        if ((dirtyFlags & 3) != 0 && viewModel != null) {
            cardImage = viewModel.getCardImage();
            cardClick = viewModel.onClick();
            contentText = viewModel.getContentText();
        }
        if ((dirtyFlags & 3) != 0) {
            // The same listener goes on the card and on the image frame, so tapping either one
            // does the same thing.
            this.feedEntryCard.setOnClickListener(cardClick);
            BookmarkEntryViewModel.contentImage(this.feedEntryContentImage, cardImage);
            TextViewBindingAdapter.setText(this.feedEntryContentText, contentText);
            this.feedEntryLayoutContentVehicleImage.setOnClickListener(cardClick);
            // The nested bindings get the model, possibly null, only when this binding itself is
            // dirty.
            this.mboundView11.setViewModel(viewModel);
            this.mboundView12.setViewModel(viewModel);
            this.mboundView13.setViewModel(viewModel);
            this.mboundView14.setViewModel(viewModel);
            this.mboundView15.setViewModel(viewModel);
        }
        // The nested bindings are flushed on every pass, even when nothing here is dirty, so
        // changes they recorded on their own still reach their views.
        this.mboundView11.executePendingBindings();
        this.mboundView12.executePendingBindings();
        this.mboundView13.executePendingBindings();
        this.mboundView14.executePendingBindings();
        this.mboundView15.executePendingBindings();
    }

    public static ItemFeedEntryVehicleWithThumbnailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates through DataBindingUtil, which builds this binding for the layout and attaches it
     * to root when attachToRoot is true.
     */
    public static ItemFeedEntryVehicleWithThumbnailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemFeedEntryVehicleWithThumbnailsBinding) DataBindingUtil.inflate(inflater, R.layout.item_feed_entry_vehicle_with_thumbnails, root, attachToRoot, bindingComponent);
    }

    public static ItemFeedEntryVehicleWithThumbnailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and without attaching, then binds the detached view.
     */
    public static ItemFeedEntryVehicleWithThumbnailsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_feed_entry_vehicle_with_thumbnails, null, false), bindingComponent);
    }

    public static ItemFeedEntryVehicleWithThumbnailsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryVehicleWithThumbnailsBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other tag, including null, throws a
        // RuntimeException whose message contains the tag found.
        if ("layout/item_feed_entry_vehicle_with_thumbnails_0".equals(view.getTag())) {
            return new ItemFeedEntryVehicleWithThumbnailsBinding(bindingComponent, view);
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("view tag isn't correct on view:");
        stringBuilder.append(view.getTag());
        throw new RuntimeException(stringBuilder.toString());
    }
}

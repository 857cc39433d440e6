/*
 * Binds one garage-car card layout to a GarageCarViewModel: card image, caption text, a card click
 * listener and a delete listener on a separate image. There are no nested layouts, so a rebind
 * only touches this card's own views. setViewModel and change notifications set dirty bits under
 * the instance lock. executeBindings clears those bits and reapplies every bound value whenever
 * any bit was set. Instances come from the inflate or bind factories, and the model is supplied
 * afterwards.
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
import com.torrodex.carthrottle.viewModel.GarageCarViewModel;

public class ItemGarageCarBinding extends ViewDataBinding {
    /**
     * No nested layouts, so mapBindings receives null for includes.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Views that carry only an id, with no bound value, are listed here with their slots.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final LinearLayout content;
    public final CardView feedEntryCard;
    public final ImageView feedEntryContentImage;
    public final EticaBoldTextView feedEntryContentText;
    public final FrameLayout feedEntryLayoutContent;
    private GarageCarViewModel mViewModel;
    private final ImageView mboundView3;
    /**
     * Value 1 means model replaced or fully changed, value 2 means rebind all; mask 3 in
     * executeBindings tests both.
     */
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.content, 4);
        // feedEntryLayoutContent is only looked up by id, so it takes slot 5 and no listener or
        // value is bound to it.
        sViewsWithIds.put(R.id.feedEntryLayoutContent, 5);
    }

    public ItemGarageCarBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Every bit is set while fields are assigned; invalidateAll below replaces this with 2.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.content = (LinearLayout) bindings[4];
        this.feedEntryCard = (CardView) bindings[0];
        this.feedEntryContentImage = (ImageView) bindings[1];
        // Views that receive bound values drop their mapping tag once captured; content and
        // feedEntryLayoutContent keep theirs.
        this.feedEntryContentImage.setTag(null);
        this.feedEntryContentText = (EticaBoldTextView) bindings[2];
        this.feedEntryContentText.setTag(null);
        this.feedEntryLayoutContent = (FrameLayout) bindings[5];
        // Slot 3 is an ImageView without an id, reachable only through this private field; it
        // receives the delete listener.
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * With no nested bindings, invalidation is just setting the bits to 2 and scheduling a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Only this binding's own bits decide the result, since no nested bindings exist.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only id 1 is handled, as a GarageCarViewModel; a value of another type throws
     * ClassCastException, and other ids return false.
     */
    public boolean setVariable(int variableId, Object variable) {
        if (1 != variableId) {
            return false;
        }
        setViewModel((GarageCarViewModel) variable);
        return true;
    }

    public void setViewModel(GarageCarViewModel ViewModel) {
        // Observes the model in local slot 0, so its changes are routed to onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Example: bits at 2 after construction become 3 here; any nonzero result of & 3 makes
            // the next pass rebind.
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public GarageCarViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((GarageCarViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Field id 0 sets bit 1 and returns true; every other property id returns false and schedules
     * nothing.
     */
    private boolean onChangeViewModel(GarageCarViewModel ViewModel, int fieldId) {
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
        OnClickListener deleteClick;
        OnClickListener cardClick;
        String cardImage;
        String contentText;
        // Reading and clearing under one lock lets a change made during this pass stay pending for
        // the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        GarageCarViewModel viewModel = this.mViewModel;
        cardClick = null;
        deleteClick = null;
        cardImage = null;
        contentText = null;
        // When the model is null, both listeners are removed, the text is cleared and the image
        // helper receives null.
        if ((dirtyFlags & 3) != 0 && viewModel != null) {
            cardImage = viewModel.getCardImage();
            cardClick = viewModel.onClickCard();
            deleteClick = viewModel.onDelete();
            contentText = viewModel.getContentText();
        }
        if ((dirtyFlags & 3) != 0) {
            // The card click and the delete click are separate listeners from the model, so
            // tapping the image in slot 3 goes to onDelete, not to the card handler.
            this.feedEntryCard.setOnClickListener(cardClick);
            // The image string goes through a static helper on GarageCarViewModel.
            GarageCarViewModel.contentImageCar(this.feedEntryContentImage, cardImage);
            TextViewBindingAdapter.setText(this.feedEntryContentText, contentText);
            this.mboundView3.setOnClickListener(deleteClick);
        }
    }

    public static ItemGarageCarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGarageCarBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemGarageCarBinding) DataBindingUtil.inflate(inflater, R.layout.item_garage_car, root, attachToRoot, bindingComponent);
    }

    public static ItemGarageCarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates detached with a null parent, then verifies the tag through bind.
     */
    public static ItemGarageCarBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_garage_car, null, false), bindingComponent);
    }

    public static ItemGarageCarBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemGarageCarBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or different tag throws a RuntimeException whose message includes the tag
        // found.
        if ("layout/item_garage_car_0".equals(view.getTag())) {
            return new ItemGarageCarBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

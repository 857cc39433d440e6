/*
 * Binds the video-embed variant of the feed card to a FeedEntryViewModel. The constructor captures
 * the text, thumbnail, footer icon, the clickable embed frame and four nested bindings (label,
 * header, expand button, footer) from the view tree. setViewModel records the model and sets a
 * dirty bit. executeBindings later reads the model's image, text, listener and footer drawable,
 * applies them, and passes the model down to the nested bindings. All dirty bits are guarded by
 * the instance lock.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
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
import com.torrodex.carthrottle.ui.textview.EticaTextView;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel;

public class ItemFeedEntryVideoEmbedBinding extends ViewDataBinding {
    /**
     * Sized to the eleven slots mapBindings fills in the constructor.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(11);
    private static final SparseIntArray sViewsWithIds;
    public final LinearLayout content;
    public final CardView feedEntryCard;
    public final ImageView feedEntryContentFooterIcon;
    public final ImageView feedEntryContentImage;
    public final EticaTextView feedEntryContentText;
    public final FrameLayout feedEntryLayoutContentImageEmbed;
    private FeedEntryViewModel mViewModel;
    private final LinearLayout mboundView1;
    private final ItemFeedEntryLabelBinding mboundView11;
    private final ItemFeedEntryHeaderBinding mboundView12;
    private final ItemFeedEntryExpandButtonBinding mboundView13;
    private final ItemFeedEntryFooterBinding mboundView14;
    /**
     * Value 1 means model replaced or fully changed, value 2 means rebind all; any set bit in mask
     * 3 triggers a full refresh.
     */
    private long mDirtyFlags;

    static {
        // These four includes live inside the view at slot 1 and land in slots 6 to 9 in this
        // order. Slots 2 to 5 are the text, frame, image and footer icon.
        sIncludes.setIncludes(1, new String[]{"item_feed_entry_label", "item_feed_entry_header", "item_feed_entry_expand_button", "item_feed_entry_footer"}, new int[]{6, 7, 8, 9}, new int[]{R.layout.item_feed_entry_label, R.layout.item_feed_entry_header, R.layout.item_feed_entry_expand_button, R.layout.item_feed_entry_footer});
        sViewsWithIds = new SparseIntArray();
        // content is reached only through its id and gets slot 10; no value is bound to it.
        sViewsWithIds.put(R.id.content, 10);
    }

    public ItemFeedEntryVideoEmbedBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Starts with every bit set so hasPendingBindings is true during construction;
        // invalidateAll then sets the bits to exactly 2.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.content = (LinearLayout) bindings[10];
        this.feedEntryCard = (CardView) bindings[0];
        this.feedEntryContentFooterIcon = (ImageView) bindings[5];
        // The tag left for view mapping is dropped once the view is held in a field; content and
        // the card root keep theirs.
        this.feedEntryContentFooterIcon.setTag(null);
        this.feedEntryContentImage = (ImageView) bindings[4];
        this.feedEntryContentImage.setTag(null);
        this.feedEntryContentText = (EticaTextView) bindings[2];
        this.feedEntryContentText.setTag(null);
        this.feedEntryLayoutContentImageEmbed = (FrameLayout) bindings[3];
        this.feedEntryLayoutContentImageEmbed.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (ItemFeedEntryLabelBinding) bindings[6];
        this.mboundView12 = (ItemFeedEntryHeaderBinding) bindings[7];
        this.mboundView13 = (ItemFeedEntryExpandButtonBinding) bindings[8];
        this.mboundView14 = (ItemFeedEntryFooterBinding) bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets this binding's bits to 2 and invalidates the four nested bindings before scheduling one
     * rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.mboundView11.invalidateAll();
        this.mboundView12.invalidateAll();
        this.mboundView13.invalidateAll();
        this.mboundView14.invalidateAll();
        requestRebind();
    }

    /**
     * Own bits are checked under the lock first; the nested bindings are asked only when this
     * binding is clean.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.mboundView11.hasPendingBindings() || this.mboundView12.hasPendingBindings() || this.mboundView13.hasPendingBindings() || this.mboundView14.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only variable id 1 and casts to FeedEntryViewModel, which throws on a wrong type.
     * Other ids return false.
     */
    public boolean setVariable(int variableId, Object variable) {
        if (1 != variableId) {
            return false;
        }
        setViewModel((FeedEntryViewModel) variable);
        return true;
    }

    public void setViewModel(FeedEntryViewModel ViewModel) {
        // Observes the model as local slot 0; notifications from it come back through
        // onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // OR-ing keeps a pending invalidateAll bit: 2 | 1 is 3, which still passes the mask in
            // executeBindings.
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
     * Returns true only for field id 0, after setting bit 1. Notifications for any other property
     * id are ignored here.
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
        Drawable iconContentImage;
        long dirtyFlags;
        OnClickListener cardClick;
        String cardImage;
        String contentText;
        // Set before the lock so the drawable is null whenever the model is absent or nothing is
        // dirty.
        iconContentImage = null;
        synchronized (this) {
            // The snapshot and the reset happen under one lock, so bits set during the rest of
            // this method survive for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FeedEntryViewModel viewModel = this.mViewModel;
        cardClick = null;
        cardImage = null;
        contentText = null;
        // A null model leaves every value null, so listeners are removed, the text and footer icon
        // are cleared, and the thumbnail helper receives null.
        if ((dirtyFlags & 3) != 0 && viewModel != null) {
            cardImage = viewModel.getCardImage();
            cardClick = viewModel.onClick();
            contentText = viewModel.getContentText();
            iconContentImage = viewModel.getContentImageEmbedFooterIcon();
        }
        if ((dirtyFlags & 3) != 0) {
            this.feedEntryCard.setOnClickListener(cardClick);
            // The footer icon is a Drawable supplied directly by the model rather than a string
            // looked up by a helper.
            ImageViewBindingAdapter.setImageDrawable(this.feedEntryContentFooterIcon, iconContentImage);
            // The thumbnail string goes to a static helper on FeedEntryViewModel, not to a stock
            // ImageView adapter.
            FeedEntryViewModel.contentVideoThumbnail(this.feedEntryContentImage, cardImage);
            TextViewBindingAdapter.setText(this.feedEntryContentText, contentText);
            // The card and the embed frame share one listener.
            this.feedEntryLayoutContentImageEmbed.setOnClickListener(cardClick);
            this.mboundView11.setViewModel(viewModel);
            this.mboundView12.setViewModel(viewModel);
            this.mboundView13.setViewModel(viewModel);
            this.mboundView14.setViewModel(viewModel);
        }
        // Runs on every pass regardless of this binding's bits, so work queued only in a nested
        // binding is still applied.
        this.mboundView11.executePendingBindings();
        this.mboundView12.executePendingBindings();
        this.mboundView13.executePendingBindings();
        this.mboundView14.executePendingBindings();
    }

    public static ItemFeedEntryVideoEmbedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout, creates this binding and attaches the view to root when
     * asked.
     */
    public static ItemFeedEntryVideoEmbedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemFeedEntryVideoEmbedBinding) DataBindingUtil.inflate(inflater, R.layout.item_feed_entry_video_embed, root, attachToRoot, bindingComponent);
    }

    public static ItemFeedEntryVideoEmbedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * No parent is passed, so layout parameters from a container are not applied; the detached
     * view is then bound.
     */
    public static ItemFeedEntryVideoEmbedBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_feed_entry_video_embed, null, false), bindingComponent);
    }

    public static ItemFeedEntryVideoEmbedBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFeedEntryVideoEmbedBinding bind(View view, DataBindingComponent bindingComponent) {
        // A tag other than this layout's, or none, raises a RuntimeException that reports the tag
        // actually found.
        if ("layout/item_feed_entry_video_embed_0".equals(view.getTag())) {
            return new ItemFeedEntryVideoEmbedBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

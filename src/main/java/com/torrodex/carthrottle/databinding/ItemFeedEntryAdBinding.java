/*
 * Binds a native content ad card. A FeedEntryCardAdViewModel supplies a headline, body text, an
 * image URI, the NativeContentAd object and a click listener, and these go onto the card's views;
 * the same model is also handed to two included child bindings, for the header and the expand
 * button. Dirty tracking works as in the other bindings here: bit 1 marks a new or changed view
 * model, bit 2 marks a full invalidate, and executeBindings clears both together. The card drives
 * its children: invalidating, checking for pending work and executing bindings all reach into both
 * included bindings, so one pass on the card also settles the header and the button.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.torrodex.carthrottle.ui.textview.EticaTextView;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryCardAdViewModel;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryViewModel;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

public class ItemFeedEntryAdBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(10);
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The view at index 2, the LinearLayout, includes two layouts. Their bindings land at
        // slots 6 and 7 of the mapped array and are built as child binding objects.
        sIncludes.setIncludes(2, new String[]{"item_feed_entry_ad_header", "item_feed_entry_ad_expand_button"}, new int[]{6, 7}, new int[]{R.layout.item_feed_entry_ad_header, R.layout.item_feed_entry_ad_expand_button});
        // Views that have ids but no bound expressions are found by id and placed at slots 8 and
        // 9, after the tagged and included slots 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.nativeContentAdViewBody, 8);
        sViewsWithIds.put(R.id.feedEntryLayoutContentImage, 9);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    public final FrameLayout feedEntryLayoutContentImage;
    @NonNull
    private final LinearLayout mboundView2;
    @NonNull
    private final ItemFeedEntryAdHeaderBinding mboundView21;
    @NonNull
    private final ItemFeedEntryAdExpandButtonBinding mboundView22;
    @NonNull
    public final NativeContentAdView nativeContentAdView;
    @NonNull
    public final LinearLayout nativeContentAdViewBody;
    @NonNull
    public final EticaTextView nativeContentAdViewBodyText;
    @NonNull
    public final CardView nativeContentAdViewCard;
    @NonNull
    public final EticaBoldTextView nativeContentAdViewHeadline;
    @NonNull
    public final ImageView nativeContentAdViewImage;
    private FeedEntryCardAdViewModel mViewModel;

    public ItemFeedEntryAdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // The array is 10 long, holding the eight tagged or included slots plus the two id-only
        // views.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Views found by id carry no binding tag, so unlike the tagged views they are not cleared
        // with setTag(null).
        this.feedEntryLayoutContentImage = (FrameLayout) bindings[9];
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        // Slots 6 and 7 hold child binding objects for the included layouts, not views.
        this.mboundView21 = (ItemFeedEntryAdHeaderBinding) bindings[6];
        this.mboundView22 = (ItemFeedEntryAdExpandButtonBinding) bindings[7];
        this.nativeContentAdView = (NativeContentAdView) bindings[1];
        this.nativeContentAdView.setTag(null);
        this.nativeContentAdViewBody = (LinearLayout) bindings[8];
        this.nativeContentAdViewBodyText = (EticaTextView) bindings[4];
        this.nativeContentAdViewBodyText.setTag(null);
        this.nativeContentAdViewCard = (CardView) bindings[0];
        this.nativeContentAdViewHeadline = (EticaBoldTextView) bindings[3];
        this.nativeContentAdViewHeadline.setTag(null);
        this.nativeContentAdViewImage = (ImageView) bindings[5];
        this.nativeContentAdViewImage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        // The children are invalidated too, so a full redraw of the card also redraws the header
        // and the button.
        this.mboundView21.invalidateAll();
        this.mboundView22.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts, even when this card's own flags are
        // 0.
        if (this.mboundView21.hasPendingBindings() || this.mboundView22.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            case 1:
                setViewModel((FeedEntryCardAdViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(@Nullable FeedEntryCardAdViewModel ViewModel) {
        // Registering the model under local field 0 sends its change notifications to
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Nullable
    public FeedEntryCardAdViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((FeedEntryCardAdViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only notification id 0 sets bit 1; other ids return false and leave the card unchanged.
     */
    private boolean onChangeViewModel(FeedEntryCardAdViewModel feedEntryCardAdViewModel, int fieldId) {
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
        String viewModelNativeContentAdHeadlineJavaLangString = null;
        String viewModelNativeContentAdTextJavaLangString = null;
        View.OnClickListener viewModelOnClickAndroidViewViewOnClickListener = null;
        NativeContentAd viewModelNativeContentAd = null;
        String viewModelNativeContentAdImageUriJavaLangString = null;
        // The snapshot and the clear happen together under the lock, so a flag set after this
        // point is kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FeedEntryCardAdViewModel viewModel = this.mViewModel;
        // With a null model all five values stay null, and the block below still runs, which
        // clears the texts, listener, image and ad content.
        if ((dirtyFlags & 3) != 0 && viewModel != null) {
            viewModelNativeContentAdHeadlineJavaLangString = viewModel.getNativeContentAdHeadline();
            viewModelNativeContentAdTextJavaLangString = viewModel.getNativeContentAdText();
            viewModelOnClickAndroidViewViewOnClickListener = viewModel.onClick();
            viewModelNativeContentAd = viewModel.getNativeContentAd();
            viewModelNativeContentAdImageUriJavaLangString = viewModel.getNativeContentAdImageUri();
        }
        if ((dirtyFlags & 3) != 0) {
            // Both children receive the same model object, null included.
            this.mboundView21.setViewModel(viewModel);
            this.mboundView22.setViewModel(viewModel);
            // The ad object and the image URI go through static helpers that take the target view
            // and a value that may be null.
            FeedEntryCardAdViewModel.populateContentAdView(this.nativeContentAdView, viewModelNativeContentAd);
            TextViewBindingAdapter.setText(this.nativeContentAdViewBodyText, viewModelNativeContentAdTextJavaLangString);
            this.nativeContentAdViewCard.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.nativeContentAdViewHeadline, viewModelNativeContentAdHeadlineJavaLangString);
            FeedEntryViewModel.contentResizedImage(this.nativeContentAdViewImage, viewModelNativeContentAdImageUriJavaLangString);
        }
        // The children are flushed on every pass, not only when the card's own flags were set, so
        // work they queued on their own is also done now.
        this.mboundView21.executePendingBindings();
        this.mboundView22.executePendingBindings();
    }

    @NonNull
    public static ItemFeedEntryAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFeedEntryAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFeedEntryAdBinding) DataBindingUtil.inflate(inflater, R.layout.item_feed_entry_ad, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFeedEntryAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFeedEntryAdBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent and then calling bind applies the same tag check as the other
        // paths.
        return bind(inflater.inflate(R.layout.item_feed_entry_ad, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFeedEntryAdBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFeedEntryAdBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root that carries this layout's tag is accepted; any other view throws.
        if ("layout/item_feed_entry_ad_0".equals(view.getTag())) {
            return new ItemFeedEntryAdBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

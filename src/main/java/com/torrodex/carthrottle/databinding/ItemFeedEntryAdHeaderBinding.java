/*
 * Binds the header row of a feed ad: from a FeedEntryCardAdViewModel it takes the advertiser name
 * for a bold text view and a click listener for the ad-choices icon. Two more views, a user
 * picture and a logo text view, are only looked up by id and exposed as fields; they get no bound
 * values. A new or changed model sets bit 1 of mDirtyFlags and a full invalidate sets bit 2.
 * executeBindings clears both and applies the two values when either bit was set. The ad card
 * binding sets the model here and flushes this binding within its own pass.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.ui.textview.EticaBoldTextView;
import com.torrodex.carthrottle.ui.textview.EticaTextView;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryCardAdViewModel;

public class ItemFeedEntryAdHeaderBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Id-only views come after the tagged ones: slots 3 and 4 follow the root at 0, the
        // advertiser at 1 and the ad-choices icon at 2.
        sViewsWithIds.put(R.id.feedEntryHeaderUserPicture, 3);
        sViewsWithIds.put(R.id.nativeContentAdViewLogo, 4);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    public final RelativeLayout feedEntryHeader;
    @NonNull
    public final ImageView feedEntryHeaderUserPicture;
    @NonNull
    public final ImageView nativeContentAdViewAdChoicesIcon;
    @NonNull
    public final EticaBoldTextView nativeContentAdViewAdvertiser;
    @NonNull
    public final EticaTextView nativeContentAdViewLogo;
    private FeedEntryCardAdViewModel mViewModel;

    public ItemFeedEntryAdHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Five slots: three tagged views plus the two id-only views.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // The root and the id-only views have no binding tag to clear, so only slots 1 and 2 get
        // setTag(null).
        this.feedEntryHeader = (RelativeLayout) bindings[0];
        this.feedEntryHeaderUserPicture = (ImageView) bindings[3];
        this.nativeContentAdViewAdChoicesIcon = (ImageView) bindings[2];
        this.nativeContentAdViewAdChoicesIcon.setTag(null);
        this.nativeContentAdViewAdvertiser = (EticaBoldTextView) bindings[1];
        this.nativeContentAdViewAdvertiser.setTag(null);
        this.nativeContentAdViewLogo = (EticaTextView) bindings[4];
        setRootTag(root);
        // Makes the first pass bind both values even before a model is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assignment drops bit 1, but the mask 3 in executeBindings still fires on bit 2
            // alone.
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
        // Registering under local field 0 sends the model's change notifications to onFieldChange,
        // replacing any earlier model's.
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
     * Only notification id 0 sets bit 1 and returns true; any other property id returns false.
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
        View.OnClickListener viewModelOnClickAndroidViewViewOnClickListener = null;
        String viewModelNativeContentAdAdvertiserJavaLangString = null;
        // Reading and clearing under the lock keeps a flag set after this point for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FeedEntryCardAdViewModel viewModel = this.mViewModel;
        // With a null model both values stay null and the block below still runs, which removes
        // the icon's click listener and clears the advertiser text.
        if ((dirtyFlags & 3) != 0 && viewModel != null) {
            viewModelOnClickAndroidViewViewOnClickListener = viewModel.onClick();
            viewModelNativeContentAdAdvertiserJavaLangString = viewModel.getNativeContentAdAdvertiser();
        }
        if ((dirtyFlags & 3) != 0) {
            // The listener comes from the model's onClick(), the same method the ad card binding
            // uses for the card itself.
            this.nativeContentAdViewAdChoicesIcon.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.nativeContentAdViewAdvertiser, viewModelNativeContentAdAdvertiserJavaLangString);
        }
    }

    @NonNull
    public static ItemFeedEntryAdHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFeedEntryAdHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemFeedEntryAdHeaderBinding) DataBindingUtil.inflate(inflater, R.layout.item_feed_entry_ad_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemFeedEntryAdHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFeedEntryAdHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with no parent and then calling bind applies the same tag check as the other
        // paths.
        return bind(inflater.inflate(R.layout.item_feed_entry_ad_header, null, false), bindingComponent);
    }

    @NonNull
    public static ItemFeedEntryAdHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFeedEntryAdHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted; any other view throws.
        if ("layout/item_feed_entry_ad_header_0".equals(view.getTag())) {
            return new ItemFeedEntryAdHeaderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

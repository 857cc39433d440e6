/*
 * Binds the onboarding feed card to a FeedEntryCardOnBoardingViewModel and installs the click
 * listener that the view model supplies on the card's button frame. The two text views are exposed
 * as public fields but receive no data here. inflate and bind check the layout tag and construct
 * the binding, which maps four views and starts fully invalidated. setViewModel or an observed
 * change sets a dirty bit and asks for a rebind. executeBindings then reads the flags under the
 * lock and re-fetches the listener when either bit is set.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.viewModel.feed.FeedEntryCardOnBoardingViewModel;

public class ItemFeedEntryOnboardingBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // These two views are found by resource id rather than by tag. The content text lands in
        // slot 2 and the description in slot 3, and the constructor reads them back at those
        // indices.
        sViewsWithIds.put(R.id.feedEntryContentText, 2);
        sViewsWithIds.put(R.id.feedEntryContentDescription, 3);
    }
    public final android.support.v7.widget.CardView feedEntryCard;
    public final com.torrodex.carthrottle.ui.textview.EticaTextView feedEntryContentDescription;
    public final com.torrodex.carthrottle.ui.textview.EticaBoldTextView feedEntryContentText;
    public final android.widget.FrameLayout feedEntryOnBoardingCardButton;
    private FeedEntryCardOnBoardingViewModel mViewModel;
    /**
     * Bit 0x1 means the view model was set or changed, and bit 0x2 means a full invalidation. -1
     * is overwritten with 0x2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemFeedEntryOnboardingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Four slots: 0 is the card, 1 is the button frame, and 2 and 3 come from the id table
        // above.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.feedEntryCard = (android.support.v7.widget.CardView) bindings[0];
        this.feedEntryContentDescription = (com.torrodex.carthrottle.ui.textview.EticaTextView) bindings[3];
        this.feedEntryContentText = (com.torrodex.carthrottle.ui.textview.EticaBoldTextView) bindings[2];
        this.feedEntryOnBoardingCardButton = (android.widget.FrameLayout) bindings[1];
        // Only the button frame's tag is cleared. The text views were located by id, so their tags
        // are left as they are.
        this.feedEntryOnBoardingCardButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Even if 0x1 was pending, 0x2 alone passes the 0x3 mask, so the listener is still
                // refreshed on the next pass.
                mDirtyFlags = 0x2L;
        }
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

    /**
     * Only id 1 is recognised and forwarded to setViewModel. Any other id returns false, and a
     * value of the wrong type fails at the cast.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch (variableId) {
                case 1 :
                    setViewModel((FeedEntryCardOnBoardingViewModel) variable);
                    break;
                default :
                    variableSet = false;
                }
            return variableSet;
        }

    public void setViewModel(FeedEntryCardOnBoardingViewModel ViewModel) {
        // Registers the view model in slot 0 so its change notifications reach onFieldChange. A
        // null view model is allowed and leads to a null listener on the next pass.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORing preserves any pending invalidation bit. For example, 0x2 becomes 0x3 and both
            // bits are handled in one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public FeedEntryCardOnBoardingViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((FeedEntryCardOnBoardingViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(FeedEntryCardOnBoardingViewModel ViewModel, int fieldId) {
        // Only fieldId 0 dirties the binding. Any other id returns false and leaves the listener
        // as it is.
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
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the same lock that setters use, so a change
        // arriving after this point sets a new bit for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.torrodex.carthrottle.viewModel.feed.FeedEntryCardOnBoardingViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnClickAndroidViewViewOnClickListener = null;

        // onClick() is called again on every qualifying pass, so the button gets whatever listener
        // that call returns at that moment. With a null view model the listener passed is null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel::onClick
                viewModelOnClickAndroidViewViewOnClickListener = viewModel.onClick();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            this.feedEntryOnBoardingCardButton.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
        }
    }
    public static ItemFeedEntryOnboardingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFeedEntryOnboardingBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemFeedEntryOnboardingBinding)DataBindingUtil.<ItemFeedEntryOnboardingBinding>inflate(inflater, R.layout.item_feed_entry_onboarding, root, attachToRoot, bindingComponent);
    }
    public static ItemFeedEntryOnboardingBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFeedEntryOnboardingBinding inflate(android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_feed_entry_onboarding, null, false), bindingComponent);
    }
    public static ItemFeedEntryOnboardingBinding bind(android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemFeedEntryOnboardingBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
        // Fails with a RuntimeException naming the found tag when the view was not inflated from
        // item_feed_entry_onboarding.
        if (!"layout/item_feed_entry_onboarding_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemFeedEntryOnboardingBinding(bindingComponent, view);
    }
}

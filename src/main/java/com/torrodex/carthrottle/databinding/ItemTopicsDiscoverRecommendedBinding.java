/*
 * Binds one recommended topic card from item_topics_discover_recommended to a TopicViewModel: the
 * image, title and second text view show the model's cover image, title and follower count. The
 * join button shows the selected state and runs the model's recommended-follow listener, while the
 * card runs its go-to-topic listener. A new model or a model notification sets a dirty bit and
 * requests a rebind; executeBindings then snapshots the bits, reads the model once and updates all
 * views together.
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

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.ui.button.join.CustomJoinButtonView;
import com.torrodex.carthrottle.ui.textview.EticaBoldTextView;
import com.torrodex.carthrottle.ui.textview.EticaTextView;
import com.torrodex.carthrottle.viewModel.topic.TopicViewModel;

public class ItemTopicsDiscoverRecommendedBinding extends ViewDataBinding {
    /**
     * Null because the layout has no includes and no id-only views; mapBindings picks up only
     * tagged views.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final CustomJoinButtonView customButtonJoin;
    public final CardView item;
    private final ImageView mboundView1;
    private final EticaBoldTextView mboundView2;
    private final EticaTextView mboundView3;
    // variables
    private TopicViewModel mViewModel;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ItemTopicsDiscoverRecommendedBinding(DataBindingComponent bindingComponent, View root) {
        // One observable local field: slot 0, the view model.
        super(bindingComponent, root, 1);
        // Index 0 is the root card; 1 to 4 are the image, title, follower text and join button, in
        // the order the casts below expect.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.customButtonJoin = (CustomJoinButtonView) bindings[4];
        this.customButtonJoin.setTag(null);
        this.item = (CardView) bindings[0];
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (EticaBoldTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (EticaTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // mDirtyFlags already starts at -1L, so a first binding pass is pending; this call also
        // schedules it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 means rebind everything and 0x1 means the model changed; assigning 0x2 drops the
            // other bits, yet the 0x3 mask still matches and all views are refreshed.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 1 is the only one handled; for example, setVariable(2, x) returns false and
        // leaves the model unchanged.
        boolean variableSet = true;
        switch (variableId) {
            case 1:
                setViewModel((com.torrodex.carthrottle.viewModel.topic.TopicViewModel) variable);
                break;
            default:
                variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(TopicViewModel ViewModel) {
        // Re-registers slot 0 on the new model so that model's change events arrive in
        // onFieldChange; passing null just unregisters the old one.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells anyone observing this binding that variable 1 changed, then schedules
        // executeBindings.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public TopicViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((com.torrodex.carthrottle.viewModel.topic.TopicViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(TopicViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only a whole-object notification, field id 0, dirties the card; other field ids
            // return false and cause no rebind.
            case 0: {
                synchronized (this) {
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
        // Copy and clear under the lock, so a notification that arrives while views update sets
        // new bits and schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        java.lang.String stringViewModelMediumCoverImage = null;
        android.view.View.OnClickListener viewModelOnFollowDiscoverRecommendedCommandCallback = null;
        boolean viewModelIsSelected = false;
        java.lang.String stringViewModelFollowers = null;
        android.view.View.OnClickListener viewModelOnClickGoToTopicAndroidViewViewOnClickListener = null;
        java.lang.String stringViewModelTitle = null;
        com.torrodex.carthrottle.viewModel.topic.TopicViewModel viewModel = mViewModel;

        // executed when the view model changed or everything was invalidated
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model leaves every local at its default, clearing the texts and image,
            // setting the button to false and removing both listeners.
            if (viewModel != null) {
                // read viewModel.mediumCoverImage
                stringViewModelMediumCoverImage = viewModel.getMediumCoverImage();
                // read viewModel::onFollowDiscoverRecommended
                viewModelOnFollowDiscoverRecommendedCommandCallback = viewModel.onFollowDiscoverRecommended();
                // read viewModel.isSelected
                viewModelIsSelected = viewModel.isSelected();
                // read viewModel.followers
                stringViewModelFollowers = viewModel.getFollowers();
                // read viewModel::onClickGoToTopic
                viewModelOnClickGoToTopicAndroidViewViewOnClickListener = viewModel.onClickGoToTopic();
                // read viewModel.title
                stringViewModelTitle = viewModel.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.torrodex.carthrottle.viewModel.topic.TopicViewModel.setJoinButtonState(this.customButtonJoin, viewModelIsSelected);
            this.customButtonJoin.setOnClickListener(viewModelOnFollowDiscoverRecommendedCommandCallback);
            this.item.setOnClickListener(viewModelOnClickGoToTopicAndroidViewViewOnClickListener);
            com.torrodex.carthrottle.viewModel.topic.TopicViewModel.pictureTopicRectangle(this.mboundView1, stringViewModelMediumCoverImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringViewModelTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stringViewModelFollowers);
        }
    }
    public static ItemTopicsDiscoverRecommendedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTopicsDiscoverRecommendedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemTopicsDiscoverRecommendedBinding>inflate(inflater, R.layout.item_topics_discover_recommended, root, attachToRoot, bindingComponent);
    }
    public static ItemTopicsDiscoverRecommendedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTopicsDiscoverRecommendedBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root gets no layout params from one, then validated by
        // bind.
        return bind(inflater.inflate(R.layout.item_topics_discover_recommended, null, false), bindingComponent);
    }
    public static ItemTopicsDiscoverRecommendedBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTopicsDiscoverRecommendedBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws unless the root carries the item_topics_discover_recommended layout tag, which
        // stops a view of another layout from being bound.
        if (!"layout/item_topics_discover_recommended_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTopicsDiscoverRecommendedBinding(bindingComponent, view);
    }
}

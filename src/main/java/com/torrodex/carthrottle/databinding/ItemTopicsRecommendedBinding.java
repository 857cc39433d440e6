/*
 * Binds one recommended topic card from item_topics_recommended to a TopicViewModel: the image,
 * title and follower text show the model's cover image, title and follower count. The join button
 * reflects the selected state and runs the model's trending-recommended follow listener, and
 * tapping the card runs its redirect-to-topic listener. setViewModel or a whole-object change from
 * the model sets a dirty bit and requests a rebind. executeBindings then takes the bits, reads the
 * model once and writes every view in one pass.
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

public class ItemTopicsRecommendedBinding extends ViewDataBinding {
    /**
     * With no includes and no id-only views, mapBindings returns just the tagged views.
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

    public ItemTopicsRecommendedBinding(DataBindingComponent bindingComponent, View root) {
        // Slot 0, the only observable local field, holds the view model.
        super(bindingComponent, root, 1);
        // Five views: the root card at 0, then image, title, follower text and join button at 1 to
        // 4.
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
        // Schedules the first pass; until it runs, hasPendingBindings reports true because
        // mDirtyFlags starts with all bits set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Either dirty bit matches the 0x3 mask in executeBindings, so setting 0x2 here is
            // enough to refresh every view.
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
        // Only id 1 maps to setViewModel; other ids return false. A value of the wrong type fails
        // at the cast.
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
        // Shifts the change observer in slot 0 to the new model, or only removes it when the model
        // is null.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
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
            // Field id 0 signals that the whole model changed; it sets 0x1 and returns true, while
            // any other id is ignored.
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
        // The snapshot-and-clear under the lock keeps a change that arrives during binding from
        // being lost: it sets new bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        java.lang.String stringViewModelMediumCoverImage = null;
        boolean viewModelIsSelected = false;
        java.lang.String stringViewModelFollowers = null;
        java.lang.String stringViewModelTitle = null;
        android.view.View.OnClickListener viewModelOnFollowTrendingRecommendedCommandCallback = null;
        android.view.View.OnClickListener viewModelOnClickRedirectToTopicAndroidViewViewOnClickListener = null;
        com.torrodex.carthrottle.viewModel.topic.TopicViewModel viewModel = mViewModel;

        // executed when the view model changed or everything was invalidated
        if ((dirtyFlags & 0x3L) != 0) {
            // If the model is null, the views get the defaults: null texts and image, false for
            // the button, and no click listeners.
            if (viewModel != null) {
                // read viewModel.mediumCoverImage
                stringViewModelMediumCoverImage = viewModel.getMediumCoverImage();
                // read viewModel.isSelected
                viewModelIsSelected = viewModel.isSelected();
                // read viewModel.followers
                stringViewModelFollowers = viewModel.getFollowers();
                // read viewModel.title
                stringViewModelTitle = viewModel.getTitle();
                // read viewModel::onFollowTrendingRecommended
                viewModelOnFollowTrendingRecommendedCommandCallback = viewModel.onFollowTrendingRecommended();
                // read viewModel::onClickRedirectToTopic
                viewModelOnClickRedirectToTopicAndroidViewViewOnClickListener = viewModel.onClickRedirectToTopic();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.torrodex.carthrottle.viewModel.topic.TopicViewModel.setJoinButtonState(this.customButtonJoin, viewModelIsSelected);
            this.customButtonJoin.setOnClickListener(viewModelOnFollowTrendingRecommendedCommandCallback);
            // The card opens the topic through onClickRedirectToTopic, the view model's redirect
            // listener.
            this.item.setOnClickListener(viewModelOnClickRedirectToTopicAndroidViewViewOnClickListener);
            com.torrodex.carthrottle.viewModel.topic.TopicViewModel.pictureTopicRectangle(this.mboundView1, stringViewModelMediumCoverImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringViewModelTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stringViewModelFollowers);
        }
    }
    public static ItemTopicsRecommendedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTopicsRecommendedBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemTopicsRecommendedBinding>inflate(inflater, R.layout.item_topics_recommended, root, attachToRoot, bindingComponent);
    }
    public static ItemTopicsRecommendedBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTopicsRecommendedBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so bind's tag check decides whether this binding fits the view.
        return bind(inflater.inflate(R.layout.item_topics_recommended, null, false), bindingComponent);
    }
    public static ItemTopicsRecommendedBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTopicsRecommendedBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root without the item_topics_recommended layout tag before the constructor
        // casts its children.
        if (!"layout/item_topics_recommended_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTopicsRecommendedBinding(bindingComponent, view);
    }
}

/*
 * Binds one topic card from the item_topics_discover layout to a TopicViewModel: the image, title
 * and subtitle views show the model's cover image, title and trending subtitle. The animated join
 * button shows the model's selected state and runs its follow/unfollow listener, and tapping the
 * card runs its go-to-topic listener. setViewModel or a change notification from the model sets a
 * dirty bit and asks the data binding library for a rebind, which later calls executeBindings.
 * That method takes and clears the bits, reads every value once, then pushes them all into the
 * views.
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
import com.torrodex.carthrottle.ui.button.join.CustomAnimatedJoinButtonWhiteView;
import com.torrodex.carthrottle.ui.textview.EticaBoldTextView;
import com.torrodex.carthrottle.ui.textview.EticaTextView;
import com.torrodex.carthrottle.viewModel.topic.TopicViewModel;

public class ItemTopicsDiscoverBinding extends ViewDataBinding {
    /**
     * Both null: the layout has no included layouts and no views kept by id alone, so mapBindings
     * collects only the tagged views.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    public final CustomAnimatedJoinButtonWhiteView animatedJoinButtonView;
    public final CardView item;
    private final ImageView mboundView1;
    private final EticaBoldTextView mboundView2;
    private final EticaTextView mboundView3;
    // variables
    private TopicViewModel mViewModel;
    // dirty flags
    private long mDirtyFlags = -1L;

    public ItemTopicsDiscoverBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observable local fields; slot 0 holds the view model registered
        // in setViewModel.
        super(bindingComponent, root, 1);
        // Collects the 5 bound views; index 0 is the root card and 1 to 4 are the image, the two
        // text views and the join button, as the casts below expect.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.animatedJoinButtonView = (CustomAnimatedJoinButtonWhiteView) bindings[4];
        this.animatedJoinButtonView.setTag(null);
        this.item = (CardView) bindings[0];
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (EticaBoldTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (EticaTextView) bindings[3];
        this.mboundView3.setTag(null);
        // The root keeps no layout tag of its own; setRootTag attaches this binding to it instead.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 marks a view model change and 0x2 a full invalidation; this assigns rather
            // than ORs, but either bit passes the 0x3 mask in executeBindings, so every view is
            // rebound.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction, since mDirtyFlags starts as -1L with all bits set, until
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 1 is accepted and goes to setViewModel; any other id returns false so
        // the caller knows nothing was set.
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
        // Moves the observer to the new model in slot 0 so its notifications reach onFieldChange;
        // a null model only drops the old registration.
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
            // Only field id 0, the whole-object change, marks the model dirty; notifications for
            // single properties return false and do not refresh the card.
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
        // Taking and resetting the flags under the lock means a change arriving mid-pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field declarations
        java.lang.String stringViewModelTrendingSubtitle = null;
        java.lang.String stringViewModelMediumCoverImage = null;
        boolean viewModelIsSelected = false;
        android.view.View.OnClickListener viewModelOnClickGoToTopicAndroidViewViewOnClickListener = null;
        java.lang.String stringViewModelTitle = null;
        android.view.View.OnClickListener viewModelOnFollowUnfollowDiscoverAnimatedCommandCallback = null;
        com.torrodex.carthrottle.viewModel.topic.TopicViewModel viewModel = mViewModel;

        // executed when the view model changed or everything was invalidated
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model the locals keep their defaults: texts and image get null, the join
            // button gets false, and both click listeners are removed.
            if (viewModel != null) {
                // read viewModel.trendingSubtitle
                stringViewModelTrendingSubtitle = viewModel.getTrendingSubtitle();
                // read viewModel.mediumCoverImage
                stringViewModelMediumCoverImage = viewModel.getMediumCoverImage();
                // read viewModel.isSelected
                viewModelIsSelected = viewModel.isSelected();
                // read viewModel::onClickGoToTopic
                viewModelOnClickGoToTopicAndroidViewViewOnClickListener = viewModel.onClickGoToTopic();
                // read viewModel.title
                stringViewModelTitle = viewModel.getTitle();
                // read viewModel::onFollowUnfollowDiscoverAnimated
                viewModelOnFollowUnfollowDiscoverAnimatedCommandCallback = viewModel.onFollowUnfollowDiscoverAnimated();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.torrodex.carthrottle.viewModel.topic.TopicViewModel.setJoinButtonState(this.animatedJoinButtonView, viewModelIsSelected);
            this.animatedJoinButtonView.setOnClickListener(viewModelOnFollowUnfollowDiscoverAnimatedCommandCallback);
            this.item.setOnClickListener(viewModelOnClickGoToTopicAndroidViewViewOnClickListener);
            com.torrodex.carthrottle.viewModel.topic.TopicViewModel.pictureTopicRectangle(this.mboundView1, stringViewModelMediumCoverImage);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, stringViewModelTitle);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stringViewModelTrendingSubtitle);
        }
    }
    public static ItemTopicsDiscoverBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTopicsDiscoverBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemTopicsDiscoverBinding>inflate(inflater, R.layout.item_topics_discover, root, attachToRoot, bindingComponent);
    }
    public static ItemTopicsDiscoverBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTopicsDiscoverBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_topics_discover, null, false), bindingComponent);
    }
    public static ItemTopicsDiscoverBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTopicsDiscoverBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the item_topics_discover layout tag; a view from another layout
        // throws here rather than failing later at a cast.
        if (!"layout/item_topics_discover_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTopicsDiscoverBinding(bindingComponent, view);
    }
}

/*
 * Binds one topic row in search results to a TopicViewModel: cover image, title, follower text,
 * the join button's followed state, and two click handlers, one on the join button and one on the
 * inner frame. Callers get an instance from inflate or bind, then set the view model. Setting the
 * model, or a change the model reports, sets a dirty bit and requests a rebind. executeBindings
 * later reads the model and pushes its values into the views. The dirty bits in mDirtyFlags are
 * the state these paths share, and each method reads and resets them under the object's lock.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.ui.button.join.CustomAnimatedJoinButtonGreyView;
import com.torrodex.carthrottle.ui.textview.EticaBoldTextView;
import com.torrodex.carthrottle.ui.textview.EticaTextView;
import com.torrodex.carthrottle.viewModel.topic.TopicViewModel;

public class ItemTopicsSearchBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final CustomAnimatedJoinButtonGreyView animatedJoinButtonView;
    public final ImageView imageViewCoverImage;
    public final FrameLayout item;
    /**
     * Bit value 1 marks a changed view model and bit value 2 a full invalidation; executeBindings
     * acts when either is set (mask 3). The initial -1 sets every bit, but the constructor
     * replaces it with 2.
     */
    private long mDirtyFlags = -1;
    private final FrameLayout mboundView1;
    private final EticaBoldTextView mboundView3;
    private final EticaTextView mboundView4;
    private TopicViewModel mViewModel;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Takes the views at binding indices 0 to 5, clears the tags on the child views, records this
     * binding on the root, and invalidates all so the first pass runs even before a view model is
     * set. The 1 passed to super reserves one observed slot, used for the view model.
     */
    public ItemTopicsSearchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.animatedJoinButtonView = (CustomAnimatedJoinButtonGreyView) bindings[5];
        this.animatedJoinButtonView.setTag(null);
        this.imageViewCoverImage = (ImageView) bindings[2];
        this.imageViewCoverImage.setTag(null);
        this.item = (FrameLayout) bindings[0];
        this.mboundView1 = (FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (EticaBoldTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (EticaTextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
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

    /**
     * Only variable id 1 is known and routes to setViewModel; any other id returns false, so the
     * caller can tell it was not applied.
     */
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 1:
                setViewModel((TopicViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setViewModel(TopicViewModel ViewModel) {
        // Observes the model as local field 0 so its changes reach onFieldChange; a null model is
        // accepted and binds empty values on the next pass.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public TopicViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((TopicViewModel) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only field id 0 marks bit 1 dirty; returning true lets the base class schedule a rebind, and
     * any other field id is ignored.
     */
    private boolean onChangeViewModel(TopicViewModel ViewModel, int fieldId) {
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
        boolean followed;
        String followers;
        String title;
        View.OnClickListener mViewModelOnFollowTrendingSearchAndroidViewViewOnClickListener;
        View.OnClickListener mViewModelOnClickRedirectToTopicAndroidViewViewOnClickListener;
        long dirtyFlags;
        // Snapshot and clear under the lock, so a change that arrives while views update sets
        // fresh bits for a later pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String mViewModelSmallCoverImage = null;
        TopicViewModel viewModel = this.mViewModel;
        // With nothing dirty or no model, the values fall back to false or null; since the views
        // are still updated on a dirty pass, unbinding the model clears both texts and removes
        // both listeners.
        if ((dirtyFlags & 3) == 0 || viewModel == null) {
            followed = false;
            followers = null;
            title = null;
            mViewModelOnFollowTrendingSearchAndroidViewViewOnClickListener = null;
            mViewModelOnClickRedirectToTopicAndroidViewViewOnClickListener = null;
        } else {
            mViewModelSmallCoverImage = viewModel.getSmallCoverImage();
            followed = viewModel.isSelected();
            followers = viewModel.getFollowers();
            title = viewModel.getTitle();
            mViewModelOnFollowTrendingSearchAndroidViewViewOnClickListener = viewModel.onFollowTrendingSearch();
            mViewModelOnClickRedirectToTopicAndroidViewViewOnClickListener = viewModel.onClickRedirectToTopic();
        }
        // Example: after setViewModel the flags are 1, and 1 & 3 = 1, so all six view updates run;
        // after invalidateAll the flags are 2, and 2 & 3 = 2, with the same result.
        if ((dirtyFlags & 3) != 0) {
            TopicViewModel.setJoinButtonState(this.animatedJoinButtonView, followed);
            this.animatedJoinButtonView.setOnClickListener(mViewModelOnFollowTrendingSearchAndroidViewViewOnClickListener);
            TopicViewModel.pictureTopic(this.imageViewCoverImage, mViewModelSmallCoverImage);
            this.mboundView1.setOnClickListener(mViewModelOnClickRedirectToTopicAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.mboundView3, title);
            TextViewBindingAdapter.setText(this.mboundView4, followers);
        }
    }

    public static ItemTopicsSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTopicsSearchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemTopicsSearchBinding) DataBindingUtil.inflate(inflater, R.layout.item_topics_search, root, attachToRoot, bindingComponent);
    }

    public static ItemTopicsSearchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so no parent layout parameters apply, then binds the detached root.
     */
    public static ItemTopicsSearchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_topics_search, null, false), bindingComponent);
    }

    public static ItemTopicsSearchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view tagged as the item_topics_search layout; any other tag, including none,
     * throws a RuntimeException naming the tag found.
     */
    public static ItemTopicsSearchBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_topics_search_0".equals(view.getTag())) {
            return new ItemTopicsSearchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

/*
 * Binds one topic tile in a topic-picking list to a TopicViewModel, showing its cover image, title
 * and follower text and driving the join button from isSelectedOrFollowed. Only the join button
 * gets a click handler, taken from onSelectOnBoarding; the root layout gets none here.
 * setViewModel or a model notification sets a dirty bit and requests a rebind. executeBindings
 * then copies the model's values into the views, working from a snapshot of mDirtyFlags.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torrodex.carthrottle.R;
import com.torrodex.carthrottle.ui.button.join.CustomAnimatedJoinButtonGreyView;
import com.torrodex.carthrottle.ui.textview.EticaBoldTextView;
import com.torrodex.carthrottle.ui.textview.EticaTextView;
import com.torrodex.carthrottle.viewModel.topic.TopicViewModel;

public class ItemTopicsSelectionBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final CustomAnimatedJoinButtonGreyView animatedJoinButtonView;
    public final ImageView imageViewCoverImage;
    public final RelativeLayout item;
    /**
     * Dirty bits: 1 for a new or changed view model, 2 for invalidateAll; either one (mask 3)
     * makes executeBindings update every bound view.
     */
    private long mDirtyFlags = -1;
    private final EticaBoldTextView mboundView2;
    private final EticaTextView mboundView3;
    private TopicViewModel mViewModel;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * Five views sit at indices 0 to 4: the root layout, cover image, title, follower text and
     * join button. The child tags are cleared and setRootTag records this binding on the root;
     * invalidateAll then schedules the first bind.
     */
    public ItemTopicsSelectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.animatedJoinButtonView = (CustomAnimatedJoinButtonGreyView) bindings[4];
        this.animatedJoinButtonView.setTag(null);
        this.imageViewCoverImage = (ImageView) bindings[1];
        this.imageViewCoverImage.setTag(null);
        this.item = (RelativeLayout) bindings[0];
        this.mboundView2 = (EticaBoldTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (EticaTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Reports work left for executeBindings whenever any dirty bit is set, which holds from
     * construction until the first pass runs.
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
     * Variable id 1 is the view model; other ids are rejected with false. A value that is not a
     * TopicViewModel fails the cast.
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
        // Registering as field 0 moves observation to the new model, so later notifications from
        // it come back through onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies observers of this binding that variable 1 changed before scheduling the rebind.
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
     * A notification with field id 0 sets bit 1 and returns true so a rebind follows; other field
     * ids change nothing.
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
        boolean isSelectedOrFollowed;
        String followers;
        View.OnClickListener mViewModelOnSelectOnBoardingAndroidViewViewOnClickListener;
        String mViewModelTitle;
        long dirtyFlags;
        // The flags are taken and reset in one locked step; bits set after this point survive for
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String mViewModelSmallCoverImage = null;
        TopicViewModel viewModel = this.mViewModel;
        // Values default to false and null when nothing is dirty or no model is bound; a dirty
        // pass with a null model therefore passes false to setJoinButtonState, empties both texts
        // and drops the button's listener.
        if ((dirtyFlags & 3) == 0 || viewModel == null) {
            isSelectedOrFollowed = false;
            followers = null;
            mViewModelOnSelectOnBoardingAndroidViewViewOnClickListener = null;
            mViewModelTitle = null;
        } else {
            mViewModelSmallCoverImage = viewModel.getSmallCoverImage();
            followers = viewModel.getFollowers();
            mViewModelOnSelectOnBoardingAndroidViewViewOnClickListener = viewModel.onSelectOnBoarding();
            mViewModelTitle = viewModel.getTitle();
            isSelectedOrFollowed = viewModel.isSelectedOrFollowed();
        }
        // Example: a model notification with field id 0 leaves the flags at 1; 1 & 3 = 1, so all
        // five view updates run.
        if ((dirtyFlags & 3) != 0) {
            TopicViewModel.setJoinButtonState(this.animatedJoinButtonView, isSelectedOrFollowed);
            this.animatedJoinButtonView.setOnClickListener(mViewModelOnSelectOnBoardingAndroidViewViewOnClickListener);
            TopicViewModel.pictureTopic(this.imageViewCoverImage, mViewModelSmallCoverImage);
            TextViewBindingAdapter.setText(this.mboundView2, mViewModelTitle);
            TextViewBindingAdapter.setText(this.mboundView3, followers);
        }
    }

    public static ItemTopicsSelectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTopicsSelectionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemTopicsSelectionBinding) DataBindingUtil.inflate(inflater, R.layout.item_topics_selection, root, attachToRoot, bindingComponent);
    }

    public static ItemTopicsSelectionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflating without a parent returns a detached root that gets no parent layout parameters.
     */
    public static ItemTopicsSelectionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_topics_selection, null, false), bindingComponent);
    }

    public static ItemTopicsSelectionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The tag check refuses a view from another layout; a mismatched or missing tag throws, with
     * the tag in the message.
     */
    public static ItemTopicsSelectionBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/item_topics_selection_0".equals(view.getTag())) {
            return new ItemTopicsSelectionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}

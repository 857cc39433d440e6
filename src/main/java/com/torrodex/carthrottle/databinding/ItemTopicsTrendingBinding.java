/*
 * Data-binding class for R.layout.item_topics_trending. The constructor maps the layout's six
 * views into fields, and rebinds are driven by a dirty-flag bitmask. Setting the view model, or a
 * whole-object change of the observed model, sets bit 1, and invalidateAll sets bit 2. After
 * requestRebind, executeBindings clears the mask and pushes the model's values onto the views. The
 * static factories either inflate through DataBindingUtil, or inflate or take a view and then
 * check the root's layout tag in bind before calling the constructor.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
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

/**
 * Binds one trending topic row to a TopicViewModel: cover image, title, trending subtitle, animated
 * join button and a divider hidden under the last row.
 */
public class ItemTopicsTrendingBinding extends ViewDataBinding {
    public final CustomAnimatedJoinButtonGreyView animatedJoinButtonView;
    public final ImageView imageViewCoverImage;
    public final FrameLayout item;
    /**
     * The title text, the subtitle text and the divider are held as the layout's views 2, 3 and 5.
     */
    private final EticaBoldTextView mboundView2;
    private final EticaTextView mboundView3;
    private final View mboundView5;
    private TopicViewModel mViewModel;
    /**
     * Value 1 marks that the view model changed and value 2 marks everything invalid. The starting
     * -1 is overwritten with 2 by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;

    public ItemTopicsTrendingBinding(DataBindingComponent bindingComponent, View root) {
        // The third argument is the number of observable slots: 1, holding the view model in slot
        // 0.
        super(bindingComponent, root, 1);
        // Collects the layout's 6 views into an array whose indexes match the field assignments
        // below.
        Object[] bindings = mapBindings(bindingComponent, root, 6, null, null);
        this.item = (FrameLayout) bindings[0];
        this.imageViewCoverImage = (ImageView) bindings[1];
        // Clears the mapped view's tag; the root is tagged separately by setRootTag.
        this.imageViewCoverImage.setTag(null);
        this.mboundView2 = (EticaBoldTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (EticaTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.animatedJoinButtonView = (CustomAnimatedJoinButtonGreyView) bindings[4];
        this.animatedJoinButtonView.setTag(null);
        this.mboundView5 = (View) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces any pending bits, and executeBindings rebinds whenever mask & 3
            // is nonzero, so everything is still redrawn.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Variable id 1 is the view model; any other id returns false. A value of the wrong type fails
     * the cast with a ClassCastException.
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
        // Registers the new model in slot 0, so its whole-object changes reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Tells observers of this binding that variable 1 changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public TopicViewModel getViewModel() {
        return this.mViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a whole-object change (field id 0) of the view model in slot 0 marks it dirty.
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            // Returning true tells the base class that a rebind is needed.
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The mask is read and cleared in one lock, so a change made during binding sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TopicViewModel viewModel = this.mViewModel;
        // A mask of 1, 2 or 3 passes this check; a mask of 0 means nothing changed, so no view is
        // touched.
        if ((dirtyFlags & 3) == 0) {
            return;
        }
        // A null model binds as not selected and not the last item, clears both click listeners
        // and passes null image and texts, so binding null resets the row.
        boolean selected = viewModel != null && viewModel.isSelected();
        boolean lastItem = viewModel != null && viewModel.isLastItem();
        TopicViewModel.setJoinButtonState(this.animatedJoinButtonView, selected);
        this.animatedJoinButtonView.setOnClickListener(viewModel == null ? null : viewModel.onFollowUnfollowTrendingAnimated());
        this.item.setOnClickListener(viewModel == null ? null : viewModel.onClickRedirectToTopic());
        TopicViewModel.pictureTopic(this.imageViewCoverImage, viewModel == null ? null : viewModel.getSmallCoverImage());
        TextViewBindingAdapter.setText(this.mboundView2, viewModel == null ? null : viewModel.getTitle());
        TextViewBindingAdapter.setText(this.mboundView3, viewModel == null ? null : viewModel.getTrendingSubtitle());
        // Only the last item hides its divider; a null model leaves it visible.
        this.mboundView5.setVisibility(lastItem ? View.GONE : View.VISIBLE);
    }

    public static ItemTopicsTrendingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTopicsTrendingBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout with the given parent and returns its binding.
        return DataBindingUtil.<ItemTopicsTrendingBinding>inflate(inflater, R.layout.item_topics_trending, root, attachToRoot, bindingComponent);
    }

    public static ItemTopicsTrendingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTopicsTrendingBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_topics_trending, null, false), bindingComponent);
    }

    public static ItemTopicsTrendingBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemTopicsTrendingBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose tag is not exactly "layout/item_topics_trending_0", including one with a
        // null tag, fails with a RuntimeException that names the tag.
        if (!"layout/item_topics_trending_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTopicsTrendingBinding(bindingComponent, view);
    }
}

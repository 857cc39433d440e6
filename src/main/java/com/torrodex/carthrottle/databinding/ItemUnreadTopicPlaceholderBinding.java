/*
 * Binds the item_unread_topic_placeholder layout, whose root FrameLayout is exposed as item. A
 * view comes from one of the inflate overloads or is handed to bind, which rejects views whose tag
 * names another layout. The constructor maps the root, tags it and calls invalidateAll. A single
 * dirty-flag long, read and written only inside synchronized blocks, records whether a rebind is
 * owed. executeBindings has no views to update, so it only resets that flag.
 */
package com.torrodex.carthrottle.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torrodex.carthrottle.R;

/**
 * Binding for R.layout.item_unread_topic_placeholder, the unread activity row of a topic placeholder. The layout declares no
 * variable, so only the root is bound.
 */
public class ItemUnreadTopicPlaceholderBinding extends ViewDataBinding {
    public final FrameLayout item;
    /**
     * The -1 from this initializer is set after super returns; invalidateAll in the constructor
     * replaces it with 1 before the constructor ends.
     */
    private long mDirtyFlags = -1;

    public ItemUnreadTopicPlaceholderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for a single mapped view. Index 0 is the root, and the cast fails with
        // ClassCastException if that root is not a FrameLayout.
        Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        this.item = (FrameLayout) bindings[0];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings rather than running it at once, so the flag reads 1 until that
        // call happens.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so there is never a change to report and the method
        // always returns false.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ItemUnreadTopicPlaceholderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemUnreadTopicPlaceholderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemUnreadTopicPlaceholderBinding>inflate(inflater, R.layout.item_unread_topic_placeholder, root, attachToRoot, bindingComponent);
    }

    public static ItemUnreadTopicPlaceholderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemUnreadTopicPlaceholderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, so the root XML layout params are not applied,
        // and then it routes through bind for the tag check.
        return bind(inflater.inflate(R.layout.item_unread_topic_placeholder, null, false), bindingComponent);
    }

    public static ItemUnreadTopicPlaceholderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemUnreadTopicPlaceholderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Fails for a null tag as well as for a mismatched one, and puts the tag found into the
        // message.
        if (!"layout/item_unread_topic_placeholder_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUnreadTopicPlaceholderBinding(bindingComponent, view);
    }
}

/*
 * Provides the data binding wrapper for the item_unread_user_follow_more row. The root FrameLayout
 * becomes item. The inflate overloads and bind lead to the constructor, which maps that root, tags
 * it and calls invalidateAll. The dirty-flag long is touched only under the instance lock:
 * invalidateAll sets it to 1 and requests a rebind, and executeBindings sets it back to 0.
 * hasPendingBindings reports whether it is nonzero. No variable is accepted and no field is
 * observed.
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
 * Binding for R.layout.item_unread_user_follow_more, the unread activity row of the "follow more people" entry. The layout declares no
 * variable, so only the root is bound.
 */
public class ItemUnreadUserFollowMoreBinding extends ViewDataBinding {
    public final FrameLayout item;
    /**
     * This -1 is written after super returns and is replaced by 1 when the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ItemUnreadUserFollowMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A single mapped view is enough. Slot 0 is the root, and a root of another type than
        // FrameLayout would throw ClassCastException on the cast.
        Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        this.item = (FrameLayout) bindings[0];
        // Ties this binding to the root view so that it can be found again from that view.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The rebind is scheduled rather than run here, so hasPendingBindings reads true in the
        // meantime.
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
        // Always returns false because no observable is registered, so no field change is
        // reported.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ItemUnreadUserFollowMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemUnreadUserFollowMoreBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemUnreadUserFollowMoreBinding>inflate(inflater, R.layout.item_unread_user_follow_more, root, attachToRoot, bindingComponent);
    }

    public static ItemUnreadUserFollowMoreBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ItemUnreadUserFollowMoreBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's XML layout params are dropped, then sends the
        // view through bind and its tag check.
        return bind(inflater.inflate(R.layout.item_unread_user_follow_more, null, false), bindingComponent);
    }

    public static ItemUnreadUserFollowMoreBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemUnreadUserFollowMoreBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag throws, and the message includes the tag value found.
        if (!"layout/item_unread_user_follow_more_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemUnreadUserFollowMoreBinding(bindingComponent, view);
    }
}

/*
 * Finds the adapter layout's views by id and exposes them through the base class's fields.
 * mapBindings fills a four-slot array: slot 0 is the root CoordinatorLayout, and slots 1 to 3 come
 * from the ids in sViewsWithIds. The binding has no variables or observed fields, so its work
 * reduces to a dirty flag that invalidateAll sets, executeBindings clears and hasPendingBindings
 * reads.
 */
package com.fenvolia.common.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.fenvolia.common.MenuIds;

public class ActivityAdapterBindingBindingImpl extends ActivityAdapterBindingBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each view id maps to its slot in the array that mapBindings returns, and the constructor
        // casts those same slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(MenuIds.swipeRefreshLayout, 1);
        sViewsWithIds.put(MenuIds.recyclerView, 2);
        sViewsWithIds.put(MenuIds.nestedScrollView, 3);
    }

    public ActivityAdapterBindingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityAdapterBindingBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.v4.widget.NestedScrollView) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[2]
            , (android.support.design.widget.CoordinatorLayout) bindings[0]
            , (android.support.v4.widget.SwipeRefreshLayout) bindings[1]
            );
        // The root's tag is cleared before setRootTag is applied.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
     * Any variable id is accepted, nothing is stored, and true is returned regardless.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}

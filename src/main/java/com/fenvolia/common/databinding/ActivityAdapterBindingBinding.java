/*
 * Holds the views of a layout made of a CoordinatorLayout root plus a SwipeRefreshLayout, a
 * RecyclerView and a NestedScrollView. The implementing class looks these views up and passes them
 * to the constructor, after which the final references never change.
 */
package com.fenvolia.common.databinding;

import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ActivityAdapterBindingBinding extends ViewDataBinding {
  public final NestedScrollView nestedScrollView;
  public final RecyclerView recyclerView;
  public final CoordinatorLayout coordinatorLayout;
  public final SwipeRefreshLayout swipeRefreshLayout;
  protected ActivityAdapterBindingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NestedScrollView nestedScrollView, RecyclerView recyclerView,
      CoordinatorLayout coordinatorLayout, SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.coordinatorLayout = coordinatorLayout;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }
}

/*
 * Holds the button and the recycler view of the image selection layout, set once by the
 * implementing class from the views it looks up.
 */
package com.fenvolia.common.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

public abstract class ActivitySelectImagesBinding extends ViewDataBinding {
  public final Button button;
  public final RecyclerView recyclerView;
  protected ActivitySelectImagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.recyclerView = recyclerView;
  }
}

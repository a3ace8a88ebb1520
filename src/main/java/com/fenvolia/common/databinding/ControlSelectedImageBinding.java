/*
 * Holds the image and label views of a selected-image row, set once by the implementing class.
 */
package com.fenvolia.common.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class ControlSelectedImageBinding extends ViewDataBinding {
  public final ImageView image;
  public final TextView label;
  protected ControlSelectedImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.label = label;
  }
}

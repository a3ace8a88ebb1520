/*
 * Holds a bottom-sheet option row's root LinearLayout, icon and label, each assigned once by the
 * implementing class.
 */
package com.fenvolia.common.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class ControlBottomSheetOptionWithBindingBinding extends ViewDataBinding {
  public final LinearLayout rootLayout;
  public final ImageView icon;
  public final TextView label;
  protected ControlBottomSheetOptionWithBindingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout rootLayout, ImageView icon, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.label = label;
  }
}

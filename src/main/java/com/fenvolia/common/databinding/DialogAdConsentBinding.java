/*
 * Holds the title, body and button text views of the ad consent dialog, each assigned once by the
 * implementing class.
 */
package com.fenvolia.common.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

public abstract class DialogAdConsentBinding extends ViewDataBinding {
  public final TextView titleView;
  public final TextView bodyView;
  public final TextView buttonView;
  protected DialogAdConsentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView, TextView bodyView, TextView buttonView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
    this.bodyView = bodyView;
    this.buttonView = buttonView;
  }
}

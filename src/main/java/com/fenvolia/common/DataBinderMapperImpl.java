/*
 * Tells the data binding runtime which binding class to build for each of five layouts in this
 * module. getDataBinder turns a layout resource id into a local index from 1 to 5 through
 * layoutIds, checks the root view's tag against the expected "layout/<name>_0" string and
 * constructs the matching binding. getLayoutId does the reverse lookup from tag to resource id,
 * and convertBrIdToString names binding variable ids. collectDependencies adds the base adapters
 * mapper so that its layouts are resolved too.
 */
package com.fenvolia.common;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import com.fenvolia.common.databinding.ActivityAdapterBindingBindingImpl;
import com.fenvolia.common.databinding.ActivitySelectImagesBindingImpl;
import com.fenvolia.common.databinding.ControlBottomSheetOptionWithBindingBindingImpl;
import com.fenvolia.common.databinding.ControlSelectedImageBindingImpl;
import com.fenvolia.common.databinding.DialogAdConsentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Maps layout resource ids to the case numbers used in getDataBinder; any id not listed reads
   * back as 0.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(5);

  static {
    layoutIds.put(com.fenvolia.common.R.layout.activity_adapter_binding, 1);
    layoutIds.put(com.fenvolia.common.R.layout.activity_select_images, 2);
    layoutIds.put(com.fenvolia.common.R.layout.control_bottom_sheet_option_with_binding, 3);
    layoutIds.put(com.fenvolia.common.R.layout.control_selected_image, 4);
    layoutIds.put(com.fenvolia.common.R.layout.dialog_ad_consent, 5);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The dependency mapper covers layouts from the base adapters library, which this mapper does
    // not list.
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get returns 0 for an unknown id, so the > 0 test separates this module's
    // layouts from all others, which fall through to return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A null tag throws for any known layout. A tag that is present but different, e.g.
      // "layout/dialog_ad_consent_1" for dialog_ad_consent, reaches the IllegalArgumentException
      // in its case instead.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_adapter_binding_0".equals(tag)) {
            return new ActivityAdapterBindingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_adapter_binding is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_select_images_0".equals(tag)) {
            return new ActivitySelectImagesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_images is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/control_bottom_sheet_option_with_binding_0".equals(tag)) {
            return new ControlBottomSheetOptionWithBindingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for control_bottom_sheet_option_with_binding is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/control_selected_image_0".equals(tag)) {
            return new ControlSelectedImageBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for control_selected_image is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/dialog_ad_consent_0".equals(tag)) {
            return new DialogAdConsentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ad_consent is invalid. Received: " + tag);
        }
      }
    }
    // Null tells the caller that this mapper has no binding for the id, as happens for any layout
    // outside the five.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Example: "layout/control_selected_image_0" yields R.layout.control_selected_image, while an
    // unlisted tag yields 0, just like a null one.
    Integer tmpVal = LayoutIdLookup.layoutIdsByName.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // Returns null for every input. The tag check throws only when the first view of a known
    // layout has no tag, and no binding is built from several views here.
    if (views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, "_all"; SparseArray.get returns null for any other id.
    return BrIdLookup.brNames.get(localId);
  }

  /**
   * The map is held in a nested class so that it is filled when the JVM first initializes that
   * class on the first getLayoutId call, not when the mapper class loads.
   */
  private static class LayoutIdLookup {
    final static HashMap<String, Integer> layoutIdsByName = new HashMap<String, Integer>(5);

    static {
      layoutIdsByName.put("layout/activity_adapter_binding_0", com.fenvolia.common.R.layout.activity_adapter_binding);
      layoutIdsByName.put("layout/activity_select_images_0", com.fenvolia.common.R.layout.activity_select_images);
      layoutIdsByName.put("layout/control_bottom_sheet_option_with_binding_0", com.fenvolia.common.R.layout.control_bottom_sheet_option_with_binding);
      layoutIdsByName.put("layout/control_selected_image_0", com.fenvolia.common.R.layout.control_selected_image);
      layoutIdsByName.put("layout/dialog_ad_consent_0", com.fenvolia.common.R.layout.dialog_ad_consent);
    }
  }

  private static class BrIdLookup {
    static final SparseArray<String> brNames = new SparseArray<String>(1);

    static {
      brNames.put(0, "_all");
    }
  }
}

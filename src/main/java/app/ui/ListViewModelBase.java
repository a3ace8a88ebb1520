/*
 * View state for list screens that stores scroll position, list mode and zoom scale through
 * preference-backed delegates. Position and mode are keyed by the runtime class name, so each
 * concrete subclass keeps its own values. The scale uses one fixed key, so all subclasses share
 * it. Each accessor passes its KProperty from the static properties array by index.
 */
package app.ui;

import com.fenvolia.common.FloatPreferenceDelegate;
import com.fenvolia.common.PreferenceDelegate;
import com.fenvolia.common.viewmodel.ListMode;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

public abstract class ListViewModelBase extends BaseViewModel {
  private final PreferenceDelegate savedPositionDelegate;
  private final PreferenceDelegate listModeDelegate;
  private final FloatPreferenceDelegate currentScaleDelegate;
  /**
   * The array order (0 savedPosition, 1 listMode, 2 currentScale) must match the indexes used by
   * the accessors below.
   */
  static final kotlin.reflect.KProperty[] properties = new kotlin.reflect.KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(ListViewModelBase.class, "savedPosition", "getSavedPosition()Lcom/fenvolia/common/viewmodel/SavedPosition;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(ListViewModelBase.class, "listMode", "getListMode()Lcom/fenvolia/common/viewmodel/ListMode;", 0)), Reflection.mutableProperty1(new MutablePropertyReference1Impl(ListViewModelBase.class, "currentScale", "getCurrentScale()F", 0))};

  public ListViewModelBase() {
    // Mask 3 selects both defaults, giving index 0 and top 0.
    SavedPosition defaultPosition = new SavedPosition(0, 0, 3, null);
    // getClass() gives the concrete subclass at run time, so two subclasses store their positions
    // under different keys.
    String positionKey = this.getClass().getName();
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(positionKey, "this.javaClass.name");
    this.savedPositionDelegate = new PreferenceDelegate(SavedPosition.class, defaultPosition, true, positionKey, "savedPosition");
    ListMode defaultMode = ListMode.Grid;
    String modeKey = this.getClass().getName();
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(modeKey, "this.javaClass.name");
    this.listModeDelegate = new PreferenceDelegate(ListMode.class, defaultMode, true, modeKey, "listMode");
    // This fixed key is not tied to the class name, so every subclass reads and writes the same
    // scale, starting at 1.0.
    this.currentScaleDelegate = new FloatPreferenceDelegate(1.0F, "modelPinchToZoomScale", "currentScale");
  }

  public final void setSavedPosition(SavedPosition value) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "<set-?>");
    this.savedPositionDelegate.setValue(this, properties[0], value);
  }

  public final ListMode getListMode() {
    return (ListMode)this.listModeDelegate.getValue(this, properties[1]);
  }

  public final void setListMode(ListMode value) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, "<set-?>");
    this.listModeDelegate.setValue(this, properties[1], value);
  }

  public final float getCurrentScale() {
    return this.currentScaleDelegate.getValue(this, properties[2]);
  }

  public final void setCurrentScale(float scale) {
    this.currentScaleDelegate.setValue(this, properties[2], scale);
  }
}

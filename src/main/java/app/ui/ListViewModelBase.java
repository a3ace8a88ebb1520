package app.ui;

import com.fenvolia.common.FloatPreferenceDelegate;
import com.fenvolia.common.PreferenceDelegate;
import com.fenvolia.common.viewmodel.ListMode;

import l4.p_2;
import l4.y_2;

public abstract class ListViewModelBase extends BaseViewModel {
  private final PreferenceDelegate savedPositionDelegate;
  private final PreferenceDelegate listModeDelegate;
  private final FloatPreferenceDelegate currentScaleDelegate;
  static final p4.i_2[] properties2 = new p4.i_2[]{y_2.e(new p_2(ListViewModelBase.class, "savedPosition", "getSavedPosition()Lcom/fenvolia/common/viewmodel/SavedPosition;", 0)), y_2.e(new p_2(ListViewModelBase.class, "listMode", "getListMode()Lcom/fenvolia/common/viewmodel/ListMode;", 0)), y_2.e(new p_2(ListViewModelBase.class, "currentScale", "getCurrentScale()F", 0))};

  public ListViewModelBase() {
    SavedPosition defaultPosition = new SavedPosition(0, 0, 3, null);
    String positionKey = this.getClass().getName();
    l4.k_2.e(positionKey, "this.javaClass.name");
    this.savedPositionDelegate = new PreferenceDelegate(SavedPosition.class, defaultPosition, true, positionKey, "savedPosition");
    ListMode defaultMode = ListMode.Grid;
    String modeKey = this.getClass().getName();
    l4.k_2.e(modeKey, "this.javaClass.name");
    this.listModeDelegate = new PreferenceDelegate(ListMode.class, defaultMode, true, modeKey, "listMode");
    this.currentScaleDelegate = new FloatPreferenceDelegate(1.0F, "modelPinchToZoomScale", "currentScale");
  }

  public final void setSavedPosition(SavedPosition value) {
    l4.k_2.f(value, "<set-?>");
    this.savedPositionDelegate.setValue(this, properties2[0], (Object)value);
  }

  public final ListMode getListMode() {
    return (ListMode)this.listModeDelegate.getValue(this, properties2[1]);
  }

  public final void setListMode(ListMode value) {
    l4.k_2.f(value, "<set-?>");
    this.listModeDelegate.setValue(this, properties2[1], (Object)value);
  }

  public final float getCurrentScale() {
    return this.currentScaleDelegate.getValue(this, properties2[2]);
  }

  public final void setCurrentScale(float scale) {
    this.currentScaleDelegate.setValue(this, properties2[2], scale);
  }
}

package app.ui;

import l4.p_2;
import l4.y_2;

public abstract class BaseViewModel {
  private final ConsumableDelegate errorDelegate = new ConsumableDelegate();
  static final p4.i_2[] properties = new p4.i_2[]{y_2.e(new p_2(BaseViewModel.class, "error", "getError()Lcom/fenvolia/common/viewmodel/ViewModelStateError;", 0))};

  public final ErrorState getError() {
    return (ErrorState)this.errorDelegate.getValue(this, properties[0]);
  }
}

/*
 * ViewModel with no state or behaviour beyond the ViewModel base.
 */
package com.fenvolia.common.viewmodel;

import android.arch.lifecycle.ViewModel;

public final class ModelBottomSheetOptions extends ViewModel {

}

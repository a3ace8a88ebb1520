/*
 * Supplies the current item collection asynchronously, as a Single of the list type.
 */
package app.ui;

import java.util.ArrayList;

public interface ItemsProvider<TItem, TItems extends ArrayList<TItem>> {
  io.reactivex.Single<TItems> get();
}

/*
 * Asynchronous mutation contract for a typed item list: each single or bulk change returns a
 * Completable that signals when it is done, alongside the inherited get.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;

public interface ItemListActions<TItem, TItems extends ArrayList<TItem>> extends ItemsProvider<TItem, TItems> {
  io.reactivex.Completable addAll(Collection<? extends TItem> items);

  io.reactivex.Completable removeAll(Collection<? extends TItem> items);

  io.reactivex.Completable remove(TItem item);

  io.reactivex.Completable replaceAll(Collection<? extends TItem> items);
}

package app.ui;

import java.util.ArrayList;
import java.util.Collection;

public interface ItemListActions<TItem, TItems extends ArrayList<TItem>> extends ItemsProvider<TItem, TItems> {
  j3.a_2 addAll(Collection<? extends TItem> items);

  j3.a_2 removeAll(Collection<? extends TItem> items);

  j3.a_2 remove(TItem item);

  j3.a_2 replaceAll(Collection<? extends TItem> items);
}

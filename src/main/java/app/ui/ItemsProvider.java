package app.ui;

import java.util.ArrayList;

public interface ItemsProvider<TItem, TItems extends ArrayList<TItem>> {
  j3.k_2<TItems> get();
}

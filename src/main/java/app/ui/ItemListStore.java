package app.ui;

import b4.r_2;

import java.util.Collection;

public final class ItemListStore<TItem, TItems extends PersistentItemList<TItem>> implements ItemListActions<TItem, TItems> {
  private final b4.e_2 items;

  public ItemListStore(TItems newItems) {
    l4.k_2.f(newItems, "newItems");
    this.items = b4.f_2.a((k4.a_2)(new ItemsSupplier(newItems)));
  }

  private final j3.a_2 updateItems(k4.l_2<? super TItems, r_2> action) {
    action.invoke(this.getItems());
    j3.a_2 completable = j3.a_2.a();
    l4.k_2.e(completable, "complete()");
    return completable;
  }

  public j3.a_2 addItem(TItem item) {
    return this.updateItems((k4.l_2)(new AddIfAbsentAction(item)));
  }

  @Override
  public j3.a_2 addAll(Collection<? extends TItem> items) {
    l4.k_2.f(items, "items");
    return this.updateItems((k4.l_2)(new AddAllAction(items, this)));
  }

  @Override
  public j3.a_2 removeAll(Collection<? extends TItem> items) {
    l4.k_2.f(items, "items");
    return j3.a_2.a();
  }

  @Override
  public j3.a_2 remove(TItem item) {
    return this.updateItems((k4.l_2)(new RemoveItemAction(item)));
  }

  @Override
  public j3.a_2 replaceAll(Collection<? extends TItem> items) {
    l4.k_2.f(items, "items");
    return this.updateItems((k4.l_2)(new ReplaceItemsAction(items)));
  }

  @Override
  public j3.k_2<TItems> get() {
    return (j3.k_2)y3.a_2.a(this.getItems());
  }

  public final TItems getItems() {
    return (TItems) this.items.getValue();
  }

  static final class ReplaceItemsAction extends l4.l_2 implements k4.l_2 {
    final Collection items;

    ReplaceItemsAction(Collection items) {
      super(1);
      this.items = items;
    }

    public final void replaceWith(PersistentItemList it) {
      l4.k_2.f(it, "it");
      it.clear();
      it.addAll(this.items);
    }

    @Override
    public Object invoke(Object list) {
      this.replaceWith((PersistentItemList)list);
      return r_2.a;
    }
  }

  static final class RemoveItemAction extends l4.l_2 implements k4.l_2 {
    final Object item;

    RemoveItemAction(Object item) {
      super(1);
      this.item = item;
    }

    public final void removeItem(PersistentItemList it) {
      l4.k_2.f(it, "it");
      it.remove(this.item);
    }

    @Override
    public Object invoke(Object list) {
      this.removeItem((PersistentItemList)list);
      return r_2.a;
    }
  }

  static final class AddAllAction extends l4.l_2 implements k4.l_2 {
    final Collection items;
    final ItemListStore store;

    public final void addAllTo(PersistentItemList it) {
      l4.k_2.f(it, "it");
      Iterable elements = this.items;
      ItemListStore target = this.store;
      for (Object element : elements) {
        target.addItem(element);
      }
    }

    AddAllAction(Collection items, ItemListStore store) {
      super(1);
      this.items = items;
      this.store = store;
    }

    @Override
    public Object invoke(Object list) {
      this.addAllTo((PersistentItemList)list);
      return r_2.a;
    }
  }

  static final class AddIfAbsentAction extends l4.l_2 implements k4.l_2 {
    final Object item;

    AddIfAbsentAction(Object item) {
      super(1);
      this.item = item;
    }

    public final void addIfAbsent(PersistentItemList it) {
      l4.k_2.f(it, "it");
      if (!it.contains(this.item)) {
        it.add(this.item);
      }

    }

    @Override
    public Object invoke(Object list) {
      this.addIfAbsent((PersistentItemList)list);
      return r_2.a;
    }
  }

  static final class ItemsSupplier extends l4.l_2 implements k4.a_2 {
    final PersistentItemList items;

    ItemsSupplier(PersistentItemList items) {
      super(0);
      this.items = items;
    }

    @Override
    public final PersistentItemList invoke() {
      return this.items;
    }
  }
}

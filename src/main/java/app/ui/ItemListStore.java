/*
 * Wraps a PersistentItemList and applies add, remove and replace operations to it synchronously,
 * on the caller's thread, before returning an already-completed Completable. Each operation is
 * packaged as a one-argument function object that updateItems invokes on the list. Adds go through
 * addItem, so an item already present by equals is skipped. get wraps the current list object in a
 * Single, so holders of that list see later changes.
 */
package app.ui;

import kotlin.Unit;

import java.util.Collection;

public final class ItemListStore<TItem, TItems extends PersistentItemList<TItem>> implements ItemListActions<TItem, TItems> {
  /**
   * The Lazy wraps a list that already exists, so the first getValue just returns newItems and
   * nothing is built on demand.
   */
  private final kotlin.Lazy items;

  public ItemListStore(TItems newItems) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newItems, "newItems");
    this.items = kotlin.LazyKt.lazy(new ItemsSupplier(newItems));
  }

  private final io.reactivex.Completable updateItems(kotlin.jvm.functions.Function1<? super TItems, Unit> action) {
    // The change happens at call time, before anyone subscribes; the returned Completable carries
    // no result of the change.
    action.invoke(this.getItems());
    io.reactivex.Completable completable = io.reactivex.Completable.complete();
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(completable, "complete()");
    return completable;
  }

  public io.reactivex.Completable addItem(TItem item) {
    return this.updateItems(new AddIfAbsentAction(item));
  }

  @Override
  public io.reactivex.Completable addAll(Collection<? extends TItem> items) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
    // AddAllAction calls back into addItem for each element, so duplicates are filtered one at a
    // time. For example, a list [a] after addAll([a, b, b]) becomes [a, b].
    return this.updateItems(new AddAllAction(items, this));
  }

  @Override
  public io.reactivex.Completable removeAll(Collection<? extends TItem> items) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
    return io.reactivex.Completable.complete();
  }

  @Override
  public io.reactivex.Completable remove(TItem item) {
    return this.updateItems(new RemoveItemAction(item));
  }

  @Override
  public io.reactivex.Completable replaceAll(Collection<? extends TItem> items) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
    // Unlike addAll, no duplicate check is made here: a list [a] after replaceAll([b, b]) becomes
    // [b, b].
    return this.updateItems(new ReplaceItemsAction(items));
  }

  @Override
  public io.reactivex.Single<TItems> get() {
    return (io.reactivex.Single)io.reactivex.rxkotlin.SingleKt.toSingle(this.getItems());
  }

  public final TItems getItems() {
    return (TItems) this.items.getValue();
  }

  static final class ReplaceItemsAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final Collection items;

    ReplaceItemsAction(Collection items) {
      super(1);
      this.items = items;
    }

    public final void replaceWith(PersistentItemList it) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
      // Clearing first means the list ends up holding exactly the given items, in their given
      // order.
      it.clear();
      it.addAll(this.items);
    }

    @Override
    public Object invoke(Object list) {
      this.replaceWith((PersistentItemList)list);
      return Unit.INSTANCE;
    }
  }

  static final class RemoveItemAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final Object item;

    RemoveItemAction(Object item) {
      super(1);
      this.item = item;
    }

    public final void removeItem(PersistentItemList it) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
      // item is typed Object, so this calls remove(Object) rather than the index overload, even
      // for Integer items. Only the first equal element is removed.
      it.remove(this.item);
    }

    @Override
    public Object invoke(Object list) {
      this.removeItem((PersistentItemList)list);
      return Unit.INSTANCE;
    }
  }

  static final class AddAllAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final Collection items;
    final ItemListStore store;

    /**
     * The it argument is not used; each element goes through store.addItem, which reaches the same
     * list through getItems.
     */
    public final void addAllTo(PersistentItemList it) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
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
      return Unit.INSTANCE;
    }
  }

  static final class AddIfAbsentAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final Object item;

    AddIfAbsentAction(Object item) {
      super(1);
      this.item = item;
    }

    public final void addIfAbsent(PersistentItemList it) {
      kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
      // Presence is tested with contains, so an element equal to one already stored is not added
      // again.
      if (!it.contains(this.item)) {
        it.add(this.item);
      }

    }

    @Override
    public Object invoke(Object list) {
      this.addIfAbsent((PersistentItemList)list);
      return Unit.INSTANCE;
    }
  }

  /**
   * Supplies the list given at construction as the store's lazy value.
   */
  static final class ItemsSupplier extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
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

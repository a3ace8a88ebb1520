/*
 * Base RecyclerView adapter over an ArrayList of items, where subclasses supply the item view,
 * holder creation and binding. onCreateViewHolder inflates each row with the Activity's
 * LayoutInflater, records the new holder and attaches a click listener to its view. A click
 * resolves the holder's current adapter position to an item and passes that item to the optional
 * onItemClick callback. Binding and lookup both go through getItemAt, which returns null for
 * positions at or past the end, so such rows are left unbound.
 */
package app.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.Unit;

import java.util.ArrayList;

public abstract class BaseItemAdapter<TViewHolder extends RecyclerView.ViewHolder, TItems extends ArrayList<TItem>, TItem> extends RecyclerView.Adapter<TViewHolder> {
  private final Activity context;
  private final TItems items;
  private final RecyclerView recyclerView;
  private final kotlin.jvm.functions.Function1<TItem, Unit> onItemClick;
  /**
   * Every holder built by onCreateViewHolder is appended here, in creation order.
   */
  private final ArrayList<TViewHolder> viewHolders;

  public BaseItemAdapter(Activity context, TItems items, RecyclerView recyclerView, kotlin.jvm.functions.Function1<? super TItem, Unit> onItemClick) {
    super();
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(context, "context");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, "items");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
    this.context = context;
    this.items = items;
    this.recyclerView = recyclerView;
    // onItemClick is not null-checked and may be null; handleItemClick tests for that before each
    // call.
    this.onItemClick = (kotlin.jvm.functions.Function1)onItemClick;
    this.viewHolders = new ArrayList();
  }

  protected abstract View createItemView(LayoutInflater inflater);

  protected abstract TViewHolder createViewHolder(View itemView);

  protected abstract int getLayoutResId();

  protected abstract void bindViewHolder(TViewHolder holder, TItem item);

  @Override
  public void onBindViewHolder(TViewHolder holder, int position) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, "holder");
    // With 3 items, position 3 gives null from getItemAt, so bindViewHolder is skipped and the
    // holder keeps whatever it showed before.
    TItem item = this.getItemAt(position);
    if (item != null) {
      this.bindViewHolder(holder, item);
    }
  }

  @Override
  public TViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");
    LayoutInflater inflater = this.context.getLayoutInflater();
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(inflater, "context.layoutInflater");
    View itemView = this.createItemView(inflater);
    TViewHolder newViewHolder = this.createViewHolder(itemView);
    this.viewHolders.add(newViewHolder);
    // The listener captures the holder, not a position, so the item is looked up when the click
    // happens and stays correct after rows move.
    itemView.setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        BaseItemAdapter.handleItemClick(BaseItemAdapter.this, newViewHolder, it);
      }
    });
    return newViewHolder;
  }

  @Override
  public int getItemCount() {
    return this.items.size();
  }

  protected final TItem getItemAt(int position) {
    // With 2 items, position 1 returns the second item and position 2 returns null. Negative
    // positions are not checked here, so callers must screen them out, as getItemForViewHolder
    // does.
    return this.items.size() > position ? this.items.get(position) : null;
  }

  public final TItem getItemForViewHolder(RecyclerView.ViewHolder viewHolder) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
    int position = viewHolder.getAdapterPosition();
    // getAdapterPosition is negative when the holder has no current adapter position, for example
    // while its item is being removed; such clicks resolve to null.
    if (position < 0) {
      return null;
    } else {
      return this.getItemAt(position);
    }
  }

  private static final void handleItemClick(BaseItemAdapter this$0, RecyclerView.ViewHolder $newViewHolder, View it) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter($newViewHolder, "$newViewHolder");
    // The click is ignored when there is no callback or when the holder's position no longer maps
    // to an item.
    if (this$0.onItemClick != null) {
      Object item = this$0.getItemForViewHolder($newViewHolder);
      if (item != null) {
        this$0.onItemClick.invoke(item);
      }
    }

  }

  public final Activity getContext() {
    return this.context;
  }

  public final RecyclerView getRecyclerView() {
    return this.recyclerView;
  }
}

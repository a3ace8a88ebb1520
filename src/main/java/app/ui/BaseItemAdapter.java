package app.ui;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import b4.r_2;

import java.util.ArrayList;

public abstract class BaseItemAdapter<TViewHolder extends RecyclerView.c0_2, TItems extends ArrayList<TItem>, TItem> extends RecyclerView.g_2<TViewHolder> {
  private final Activity context;
  private final TItems items;
  private final RecyclerView recyclerView;
  private final k4.l_2<TItem, r_2> onItemClick;
  private final ArrayList<TViewHolder> viewHolders;

  public BaseItemAdapter(Activity context, TItems items, RecyclerView recyclerView, k4.l_2<? super TItem, r_2> onItemClick) {
    super();
    l4.k_2.f(context, "context");
    l4.k_2.f(items, "items");
    l4.k_2.f(recyclerView, "recyclerView");
    this.context = context;
    this.items = items;
    this.recyclerView = recyclerView;
    this.onItemClick = (k4.l_2)onItemClick;
    this.viewHolders = new ArrayList();
  }

  protected abstract View createItemView(LayoutInflater inflater);

  protected abstract TViewHolder createViewHolder(View itemView);

  protected abstract int getLayoutResId();

  protected abstract void bindViewHolder(TViewHolder holder, TItem item);

  @Override
  public void h(TViewHolder holder, int position) {
    l4.k_2.f(holder, "holder");
    TItem item = this.getItemAt(position);
    if (item != null) {
      this.bindViewHolder(holder, item);
    }
  }

  @Override
  public TViewHolder j(ViewGroup parent, int viewType) {
    l4.k_2.f(parent, "parent");
    LayoutInflater inflater = this.context.getLayoutInflater();
    l4.k_2.e(inflater, "context.layoutInflater");
    View itemView = this.createItemView(inflater);
    TViewHolder newViewHolder = this.createViewHolder(itemView);
    this.viewHolders.add(newViewHolder);
    itemView.setOnClickListener(new View.OnClickListener() {
      public final void onClick(View it) {
        BaseItemAdapter.handleItemClick(BaseItemAdapter.this, newViewHolder, it);
      }
    });
    return newViewHolder;
  }

  @Override
  public int c() {
    return this.items.size();
  }

  protected final TItem getItemAt(int position) {
    return this.items.size() > position ? this.items.get(position) : null;
  }

  public final TItem getItemForViewHolder(RecyclerView.c0_2 viewHolder) {
    l4.k_2.f(viewHolder, "viewHolder");
    int position = viewHolder.j();
    if (position < 0) {
      return null;
    } else {
      return this.getItemAt(position);
    }
  }

  private static final void handleItemClick(BaseItemAdapter this$0, RecyclerView.c0_2 $newViewHolder, View it) {
    l4.k_2.f(this$0, "this$0");
    l4.k_2.f($newViewHolder, "$newViewHolder");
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

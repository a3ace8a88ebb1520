/*
 * RecyclerView adapter base whose rows are inflated with data binding. createItemView inflates the
 * row and stores its binding in the root view's tag. ItemViewHolder reads the binding back from
 * the tag. bindViewHolder passes that binding and the item to the subclass's bindItem. Items, the
 * recycler view and click handling come from BaseItemAdapter.
 */
package app.ui

import android.app.Activity
import android.arch.lifecycle.ViewModel
import android.databinding.DataBindingUtil
import android.databinding.ViewDataBinding
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View

abstract class ListAdapter<TDataBinding : ViewDataBinding,TModel:ViewModel, TItems : PersistentItemList<TItem>, TItem>
    (
    context: Activity,
    val model:TModel,
    items: TItems,
    recyclerView: RecyclerView,
    onItemClick:((TItem)->Unit)?
) :
    BaseItemAdapter<ListAdapter<TDataBinding,out TModel, TItems, TItem>.ItemViewHolder, TItems, TItem>(
        context,
        items,
        recyclerView,
        onItemClick
    ) {

    override fun createItemView(inflater: LayoutInflater): View {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val binding = DataBindingUtil.inflate<TDataBinding>(inflater, getLayoutResId(), recyclerView, false)
        // The binding is kept in the view's tag so the view holder can pick it up
        return binding.root.apply {
            tag = binding
        }
    }

    override fun createViewHolder(view: View) = ItemViewHolder(view)

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // The cast relies on the tag set in createItemView; a view inflated any other way fails
        // here.
        val binding = itemView.tag as TDataBinding

        init {
            onBindingCreated(binding)
        }
    }

    protected fun onBindingCreated(binding: TDataBinding) {

    }

    override fun bindViewHolder(holder: ListAdapter<TDataBinding, out TModel, TItems, TItem>.ItemViewHolder, item: TItem) {
        bindItem(holder.binding as TDataBinding, item)
    }

    protected abstract fun bindItem(binding: TDataBinding, item: TItem)
}

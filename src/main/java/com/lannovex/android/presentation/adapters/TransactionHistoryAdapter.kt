/*
 * Shows paginated transaction history rows with each entry's memo and a reformatted date, and can
 * show a loading row as the last item. addLoadingFooter sets isLoadingAdded and adds a blank
 * TransactionHistoryModel. getItemViewType then treats that last row as LOADING, and
 * removeLoadingFooter clears the flag and removes the row. ViewHolder.bind fills ITEM rows and
 * sends taps to the registered EventListener along with the bound item.
 */
package com.lannovex.android.presentation.adapters

import androidx.databinding.ViewDataBinding

import com.lannovex.android.base.BasePaginatedAdapter
import com.lannovex.android.base.BaseViewHolder
import com.evvefen.app.R
import com.evvefen.app.databinding.ItemTransactionHistoryListBinding
import com.evvefen.app.databinding.LayoutPaginationItemBinding
import com.evvefen.app.models.TransactionHistoryModel
import com.evvefen.app.utils.PaginationAdapterCallback
import com.evvefen.app.utils.Utils

class TransactionHistoryAdapter : BasePaginatedAdapter<TransactionHistoryModel, TransactionHistoryAdapter.ViewHolder,
        ItemTransactionHistoryListBinding, LayoutPaginationItemBinding>() {
    private var listener: EventListener<TransactionHistoryModel>? = null

    override val layoutId: Int
        get() = R.layout.item_transaction_history_list

    override val paginationLayoutId: Int
        get() = R.layout.layout_pagination_item

    override fun getPaginationViewHolder(binding: LayoutPaginationItemBinding): ViewHolder {
        return ViewHolder(binding)
    }

    override fun getViewHolder(binding: ItemTransactionHistoryListBinding): ViewHolder {
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * The id is the row index, so ids follow positions rather than particular transactions.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Only the last row can be LOADING, and only while isLoadingAdded is true. With 6 rows and a
     * footer, only position 5 is LOADING.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1 && isLoadingAdded) LOADING else ITEM
    }

    fun addLoadingFooter() {
        isLoadingAdded = true
        val t = TransactionHistoryModel()
        addItem(t)
    }

    /**
     * An id of 0 marks the placeholder added by addLoadingFooter, so a real last transaction with
     * a nonzero id stays. An empty list gives position -1 and nothing is removed.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position = itemCount - 1
        if (position > -1) {
            val item = getItemAtPosition(position)
            if (item != null && item.id == 0) {
                removeFromPosition(item, position)
            }
        }
    }

    inner class ViewHolder(binding: ViewDataBinding) :
            BaseViewHolder<ViewDataBinding>(binding) {
        override fun bind(position: Int) {
            super.bind(position)
            val viewType = getItemViewType(position)
            if (viewType == LOADING) {
                val bnd = binding as LayoutPaginationItemBinding
            } else if (viewType == ITEM) {
                // A null item leaves the row unbound, and the views keep whatever an earlier item
                // set.
                val item = getItemAtPosition(position) ?: return
                val bnd = binding as ItemTransactionHistoryListBinding
                bnd.contentView.text = item.memo
                // The created value is read as "yyyy-MM-dd" and shown with the weekday, so
                // "2020-03-05" would display as "Thursday, 05 Mar 2020" in an English locale.
                bnd.dateView.text = Utils.getFormattedDate(
                        item.created, "yyyy-MM-dd", "EEEE, dd MMM yyyy")
                bnd.root.setOnClickListener{
                    // Both the position and the item are the ones captured at bind time.
                    listener?.onItemClick(position, item)
                }
            }
        }
    }

    interface EventListener<T> {
        fun onClick(position: Int, t: T)
        fun onItemClick(position: Int, t: T)
    }

    fun setListener(listener: EventListener<TransactionHistoryModel>) {
        this.listener = listener
    }

    fun setPaginationCallback(callback: PaginationAdapterCallback) {
        this.callback = callback
    }
}

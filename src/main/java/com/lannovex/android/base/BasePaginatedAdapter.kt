/*
 * Generic RecyclerView adapter that keeps one mutable list and splits rows into ordinary items and
 * a pagination footer row. Subclasses supply two layout ids and two factory methods.
 * onCreateViewHolder inflates the layout for the requested view type through DataBindingUtil and
 * passes the binding to the matching factory. Each list change is followed by a notify call, and
 * most of them do nothing until setData has assigned a list. retryPageLoad, errorMsg and callback
 * hold footer state for subclasses to read.
 */
package com.lannovex.android.base

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.evvefen.app.utils.PaginationAdapterCallback

abstract class BasePaginatedAdapter<DATA, VH : RecyclerView.ViewHolder, BINDING : ViewDataBinding?, P_BINDING : ViewDataBinding?> :
    RecyclerView.Adapter<VH>() {
    var context: Context? = null
    var isLoadingAdded = false
    var retryPageLoad = false
    /**
     * Null until setData runs; setData stores the caller's list itself, so changes made here also
     * change that list.
     */
    private var data: MutableList<DATA>? = null

    var errorMsg: String? = null
    var callback: PaginationAdapterCallback? = null
    /**
     * View type constants: subclasses return them from getItemViewType, and onCreateViewHolder
     * treats any type other than LOADING as an item row.
     */
    val LOADING = 0
    val ITEM = 1
    /**
     * Only a null list counts as empty; an assigned list with no elements still accepts additions.
     */
    private fun emptyList(): Boolean {
        return data == null
    }

    fun getData(): MutableList<DATA>? {
        return data
    }

    fun add(d: DATA) {
        if (emptyList()) return
        data?.add(d)
        notifyDataSetChanged()
    }

    abstract val layoutId: Int

    abstract val paginationLayoutId: Int
    abstract fun getViewHolder(binding: BINDING): VH

    abstract fun getPaginationViewHolder(binding: P_BINDING): VH
    fun addAll(list: List<DATA>) {
        if (emptyList()) return
        data?.addAll(list)
        notifyDataSetChanged()
    }

    fun addAtPosition(d: DATA, position: Int) {
        if (emptyList()) return
        data!!.add(position, d)
        notifyItemInserted(position)
    }

    fun addData(list: MutableList<DATA>?) {
        // A missing or empty list is replaced outright, so list must then be non-null; otherwise a
        // non-empty list is appended.
        if (data == null || data!!.isEmpty()) {
            setData(list!!)
        } else {if (list!= null && list!!.isNotEmpty()) {
            addAll(list)
        } }
    }

    fun addItem(d: DATA) {
        if (emptyList()) return
        data!!.add(d)
        notifyItemInserted(itemCount - 1)
    }

    fun clear() {
        if (data != null) {
            data!!.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * Out-of-range positions give null instead of throwing, e.g. with 3 items position 3 returns
     * null.
     */
    fun getItemAtPosition(position: Int): DATA? {
        return if (emptyList()) {
            null
        } else if ((position < 0 || position > data!!.size - 1)) {
            null
        } else  data!![position]
    }

    override fun getItemCount(): Int {
        return if (data == null) 0 else data!!.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        // Kept for subclasses, which read it while binding rows after the first holder has been
        // created.
        context = parent.context
        if (viewType == LOADING) {
            val id = paginationLayoutId
            if (id == 0) throw NullPointerException("The layout id must be NOT NULL.")
            return getPaginationViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    paginationLayoutId,
                    parent,
                    false
                ) ?: throw NullPointerException("Can not get ViewDataBinding.")
            )
        }
        val id = layoutId
        if (id == 0) throw NullPointerException("The layout id must be NOT NULL.")
        return getViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                layoutId,
                parent,
                false
            ) ?: throw NullPointerException("Can not get ViewDataBinding.")
        )
    }

    fun removeFromPosition(d: DATA?, position: Int) {
        if (emptyList()) return
        if (itemCount > position) {
            data!!.removeAt(position)
            notifyItemRemoved(position)
        }
    }

    fun setData(list: MutableList<DATA>) {
        data = list
        notifyDataSetChanged()
    }

    /**
     * The row refreshed is the last index of the passed list, which callers expect to be the
     * footer; a null message keeps the previous one.
     */
    fun showRetry(show: Boolean, errorMsg: String?,list: MutableList<*>) {
        retryPageLoad = show

        notifyItemChanged(list.size - 1)
        if (null != errorMsg) this.errorMsg = errorMsg
    }

    fun updateItemAtPosition(position: Int, data: DATA) {
        if(!emptyList() && position > -1 && itemCount > position) {
            this.data!![position] = data
            notifyItemChanged(position)
        }
    }
}

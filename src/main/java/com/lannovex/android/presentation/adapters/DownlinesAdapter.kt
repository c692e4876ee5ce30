/*
 * Shows a paginated list of Downline entries, each with a one-based index, username and sign-up
 * date, with an optional loading row as the last item. addLoadingFooter and removeLoadingFooter
 * add and remove a blank placeholder Downline and set isLoadingAdded, which getItemViewType reads
 * to pick the LOADING or ITEM layout for the last row. ViewHolder.bind then fills only ITEM rows
 * and sends long-clicks and taps to the registered EventListener.
 */
package com.lannovex.android.presentation.adapters

import android.text.TextUtils
import android.view.View

import androidx.databinding.ViewDataBinding

import com.lannovex.android.base.BasePaginatedAdapter
import com.lannovex.android.base.BaseViewHolder
import com.evvefen.app.R
import com.evvefen.app.databinding.LayoutDownlineItemBinding
import com.evvefen.app.databinding.LayoutPaginationItemBinding
import com.evvefen.app.models.Downline
import com.evvefen.app.utils.PaginationAdapterCallback
import com.evvefen.app.utils.Utils

import java.text.NumberFormat
import java.util.Locale

class DownlinesAdapter : BasePaginatedAdapter<Downline, DownlinesAdapter.ViewHolder,
        LayoutDownlineItemBinding, LayoutPaginationItemBinding>() {
    private var listener: EventListener<Downline>? = null

    override val layoutId: Int
        get() = R.layout.layout_downline_item

    override val paginationLayoutId: Int
        get() = R.layout.layout_pagination_item

    override fun getPaginationViewHolder(binding: LayoutPaginationItemBinding): ViewHolder {
        return ViewHolder(binding)
    }

    override fun getViewHolder(binding: LayoutDownlineItemBinding): ViewHolder {
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    /**
     * The id is the row index, so an id belongs to a position and not to a particular Downline.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Only the final row can be LOADING, and only while the flag is set. For example, with 11 rows
     * and a footer added, position 10 is LOADING and positions 0 to 9 are ITEM.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == itemCount - 1 && isLoadingAdded) LOADING else ITEM
    }

    /**
     * The flag is set before the blank item is added, so the new last row is already typed LOADING
     * when it is bound.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        val t = Downline()
        addItem(t)
    }

    /**
     * A null or empty username marks the footer placeholder, so a real last entry is never
     * removed. On an empty list the position is -1 and nothing happens.
     */
    fun removeLoadingFooter() {
        isLoadingAdded = false
        val position = itemCount - 1
        if (position > -1) {
            val item = getItemAtPosition(position)
            if (item != null) {
                val username = item.username
                if (username == null || username.length == 0) {
                    removeFromPosition(item, position)
                }
            }
        }
    }

    inner class ViewHolder(binding: ViewDataBinding) :
            BaseViewHolder<ViewDataBinding>(binding) {
        /**
         * Rows with a blank username return before any view is set. A reused view can therefore
         * keep text from an earlier item.
         */
        override fun bind(position: Int) {
            super.bind(position)
            val viewType = getItemViewType(position)
            if (viewType == LOADING) {
                val bnd = binding as LayoutPaginationItemBinding
            } else if (viewType == ITEM) {
                val bnd = binding as LayoutDownlineItemBinding
                val item = getItemAtPosition(position) ?: return
                // Positions start at zero but the shown index starts at one, so position 0
                // displays "1".
                val index = (position + 1).toString()
                if (TextUtils.isEmpty(item.username)) {
                    return
                }
                bnd.index.text = index
                bnd.username.text = item.username
                val createdAt = Utils.getFormattedDate(
                        item.created, "yyyy-MM-dd HH:mm:ss", "dd MMM, yyyy")
                bnd.dateSignedUp.text = createdAt
                bnd.username.setOnLongClickListener(object : View.OnLongClickListener {
                    override fun onLongClick(v: View): Boolean {
                        if (listener != null) {
                            listener!!.onUsernameLongClicked(item.username)
                        }
                        // Returning false leaves the long-click unconsumed, so the view can still
                        // handle it.
                        return false
                    }
                })
                bnd.root.setOnClickListener{
                    // The position is the one captured when the row was bound, not read again at
                    // click time.
                    listener?.onItemClick(position)
                }
            }
        }
    }

    interface EventListener<T> {
        fun onUsernameLongClicked(username: String?)
        fun onItemClick(position: Int)
    }

    fun setListener(listener: EventListener<Downline>) {
        this.listener = listener
    }

    fun setPaginationCallback(callback: PaginationAdapterCallback) {
        this.callback = callback
    }

    /**
     * Formats with exactly two decimals in the device locale and puts the currency before the
     * number when one is given. In an English locale, 1234.5 with "USD" gives "USD 1,234.50". Any
     * exception falls back to amount.toString().
     */
    fun getFormattedCurrencyAmount(amount: Double, currency: String): String? {
        return try {
            val format = NumberFormat.getNumberInstance(Locale.getDefault())
            format.minimumFractionDigits = 2
            format.maximumFractionDigits = 2
            val number = format.format(amount)
            if (!TextUtils.isEmpty(currency)) "$currency $number" else number
        } catch (e: Exception) {
            e.printStackTrace()
            amount.toString()
        }
    }
}

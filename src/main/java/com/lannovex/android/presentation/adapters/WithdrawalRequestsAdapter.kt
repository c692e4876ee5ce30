/*
 * Shows a paginated list of withdrawal requests: one row per WithdrawalRequestModel, plus a
 * loading footer that is appended while the next page loads. addLoadingFooter appends an empty
 * placeholder model and sets isLoadingAdded. getItemViewType then marks only the last position as
 * LOADING, and removeLoadingFooter clears the flag and removes that placeholder. The holder's bind
 * fetches the model, checks the view type, fills the request row's date, reference, memo, amount
 * and status, and passes taps to listener. A new page should be appended only after
 * removeLoadingFooter, because only the final position is ever read as the footer.
 */
package com.lannovex.android.presentation.adapters

import android.content.Context
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding

import com.lannovex.android.base.BasePaginatedAdapter
import com.lannovex.android.base.BaseViewHolder
import com.evvefen.app.R
import com.evvefen.app.databinding.LayoutPaginationItemBinding
import com.evvefen.app.databinding.LayoutWithdrawalRequestItemBinding
import com.evvefen.app.models.WithdrawalRequestModel
import com.evvefen.app.utils.Constants
import com.evvefen.app.utils.PaginationAdapterCallback
import com.evvefen.app.utils.Utils

import java.text.NumberFormat
import java.util.Locale

class WithdrawalRequestsAdapter : BasePaginatedAdapter<WithdrawalRequestModel, WithdrawalRequestsAdapter.ViewHolder, LayoutWithdrawalRequestItemBinding, LayoutPaginationItemBinding>() {

    /**
     * Can be assigned directly from Java or through setListener; a null listener means taps are
     * ignored.
     */
    @JvmField
    var listener: EventListener<WithdrawalRequestModel>? = null

    fun addLoadingFooter() {
        // The flag must be set before the placeholder is added, so the appended last row is bound
        // as LOADING.
        isLoadingAdded = true
        addItem(WithdrawalRequestModel())
    }

    /**
     * Uses the default locale's grouping with exactly two fraction digits and prefixes a non-empty
     * currency with a space. For example, 50 with "EUR" in an English locale gives "EUR 50.00",
     * and 1234.567 with no currency gives "1,234.57". If formatting throws, Double.toString of the
     * amount is returned.
     */
    fun getFormattedCurrencyAmount(amount: Double, currency: String?): String? {
        try {
            val formatter = NumberFormat.getNumberInstance(Locale.getDefault())
            formatter.minimumFractionDigits = 2
            formatter.maximumFractionDigits = 2
            val amountText = formatter.format(amount)
            return if (!TextUtils.isEmpty(currency)) {
                "$currency $amountText"
            } else amountText
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return amount.toString()
    }

    override fun getItemViewType(position: Int): Int {
        // Example: 5 requests plus a footer give itemCount 6; position 5 is LOADING and the other
        // positions are ITEM.
        return if (position == itemCount - 1 && isLoadingAdded) {
            LOADING
        } else ITEM
    }

    fun removeLoadingFooter() {
        // Clearing the flag first makes getItemViewType return ITEM for every position, whether or
        // not a placeholder is found below.
        isLoadingAdded = false
        val position = itemCount - 1
        // For an empty list the position is -1 and the method only clears the flag.
        if (position > -1) {
            val item = getItemAtPosition(position)
            if (item != null) {
                // The loading footer is the placeholder item without an amount
                if (item.amount == null || item.amount.isEmpty()) {
                    // A last row that has an amount is a real request and is left in place.
                    removeFromPosition(item, position)
                }
            }
        }
    }

    fun setListener(listener: EventListener<WithdrawalRequestModel>) {
        this.listener = listener
    }

    fun setPaginationCallback(callback: PaginationAdapterCallback) {
        // Saves the callback in the inherited field; nothing in this class invokes it.
        this.callback = callback
    }

    override fun getPaginationViewHolder(binding: LayoutPaginationItemBinding): ViewHolder {
        return ViewHolder(binding)
    }

    override fun getViewHolder(binding: LayoutWithdrawalRequestItemBinding): ViewHolder {
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemId(position: Int): Long {
        // The item id is the row position itself.
        return position.toLong()
    }

    override val layoutId: Int
        get() = R.layout.layout_withdrawal_request_item
    override val paginationLayoutId: Int
        get() = R.layout.layout_pagination_item

    /**
     * A single holder type wraps either binding; bind casts to the binding matching
     * getItemViewType, so the holder's binding and the position's view type must agree.
     */
    inner class ViewHolder(binding: ViewDataBinding) : BaseViewHolder<ViewDataBinding>(binding) {
        override fun bind(position: Int) {
            super.bind(position)
            // The model is fetched before the view type is checked, so a position with no model is
            // left unbound, footer or not.
            val item: WithdrawalRequestModel? = getItemAtPosition(position)
            if (item != null) {
                val viewType = getItemViewType(position)
                if (viewType == LOADING) {
                    val binding = this.binding as LayoutPaginationItemBinding
                } else if (viewType == ITEM) {
                    val binding = this.binding as LayoutWithdrawalRequestItemBinding
                    if (!TextUtils.isEmpty(item.created)) {
                        // The creation time is read as "yyyy-MM-dd HH:mm:ss" and rewritten as day,
                        // full month name and year. The model also keeps this text through
                        // setFormattedDate.
                        val formattedCreated = Utils.getFormattedDate(item.created, "yyyy-MM-dd HH:mm:ss", "dd MMMM yyyy")
                        item.setFormattedDate(formattedCreated)
                        binding.dateView.text = formattedCreated
                    } else {
                        // Clearing the text stops a recycled row from showing another request's
                        // date.
                        binding.dateView.text = ""
                    }
                    val context: Context = binding.getRoot().getContext()
                    // A missing reference or memo is replaced by the not-available label, still
                    // wrapped in its placeholder text.
                    binding.referenceView.text = context.getString(R.string.transaction_reference_placeholder, if (TextUtils.isEmpty(item.reference)) context.getString(R.string.not_available_label) else item.reference)
                    binding.memoView.text = context.getString(R.string.transaction_memo_placeholder, if (TextUtils.isEmpty(item.memo)) context.getString(R.string.not_available_label) else item.memo)
                    if (!TextUtils.isEmpty(item.amount)) {
                        // The amount is stored as a string and converted here; an empty amount is
                        // shown as 0.00 with the currency prefix.
                        binding.amountView.text = getFormattedCurrencyAmount(item.amount.toDouble(), item.currency)
                    } else {
                        binding.amountView.text = getFormattedCurrencyAmount(0.0, item.currency)
                    }
                    binding.statusView.text = item.status
                    // The status text is displayed unchanged. Its color is blue for COMPLETED,
                    // wine for FAILED and grey for PROCESSING, PENDING, other values, unparsable
                    // values and empty status. Since each branch sets a color, a reused row does
                    // not inherit the old color.
                    if (!TextUtils.isEmpty(item.status)) {
                        val status = Constants.TransactionStatus.fromString(item.status)
                        if (status != null) {
                            when (status) {
                                Constants.TransactionStatus.PROCESSING -> binding.statusView.setTextColor(ContextCompat.getColor(context, R.color.grey))
                                Constants.TransactionStatus.COMPLETED -> binding.statusView.setTextColor(ContextCompat.getColor(context, R.color.colorBlue))
                                Constants.TransactionStatus.FAILED -> binding.statusView.setTextColor(ContextCompat.getColor(context, R.color.colorWine))
                                Constants.TransactionStatus.PENDING -> binding.statusView.setTextColor(ContextCompat.getColor(context, R.color.grey))
                                else -> binding.statusView.setTextColor(ContextCompat.getColor(context, R.color.grey))
                            }
                        } else {
                            binding.statusView.setTextColor(ContextCompat.getColor(context, R.color.grey))
                        }
                    } else {
                        binding.statusView.setTextColor(ContextCompat.getColor(context, R.color.grey))
                    }
                    // The click handler keeps the position and item from this bind and reports
                    // them to onItemClick on tap.
                    binding.root.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            listener?.onItemClick(position, item)
                        }
                    })
                }
            }
        }
    }

    /**
     * Receives row taps with the row's position and model.
     */
    interface EventListener<T> {
        fun onItemClick(position: Int, item: T)
        fun onClick(position: Int, item: T)
    }
}

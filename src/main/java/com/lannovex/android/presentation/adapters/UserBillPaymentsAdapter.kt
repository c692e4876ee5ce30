/*
 * Shows a paginated list of the user's bill payments: one row per BillPaymentModel, plus an
 * optional loading footer at the end. The footer is a placeholder model added by addLoadingFooter
 * and marked by isLoadingAdded. getItemViewType reports LOADING only while that flag is set and
 * only for the last position; removeLoadingFooter clears the flag and drops the placeholder. Each
 * holder's bind uses the view type to pick the row's binding, fills date, reference, memo, amount
 * and status from the model, and passes row taps to listener. Call removeLoadingFooter before the
 * next page is appended, because only the last position is ever treated as the footer.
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
import com.evvefen.app.databinding.LayoutUserBillPaymentItemBinding
import com.evvefen.app.models.BillPaymentModel
import com.evvefen.app.utils.Constants
import com.evvefen.app.utils.PaginationAdapterCallback
import com.evvefen.app.utils.Utils

import java.text.NumberFormat
import java.util.Locale

class UserBillPaymentsAdapter : BasePaginatedAdapter<BillPaymentModel, UserBillPaymentsAdapter.ViewHolder, LayoutUserBillPaymentItemBinding, LayoutPaginationItemBinding>() {

    /**
     * Exposed as a plain Java field and also settable through setListener; while it is null, row
     * taps do nothing.
     */
    @JvmField
    var listener: EventListener<BillPaymentModel>? = null

    fun addLoadingFooter() {
        // The flag is set before the placeholder is appended, so the new last position already
        // reads as LOADING when it is bound.
        isLoadingAdded = true
        addItem(BillPaymentModel())
    }

    /**
     * Formats with the device locale, always with exactly two decimals, and puts the currency text
     * in front with one space. For example, 1234.5 with "USD" in an English locale gives "USD
     * 1,234.50", and with a null or empty currency gives "1,234.50". If formatting throws, the
     * plain Double text is returned instead.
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
        // Example: 10 payments plus a footer give itemCount 11, so position 10 is LOADING and
        // positions 0 to 9 are ITEM.
        return if (position == itemCount - 1 && isLoadingAdded) {
            LOADING
        } else ITEM
    }

    fun removeLoadingFooter() {
        // The flag is cleared first, so the last row is not treated as a footer even when no item
        // is removed below.
        isLoadingAdded = false
        val position = itemCount - 1
        // An empty list gives position -1, and nothing is removed.
        if (position > -1) {
            val item = getItemAtPosition(position)
            if (item != null) {
                // The loading footer is the placeholder item without an amount
                if (item.amount == null || item.amount.isEmpty()) {
                    // A last row that has an amount is a real payment and stays in the list.
                    removeFromPosition(item, position)
                }
            }
        }
    }

    fun setListener(listener: EventListener<BillPaymentModel>) {
        this.listener = listener
    }

    fun setPaginationCallback(callback: PaginationAdapterCallback) {
        // Stores the callback in the inherited callback field; this adapter does not call it
        // itself.
        this.callback = callback
    }

    override fun getPaginationViewHolder(binding: LayoutPaginationItemBinding): ViewHolder {
        return ViewHolder(binding)
    }

    override fun getViewHolder(binding: LayoutUserBillPaymentItemBinding): ViewHolder {
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemId(position: Int): Long {
        // The row position doubles as its stable id.
        return position.toLong()
    }

    override val layoutId: Int
        get() = R.layout.layout_user_bill_payment_item
    override val paginationLayoutId: Int
        get() = R.layout.layout_pagination_item

    /**
     * One holder class serves both row kinds, so bind casts binding to the type that matches the
     * view type; a holder built with one binding type must only be bound at positions of that
     * type.
     */
    inner class ViewHolder(binding: ViewDataBinding) : BaseViewHolder<ViewDataBinding>(binding) {
        override fun bind(position: Int) {
            super.bind(position)
            // The view type is checked before the item is fetched, so a footer row needs no model
            // data.
            val viewType = getItemViewType(position)
            if (viewType == LOADING) {
                val binding = this.binding as LayoutPaginationItemBinding
            } else if (viewType == ITEM) {
                val item: BillPaymentModel? = getItemAtPosition(position)
                if (item != null) {
                    val binding = this.binding as LayoutUserBillPaymentItemBinding
                    if (!TextUtils.isEmpty(item.created)) {
                        // The stored timestamp is parsed with the pattern "yyyy-MM-dd HH:mm:ss"
                        // and shown as day, full month name and year. The result is also saved on
                        // the model through setFormattedDate.
                        val formattedCreated = Utils.getFormattedDate(item.created, "yyyy-MM-dd HH:mm:ss", "dd MMMM yyyy")
                        item.setFormattedDate(formattedCreated)
                        binding.dateView.text = formattedCreated
                    } else {
                        // The date is cleared explicitly so a reused holder does not keep the
                        // previous row's date.
                        binding.dateView.text = ""
                    }
                    val context: Context = binding.getRoot().getContext()
                    // An empty reference or memo is shown as the not-available label inside the
                    // same placeholder string.
                    binding.referenceView.text = context.getString(R.string.transaction_reference_placeholder, if (TextUtils.isEmpty(item.reference)) context.getString(R.string.not_available_label) else item.reference)
                    binding.memoView.text = context.getString(R.string.transaction_memo_placeholder, if (TextUtils.isEmpty(item.memo)) context.getString(R.string.not_available_label) else item.memo)
                    if (!TextUtils.isEmpty(item.amount)) {
                        // The amount is kept as text on the model and parsed here; an empty amount
                        // is shown as a formatted 0.00 with the currency.
                        binding.amountView.text = getFormattedCurrencyAmount(item.amount.toDouble(), item.currency)
                    } else {
                        binding.amountView.text = getFormattedCurrencyAmount(0.0, item.currency)
                    }
                    binding.statusView.text = item.status
                    // The raw status text is shown as is. Only COMPLETED (blue) and FAILED (wine)
                    // get their own colors; every other case is grey, including unknown and empty
                    // status. Each path sets a color, so a reused row never keeps an old one.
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
                    // The listener captures the position and item from this bind, so a tap reports
                    // the row as it was when last bound.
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
     * Callback for row taps, receiving the row position and its model.
     */
    interface EventListener<T> {
        fun onItemClick(position: Int, item: T)
        fun onClick(position: Int, item: T)
    }
}

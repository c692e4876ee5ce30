/*
 * Lists commission records with a loading footer for paging. The footer is a blank Commission
 * appended by addLoadingFooter while isLoadingAdded is set, which makes getItemViewType report the
 * last position as LOADING; removeLoadingFooter clears the flag and drops that last row. One inner
 * ViewHolder wraps either binding, and bind casts it by view type before filling an item row from
 * the adapter's list, formatters and showReferrerLevel flag. Row clicks go to the listener
 * registered with setListener.
 */
package com.lannovex.android.presentation.adapters

import android.view.View
import androidx.databinding.ViewDataBinding
import com.lannovex.android.base.BasePaginatedAdapter
import com.lannovex.android.base.BaseViewHolder
import com.evvefen.app.R
import com.evvefen.app.databinding.LayoutCommissionItemBinding
import com.evvefen.app.databinding.LayoutPaginationItemBinding
import com.evvefen.app.models.Commission
import com.evvefen.app.utils.AppPreferences
import com.evvefen.app.utils.PaginationAdapterCallback
import com.evvefen.app.utils.Utils
import java.text.NumberFormat
import java.util.Locale

class CommissionsAdapter(var showReferrerLevel: Boolean) : BasePaginatedAdapter<Commission, CommissionsAdapter.ViewHolder, LayoutCommissionItemBinding,LayoutPaginationItemBinding>() {

    private var listener: EventListener<Commission>? = null


    interface EventListener<T> {
        fun onItemClick(position: Int)
    }


    fun setListener(listener: EventListener<Commission>?) {
        this.listener = listener
    }

    /**
     * The flag is set before the placeholder is added so the new last row is already typed LOADING
     * when it is bound.
     */
    fun addLoadingFooter() {
        isLoadingAdded = true
        addItem(Commission())
    }

    /**
     * BTC and ETH get exactly eight decimals, other codes two, grouped by the default locale; e.g.
     * in an English locale USD with 1234.5 gives USD 1,234.50.
     */
    fun getFormattedAmountWithCode(assetCode: String, assetBalance: Double?): String? {
        val formatter = NumberFormat.getNumberInstance(Locale.getDefault())
        when (assetCode) {
            "BTC", "ETH" -> {
                formatter.minimumFractionDigits = 8
                formatter.maximumFractionDigits = 8
            }
            else -> {
                formatter.minimumFractionDigits = 2
                formatter.maximumFractionDigits = 2
            }
        }
        return "$assetCode ${formatter.format(assetBalance)}"
    }

    fun getFormattedCurrencyAmount(amount: Any?): String? {
        val numberFormat = NumberFormat.getNumberInstance(Locale.getDefault())
        numberFormat.maximumFractionDigits = 2
        numberFormat.minimumFractionDigits = 2
        val formattedAmount = numberFormat.format(amount)
        // context is the field set in onCreateViewHolder, so this runs during binding after it is
        // assigned; the symbol is prefixed with no space, e.g. $ and 12 give $12.00 in an English
        // locale.
        val preferences: AppPreferences = AppPreferences.getInstance(context)
        return preferences.currencySymbol + formattedAmount
    }

    override fun getItemViewType(position: Int): Int {
        // With the footer added, 5 rows make position 4 LOADING and positions 0 to 3 ITEM.
        if (position == itemCount - 1 && isLoadingAdded) return LOADING
        return ITEM
    }

    fun removeLoadingFooter() {
        isLoadingAdded = false
        // The flag is cleared first, so later getItemViewType calls treat every row as an item
        // even if nothing is removed.
        val position: Int = itemCount - 1
        if (position > -1) {
            val item: Commission? = getItemAtPosition(position)
            if (item != null) {
                // The loading footer is a placeholder item without a transaction reference
                if (null == item.transactionReference || item.transactionReference.isEmpty()) {
                    removeFromPosition(item, position)
                }
            }
        }
    }

    fun setPaginationCallback(callback: PaginationAdapterCallback) {
        super.callback = callback
    }

    override val paginationLayoutId: Int get() {
        return R.layout.layout_pagination_item
    }

    override fun getPaginationViewHolder(binding: LayoutPaginationItemBinding): ViewHolder {
        return ViewHolder(binding)
    }

    override val layoutId: Int get() {
        return R.layout.layout_commission_item
    }

    override fun getViewHolder(binding: LayoutCommissionItemBinding): ViewHolder {
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Inner so it can read the adapter's list, view types, listener and showReferrerLevel; it
     * accepts any binding so both layouts share one holder class.
     */
    inner class ViewHolder(binding: ViewDataBinding) :
        BaseViewHolder<ViewDataBinding>(binding) {
        override fun bind(position: Int) {
            super.bind(position)

            if (getItemViewType(position) == LOADING) {
                val mBinding = binding as LayoutPaginationItemBinding
            } else if (getItemViewType(position) == ITEM) {
                val mBinding = binding as LayoutCommissionItemBinding
                val item = getItemAtPosition(position)

                if (null != item) {
                    // The shown index is one-based, and rows with an id of zero or less get no
                    // values bound.
                    val index: String = (position + 1).toString()
                    if (item.id > 0) {

                        mBinding?.index?.text = index
                        mBinding?.reference?.text = item.transactionReference

                        val dateString = item.created
                        val formattedDate = Utils.getFormattedDate(
                            dateString,
                            "yyyy-MM-dd",
                            "dd MMM, yyyy"
                        )

                        mBinding?.amountView?.text = getFormattedAmountWithCode(item.currency, item.amount);
                        mBinding?.fiatValueAmount?.text = getFormattedCurrencyAmount(item.fiatValue);

                        // GONE is set explicitly in the other case so a recycled row does not keep
                        // a level shown for an earlier item.
                        if (showReferrerLevel && item.referrerLevel > 0) {
                            mBinding?.referrerLevelView?.visibility = View.VISIBLE;
                            mBinding?.referrerLevelView?.text = item.referrerLevel.toString();
                        } else {
                            mBinding?.referrerLevelView?.visibility = View.GONE;
                        }

                        mBinding?.dateView?.text = formattedDate


                        // The listener gets the position captured at bind time.
                        mBinding?.root?.setOnClickListener(object :
                            View.OnClickListener {
                            override fun onClick(view: View?) {
                                listener?.onItemClick(position)
                            }

                        })


                    }
                }
            }
        }
    }
}

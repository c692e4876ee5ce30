/*
 * Base holder that keeps the binding and gives its root view to RecyclerView; subclasses override
 * bind to fill the row at a position.
 */
package com.lannovex.android.base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder<BINDING : ViewDataBinding>(val binding: BINDING) :
    RecyclerView.ViewHolder(binding.root) {
    open fun bind(position: Int) {
        if (binding == null) {
            throw Throwable("Can not bind view holder.")
        }
    }
}

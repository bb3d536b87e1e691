/*
 * Shows one voucher with a use button that applies it and, only when opened from the VoucherVault
 * page, a tappable code that copies it; both callbacks get the holder's adapter position.
 */
package com.app.foodmandu.mvpArch.feature.shared.viewHolder

import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.databinding.ItemVoucherVaultBinding
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.util.extensions.setThrottledClickListener

class VoucherViewHolder(
    val binding: ItemVoucherVaultBinding,
    val copyVoucherCode: (Int) -> Unit,
    val applyVoucherCode: (Int) -> Unit,
    val fromPage: String,
    val fromVoucherType: String
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The check runs once, when the holder is created, so fromPage is fixed for the holder's
        // life.
        if (fromPage == "VoucherVault") {
            binding.tvVoucherCode.setThrottledClickListener(object : OnClickListener {
                override fun onClicked() {
                    copyVoucherCode(bindingAdapterPosition)
                }
            })
        }
        binding.tvUse.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                applyVoucherCode(bindingAdapterPosition)
            }
        })
    }
}

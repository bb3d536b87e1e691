/*
 * Renders a possibly null list of voucher responses as voucher cards through view binding. Each
 * text field shows its value when it is non-empty and is hidden otherwise. The status badge is
 * green for ACTIVE and red for any other status, and the card decoration then depends on the
 * holder's page and type values. Click handling sits in the view holder: this adapter gives it
 * callbacks that turn a row position back into a voucher, together with the screen and filter
 * strings.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter.voucher

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.databinding.ItemVoucherVaultBinding
import com.app.foodmandu.model.response.voucherListResponse.VoucherListResponse
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.VoucherViewHolder
import com.bumptech.glide.Glide

class VoucherListAdapter(
    private val vouchers: ArrayList<VoucherListResponse>?,
    private val onItemClick: (VoucherListResponse?) -> Unit,
    private val onActionClick: (VoucherListResponse?) -> Unit,
    private val screen: String,
    private val filter: String
) : RecyclerView.Adapter<VoucherViewHolder>() {
    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return vouchers?.size ?: 0
    }

    override fun onBindViewHolder(holder: VoucherViewHolder, position: Int) {
        vouchers?.let { voucher ->
            val voucherData = voucher[position]

            // With no icon, the pending Glide request is cleared and the drawable is removed, so a
            // recycled card does not keep the previous voucher's icon.
            if (!voucherData?.voucherIcon.isNullOrEmpty()) {
                Glide.with(holder.binding.ivVoucherIcon.context)
                    .load(voucherData?.voucherIcon)
                    .into(holder.binding.ivVoucherIcon)
            } else {
                Glide.with(holder.binding.ivVoucherIcon.context).clear(holder.binding.ivVoucherIcon)
                holder.binding.ivVoucherIcon.setImageDrawable(null)
            }
            // The heading view is hidden in both branches; only the title view depends on whether
            // a title exists.
            if (voucherData?.voucherTitle.isNullOrEmpty()) {
                holder.binding.tvVoucherHeading.visibility = View.GONE
                holder.binding.tvVoucherTitle.visibility = View.GONE
            } else {
                holder.binding.tvVoucherHeading.visibility = View.GONE
                holder.binding.tvVoucherTitle.apply {
                    visibility = View.VISIBLE
                    text = voucherData?.voucherTitle
                }
            }
            if (!voucherData?.vendorName.isNullOrEmpty()) {
                holder.binding.tvVendorName.apply {
                    visibility = View.VISIBLE
                    text = voucherData?.vendorName
                }
            } else {
                holder.binding.tvVendorName.visibility = View.GONE
            }
            if (!voucherData?.voucherSubTitle.isNullOrEmpty()) {
                holder.binding.tvVoucherSubTitle.apply {
                    visibility = View.VISIBLE
                    text = voucherData?.voucherSubTitle
                }
            } else {
                holder.binding.tvVoucherSubTitle.visibility = View.GONE
            }
            if (!voucherData?.voucherCode.isNullOrEmpty()) {
                holder.binding.tvVoucherCode.apply {
                    visibility = View.VISIBLE
                    text =voucherData?.voucherCode
                }
            } else {
                holder.binding.tvVoucherCode.visibility = View.GONE
            }
            if (!voucherData?.validTill.isNullOrEmpty()) {
                holder.binding.tvValidTill.apply {
                    visibility = View.VISIBLE
                    text = voucherData?.validTill
                }
            } else {
                holder.binding.tvValidTill.visibility = View.GONE
            }
            if (!voucherData?.voucherStatus.isNullOrEmpty()) {
                holder.binding.tvVoucherStatus.apply {
                    visibility = View.VISIBLE
                    text = voucherData?.voucherStatus
                }
            } else {
                holder.binding.tvVoucherStatus.visibility = View.GONE
            }

            // The match ignores case, so a status of active or Active gets the green badge, while
            // a null, empty or any other status gets the red one.
            if (voucherData?.voucherStatus?.uppercase() == "ACTIVE") {
                holder.binding.tvVoucherStatus.setBackgroundResource(R.drawable.bg_green)
                holder.binding.tvVoucherStatus.setTextColor(holder.itemView.context.getColor(R.color.ticket_active))
            } else {
                holder.binding.tvVoucherStatus.setBackgroundResource(R.drawable.bg_red)
                holder.binding.tvVoucherStatus.setTextColor(holder.itemView.context.getColor(R.color.red_express_buy))
            }
            // This block runs after the status visibility set above and overrides it. On the
            // VoucherVault page the badge stays visible only for the All type. On any other page
            // the badge is always hidden and the Use label is shown instead.
            if (holder.fromPage == "VoucherVault") {
                if (holder.fromVoucherType == "All") {
                    holder.binding.tvVoucherStatus.visibility = View.VISIBLE
                } else {
                    holder.binding.tvVoucherStatus.visibility = View.GONE
                }
                holder.binding.tvUse.visibility = View.GONE
                // On this page the code view gets an end cursor icon and the dotted lines use the
                // variant without a button, matching the hidden Use label.
                holder.binding.tvVoucherCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_cursor_without_use, 0)
                holder.binding.viewDottedLineEnd.background = holder.itemView.context.getDrawable(R.drawable.ic_dotted_line_without_button_svg)
                holder.binding.viewDottedLineStart.background = holder.itemView.context.getDrawable(R.drawable.ic_dotted_line_without_button_svg)
                holder.binding.cardVoucher.setBackgroundResource(R.drawable.white_seperator)
            } else {
                holder.binding.tvUse.visibility = View.VISIBLE

                    holder.binding.tvVoucherStatus.visibility = View.GONE
                    // The end drawable is removed and the dotted lines switch to the variant with
                    // a button, matching the visible Use label.
                    holder.binding.tvVoucherCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,  0);
                    holder.binding.viewDottedLineEnd.background = holder.itemView.context.getDrawable(R.drawable.ic_dotted_line_with_button_svg)
                    holder.binding.viewDottedLineStart.background = holder.itemView.context.getDrawable(R.drawable.ic_dotted_line_with_button_svg)
                    holder.binding.cardVoucher.setBackgroundResource(R.drawable.white_seperator)
                }

            }

        }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoucherViewHolder {
        // Each callback receives a position and looks it up with getOrNull, so an out-of-range
        // position or a null list passes null to onItemClick or onActionClick instead of throwing.
        return VoucherViewHolder(
            ItemVoucherVaultBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            { position -> onItemClick(vouchers?.getOrNull(position)) },
            { position -> onActionClick(vouchers?.getOrNull(position)) },
            screen,
            filter
        )
    }

}

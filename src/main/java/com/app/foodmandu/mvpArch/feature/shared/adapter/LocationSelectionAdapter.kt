/*
 * Lists saved user addresses for choosing a preferred location, with three row kinds chosen by
 * each address's addressType: a header for the current or recent location, a MORE row, and plain
 * address rows. The constructor works out the checked row from LocationPreference. getItemCount
 * caps the list at five rows until MORE is tapped. Header and address taps go to
 * LocationOptionCallback with the row position and a flag, while a MORE tap edits the list in
 * place and redraws it.
 */
package com.app.foodmandu.mvpArch.feature.shared.adapter

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.model.UserAddress
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.mvpArch.feature.preferredLocation.LocationOptionCallback
import com.app.foodmandu.mvpArch.feature.preferredLocation.PreferredLocationActivity
import com.app.foodmandu.mvpArch.feature.shared.viewHolder.LocationSelectionViewHolder
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.util.extensions.setThrottledClickListener

@StabilityInferred(parameters = 0)
class LocationSelectionAdapter(
    private val activity: PreferredLocationActivity,
    private var addresses: ArrayList<UserAddress?>?,
    private val callback: LocationOptionCallback
) :
    RecyclerView.Adapter<LocationSelectionViewHolder>() {

    /**
     * The three view-type values only need to differ from each other. onCreateViewHolder stores
     * the chosen one in the holder, and onBindViewHolder reads it back.
     */
    private val addressViewType = 3000

    private val moreViewType = 1000

    private val headerViewType = 2000

    /**
     * Set once MORE is tapped and never reset; while true, getItemCount skips the five-row cap.
     */
    private var showAll = false

    private var selectedPosition = -1

    init {
        // The stored address is matched by addressId. If nothing matches, indexOf(null) returns
        // -1, or the position of a null element if the list has one, and that value is stored. The
        // 0 fallback applies only when the list itself is null.
        if (LocationPreference.getCurrentAddress() != null) {
            val address = addresses?.find {
                LocationPreference.getCurrentAddress().addressId == it?.addressId
            }
            val selectedIndex = addresses?.indexOf(address)
            LocationPreference.setCurrentAddressIndex(selectedIndex ?: 0)
        }
        // Example: a stored index of 2 makes row 2 checked. A stored -1 leaves selectedPosition at
        // -1, which no row matches.
        if (LocationPreference.getCurrentAddressIndex() != -1) {
            selectedPosition = LocationPreference.getCurrentAddressIndex()
        }
    }

    override fun getItemCount(): Int {
        val size = addresses!!.size
        return when {
            // Example: with 8 addresses and a stored index of 2, 5 rows show until showAll is set,
            // then all 8. With index 6, all 8 show from the start. Five or fewer addresses always
            // show in full, and an index of -1 also counts as below 4.
            size > 5 && LocationPreference.getCurrentAddressIndex() < 4 -> {
                when {
                    showAll -> size
                    else -> 5
                }
            }
            else -> size
        }
    }

    override fun getItemViewType(position: Int): Int {
        // addressType 2 marks the MORE entry and 1 the header. Any other value, or a null address,
        // gives a plain address row.
        return when (addresses?.get(position)?.addressType) {
            2 -> {
                moreViewType
            }

            1 -> {
                headerViewType
            }

            else -> {
                addressViewType
            }
        }
    }

    override fun onBindViewHolder(holder: LocationSelectionViewHolder, position: Int) {
        val context = activity

        val currentSelectedPosition = selectedPosition

        val userAddress = addresses?.get(position)

        val viewType = holder.viewType

        val checkIcon = holder.checkIcon

        val subtitleView: TextView? = holder.subtitleView

        val titleView: TextView? = holder.titleView

        val countView: TextView? = holder.countView
        when (viewType) {

            moreViewType -> {
                titleView?.text = "MORE"
                titleView?.gravity = Gravity.CENTER_VERTICAL
                subtitleView?.visibility = View.GONE
                countView?.visibility = View.GONE
                checkIcon?.visibility = View.INVISIBLE
                val flagIcon: ImageView? = holder.flagIcon
                flagIcon?.visibility = View.INVISIBLE
                val arrowIcon: ImageView? = holder.arrowIcon
                arrowIcon?.visibility = View.VISIBLE
            }
            headerViewType -> {
                // The header text depends only on the first address. An empty address1 there shows
                // the current-location title with no subtitle; otherwise the recent-location title
                // shows with address1 as its subtitle.
                if (addresses?.get(0)?.address1.isNullOrEmpty()) {
                    titleView?.text = context.getString(R.string.text_current_location)
                    subtitleView?.visibility = View.GONE
                } else {
                    titleView?.text = context.getString(R.string.text_recent_location)
                    subtitleView?.visibility = View.VISIBLE
                }
                checkIcon?.visibility = View.INVISIBLE
                subtitleView?.text = addresses?.get(0)?.address1

                if (userAddress?.servingRestaurantText != null && userAddress.servingRestaurantText.length > 0) {
                    val countBgColor = userAddress.servingRestaurantTextColor
                    if (countBgColor != null) {
                        if (countBgColor.isNotEmpty()) {
                            // servingRestaurantTextColor must be a string that Color.parseColor
                            // accepts, such as #RRGGBB, or it throws IllegalArgumentException. An
                            // empty value keeps the previous text colour.
                            countView?.setTextColor(
                                Color.parseColor(
                                    countBgColor
                                )
                            )
                        }
                    }
                    countView?.text = userAddress.servingRestaurantText
                    countView?.visibility = View.VISIBLE
                } else {
                    countView?.visibility = View.GONE
                }
            }

            addressViewType -> {
                titleView?.text = userAddress?.addressTitle
                subtitleView?.text = userAddress?.address1
                if (userAddress?.servingRestaurantText != null && userAddress.servingRestaurantText.length > 0) {
                    val countBgColor = userAddress.servingRestaurantTextColor
                    if (countBgColor != null) {
                        if (countBgColor.isNotEmpty()) {
                            countView?.setTextColor(
                                Color.parseColor(
                                    countBgColor
                                )
                            )
                        }
                    }
                    countView?.text = userAddress.servingRestaurantText
                    countView?.visibility = View.VISIBLE
                } else {
                    countView?.visibility = View.GONE
                }
            }
        }

        // This runs after the per-type branch and overrides the INVISIBLE set there. Whichever row
        // sits at selectedPosition shows the check, even a header or MORE row.
        if (position == currentSelectedPosition) {
            checkIcon?.visibility = View.VISIBLE
        } else {
            checkIcon?.visibility = View.GONE
        }
        holder.itemView.setThrottledClickListener(
            object : OnClickListener {
                override fun onClicked() {
                    when (holder.viewType) {
                        moreViewType -> {
                            // Drop the "more" row and show every address
                            addresses?.removeAt(4)
                            notifyItemRemoved(4)
                            showAll = true
                            notifyDataSetChanged()
                        }
                        headerViewType -> {
                            // A header tap passes 1 as the second argument and an address tap
                            // passes 0. Both use the holder's position at tap time rather than the
                            // position captured at bind time.
                            callback.onLocationOptionSelected(
                                holder.absoluteAdapterPosition,
                                1
                            )
                        }
                        addressViewType -> {
                            callback.onLocationOptionSelected(
                                holder.absoluteAdapterPosition,
                                0
                            )
                        }
                    }

                }
            }
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LocationSelectionViewHolder {
        // All row kinds share one layout. The view type is stored in the holder so
        // onBindViewHolder can branch on holder.viewType.
        return LocationSelectionViewHolder(
            LayoutInflater.from(activity)
                .inflate(R.layout.layout_location_address_parts, parent, false), viewType
        )
    }
}

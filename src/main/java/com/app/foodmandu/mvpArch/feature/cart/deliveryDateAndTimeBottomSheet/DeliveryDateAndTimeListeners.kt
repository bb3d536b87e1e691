/*
 * Click listeners of the delivery date and time sheet. Each picked date or slot is looked up in
 * its adapter's list, and the index is stored on the sheet. The adapter then redraws with that row
 * highlighted, while the confirm button only closes the sheet and leaves the stored indexes in
 * place.
 */
package com.app.foodmandu.mvpArch.feature.cart.deliveryDateAndTimeBottomSheet

import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.mvpArch.feature.cart.deliveryDateTime.DeliveryDateAdapter
import com.app.foodmandu.mvpArch.feature.cart.deliveryDateTime.DeliveryDateClickListener
import com.app.foodmandu.mvpArch.feature.cart.deliveryDateTime.DeliveryTimeAdapter
import com.app.foodmandu.mvpArch.feature.cart.deliveryDateTime.DeliveryTimeClickListener
import com.app.foodmandu.model.deliveryDateTime.AvailableDate
import com.app.foodmandu.model.deliveryDateTime.TimeSlot

/** Marks the picked date as the sheet's selected date. */
class DateSelectionListener(private val fragment: DeliveryDateAndTimeBottomSheetFragment) : DeliveryDateClickListener {
    override fun onDeliveryDateItemClick(date: AvailableDate?) {
        // Does nothing when the sheet has no view; the list's adapter must be a
        // DeliveryDateAdapter, or the cast throws.
        val list = fragment.view?.findViewById<RecyclerView>(com.app.foodmandu.R.id.rvDeliveryDate) ?: return
        val adapter = list.adapter as DeliveryDateAdapter
        // A date not in the list gives -1 from indexOf, and a null list gives 0.
        fragment.selectedDateIndex = adapter.dates?.indexOf(date) ?: 0
        adapter.selectedPosition = fragment.selectedDateIndex
        adapter.notifyDataSetChanged()
    }
}

/** Marks the picked time slot as the sheet's selected time. */
class TimeSelectionListener(private val fragment: DeliveryDateAndTimeBottomSheetFragment) : DeliveryTimeClickListener {
    override fun onDeliveryTimeItemClick(slot: TimeSlot?) {
        val list = fragment.view?.findViewById<RecyclerView>(com.app.foodmandu.R.id.rvDeliveryTime) ?: return
        val adapter = list.adapter as DeliveryTimeAdapter
        fragment.selectedTimeIndex = adapter.timeSlots?.indexOf(slot) ?: 0
        // The same index goes to the adapter; notifyDataSetChanged redraws every row, so the old
        // highlight is cleared.
        adapter.selectedPosition = fragment.selectedTimeIndex
        adapter.notifyDataSetChanged()
    }
}

/** The confirm button: the picked indexes stay on the sheet, which closes. */
class DeliveryDateAndTimeSecondClickListener(private val fragment: DeliveryDateAndTimeBottomSheetFragment) : OnClickListener {
    override fun onClicked() {
        fragment.dismiss()
    }
}

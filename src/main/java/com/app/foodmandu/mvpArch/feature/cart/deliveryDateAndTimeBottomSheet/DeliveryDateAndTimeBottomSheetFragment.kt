package com.app.foodmandu.mvpArch.feature.cart.deliveryDateAndTimeBottomSheet

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.R
import com.app.foodmandu.databinding.BottomSheetDeliveryDateAndTimeBinding
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.mvpArch.feature.cart.deliveryDateTime.DeliveryDateAdapter
import com.app.foodmandu.mvpArch.feature.cart.deliveryDateTime.DeliveryTimeAdapter
import com.app.foodmandu.util.extensions.hideKeyboard
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Shows a bottom sheet with a horizontal list of delivery dates and a vertical list of delivery
 * times. The sheet opens expanded, and the confirm and close buttons are wired in onViewCreated.
 * The two public indices are read once, in onViewCreated, to set each adapter's selected position
 * and to scroll both lists. Because of that, they have to be set before the view is created for
 * the preselection to show. Date and time taps are handled by DateSelectionListener and
 * TimeSelectionListener, and confirmation by DeliveryDateAndTimeSecondClickListener, and each of
 * these receives this fragment.
 */
class DeliveryDateAndTimeBottomSheetFragment(
) : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetDeliveryDateAndTimeBinding
    /**
     * Both indices default to 0, so the first date and the first time are preselected unless a
     * caller sets other values.
     */
    var selectedDateIndex: Int = 0
    var selectedTimeIndex: Int = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The sheet opens at full height rather than at its peek height.
        dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is lateinit and is set here, so any use of it before onCreateView throws.
        binding = BottomSheetDeliveryDateAndTimeBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    override fun onDestroy() {
        hideKeyboard()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CartBottomSheetDialog)

        binding.ivClose.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                dismiss()
                this@DeliveryDateAndTimeBottomSheetFragment.hideKeyboard()

            }
        })
        // Confirmation is delegated to a listener that holds this fragment, so it can read the
        // selected indices.
        binding.btnConfirm.setThrottledClickListener(
            DeliveryDateAndTimeSecondClickListener(
                this
            )
        )
        binding.rvDeliveryDate.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.HORIZONTAL,
            false
        )

        // The adapter is created with null data, and its highlighted row comes only from
        // selectedDateIndex.
        val dateAdapter = DeliveryDateAdapter(
            null,
            DateSelectionListener(this)
        )
        dateAdapter.selectedPosition = selectedDateIndex
        binding.rvDeliveryDate.adapter = dateAdapter

        // Times are laid out vertically, unlike the horizontal date row.
        binding.rvDeliveryTime.setLayoutManager(
            LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
        )


        val timeAdapter = DeliveryTimeAdapter(
            null,
            TimeSelectionListener(this)
        )
        timeAdapter.selectedPosition = selectedTimeIndex
        binding.rvDeliveryTime.adapter = timeAdapter


        // Scrolling happens only for a non-negative index. For example, an index of 2 scrolls to
        // the third row, while -1 skips scrolling even though the adapter still receives -1 as its
        // selectedPosition.
        if (selectedDateIndex >= 0) {
            binding.rvDeliveryDate.scrollToPosition(selectedDateIndex)
        }
        if (selectedTimeIndex >= 0) {
            binding.rvDeliveryTime.scrollToPosition(selectedTimeIndex)
        }

    }

}

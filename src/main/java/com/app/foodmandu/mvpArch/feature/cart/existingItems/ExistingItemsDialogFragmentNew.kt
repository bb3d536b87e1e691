/*
 * Dialog listing the cart foods stored for the id given under INTENT_EXISTING_CART_ID, with Close
 * and Proceed buttons. Proceed reports to the listener passed in the constructor instead of the
 * parent fragment. show adds the dialog with a fragment transaction under a fixed tag. onStart
 * sizes the window to the screen width less 32dp, and onViewCreated fills the list and wires the
 * buttons.
 */
package com.app.foodmandu.mvpArch.feature.cart.existingItems

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.foodmandu.databinding.DialogExistingCartItemsNewBinding
import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.ShowItemInBaskedUIFragment
import com.app.foodmandu.model.Food
import com.app.foodmandu.util.DensityUtils

class ExistingItemsDialogFragmentNew constructor(val parentListener: ShowItemInBaskedUIFragment? = null) :
    DialogFragment() {

    /**
     * Null until onCreateView runs; the safe calls below skip their work while it is null.
     */
    var binding: DialogExistingCartItemsNewBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Made anew by the system (rotation, restore), the dialog has no order screen to go on with: it closes, and
        // the reorder button opens it again.
        if (savedInstanceState != null) dismiss()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val ft = manager.beginTransaction()
            // The fixed tag is the same for every instance, so the passed tag argument is ignored.
            ft.add(this, "ExistingItemsDialogFragment")
            ft.commit()
        }
        catch (e: Exception){
            e.printStackTrace()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogExistingCartItemsNewBinding.inflate(layoutInflater)
        return binding?.root
    }

    override fun onStart() {
        super.onStart()
        dialog?.let { dialog ->
            val width = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(32)
            dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no arguments nothing below runs, so neither Close nor Proceed gets a listener.
        if (arguments == null) return
        if (requireArguments().containsKey("INTENT_EXISTING_CART_ID")) {
            val items = Food.getFoodByRestaurantid(arguments?.getString("INTENT_EXISTING_CART_ID"))
            binding?.rvExistingItems?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding?.rvExistingItems?.adapter = ExistingItemsAdapter(items)

            // Ten or more items cap the list at 300dp so it scrolls inside the dialog.
            if (items?.size!! >= 10) {
                val params = binding?.rvExistingItems?.layoutParams
                params?.height = DensityUtils.dpToPx(300)
            }
        }
        binding?.btnClose?.setOnClickListener {
            dismiss()
        }
        binding?.btnProceed?.setOnClickListener {
            // The listener passed in must be non-null and implement OnIsGuestClicked, or this cast
            // throws on tap; the dialog itself stays open.
            val fragment = parentListener
            (fragment as OnIsGuestClicked).onContinueClicked()
        }
    }
}

/*
 * Dialog listing the cart foods stored for the id given under INTENT_EXISTING_CART_ID, read
 * through Food.getFoodByRestaurantid. onStart widens the window to the screen width less 32dp, and
 * onViewCreated fills the list and wires the buttons. Cancel dismisses the dialog; Continue hands
 * control to the parent fragment when that parent implements OnIsGuestClicked.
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

import com.app.foodmandu.databinding.DialogExistingCartItemsBinding
import com.app.foodmandu.model.Food
import com.app.foodmandu.util.DensityUtils

class ExistingItemsDialogFragment : DialogFragment() {

    /**
     * Set in onCreateView, which runs before onViewCreated reads it.
     */
    lateinit var binding: DialogExistingCartItemsBinding

    override fun show(manager: FragmentManager, tag: String?) {
        throw NullPointerException()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogExistingCartItemsBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so sizing it here takes effect; the height follows
        // the content.
        dialog?.let { dialog ->
            val width = DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(32)
            dialog.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no arguments the method returns before the buttons are wired, so neither button
        // responds.
        if (arguments == null) return
        if (requireArguments().containsKey("INTENT_EXISTING_CART_ID")) {
            val items = Food.getFoodByRestaurantid(arguments?.getString("INTENT_EXISTING_CART_ID"))
            binding.rvExistingItems.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            binding.rvExistingItems.adapter = ExistingItemsAdapter(items)

            // Ten or more items fix the list at 300dp so it scrolls inside the dialog; fewer items
            // keep the layout's own height.
            if (items?.size!! >= 10) {
                val params = binding.rvExistingItems.layoutParams
                params?.height = DensityUtils.dpToPx(300)
            }
        }
        binding.btnCancel.setOnClickListener {
            dismiss()
        }
        binding.btnContinue.setOnClickListener {
            // Continue does not dismiss the dialog; if the parent fragment is missing or does not
            // implement OnIsGuestClicked, the tap does nothing.
            var fragment = parentFragment

            if (fragment != null && fragment is OnIsGuestClicked) {
                (fragment as OnIsGuestClicked).onContinueClicked()
            }
        }
    }
}

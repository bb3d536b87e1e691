/*
 * Dialog that lists cart items that are unavailable and names the restaurant whose cart holds
 * them. The caller passes a string list under INTENT_UNAVAILABLE_ITEMS and a restaurant id under
 * cartRestaurantId. onCreateView binds the layout's views by hand into the generated binding
 * class. onViewCreated fills the list and the message from the arguments. onStart then widens the
 * dialog window, and the OK button closes it.
 */
package com.app.foodmandu.mvpArch.feature.cart.unavailableItems

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.app.foodmandu.R
import com.app.foodmandu.databinding.DialogUnavailableItemsBinding
import com.app.foodmandu.model.ShoppingCart
import com.app.foodmandu.util.DensityUtils
import java.util.ArrayList

class UnavailableItemsDialogFragment : DialogFragment() {

    var binding: DialogUnavailableItemsBinding? = null

    override fun show(manager: FragmentManager, tag: String?) {
        // The tag passed in is ignored, and the fixed tag is used instead. Any exception from
        // adding or committing is printed and swallowed, so showing can silently do nothing.
        try {
            val transaction: FragmentTransaction = manager.beginTransaction()
            transaction.add(this, "UnavailableItemsDialogFragment")
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root: View =
            getLayoutInflater().inflate(R.layout.dialog_unavailable_items, null, false)
        // id always holds the view being looked up, so the exception below names the first
        // required view that is missing.
        var id = R.id.btnOk
        val button = ViewBindings.findChildViewById<Button>(root, R.id.btnOk)
        if (button != null) {
            id = R.id.rvUnavailableItems
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, R.id.rvUnavailableItems)
            if (recyclerView != null) {
                id = R.id.tvMessage
                val textView = ViewBindings.findChildViewById<TextView>(root, R.id.tvMessage)
                if (textView != null) {
                    // The layout's root must be a LinearLayout, or this cast throws
                    // ClassCastException.
                    val layout = root as LinearLayout
                    binding = DialogUnavailableItemsBinding(layout, button, recyclerView, textView)
                    return layout
                }
            }
        }
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()
        val dialog: Dialog? = getDialog()
        if (dialog != null) {
            // The dialog spans the screen width less 32 dp. For example, if dpToPx(32) gives 96, a
            // 1080 px screen yields 984 px.
            val width: Int = DensityUtils.getScreenWidth(getContext()) - DensityUtils.dpToPx(32)
            // Window size is set here rather than in onCreateView, because the dialog's window
            // exists by onStart.
            val window: Window? = dialog.getWindow()
            if (window != null) {
                window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        var restaurantName: String? = null
        // Arguments must be set before the view is created, because the !! throws when the
        // arguments bundle is null.
        if (arguments?.containsKey("INTENT_UNAVAILABLE_ITEMS")!!) {
            val items: ArrayList<String>? =
                arguments?.getStringArrayList("INTENT_UNAVAILABLE_ITEMS")
            binding?.rvUnavailableItems?.setLayoutManager(
                LinearLayoutManager(
                    getContext(),
                    LinearLayoutManager.VERTICAL,
                    false
                )
            )
            // A null list from the bundle gives an adapter that shows zero rows.
            binding?.rvUnavailableItems?.setAdapter(UnavailableItemsAdapter(items))
        }
        if (arguments?.containsKey("cartRestaurantId")!!) {
            val mRestaurantId: String? = arguments?.getString("cartRestaurantId")
            if (mRestaurantId != null) {
                // The vendor name comes from the stored cart for this restaurant. If no cart is
                // found, restaurantName stays null and the message ends with an empty string.
                val shoppingCart: ShoppingCart? =
                    ShoppingCart.findByRestaurantId(mRestaurantId)
                if (shoppingCart != null) {
                    restaurantName = shoppingCart.vendorName
                }
                // The message is two string resources followed directly by the vendor name, with
                // no separator added here.
                binding?.tvMessage?.setText(
                    getString(R.string.items_belong_to) + getString(R.string.that_is_in_your_cart) + (restaurantName ?: "")
                )
            }
        }

        binding?.btnOk?.setOnClickListener { v: View ->

            dismiss()
        }
    }
}

/*
 * A dialog for one food, showing its name and favourite icon, with plus, minus, add, favourite and
 * close buttons. Each click builds a ShoppingCartDialogCallback on this fragment with its own case
 * number, so the click handling lives in that class. The ShoppingCartDialogView callbacks close
 * the loop: progress shows the loader, a cart update closes the dialog, and a failed favourite
 * request flips the food's flag back and redraws the icon. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.app.foodmandu.mvpArch.feature.shoppingCartDialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks6.ShoppingCartDialogCallback
import com.app.foodmandu.R
import com.app.foodmandu.databinding.DialogShoppingCartBinding
import com.app.foodmandu.feature.base.BaseDialogFragmentNew
import com.app.foodmandu.model.Food
import com.app.foodmandu.model.Restaurant
import com.app.foodmandu.model.response.GeneralSuccessResponse

/**
 * Adds a food of a restaurant to the cart with a quantity and a note, and toggles its favourite
 * state.
 */
class ShoppingCartDialogFragment(val restaurant: Restaurant? = null, val food: Food? = null) :
    BaseDialogFragmentNew<ShoppingCartDialogView, ShoppingCartDialogPresenter>(), ShoppingCartDialogView {

    /**
     * Every use is null-safe, because a callback can arrive after onDestroyView has cleared it.
     */
    var binding: DialogShoppingCartBinding? = null

    override fun createPresenter(): ShoppingCartDialogPresenter = ShoppingCartDialogPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DialogShoppingCartBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.nameView?.text = food?.name
        // A null food counts as not favourite, so the icon starts unliked.
        binding?.favouriteIcon?.setImageResource(if (food?.isFavourite == true) R.drawable.ic_like else R.drawable.ic_unlike)
        // Each button passes its own case number to the same callback class: 0 plus, 1 minus, 2
        // add, 3 favourite, 4 close.
        binding?.plusButton?.setOnClickListener { ShoppingCartDialogCallback(this, 0).invoke(null) }
        binding?.minusButton?.setOnClickListener { ShoppingCartDialogCallback(this, 1).invoke(null) }
        binding?.addButton?.setOnClickListener { ShoppingCartDialogCallback(this, 2).invoke(null) }
        binding?.favouriteIcon?.setOnClickListener { ShoppingCartDialogCallback(this, 3).invoke(null) }
        binding?.closeIcon?.setOnClickListener { ShoppingCartDialogCallback(this, 4).invoke(null) }
    }

    fun closeDialog() {
        dismiss()
    }

    override fun showProgress() {
        showLoader()
    }

    /**
     * A successful cart update ends the dialog at once.
     */
    override fun onCartUpdated() {
        closeDialog()
    }

    /**
     * Nothing to do here: the icon flip made before the request stands.
     */
    override fun makeFoodFavouriteUnFavouriteSuccess(generalSuccessResponse: GeneralSuccessResponse) {
    }

    /**
     * The icon was flipped before the request; a failure flips it back.
     */
    override fun makeFoodFavouriteUnFavouriteFailed() {
        // Without a food there is no flag to undo.
        val food = food ?: return
        food.isFavourite = !food.isFavourite
        binding?.favouriteIcon?.setImageResource(if (food.isFavourite) R.drawable.ic_like else R.drawable.ic_unlike)
    }

    override fun onDestroyView() {
        // Cleared before the super call, so later callbacks find no binding to write to.
        binding = null
        super.onDestroyView()
    }
}

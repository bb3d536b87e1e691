package app.callbacks4;

import com.app.foodmandu.mvpArch.feature.cart.cartFragment.CartFragmentView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Hands the cart's updated items, with the id of the item that changed, to the cart view.
 */
public final class CartFragmentItemCallback implements Function1 {
    public final int mode;
    public final CartFragmentView view;
    public final Integer itemId;

    public CartFragmentItemCallback(CartFragmentView view, Integer itemId, int mode) {
        this.mode = mode;
        this.view = view;
        this.itemId = itemId;
    }

    @Override
    public final Object invoke(Object value) {
        view.onItemsUpdated(itemId, (List) value);
        return Unit.INSTANCE;
    }
}

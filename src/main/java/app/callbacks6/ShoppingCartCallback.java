/*
 * Turns the outcome of a shopping cart dialog request into view updates, with kind choosing the
 * handler. Kinds 0 and 2 receive success values, while 1 and every other kind receive a Throwable.
 * Each branch hides progress before reporting a cart update, an error message, or the success or
 * failure of a favourite toggle.
 */
package app.callbacks6;

import com.app.foodmandu.model.response.GeneralSuccessResponse;
import com.app.foodmandu.mvpArch.feature.shoppingCartDialog.ShoppingCartDialogView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Result callbacks of the shopping cart dialog requests, chosen by kind.
public final class ShoppingCartCallback implements Function1 {
    /**
     * Must match the value the subscriber passes to this handler, because invoke casts obj to that
     * branch's type.
     */
    public final int kind;
    public final ShoppingCartDialogView view;

    public ShoppingCartCallback(ShoppingCartDialogView view, int i) {
        this.kind = i;
        this.view = view;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Only the cast is applied to the list; the view is told the cart changed without
                // being given the list.
                List list = (List) obj;
                ShoppingCartDialogView shoppingCartDialogView = this.view;
                shoppingCartDialogView.hideProgress();
                shoppingCartDialogView.onCartUpdated();
                return Unit.INSTANCE;
            case 1:
                // getMessage can return null, and whatever it returns is passed to the view
                // unchanged.
                String message = ((Throwable) obj).getMessage();
                this.view.hideProgress();
                this.view.showErrorMessage(message);
                return Unit.INSTANCE;
            case 2:
                GeneralSuccessResponse generalSuccessResponse = (GeneralSuccessResponse) obj;
                ShoppingCartDialogView shoppingCartDialogView2 = this.view;
                shoppingCartDialogView2.hideProgress();
                shoppingCartDialogView2.makeFoodFavouriteUnFavouriteSuccess(generalSuccessResponse);
                return Unit.INSTANCE;
            // Covers kind 3 and any other value, and reports failure without passing the error
            // message on.
            default:
                Throwable th = (Throwable) obj;
                ShoppingCartDialogView shoppingCartDialogView3 = this.view;
                shoppingCartDialogView3.hideProgress();
                th.getMessage();
                shoppingCartDialogView3.makeFoodFavouriteUnFavouriteFailed();
                return Unit.INSTANCE;
        }
    }
}

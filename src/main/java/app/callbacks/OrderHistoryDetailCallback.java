/*
 * Turns order-history-detail results and errors into OrderHistoryDetailView calls, with the branch
 * chosen by the kind fixed at construction. Each branch casts its argument to the type it expects,
 * updates the view and returns Unit. Kind 1 turns a detail response into Food rows and shows the
 * order, and kind 3 handles a reorder response. Kinds 5 and 8 handle other successes, and every
 * other kind takes a Throwable. Instances are wrapped and handed to RxJava observers, so a kind
 * must be paired with a stream of matching type or the cast throws ClassCastException.
 */
package app.callbacks;

import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailView;
import com.app.foodmandu.model.Food;
import com.app.foodmandu.model.response.EmptyMessageResponse;
import com.app.foodmandu.model.response.OrderHistoryDetailResponse;
import com.app.foodmandu.model.response.orderHistoryDetail.ShoppingCartItem;
import com.app.foodmandu.model.response.reOrder.ReorderResponse;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class OrderHistoryDetailCallback implements Function1 {
    /**
     * Selects the branch in invoke: 0 to 10 have their own cases, and any other value takes the
     * final Throwable branch.
     */
    public final int kind;
    public final OrderHistoryDetailView view;

    public OrderHistoryDetailCallback(OrderHistoryDetailView orderHistoryDetailView, int i) {
        this.kind = i;
        this.view = orderHistoryDetailView;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Shows only the error message; unlike most error kinds it leaves any progress
            // indicator up.
            case 0:
                Throwable th = (Throwable) obj;
                this.view.showMessage(th.getMessage());
                return Unit.INSTANCE;
            case 1:
                OrderHistoryDetailResponse orderHistoryDetailResponse = (OrderHistoryDetailResponse) obj;
                OrderHistoryDetailView orderHistoryDetailView2 = this.view;
                orderHistoryDetailView2.hideProgress();
                // A null response only hides the progress; nothing else is shown.
                if (orderHistoryDetailResponse != null) {
                    ArrayList arrayList = new ArrayList();
                    // An empty food list leaves arrayList empty, and the order is still shown with
                    // no items.
                    if (!orderHistoryDetailResponse.getFoodList().isEmpty()) {
                        for (ShoppingCartItem shoppingCartItem : orderHistoryDetailResponse.getFoodList()) {
                            int productId = shoppingCartItem.getProductId();
                            String name = shoppingCartItem.getName();
                            double price = shoppingCartItem.getPrice();
                            float quantity = shoppingCartItem.getQuantity();
                            String description = shoppingCartItem.getDescription();
                            double amount = shoppingCartItem.getAmount();
                            String attributesXml = shoppingCartItem.getAttributesXml();
                            int productDeliveryTargetId = shoppingCartItem.getProductDeliveryTargetId();
                            String valueOf = String.valueOf(shoppingCartItem.getVendorid());
                            int oldQuantity = shoppingCartItem.getOldQuantity();
                            float oldAmount = shoppingCartItem.getOldAmount();
                            String mDescription = shoppingCartItem.getMDescription();
                            String state = shoppingCartItem.getState();
                            // Each cart item becomes exactly one Food. The constructor order
                            // differs from the getter order: description comes before quantity,
                            // and amount and the vendor id, converted to a String, come after
                            // attributesXml.
                            arrayList.addAll(CollectionsKt.listOf(new Food(productId, name, price, description, quantity, attributesXml, amount, valueOf, productDeliveryTargetId, oldQuantity, oldAmount, mDescription, state)));
                        }
                    }
                    orderHistoryDetailView2.showOrderDetails(orderHistoryDetailResponse.getOrder(), arrayList, orderHistoryDetailResponse.getTotals(), orderHistoryDetailResponse.getOrderStatus(), orderHistoryDetailResponse.getCancelOrder(), orderHistoryDetailResponse.getCustomerSupport(), orderHistoryDetailResponse.getCancelTip());
                    // An order status with a non-null statusList gets the status display;
                    // otherwise the view is asked for call confirmation.
                    if (orderHistoryDetailResponse.getOrderStatus().statusList != null) {
                        orderHistoryDetailView2.showOrderStatus(orderHistoryDetailResponse.getOrderStatus());
                    } else {
                        orderHistoryDetailView2.showCallConfirmation();
                    }
                }
                return Unit.INSTANCE;
            case 2:
                // Prints the stack trace, resets the reorder state through onReorderComplete and
                // shows th2.toString(), which carries the exception class name as well as the
                // message.
                Throwable th2 = (Throwable) obj;
                OrderHistoryDetailView orderHistoryDetailView3 = this.view;
                orderHistoryDetailView3.hideProgress();
                th2.printStackTrace();
                orderHistoryDetailView3.onReorderComplete();
                orderHistoryDetailView3.showMessage(th2.toString());
                return Unit.INSTANCE;
            case 3:
                ReorderResponse reorderResponse = (ReorderResponse) obj;
                OrderHistoryDetailView orderHistoryDetailView4 = this.view;
                orderHistoryDetailView4.hideProgress();
                // A null reorder response passes a null cartId to showQuantity; the vendor id is
                // read and discarded.
                Integer cartId = reorderResponse != null ? reorderResponse.getCartId() : null;
                if (reorderResponse != null) {
                    reorderResponse.getVendorId();
                }
                orderHistoryDetailView4.showQuantity(cartId);
                return Unit.INSTANCE;
            case 4:
                Throwable th3 = (Throwable) obj;
                OrderHistoryDetailView orderHistoryDetailView5 = this.view;
                orderHistoryDetailView5.hideProgress();
                // The error message goes to showTitle rather than showMessage.
                orderHistoryDetailView5.showTitle(th3.getMessage());
                return Unit.INSTANCE;
            case 5:
                EmptyMessageResponse emptyMessageResponse = (EmptyMessageResponse) obj;
                OrderHistoryDetailView orderHistoryDetailView6 = this.view;
                // The response content is not read; success only clears the progress and the
                // refresh indicator.
                orderHistoryDetailView6.hideProgress();
                orderHistoryDetailView6.hideRefreshing();
                return Unit.INSTANCE;
            case 6:
                Throwable th4 = (Throwable) obj;
                OrderHistoryDetailView orderHistoryDetailView7 = this.view;
                // The error clears progress and loading without showing any message.
                orderHistoryDetailView7.hideProgress();
                orderHistoryDetailView7.hideLoading();
                return Unit.INSTANCE;
            case 7:
                Throwable th5 = (Throwable) obj;
                this.view.hideProgress();
                return Unit.INSTANCE;
            case 8:
                List list = (List) obj;
                // The list is not inspected; any list, empty or not, leads to showEmptyState.
                this.view.showEmptyState();
                return Unit.INSTANCE;
            case 9:
                Throwable th6 = (Throwable) obj;
                // Kinds 9, 10 and the default show only getMessage, which is null for a Throwable
                // created without a message.
                this.view.showMessage(th6.getMessage());
                return Unit.INSTANCE;
            case 10:
                Throwable th7 = (Throwable) obj;
                this.view.showMessage(th7.getMessage());
                return Unit.INSTANCE;
            default:
                Throwable th8 = (Throwable) obj;
                this.view.showMessage(th8.getMessage());
                return Unit.INSTANCE;
        }
    }
}

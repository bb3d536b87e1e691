/*
 * Passes a click at position i in a list of strings to the order-detail fragment's showCallDialog.
 * The two constructors differ only in parameter order: they set kind 0 or 1, which decides what
 * happens when the list or the entry is null.
 */
package app.callbacks;

import com.app.foodmandu.feature.orderHistory.orderHistoryDetail.orderHistoryDetailFragment.OrderHistoryDetailNewFragment;
import com.app.foodmandu.model.listener.OnViewClickListener;

import java.util.List;

public final class OrderItemClickListener implements OnViewClickListener {
    public final int kind;
    public final OrderHistoryDetailNewFragment fragment;
    public final List items;

    public OrderItemClickListener(List list, OrderHistoryDetailNewFragment orderHistoryDetailNewFragment) {
        // The (list, fragment) parameter order selects kind 0.
        this.kind = 0;
        this.items = list;
        this.fragment = orderHistoryDetailNewFragment;
    }

    @Override // com.app.foodmandu.model.listener.OnViewClickListener
    public final void onClick(int i) {
        String obj;
        switch (this.kind) {
            case 0:
                List list = this.items;
                // A null list or null entry skips the dialog. list.get throws
                // IndexOutOfBoundsException when i lies outside 0 to size minus 1, and the cast
                // throws when the entry is not a String.
                if (list == null || (obj = (String) list.get(i)) == null) {
                    obj = null;
                }
                if (obj != null) {
                    OrderHistoryDetailNewFragment.showCallDialog(this.fragment, obj);
                    return;
                }
                return;
            default:
                Object item;
                // Kind 1 still opens the dialog when the list or the entry is null, passing "0",
                // the text of the boxed Integer fallback.
                if (this.items == null || (item = (String) this.items.get(i)) == null) {
                    item = 0;
                }
                OrderHistoryDetailNewFragment.showCallDialog(this.fragment, item.toString());
                return;
        }
    }

    public OrderItemClickListener(OrderHistoryDetailNewFragment orderHistoryDetailNewFragment, List list) {
        // The (fragment, list) parameter order selects kind 1.
        this.kind = 1;
        this.fragment = orderHistoryDetailNewFragment;
        this.items = list;
    }
}

/*
 * Shows one row per stored shopping-cart basket in a RecyclerView and lets the user swipe a row
 * away to delete that basket after a confirmation dialog. The owning ShoppingCartFragment fills
 * the list, sets the fragment field, and is called back through its public fields after a delete.
 * onAttachedToRecyclerView records the RecyclerView and builds a swipe helper that is handed this
 * adapter. The cancel and error paths of a dismissal call that method again to get a fresh helper.
 * Tapping a row opens CartActivity for that basket's restaurant id when the network check passes.
 */
package com.app.foodmandu.feature.cart.myBasket;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.app.foodmandu.R;
import com.app.foodmandu.feature.base.BaseMvpActivity;
import com.app.foodmandu.feature.cart.util.ItemTouchHelperAdapter;
import com.app.foodmandu.feature.cart.util.SimpleItemTouchHelperCallback;
import com.app.foodmandu.feature.http.ShoppingCartSyncService;
import com.app.foodmandu.model.Food;
import com.app.foodmandu.model.ShoppingCart;
import com.app.foodmandu.mvpArch.feature.cart.cartActivity.CartActivity;
import com.app.foodmandu.util.ImageLoadUtils;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.routes.Routes;

import java.util.ArrayList;
import java.util.Collections;

public class ShoppingCartAdapter extends RecyclerView.Adapter<ShoppingCartAdapter.ShoppingCartViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Needed to inflate rows, read string resources and show the confirm dialog.
     */
    public final Context context;
    /**
     * Raw list whose elements are cast to ShoppingCart on every read, so any other element type
     * fails with ClassCastException when it is bound. It is final, so the fragment clears and
     * refills this same instance instead of replacing it.
     */
    public final ArrayList items;
    /**
     * Must be set before a row is tapped or a dismissal is confirmed, because both paths
     * dereference it. ShoppingCartFragment.refreshCartList sets it.
     */
    public ShoppingCartFragment fragment;
    /**
     * Replaced in onAttachedToRecyclerView. The cancel and error paths detach the current helper
     * and then build a new one.
     */
    public ItemTouchHelper itemTouchHelper;
    public RecyclerView recyclerView;

    public ShoppingCartAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ShoppingCartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.list_item_cart, parent, false);

        return new ShoppingCartViewHolder(view);
    }

    /**
     * Fills one row from the ShoppingCart at this position: logo with placeholder, name, address,
     * total and delivery hour.
     */
    @Override
    public void onBindViewHolder(ShoppingCartViewHolder holder, int position) {

        ImageLoadUtils.loadImageWithPlaceholder(((ShoppingCart)items.get(position)).getVendorLogo(),
                holder.vendorLogo,
                R.drawable.ic_vendor_placeholder);
        String vendorName = ((ShoppingCart)items.get(position)).getVendorName();
        holder.vendorName.setText(vendorName);

        // A null address is replaced by an empty string before it is set.
        String vendorAdress = "";
        if(((ShoppingCart)items.get(position)).getVendorAddress() != null){
          vendorAdress =  ((ShoppingCart)items.get(position)).getVendorAddress();
        }
        holder.vendorAddress.setText(vendorAdress);

        int itemCount = ((ShoppingCart)items.get(position)).getItemCount();
        double rawTotal = ((ShoppingCart)items.get(position)).getTotalPrice();
        // Example: label plus rawTotal 1234.5 gives "…1234.50". String.format uses the default
        // locale, so the decimal separator follows the device.
        String totalText = context.getString(R.string.totalrs);
            totalText = totalText + String.format("%.2f", rawTotal);

        // Only counts above 1 get the plural. Counts of 0 or 1 read "(0 item)" or "(1 item)", and
        // 3 reads "(3 items)".
        totalText = totalText + " (" + itemCount + ((itemCount > 1) ? " items)" : " item)");
        holder.totalText.setText(totalText);

        // The hour is appended by string concatenation, so a null hour would render as "null".
        String deliveryHour =context.getString(R.string.delievryhours) +
                    ((ShoppingCart)items.get(position)).getDeliveryHour();
        holder.deliveryHour.setText(deliveryHour);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Confirms before deleting. position is captured at swipe time and is used later for the
     * lookup, the list removal and restoring the row's view.
     */
    @Override
    public void onItemDismiss(final int position) {
        Handler.Callback callback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {

                // Only the exact answer "Yes" deletes. Any other String in msg.obj takes the
                // restore branch.
                if (((String) msg.obj).equals("Yes")) {
                    // Despite its name, this holds the swiped basket's shopping-cart id as text.
                    // It serves as the lookup key here and, parsed back to int, as the key for
                    // Food.deletAll.
                    final String restaurantId = String.valueOf(((ShoppingCart)items.get(position)).getShoppingCartId());
                    Util.showProgress(fragment.getContext(), "");

                    // With no matching local record nothing is deleted. The progress is dismissed
                    // and a BaseMvpActivity host reloads its food list.
                    if(ShoppingCart.findByRestaurantId(restaurantId) == null){
                        Util.dismissProgress();
                        if(fragment.getActivity() instanceof BaseMvpActivity){
                            ((BaseMvpActivity) fragment.getActivity()).loadFoodList();
                        }
                    }else{
                        // Remote delete keyed by the found record's cart id. The listener below
                        // finishes the work on success or failure.
                        ShoppingCartSyncService.deleteCart(
                                ShoppingCart.findByRestaurantId(restaurantId).getShoppingCartId() + "", new ShoppingCartSyncService.ShoppingCartSyncListener() {
                                    @Override
                                    public void onSyncComplete(int type) {
                                        Util.dismissProgress();

                                        Food.deletAll(Integer.parseInt(restaurantId));

                                        // fragment.adapter is this adapter, since the fragment
                                        // assigns itself only to its own adapter.
                                        // notifyItemRemoved animates just that row away.
                                        fragment.adapter.items.remove(position);
                                        fragment.adapter.notifyItemRemoved(position);

                                        // Emptiness is judged from stored carts, not from the
                                        // adapter list, before switching to the empty view.
                                        if(ShoppingCart.getAll().isEmpty()){
                                            fragment.recyclerView.setVisibility(View.GONE);
                                            fragment.emptyView.setVisibility(View.VISIBLE);

                                            if(fragment.getActivity() instanceof BaseMvpActivity){
                                                ((BaseMvpActivity) fragment.getActivity()).loadFoodList();
                                            }

                                        }
                                        // Refetches carts and rebuilds the list from storage,
                                        // which also posts the cart-changed event again.
                                        fragment.syncCart();
                                    }

                                    @Override
                                    public void onSyncError(int type, String response) {

                                        // On failure the basket stays in the list. The swiped view
                                        // gets full opacity back if it is still laid out, and the
                                        // touch helper is swapped for a new one.
                                        RecyclerView.ViewHolder swipedHolder = fragment.adapter.recyclerView.findViewHolderForLayoutPosition(position);
                                        if (swipedHolder != null) {
                                            swipedHolder.itemView.setAlpha(1.0f);
                                        }
                                        fragment.adapter.itemTouchHelper.attachToRecyclerView(null);
                                        fragment.adapter.onAttachedToRecyclerView(fragment.adapter.recyclerView);
                                        Util.dismissProgress();
                                    }

                                    @Override
                                    public void onServiceUnavailable(String response) {
                                        // Reuses the error path with 503 to restore the row, then
                                        // shows the service-unavailable screen.
                                        onSyncError(503, response);
                                        Routes.showServiceUnavailable(fragment.getContext(), response);

                                    }
                                });
                    }

                } else {
                    // Deletion cancelled: restore the swiped row and re-attach the touch helper
                    notifyDataSetChanged();
                    // findViewHolderForLayoutPosition returns null when that row is not laid out.
                    // In that case only the rebind above restores it.
                    RecyclerView.ViewHolder swipedHolder = recyclerView.findViewHolderForLayoutPosition(position);
                    if (swipedHolder != null) {
                        swipedHolder.itemView.setAlpha(1.0f);
                    }
                    itemTouchHelper.attachToRecyclerView(null);
                    onAttachedToRecyclerView(recyclerView);
                }
                // Returning false lets the Handler's own handleMessage run after this callback.
                return false;
            }
        };
        Util.showConfirmDelete(context, "Are you sure you want to delete this basket?", callback);
    }


    /**
     * Moves one item by successive adjacent swaps. Example: [A,B,C,D] from 0 to 3 swaps (0,1),
     * (1,2), (2,3), giving [B,C,D,A].
     */
    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * RecyclerView calls this when the adapter is set, and the dismissal paths call it directly.
     * Each call builds and attaches a new helper, with the callback's dragFlags zeroed, without
     * detaching the previous one.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;

        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(this, context);
        callback.dragFlags = 0;
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    /**
     * An inner class, so it reads the adapter's items and fragment directly.
     */
    public class ShoppingCartViewHolder extends RecyclerView.ViewHolder implements
           View.OnClickListener  {

        public final TextView vendorName;
        public final TextView vendorAddress;
        public final TextView totalText;
        public final TextView deliveryHour;
        public final ImageView vendorLogo;


        public ShoppingCartViewHolder(View itemView) {
            super(itemView);
            vendorName = (TextView) itemView.findViewById(com.app.foodmandu.R.id.txvResName);
            vendorAddress = (TextView) itemView.findViewById(com.app.foodmandu.R.id.txvResAddress);
            totalText = (TextView) itemView.findViewById(com.app.foodmandu.R.id.txvResTotal);
            deliveryHour = (TextView) itemView.findViewById(com.app.foodmandu.R.id.txvResHour);
            vendorLogo = (ImageView) itemView.findViewById(com.app.foodmandu.R.id.imgResLogo);

            // The whole row is clickable, and this holder handles the click.
            itemView.setOnClickListener(this);

        }

        /**
         * Opens CartActivity for the tapped basket's mRestaurantId with the cart action bar flag
         * set. Nothing happens when Util.checkNetwork fails. CLEAR_TOP reuses an existing
         * CartActivity in the task and closes the activities above it.
         */
        @Override
        public void onClick(View view) {
            Fragment fragment = ShoppingCartAdapter.this.fragment;
            ((ShoppingCart)items.get(getAdapterPosition())).getId();
            String restaurantId = ((ShoppingCart)items.get(getAdapterPosition())).getmRestaurantId();
            if (Util.checkNetwork(fragment.getContext()))
            {
            // Set before the start so the next activity skips its splash screen.
            BaseMvpActivity.skipSplashScreen=true;
            fragment.startActivity(new Intent(fragment.getContext(), CartActivity.class).putExtra("isCartActionbar",true).putExtra("cartRestaurantId",restaurantId).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        }
    }


    /**
     * Declares no methods. The fragment implements it only as a type.
     */
    public interface OnShoppingCartSelectedListener {

    }



}

/*
 * RecyclerView adapter that lists cart total lines, each a ShoppingCartTotals with a label, a
 * value, an optional description and a code. onCreateViewHolder can build a bottom, section, tip
 * or green row, but getItemViewType returns 1003 for every position, so each row is a green
 * section with a CartTotalVH. Binding prefixes the value with the currency string unless it is
 * "tbd" and shows the tip action only on the RIDER TIP row when tips are enabled. It also shows
 * any real description and strikes through a cancelled tip, keeping the description's original
 * colours in the view tag.
 */
package com.app.foodmandu.feature.cart;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.app.foodmandu.R;
import com.app.foodmandu.model.listener.RiderTipListener;
import com.app.foodmandu.model.ShoppingCartTotals;

import java.util.ArrayList;

public class CartSubTotalAdapter extends RecyclerView.Adapter<CartTotalHolderMain> {

    public final Context context;
    /**
     * Raw list whose entries are cast to ShoppingCartTotals as each row is bound.
     */
    public final ArrayList totals;
    public final boolean showTip;
    public RiderTipListener tipListener;

    public CartSubTotalAdapter(Context context, ArrayList totalsList, boolean showTip, RiderTipListener tipListener) {

        this.context = context;
        this.totals = totalsList;
        this.showTip = showTip;
        // With a null listener the field stays null, so the tip row gets no click handler.
        if (tipListener != null) {
            this.tipListener = tipListener;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return 1003;
    }

    @Override
    public CartTotalHolderMain onCreateViewHolder(ViewGroup parent, int viewType) {
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == 1001) {
            final View view = inflater.inflate(R.layout.cart_price_bottom, parent, false);

            CartTotalHolderMain holder = new CartTotalVH(view);
            return holder;
        } else if (viewType == 1002) {
            final View view = inflater.inflate(R.layout.cart_price_section, parent, false);
            CartTotalHolderMain holder = new CartTotalVH(view);
            return holder;
        } else if (viewType == 1004) {
            final View view = inflater.inflate(R.layout.cart_price_section_tip, parent, false);
            // Only this branch passes the tip listener into its holder.
            CartTotalHolderMain holder = new CartTipVH(view, tipListener);
            return holder;
        } else {
            final View view = inflater.inflate(R.layout.cart_price_section_green, parent, false);
            CartTotalHolderMain holder = new CartTotalVH(view);
            return holder;

        }
    }

    @Override
    public void onBindViewHolder(CartTotalHolderMain holder, int position) {

        // The cast matches the CartTotalVH that onCreateViewHolder builds for type 1003.
        CartTotalVH vh1 = (CartTotalVH) holder;

        ShoppingCartTotals shoppingCartTotals = (ShoppingCartTotals) totals.get(position);
        // Case is ignored: a value of "TBD" is shown as it is, while "250" is shown after the rs
        // string resource.
        if (shoppingCartTotals.getValue().equalsIgnoreCase("tbd"))
            vh1.getSecondTextView().setText(shoppingCartTotals.getValue());
        else
            vh1.getSecondTextView().setText(context.getString(R.string.rs) + shoppingCartTotals.getValue());
        vh1.getFirstTextView().setText(shoppingCartTotals.getLabel());

        // The label match ignores case, and the third text appears only on that row when showTip
        // is true.
        if (shoppingCartTotals.getLabel().equalsIgnoreCase("RIDER TIP") && showTip) {
            vh1.getThirdTextView().setVisibility(View.VISIBLE);
            if (tipListener != null) {
                vh1.getThirdTextView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        } else {
            // Other rows hide the third text, and the null check allows a layout without it.
            if (vh1.getThirdTextView() != null)
                vh1.getThirdTextView().setVisibility(View.GONE);
        }


        // A description shows only if it is not null, not the text "null" in any case, not empty,
        // and the layout has a fourth text view.
        if (shoppingCartTotals.getDescription() != null && !shoppingCartTotals.getDescription().equalsIgnoreCase("null") && !shoppingCartTotals.getDescription().isEmpty() && vh1.getFourthTextView() != null) {
            vh1.getFourthTextView().setVisibility(View.VISIBLE);
            vh1.getFourthTextView().setText(shoppingCartTotals.getDescription());
        } else {
            if (vh1.getFourthTextView() != null)
                vh1.getFourthTextView().setVisibility(View.GONE);
        }
        // OR adds the strike-through flag and AND NOT removes it, so other paint flags survive.
        // Both branches are needed because holders are recycled between rows.
        if(shoppingCartTotals.getCode()!=null && shoppingCartTotals.getCode().equalsIgnoreCase("TIP_CANCELLED")){
            vh1.getSecondTextView().setPaintFlags(vh1.getSecondTextView().getPaintFlags() |  Paint.STRIKE_THRU_TEXT_FLAG);
            // The original colours are saved to the tag only once, so a later cancelled bind
            // cannot overwrite them with the cancelled colour.
            if (vh1.getFourthTextView().getTag() == null)
                vh1.getFourthTextView().setTag(vh1.getFourthTextView().getTextColors());
            vh1.getFourthTextView().setTextColor(vh1.itemView.getContext().getColor(R.color.tip_cancelled_text));
        } else {
            vh1.getSecondTextView().setPaintFlags(vh1.getSecondTextView().getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            // Restores the saved colours when a holder that showed a cancelled tip is reused. A
            // view never cancelled has no tag and keeps its colour.
            if (vh1.getFourthTextView() != null && vh1.getFourthTextView().getTag() instanceof ColorStateList)
                vh1.getFourthTextView().setTextColor((ColorStateList) vh1.getFourthTextView().getTag());
        }
    }

    @Override
    public int getItemCount() {
        // The count is read from the shared list, so changes to it need a matching notify call.
        return totals.size();
    }
}

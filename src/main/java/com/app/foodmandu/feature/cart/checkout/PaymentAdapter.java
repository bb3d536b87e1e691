/*
 * Lists payment options and tracks a single selected row in selectedPosition. Every row uses
 * item_payment, and each holder is its own click listener. A tap redraws the previously selected
 * row and the tapped one, and records the new position.
 */
package com.app.foodmandu.feature.cart.checkout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.foodmandu.R;

public class PaymentAdapter extends RecyclerView.Adapter<PaymentAdapter.PaymentViewHolder> {


    /**
     * Java's default makes this 0 until it is assigned. A negative value, such as
     * RecyclerView.NO_POSITION, makes onClick skip redrawing an old row.
     */
    public int selectedPosition;


    @Override
    public int getItemCount() {
        throw null;
    }

    @NonNull
    @Override
    public PaymentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment, parent, false);
        return new PaymentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PaymentViewHolder holder, final int position) {
        throw null;
    }


    /**
     * Non-static so it can read selectedPosition and call notifyItemChanged on the enclosing
     * adapter.
     */
    public class PaymentViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        public PaymentViewHolder(@NonNull View itemView) {
            super(itemView);

            itemView.setOnClickListener(this);


            TextView name = itemView.findViewById(R.id.payment_name);
            ImageView icon = itemView.findViewById(R.id.row_icon);
            ImageView checked = itemView.findViewById(R.id.checked);
            ImageView attention = itemView.findViewById(R.id.attention);
            TextView secondaryName = itemView.findViewById(R.id.secondary_name);
            TextView messageTxt = itemView.findViewById(R.id.messageTxt);
            RelativeLayout layout = itemView.findViewById(R.id.row_layout);


        }

        @Override
        public void onClick(View v) {

            // Example: with row 2 selected and a tap on row 5, row 2 is redrawn, selectedPosition
            // becomes 5, and row 5 is redrawn.
            if (selectedPosition >= 0)
                notifyItemChanged(selectedPosition);

            selectedPosition = getAdapterPosition();
            notifyItemChanged(getAdapterPosition());

            getAdapterPosition();
            throw null;

        }
    }
}

/*
 * Holds the views of one recommendation row and a local quantity counter that plus and minus taps
 * change, display and report to the listener along with the row's adapter position. The adapter
 * overwrites the counter on each bind, so counting resumes from the bound food's quantity rather
 * than from whatever row the holder showed before.
 */
package com.app.foodmandu.feature.cart.recommendationDialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.foodmandu.R;
import com.app.foodmandu.model.listener.OnRecommendedProductClickListener;

public class RecommendationBasketViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.txt_name)
    TextView txtItemName;
    @BindView(R.id.txt_price)
    TextView txtPrice;
    @BindView(R.id.img_plus)
    ImageView imgPlus;
    @BindView(R.id.img_minus)
    ImageView imgMinus;
    @BindView(R.id.img_food)
    ImageView imgFood;
    @BindView(R.id.txt_quantity)
    TextView txtQuantity;

    public final OnRecommendedProductClickListener listener;

    /**
     * Mirrors txtQuantity; starts at 0 here and is reassigned in onBindViewHolder.
     */
    public int quantity;

    public RecommendationBasketViewHolder(View itemView, OnRecommendedProductClickListener listener) {
        super(itemView);
        this.listener = listener;
        ButterKnife.bind(this, itemView);
        quantity = 0;
        txtQuantity.setText(String.valueOf(quantity));
        imgPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quantity++;
                txtQuantity.setText(String.valueOf(quantity));
                // The position is read at tap time, so it follows the row's current place in the
                // adapter.
                listener.onAddClicked(getAdapterPosition(), quantity);
            }
        });

        imgMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps at zero are ignored, so the counter never goes negative and no callback
                // fires.
                if (quantity <= 0)
                    return;
                quantity--;
                txtQuantity.setText(String.valueOf(quantity));
                listener.onMinusClicked(getAdapterPosition(), quantity);
            }
        });

    }
}

/*
 * Holds the views of an order row or screen: name, number, status, total, location and date, plus
 * a block for repeated orders with start, end and time. OrderStub_ViewBinding fills these fields
 * and clears them again. Every field is @Nullable because the lookup is optional, so one stub
 * class can serve layouts that lack some of these ids. A field whose id is missing stays null, so
 * callers must check before use.
 */
package com.app.foodmandu.Stub;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.app.foodmandu.R;

import butterknife.BindView;

/**
 * Use this class to bind order layout
 *
 */
public class OrderStub {

    /**
     * The suppression silences lint's warning about using R ids inside annotations.
     */
    @SuppressLint("NonConstantResourceId")
    @Nullable
    @BindView(R.id.txt_name)
    public TextView txtRestaurantName;

    @SuppressLint("NonConstantResourceId")
    @Nullable
    @BindView(R.id.txt_order_no)
    public TextView txtOrderNo;

    @SuppressLint("NonConstantResourceId")
    @Nullable
    @BindView(R.id.txt_status)
    public TextView txtStatus;

    @SuppressLint("NonConstantResourceId")
    @Nullable
    @BindView(R.id.txt_price)
    public TextView txtTotal;

    @SuppressLint("NonConstantResourceId")
    @Nullable
    @BindView(R.id.txt_location)
    public TextView txtRestaurantLocation;

    @SuppressLint("NonConstantResourceId")
    @Nullable
    @BindView(R.id.lbl_status)
    public TextView lblStatus;

    @SuppressLint("NonConstantResourceId")
    @Nullable
    @BindView(R.id.txt_date)
    public TextView txtDate;

    @SuppressLint("NonConstantResourceId")
    @Nullable
    @BindView(R.id.days)
    public LinearLayout days;



    /**
     * Held as a plain View, so any view type with this id can be bound.
     */
    @SuppressLint("NonConstantResourceId")
    @Nullable
    @BindView(R.id.repeat_divider)
    public View repeatDivider;
    @SuppressLint("NonConstantResourceId")
    @Nullable
    @BindView(R.id.layoutorderRepeat)
    public LinearLayout layoutorderRepeat;
    @SuppressLint("NonConstantResourceId")
    @Nullable
    @BindView(R.id.txt_recurr_start)
    public TextView txt_recurr_start;
    @SuppressLint("NonConstantResourceId")
    @Nullable
    @BindView(R.id.txt_recurr_end)
    public TextView txt_recurr_end;
    @SuppressLint("NonConstantResourceId")
    @Nullable
    @BindView(R.id.txt_recurr_time)
    public TextView txt_recurr_time;


}

/*
 * Parses an order-history list reply: the body is read as a JSON object, and each entry of its
 * OrderResult array becomes a summary OrderHistory, added to a local list in reply order. Each
 * entry is also given a random opaque colour. onFinish does nothing.
 */
package com.app.foodmandu.feature.http;

import android.graphics.Color;

import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.model.OrderHistory;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class OrderResultResponseHandler implements AsyncHttpResponseHandler {

    @Override
    public void onSuccess(byte[] response, int statusCode) {
        ArrayList<OrderHistory> orderHistories = new ArrayList<>();
        String strJson = new String(response);
        try {
            JSONObject jsonObject = new JSONObject(strJson);
            JSONArray resultNode = jsonObject.getJSONArray("OrderResult");

            int count = resultNode.length();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    JSONObject o = resultNode.getJSONObject(i);
                    // RowNo defaults to 0, VendorName and VendorAddress to "", and BookMarked to
                    // false. The keys read with getString are required.
                    int rowNo = o.optInt("RowNo");
                    String orderId = o.getString("OrderId");
                    String orderNumber = o.getString("OrderNumber");
                    String shippingAddressId = o.getString("ShippingAddressId");
                    String userId = o.getString("UserId");
                    String userName = o.getString("UserName");
                    String vendorId = o.getString("VendorId");
                    String vendorName = o.optString("VendorName", "");
                    String vendorAddress = o.optString("VendorAddress", "");
                    String orderTotal = o.getString("OrderTotal");
                    String orderDate = o.getString("OrderDate");
                    String paymentMethod = o.getString("PaymentMethod");
                    String paymentStatus = o.getString("PaymentStatus");
                    String orderState = o.getString("OrderStatus");

                    String deliveryType = o.getString("DeliveryType");
                    String deliveryDateTime = o.getString("DeliveryDateTime");
                    String deliveryBoyId = o.getString("DeliveryBoyId");
                    String IsRecurringOrder = o.getString("IsRecurringOrder");
                    // The value passed in the image URL position is read from the VendorLocation
                    // key.
                    String FireBaseImageUrl = o.getString("VendorLocation");


                    String OrderLabel = o.getString("OrderLabel");
                    String OrderValue = o.getString("OrderValue");
                    boolean isMarked = o.optBoolean("BookMarked", false);
                    // optDouble gives NaN when FeedbackScore is missing.
                    double vendorRating = o.optDouble("FeedbackScore");
                    //Color random color
                    Random rnd = new Random();
                    // Alpha is fixed at 255 and each channel is drawn from 0 to 255 (nextInt's
                    // bound is exclusive), for example (255, 12, 200, 7); a new Random is made per
                    // row.
                    int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
                    OrderHistory orderHistory = new OrderHistory(rowNo, orderId, orderNumber, shippingAddressId,
                            userId, userName, vendorId, vendorName, vendorAddress, orderTotal, orderDate,
                            paymentMethod, paymentStatus, orderState, deliveryType, deliveryDateTime, deliveryBoyId, color,
                            IsRecurringOrder, isMarked, vendorRating ,FireBaseImageUrl,OrderLabel,OrderValue);
                    orderHistories.add(orderHistory);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw null;
        }
        throw null;
    }

    @Override
    public void onFailure(int statusCode, String errorResponse, Throwable throwable) {
        if (errorResponse == null) {
            throw null;
        } else {
            try {
                new JSONObject(errorResponse);
            } catch (JSONException e) {
                throw null;
            }
        }
        throw null;
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onServiceUnavailable(String errorstr) {
        throw null;
    }
}

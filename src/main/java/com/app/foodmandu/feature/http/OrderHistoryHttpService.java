/*
 * Fetches order data from the server and turns the JSON replies into app model objects.
 * loadOrderDetail requests one order's detail and hands each part of the reply to the static parse
 * methods: the order comes first, because parseCartItems reads its VAT and vendor id. It then
 * passes every parsed result to historyView, so that field must be set before a reply arrives.
 * loadVendorHistory fetches the vendors the user has ordered from and reports them to the filter
 * activity. setBookmark sends an add or remove action and broadcasts an OrderDetailEvent on
 * success.
 */
package com.app.foodmandu.feature.http;

import android.content.Context;

import com.app.foodmandu.R;
import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.apiInterface.RequestParams;
import com.app.foodmandu.feature.orderHistory.orderHistoryList.filter.OrderHistoryFilterActivity;
import com.app.foodmandu.model.Food;
import com.app.foodmandu.model.OrderHistory;
import com.app.foodmandu.model.Restaurant;
import com.app.foodmandu.model.ShoppingCartTotals;
import com.app.foodmandu.model.event.OrderDetailEvent;
import com.app.foodmandu.model.orderHistoryDetail.CancelOrder;
import com.app.foodmandu.model.orderHistoryDetail.CancelTip;
import com.app.foodmandu.model.orderHistoryDetail.CustomerSupport;
import com.app.foodmandu.model.orderHistoryDetail.DeliveryBoy;
import com.app.foodmandu.model.orderHistoryDetail.OrderCancelOptions;
import com.app.foodmandu.model.orderHistoryDetail.OrderStatusMain;
import com.app.foodmandu.mvpArch.feature.deliveryBoyTracking.LocationUpdatesService;
import com.app.foodmandu.network.FoodManduRestClient;
import com.app.foodmandu.util.Util;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderHistoryHttpService {
    /**
     * Used to show the progress indicator in loadVendorHistory and to build error strings and
     * dialogs in both load methods, even when a method also receives its own context.
     */
    public final Context context;
    /**
     * Receives the detail results in loadOrderDetail; if it is still null when a reply arrives,
     * the call throws, the outer catch swallows it, and nothing is shown.
     */
    public LocationUpdatesService historyView;

    public OrderHistoryHttpService(Context context) {
        this.context = context;
    }

    /**
     * Reads almost every field with opt*, so a missing key becomes "" for strings, false for
     * booleans or NaN for doubles instead of failing. Only OrderFeedbackId uses getInt, so a
     * missing or non-numeric value there throws, is caught below, and makes the method return
     * null.
     */
    public static OrderHistory parseOrderHistory(OrderHistoryHttpService orderHistoryHttpService, JSONObject orderObject) {
        OrderHistory orderHistory ;
        try {

            String CustomerName = orderObject.optString("UserName");
            String CustomerFirstName = orderObject.optString("FirstName");
            String CustomerLastName = orderObject.optString("LastName");
            String CompanyName =  orderObject.optString("Organization");
            String CustomerEmail = orderObject.optString("UserEmail");
            String CustomerPhone = orderObject.optString("PhoneNumber1");

            String vendorId = orderObject.optString("VendorId");
            String serviceCharges = orderObject.optString("VendorServiceCharge");
            String minimumOrderAmount = orderObject.optString("VendorMinimumOrderAmount");
            String vat = orderObject.optString("VAT");
            String DeliveryAddress = orderObject.optString("DeliveryAddress");
            String PaymentStatus = orderObject.optString("PaymentStatus");
            String PaymentMethod = orderObject.optString("PaymentMethod");
            String CancellationReason = orderObject.optString("CancellationReason");
            boolean AllowCancellation = orderObject.optBoolean("AllowCancellation");
            boolean ShowRiderSection = orderObject.optBoolean("ShowRiderSection");

            String orderSubTotalCost = orderObject.optString("OrderSubTotal");
            String orderSubTotalDiscount = orderObject.optString("OrderDiscount");
            String OrderSubTotalAfterDiscount = orderObject.optString("OrderSubTotalAfterDiscount");
            String ServiceCharge = orderObject.optString("OrderServiceCharge");
            String OrderSubTotalAfterServiceCharge = orderObject.optString("OrderSubTotalAfterServiceCharge");
            String TaxOrVat = orderObject.optString("OrderTax");

            String OrderTotalAfterTax = orderObject.optString("OrderTotalAfterTax");
            String DeliveryCharge = orderObject.optString("OrderDeliveryCharge");
            String CashBackCharge = orderObject.optString("OrderCashBack");
            String OrderInstructions = orderObject.optString("OrderNote");
            String CustomerIP = orderObject.optString("CustomerIp");

            String DeliveryBoyName = orderObject.optString("DeliveryBoyName");
            String orderId = orderObject.optString("OrderId");
            String orderNumber = orderObject.optString("OrderNumber");
            String orderState = orderObject.optString("OrderStatus");
            String orderDate = orderObject.optString("OrderDate");
            String orderTotal = orderObject.optString("OrderTotal");

            String vendorName = orderObject.optString("VendorName");
            String vendorAddress = orderObject.optString("VendorAddress");
            String deliveryType = orderObject.optString("DeliveryType");
            String deliveryDateTime = orderObject.optString("DeliveryDateTime");

            String IsRecurringOrder = orderObject.optString("IsRecurringOrder");
            String Recurrence_StartDate = orderObject.optString("RecurringStartDate");
            String Recurrence_EndDate = orderObject.optString("RecurringEndDate");
            String Recurrence_Time = orderObject.optString("RecurringTime");
            String Recurrence_DaysOfWeek = orderObject.optString("RecurringDaysOfWeek");
            // optString yields the text "null" when the key holds JSON null; that case becomes "",
            // and any other value is read again unchanged.
            if (Recurrence_DaysOfWeek.equals("null")) Recurrence_DaysOfWeek =  "";
            else Recurrence_DaysOfWeek = orderObject.optString("RecurringDaysOfWeek");

            String OrderLabel = orderObject.optString("OrderLabel");
            String OrderValue = orderObject.optString("OrderValue");
            int OrderFeedbackId = orderObject.getInt("OrderFeedbackId");

            boolean isMarked = orderObject.optBoolean("BookMarked");
            boolean showReorderButton = orderObject.optBoolean("ShowReorderButton");

            double vendorRating = orderObject.optDouble("FeedbackScore");
            String FireBaseImageUrl = orderObject.optString("VendorLogo");
            String VendorLocation = orderObject.optString("VendorLocation");
            double longitude = orderObject.optDouble("LocationLat");
            double latitude = orderObject.optDouble("LocationLng");

            double vendorLatitude = orderObject.optDouble("VendorLat");
            double vendorLongitude = orderObject.optDouble("VendorLng");
            String orderDateFormatted = orderObject.optString("OrderDateFormatted");
            Boolean allowRating = orderObject.optBoolean("AllowRating");
            String feedbackNote = orderObject.optString("feedbackNote");

            // Arguments are matched by position and most are Strings, so swapping two neighbours
            // still compiles; the order must follow the OrderHistory constructor exactly.
            orderHistory = new OrderHistory(CustomerName, CustomerFirstName, CustomerLastName, CompanyName, CustomerEmail, CustomerPhone,
                    vendorId, serviceCharges, minimumOrderAmount, vat, DeliveryAddress,
                    PaymentStatus, PaymentMethod, CancellationReason, AllowCancellation, ShowRiderSection, orderSubTotalCost,orderSubTotalDiscount, OrderSubTotalAfterDiscount,
                    ServiceCharge,OrderSubTotalAfterServiceCharge,TaxOrVat,OrderTotalAfterTax,
                    DeliveryCharge, CashBackCharge, OrderInstructions, CustomerIP, DeliveryBoyName,
                    orderId, orderNumber, orderState, orderDate,
                    orderTotal, vendorName, vendorAddress,
                    deliveryType, deliveryDateTime, OrderFeedbackId,
                    IsRecurringOrder, Recurrence_StartDate, Recurrence_EndDate, Recurrence_Time, Recurrence_DaysOfWeek,
                    isMarked, showReorderButton,  vendorRating, FireBaseImageUrl , VendorLocation, longitude,latitude,vendorLatitude,vendorLongitude,
                    OrderLabel,OrderValue,orderDateFormatted,allowRating,feedbackNote);

            return orderHistory;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * The VAT parse below sits outside the try, so a null orderHistory or a VAT that is not a
     * number (for example "" from a missing key) throws out of this method; in loadOrderDetail
     * that aborts the whole detail load.
     */
    public static ArrayList parseCartItems(OrderHistoryHttpService orderHistoryHttpService, JSONArray items, OrderHistory orderHistory) {
        Food item;
        int id;
        String name;
        String price;
        float quantity;
        String desc;
        String amount;
        double finalPrice;
        double totalAmount;

        String vendor_id;

        float VAT =  Float.parseFloat(orderHistory.getVAT());

        String ApplyCustomVAT = "";
        boolean VATformula;

        // Every item gets the same VAT flag: a VAT of "13" parses to 13.0 and gives true, while
        // "0" gives false.
        if(VAT>0) {
            VATformula = true;
        }else {
            VATformula = false;
        }

        float appliedVAT = 0.0f;


        ArrayList itemList = new ArrayList();
        try {
            int count = items.length();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    JSONObject o = items.getJSONObject(i);
                    String productId = o.getString("productId");
                    name = o.getString("name");
                    price = o.getString("price");
                    String quantitystr = o.getString("quantity");
                    // quantity, productId, price and amount must all be numeric strings, for
                    // example "2", "42", "150.0". The first bad value throws, so the items already
                    // built are returned and later items are dropped.
                    quantity = Float.parseFloat(quantitystr);
                    desc = o.getString("description");
                    amount = o.getString("amount");

                    String getoptions = o.getString("attributesXml");
                    id = Integer.parseInt(productId);
                    finalPrice = Double.parseDouble(price);
                    totalAmount = Double.parseDouble(amount);
                    vendor_id = orderHistory.getVendorId();

                    item = new Food(id, name, finalPrice, desc, false, quantity, getoptions, totalAmount, VATformula,ApplyCustomVAT, vendor_id,appliedVAT);

                    // optInt gives 0 when ProductDeliveryTargetId is missing.
                    item.setProductDeliveryTargetId(o.optInt("ProductDeliveryTargetId"));

                    itemList.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return itemList;
    }

    /**
     * RowId, Label and Value are required, while Code and Description default to "". A row missing
     * a required key ends the loop, and only the totals before it are returned.
     */
    public static ArrayList parseTotals(OrderHistoryHttpService orderHistoryHttpService, JSONArray shoppingCartTotalsObjects) {
        ArrayList totalsList = new ArrayList();
        try {
            int count = shoppingCartTotalsObjects.length();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    JSONObject o = shoppingCartTotalsObjects.getJSONObject(i);
                    int id = o.getInt("RowId");
                    String label = o.getString("Label");
                    String value = o.getString("Value");
                    String code = o.optString("Code");
                    String description = o.optString("Description");
                    ShoppingCartTotals totals = new ShoppingCartTotals(id, label, value, code, description);
                    totalsList.add(totals);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalsList;
    }

    /**
     * orderStatusObject and its deliveryBoy both come from optJSONObject and may be null; either
     * case throws inside the try and makes this method return null.
     */
    public static OrderStatusMain parseOrderStatus(OrderHistoryHttpService orderHistoryHttpService, JSONObject orderStatusObject) {
        OrderStatusMain orderStatusMain;
        try {

            JSONObject deliveryBoyObject = orderStatusObject.optJSONObject("deliveryBoy");
            JSONArray deliveryBoyPhoneArray = deliveryBoyObject.optJSONArray("phone");
            ArrayList<String> deliveryBoyPhonesList = new ArrayList<>();
            // A missing phone array leaves an empty list; ["a","b"] gives a two-element list in
            // the same order.
            if(deliveryBoyPhoneArray!=null) {
                for (int i = 0; i < deliveryBoyPhoneArray.length(); i++) {
                    deliveryBoyPhonesList.add(deliveryBoyPhoneArray.getString(i));
                }
            }
            DeliveryBoy deliveryBoy = new DeliveryBoy(
                    deliveryBoyObject.optString("id"),
                    deliveryBoyObject.optString("name"),
                    deliveryBoyObject.optString("details"),
                    deliveryBoyPhonesList,
                    deliveryBoyObject.optString("image"),
                    deliveryBoyObject.optBoolean("trackRiderAvailable"),
                    deliveryBoyObject.optBoolean("callRiderAvailable")
            );

            orderStatusMain = new OrderStatusMain(
                    orderStatusObject.optString("title"),
                    orderStatusObject.optString("status"),
                    orderStatusObject.optLong("cancellationReasonId"),
                    orderStatusObject.optString("CancellationReason"),
                    orderStatusObject.optString("statusImage"),
                    deliveryBoy);
            return orderStatusMain;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static CancelOrder parseCancelOrder(OrderHistoryHttpService orderHistoryHttpService, JSONObject cancelOrderObject) {
        CancelOrder cancelOrder;
        // This line sits outside the try, so a null cancelOrderObject throws to the caller. A
        // missing cancelOptions array instead fails at length() inside the try and returns null.
        JSONArray cancelOptions = cancelOrderObject.optJSONArray("cancelOptions");
        ArrayList<OrderCancelOptions> orderCancelOptionsArrayList = new ArrayList<>();
        try {
            for(int i =0; i<cancelOptions.length(); i++){
                JSONObject cancelOption = cancelOptions.getJSONObject(i);
                orderCancelOptionsArrayList.add(new OrderCancelOptions(cancelOption.optInt("id"), cancelOption.optString("title")));
            }
            // title and allowOtherOption are required, while each option's id and title default to
            // 0 and "".
            cancelOrder = new CancelOrder(cancelOrderObject.getString("title"), cancelOrderObject.getBoolean("allowOtherOption"), orderCancelOptionsArrayList);
            return cancelOrder;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static CustomerSupport parseCustomerSupport(OrderHistoryHttpService orderHistoryHttpService, JSONObject customerSupportObject) {
        CustomerSupport customerSupport;
        try {
            // The phone array is required here, unlike the rider's phones in parseOrderStatus;
            // without it the method returns null.
            JSONArray phoneArray = customerSupportObject.getJSONArray("phone");
            ArrayList<String> phones = new ArrayList<>();
            for(int i =0; i<phoneArray.length(); i++){
                phones.add(phoneArray.getString(i));
            }
            customerSupport = new CustomerSupport(customerSupportObject.optString("title"),
                    customerSupportObject.optBoolean("showChatOption"),
                    phones
            );
            return customerSupport;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void setBookmark(String orderId, final boolean doBookmark) {
        RequestParams requestParams = new RequestParams();
        requestParams.put("OrderId", orderId);
        // true sends "Add" and false sends "Remove".
        requestParams.put("Action", doBookmark ? "Add" : "Remove");

        FoodManduRestClient.sendRequest("order/bookmark ", requestParams, new AsyncHttpResponseHandler() {


            @Override
            public void onFinish() {

            }

            @Override
            public void onServiceUnavailable(String errorstr) {

            }

            @Override
            public void onSuccess(byte[] response, int statusCode) {
                // Only success is reported, by posting an OrderDetailEvent to subscribers on the
                // default EventBus; failure and unavailability are silent.
                EventBus.getDefault().post(new OrderDetailEvent());
            }

            @Override
            public void onFailure(int statusCode, String errorResponse, Throwable throwable) {

            }
        });
    }

    public void loadVendorHistory(OrderHistoryFilterActivity mContext, final OrderHistoryFilterActivity listener) {

        // The progress shown here is dismissed in onFinish below.
        Util.showProgress(context, "");

        FoodManduRestClient.get(mContext, "user/PreviouslyOrderedVendors", new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(byte[] response, int statusCode) {
                ArrayList<Restaurant> restaurants = new ArrayList<>();
                // The "All" entry with id "0" always comes first, so a reply listing two vendors
                // yields three entries and a successful reply is never an empty list.
                Restaurant restaurant = new Restaurant("0", "All", "");
                restaurants.add(restaurant);
                String strJson = new String(response);
                try {
                    JSONArray arrayRestaurant = new JSONArray(strJson);
                    int count = arrayRestaurant.length();
                    if (count > 0) {
                        for (int i = 0; i < count; i++) {
                            JSONObject o = arrayRestaurant.getJSONObject(i);
                            String vendorId = o.getString("VendorId");
                            String restaurantName = o.getString("VendorName");
                            String restaurantAdress = o.getString("Address");
                            restaurant = new Restaurant(vendorId, restaurantName,restaurantAdress);
                            restaurants.add(restaurant);
                        }
                    }

                    listener.setVendorHistoryList(restaurants, statusCode, "");

                } catch (Exception e) {
                    e.printStackTrace();
                    // A body that is not a JSON array, or a row missing VendorId, VendorName or
                    // Address, reports a null list with the exception message.
                    listener.setVendorHistoryList(null, statusCode, e.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorResponse, Throwable throwable) {
                // A null body gives the server_error string, and a JSON body gives its Message.
                // Non-JSON text, or JSON without Message (getString then throws JSONException),
                // gives the raw body.
                if (errorResponse == null) {
                    listener.setVendorHistoryList(null, statusCode, context.getString(R.string.server_error));
                } else {
                    try {
                        JSONObject errorRes = new JSONObject(errorResponse);
                        listener.setVendorHistoryList(null, statusCode, errorRes.getString("Message"));
                    } catch (JSONException e) {
                        listener.setVendorHistoryList(null, statusCode, errorResponse);
                        e.printStackTrace();
                    } catch (Exception e) {
                        // Other exceptions are only printed, so the listener is not called on this
                        // path.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFinish() {
                Util.dismissProgress();
            }

            @Override
            public void onServiceUnavailable(String errorstr) {
                listener.onServiceUnavailable(errorstr);

            }
        });
    }

    /**
     * The context parameter is used only for the request; the dialogs below use the field context
     * instead.
     */
    public void loadOrderDetail(Context context, String orderID){
        FoodManduRestClient.get(context, "order/OrderDetailWithTipCancel/" + orderID, new AsyncHttpResponseHandler() {
            @Override
            public void onFinish() {
            }

            @Override
            public void onServiceUnavailable(String errorstr) {
            }

            @Override
            public void onSuccess(byte[] response, int statusCode) {
                OrderHistory orderHistory;
                ArrayList cartItems;
                ArrayList totals;
                OrderStatusMain orderStatus;
                CancelOrder cancelOrder;
                CustomerSupport customerSupport;
                CancelTip cancelTip;

                try {
                    String strJson = new String(response);

                    JSONObject wrapperObject = new JSONObject(strJson);

                    // order, shoppingCartItems, totals, cancelOrder and customerSupport are
                    // fetched with get* and are required; any one missing jumps to the outer
                    // catch, and historyView is not called.
                    JSONObject orderObject = wrapperObject.getJSONObject("order");
                    orderHistory = parseOrderHistory(OrderHistoryHttpService.this, orderObject);

                    JSONArray shoppingCartItemsObjects = wrapperObject.getJSONArray("shoppingCartItems");
                    cartItems = parseCartItems(OrderHistoryHttpService.this, shoppingCartItemsObjects, orderHistory);

                    JSONArray shoppingCartTotalsObjects = wrapperObject.getJSONArray("totals");
                    totals = parseTotals(OrderHistoryHttpService.this, shoppingCartTotalsObjects);

                    // orderStatus is optional, and a null here makes parseOrderStatus return null,
                    // which is passed on.
                    JSONObject orderStatusObject = wrapperObject.optJSONObject("orderStatus");
                    orderStatus = parseOrderStatus(OrderHistoryHttpService.this, orderStatusObject);

                    JSONObject cancelOrderObject = wrapperObject.getJSONObject("cancelOrder");
                    cancelOrder = parseCancelOrder(OrderHistoryHttpService.this, cancelOrderObject);

                    JSONObject customerSupportObject = wrapperObject.getJSONObject("customerSupport");
                    customerSupport = parseCustomerSupport(OrderHistoryHttpService.this, customerSupportObject);

                    JSONObject cancelTipObject = wrapperObject.optJSONObject("cancelTip");
                    // The nested try means a missing cancelTip only sets it to null, and the rest
                    // of the detail is still delivered.
                    try {
                        cancelTip = new CancelTip(cancelTipObject.optBoolean("canCancelTip"), cancelTipObject.optString("cancelTipAlertMsg"));
                    }catch (Exception e){
                        cancelTip = null;
                        e.printStackTrace();
                    }

                    historyView.setHistoryDetailsData(orderHistory, cartItems, totals,orderStatus, cancelOrder, customerSupport, cancelTip);

                } catch (Exception e) {
                    Util.dismissProgress();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String errorResponse, Throwable throwable) {
                Util.dismissProgress();
                // Follows the same message choice as loadVendorHistory, but shows a dialog; JSON
                // lacking Message falls back to the raw body.
                if (errorResponse == null) {
                    Util.showErrorDialog(OrderHistoryHttpService.this.context, OrderHistoryHttpService.this.context.getString(R.string.server_error));
                } else {
                    try {
                        JSONObject errorRes = new JSONObject(errorResponse);
                        Util.showErrorDialog(OrderHistoryHttpService.this.context, errorRes.getString("Message"));
                    } catch (JSONException e) {
                        Util.showErrorDialog(OrderHistoryHttpService.this.context, errorResponse);
                        e.printStackTrace();
                    }
                }
            }
        });



    }






}

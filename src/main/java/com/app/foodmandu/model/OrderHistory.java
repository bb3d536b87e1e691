/*
 * Holds one past order, filled either by Gson from a reply whose keys the SerializedName
 * annotations give, or by one of the two constructors. The long constructor sets every order,
 * payment and rating field but leaves rowNo, shippingAddressId, userId, deliveryBoyId, color and
 * bookMarkId unset. The list-row constructor sets only the row fields and leaves totals, customer
 * details, coordinates and allowRating at null, zero or false. Money, status and recurrence values
 * stay the strings the server sends; nothing here parses or sums them. Only feedbackScore,
 * isBookmarked and bookMarkId have setters.
 */
package com.app.foodmandu.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A past order as the order history lists it and its detail shows it: customer, vendor, payment, totals,
 * delivery, recurrence and rating state. color is the row's random avatar colour, not from the server.
 */
public class OrderHistory implements Serializable {

    /**
     * Several reply keys differ from the field names: UserName fills customerName, Organization
     * fills companyName, PhoneNumber1 fills customerPhone and BookMarked fills isBookmarked. When
     * tracing JSON, match on the SerializedName string, not on the field.
     */
    @SerializedName("UserName")
    private String customerName;
    @SerializedName("FirstName")
    private String customerFirstName;
    @SerializedName("LastName")
    private String customerLastName;
    @SerializedName("Organization")
    private String companyName;
    @SerializedName("UserEmail")
    private String customerEmail;
    @SerializedName("PhoneNumber1")
    private String customerPhone;
    @SerializedName("VendorId")
    private String vendorId;
    /**
     * serviceCharges is read from VendorServiceCharge, a vendor-level value. The charge carried
     * for this order is the separate orderServiceCharge field, read from OrderServiceCharge.
     */
    @SerializedName("VendorServiceCharge")
    private String serviceCharges;
    @SerializedName("VendorMinimumOrderAmount")
    private String minimumOrderAmount;
    /**
     * The field and its getter keep the upper-case name VAT, and Gson reads it from the key VAT.
     */
    @SerializedName("VAT")
    private String VAT;
    @SerializedName("DeliveryAddress")
    private String deliveryAddress;
    @SerializedName("PaymentStatus")
    private String paymentStatus;
    @SerializedName("PaymentMethod")
    private String paymentMethod;
    @SerializedName("CancellationReason")
    private String cancellationReason;
    /**
     * These are primitive booleans, so a reply that omits AllowCancellation or ShowRiderSection
     * leaves them false. The list-row constructor never sets them either.
     */
    @SerializedName("AllowCancellation")
    private boolean allowCancellation;
    @SerializedName("ShowRiderSection")
    private boolean showRiderSection;
    /**
     * The totals chain arrives as separate strings: sub-total, discount, after-discount, service
     * charge, after-service-charge, tax and total after tax. None is computed from another here,
     * so each shows the server's figure as sent.
     */
    @SerializedName("OrderSubTotal")
    private String orderSubTotal;
    @SerializedName("OrderDiscount")
    private String orderDiscount;
    @SerializedName("OrderSubTotalAfterDiscount")
    private String orderSubTotalAfterDiscount;
    @SerializedName("OrderServiceCharge")
    private String orderServiceCharge;
    @SerializedName("OrderSubTotalAfterServiceCharge")
    private String orderSubTotalAfterServiceCharge;
    @SerializedName("OrderTax")
    private String orderTax;
    @SerializedName("OrderTotalAfterTax")
    private String orderTotalAfterTax;
    @SerializedName("OrderDeliveryCharge")
    private String orderDeliveryCharge;
    @SerializedName("OrderCashBack")
    private String orderCashBack;
    @SerializedName("OrderNote")
    private String orderNote;
    @SerializedName("CustomerIp")
    private String customerIp;
    @SerializedName("DeliveryBoyName")
    private String deliveryBoyName;
    @SerializedName("OrderId")
    private String orderId;
    @SerializedName("OrderNumber")
    private String orderNumber;
    @SerializedName("OrderStatus")
    private String orderStatus;
    @SerializedName("OrderDate")
    private String orderDate;
    @SerializedName("OrderTotal")
    private String orderTotal;
    @SerializedName("VendorName")
    private String vendorName;
    @SerializedName("VendorAddress")
    private String vendorAddress;
    @SerializedName("DeliveryType")
    private String deliveryType;
    @SerializedName("DeliveryDateTime")
    private String deliveryDateTime;
    /**
     * Reads 0 when the reply omits OrderFeedbackId or the list-row constructor built the object.
     */
    @SerializedName("OrderFeedbackId")
    private int orderFeedbackId;
    /**
     * Held as a string, not a boolean; getIsRecurringOrder returns the text as sent, so a caller
     * compares the text itself.
     */
    @SerializedName("IsRecurringOrder")
    private String isRecurringOrder;
    @SerializedName("RecurringStartDate")
    private String recurringStartDate;
    @SerializedName("RecurringEndDate")
    private String recurringEndDate;
    @SerializedName("RecurringTime")
    private String recurringTime;
    @SerializedName("RecurringDaysOfWeek")
    private String recurringDaysOfWeek;
    @SerializedName("BookMarked")
    private boolean isBookmarked;
    @SerializedName("ShowReorderButton")
    private boolean showReorderButton;
    /**
     * Reads 0.0 when absent; setFeedbackScore overwrites it in this object only.
     */
    @SerializedName("FeedbackScore")
    private double feedbackScore;
    @SerializedName("VendorLogo")
    private String vendorLogo;
    @SerializedName("VendorLocation")
    private String vendorLocation;
    /**
     * These four coordinates are primitive doubles, so an absent coordinate reads as 0.0 rather
     * than null.
     */
    @SerializedName("LocationLat")
    private double locationLat;
    @SerializedName("LocationLng")
    private double locationLng;
    @SerializedName("VendorLat")
    private double vendorLat;
    @SerializedName("VendorLng")
    private double vendorLng;
    @SerializedName("OrderLabel")
    private String orderLabel;
    @SerializedName("OrderValue")
    private String orderValue;
    @SerializedName("OrderDateFormatted")
    private String orderDateFormatted;
    /**
     * Boxed, so it is null when the reply omits AllowRating or the list-row constructor built the
     * object. getAllowRating then returns null, and unboxing that into a boolean throws
     * NullPointerException.
     */
    @SerializedName("AllowRating")
    private Boolean allowRating;
    /**
     * This is the only key in lower camel case. Gson matches names exactly, so a reply key
     * FeedbackNote would leave this field null.
     */
    @SerializedName("feedbackNote")
    private String feedbackNote;
    /**
     * Set only from RowNo in a reply or by the list-row constructor; the long constructor leaves
     * it 0.
     */
    @SerializedName("RowNo")
    private int rowNo;
    @SerializedName("ShippingAddressId")
    private String shippingAddressId;
    @SerializedName("UserId")
    private String userId;
    @SerializedName("DeliveryBoyId")
    private String deliveryBoyId;
    /**
     * Has no SerializedName, so Gson would match it by the key color. Only the list-row
     * constructor sets it.
     */
    private int color;
    /**
     * Neither constructor sets it, so it stays 0 until setBookMarkId. Like color, Gson would match
     * it by its own name.
     */
    private int bookMarkId;

    /**
     * The 57 parameters follow the field order above, and many are adjacent Strings. A swapped
     * pair still compiles and lands in the wrong field.
     */
    public OrderHistory(String customerName, String customerFirstName, String customerLastName, String companyName, String customerEmail, String customerPhone, String vendorId, String serviceCharges, String minimumOrderAmount, String VAT, String deliveryAddress, String paymentStatus, String paymentMethod, String cancellationReason, boolean allowCancellation, boolean showRiderSection, String orderSubTotal, String orderDiscount, String orderSubTotalAfterDiscount, String orderServiceCharge, String orderSubTotalAfterServiceCharge, String orderTax, String orderTotalAfterTax, String orderDeliveryCharge, String orderCashBack, String orderNote, String customerIp, String deliveryBoyName, String orderId, String orderNumber, String orderStatus, String orderDate, String orderTotal, String vendorName, String vendorAddress, String deliveryType, String deliveryDateTime, int orderFeedbackId, String isRecurringOrder, String recurringStartDate, String recurringEndDate, String recurringTime, String recurringDaysOfWeek, boolean isBookmarked, boolean showReorderButton, double feedbackScore, String vendorLogo, String vendorLocation, double locationLat, double locationLng, double vendorLat, double vendorLng, String orderLabel, String orderValue, String orderDateFormatted, Boolean allowRating, String feedbackNote) {
        this.customerName = customerName;
        this.customerFirstName = customerFirstName;
        this.customerLastName = customerLastName;
        this.companyName = companyName;
        this.customerEmail = customerEmail;
        this.customerPhone = customerPhone;
        this.vendorId = vendorId;
        this.serviceCharges = serviceCharges;
        this.minimumOrderAmount = minimumOrderAmount;
        this.VAT = VAT;
        this.deliveryAddress = deliveryAddress;
        this.paymentStatus = paymentStatus;
        this.paymentMethod = paymentMethod;
        this.cancellationReason = cancellationReason;
        this.allowCancellation = allowCancellation;
        this.showRiderSection = showRiderSection;
        this.orderSubTotal = orderSubTotal;
        this.orderDiscount = orderDiscount;
        this.orderSubTotalAfterDiscount = orderSubTotalAfterDiscount;
        this.orderServiceCharge = orderServiceCharge;
        this.orderSubTotalAfterServiceCharge = orderSubTotalAfterServiceCharge;
        this.orderTax = orderTax;
        this.orderTotalAfterTax = orderTotalAfterTax;
        this.orderDeliveryCharge = orderDeliveryCharge;
        this.orderCashBack = orderCashBack;
        this.orderNote = orderNote;
        this.customerIp = customerIp;
        this.deliveryBoyName = deliveryBoyName;
        this.orderId = orderId;
        this.orderNumber = orderNumber;
        this.orderStatus = orderStatus;
        this.orderDate = orderDate;
        this.orderTotal = orderTotal;
        this.vendorName = vendorName;
        this.vendorAddress = vendorAddress;
        this.deliveryType = deliveryType;
        this.deliveryDateTime = deliveryDateTime;
        this.orderFeedbackId = orderFeedbackId;
        this.isRecurringOrder = isRecurringOrder;
        this.recurringStartDate = recurringStartDate;
        this.recurringEndDate = recurringEndDate;
        this.recurringTime = recurringTime;
        this.recurringDaysOfWeek = recurringDaysOfWeek;
        this.isBookmarked = isBookmarked;
        this.showReorderButton = showReorderButton;
        this.feedbackScore = feedbackScore;
        this.vendorLogo = vendorLogo;
        this.vendorLocation = vendorLocation;
        this.locationLat = locationLat;
        this.locationLng = locationLng;
        this.vendorLat = vendorLat;
        this.vendorLng = vendorLng;
        this.orderLabel = orderLabel;
        this.orderValue = orderValue;
        this.orderDateFormatted = orderDateFormatted;
        this.allowRating = allowRating;
        this.feedbackNote = feedbackNote;
    }

    /** A row of the order-history list. */
    public OrderHistory(int rowNo, String orderId, String orderNumber, String shippingAddressId, String userId, String customerName, String vendorId, String vendorName, String vendorAddress, String orderTotal, String orderDate, String paymentMethod, String paymentStatus, String orderStatus, String deliveryType, String deliveryDateTime, String deliveryBoyId, int color, String isRecurringOrder, boolean isBookmarked, double feedbackScore, String vendorLocation, String orderLabel, String orderValue) {
        // The argument order differs from the long constructor: rowNo and the ids come first, and
        // color sits between deliveryBoyId and isRecurringOrder. Check positions against this
        // signature, not the other one.
        this.rowNo = rowNo;
        this.orderId = orderId;
        this.orderNumber = orderNumber;
        this.shippingAddressId = shippingAddressId;
        this.userId = userId;
        this.customerName = customerName;
        this.vendorId = vendorId;
        this.vendorName = vendorName;
        this.vendorAddress = vendorAddress;
        this.orderTotal = orderTotal;
        this.orderDate = orderDate;
        this.paymentMethod = paymentMethod;
        this.paymentStatus = paymentStatus;
        this.orderStatus = orderStatus;
        this.deliveryType = deliveryType;
        this.deliveryDateTime = deliveryDateTime;
        this.deliveryBoyId = deliveryBoyId;
        this.color = color;
        this.isRecurringOrder = isRecurringOrder;
        this.isBookmarked = isBookmarked;
        this.feedbackScore = feedbackScore;
        this.vendorLocation = vendorLocation;
        this.orderLabel = orderLabel;
        this.orderValue = orderValue;
    }

    /**
     * Only some fields have getters. The totals, the customer details and the recurrence dates
     * have no accessor in this class.
     */
    public String getOrderId() { return orderId; }
    public String getOrderNumber() { return orderNumber; }
    public String getVendorName() { return vendorName; }
    public String getVendorLocation() { return vendorLocation; }
    public String getVendorId() { return vendorId; }
    public String getOrderStatus() { return orderStatus; }
    public String getOrderTotal() { return orderTotal; }
    public double getFeedbackScore() { return feedbackScore; }
    public Boolean getAllowRating() { return allowRating; }
    public String getOrderDateFormatted() { return orderDateFormatted; }
    public String getVAT() { return VAT; }
    public double getVendorLat() { return vendorLat; }
    public double getVendorLng() { return vendorLng; }
    public String getDeliveryDateTime() { return deliveryDateTime; }
    public boolean isBookmarked() { return isBookmarked; }
    public boolean isAllowCancellation() { return allowCancellation; }
    /**
     * These setters change only this in-memory object; nothing in this class writes them back to a
     * server or a database.
     */
    public void setFeedbackScore(double feedbackScore) { this.feedbackScore = feedbackScore; }
    public void setBookmarked(boolean bookmarked) { this.isBookmarked = bookmarked; }
    public int getBookMarkId() { return bookMarkId; }
    public void setBookMarkId(int bookMarkId) { this.bookMarkId = bookMarkId; }
    public String getIsRecurringOrder() { return isRecurringOrder; }
    public String getOrderLabel() { return orderLabel; }
    public String getOrderValue() { return orderValue; }
    public String getFeedbackNote() { return feedbackNote; }
}

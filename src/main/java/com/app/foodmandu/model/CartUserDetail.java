/*
 * Carries a checkout's customer and delivery details as a Serializable object. The constructor
 * fills nineteen fields, and the rest are set only through setters. getFullName and getPayment
 * build strings from stored fields, and getYearDate turns the stored dash-separated date into a
 * slash-separated one in reverse order.
 */
package com.app.foodmandu.model;

import java.io.Serializable;

public class CartUserDetail implements Serializable {
   private String addressTitle;
   private String comment;
   private boolean confirmWithoutCall;
   private String coupon;
   private String deliveryDate;
   private String deliverydays;
   private String detailAddress;
   private String email;
   private String endDate;
   private String firstName;
   private String fullName;
   private String lastName;
   private double latitude;
   private double longitude;
   private String organixation;
   /**
    * Stored as an int but returned by getPayment as a string; it stays 0 until setPayment is
    * called.
    */
   private int payment;
   private String paymentIcon;
   private String paymentName;
   private String phone1;
   private String phone2;
   private String reward;
   private String riderTip;
   private String shippingAddressID;
   private String startDate;
   private String time;
   private String timevalue;
   private String userAddress;
   private String yearDate;

   /**
    * Parameters are not in field order: yearDate comes after phone2, and deliveryDate is last.
    * Since most are Strings, swapping two of them still compiles.
    */
   public CartUserDetail(String shippingAddressID, String firstName, String lastName, String email, String organixation, String userAddress, double latitude, double longitude, String detailAddress, String phone1, String phone2, String yearDate, String time, String timevalue, String comment, String coupon, String reward, String addressTitle, String deliveryDate) {
      this.shippingAddressID = shippingAddressID;
      this.firstName = firstName;
      this.lastName = lastName;
      this.email = email;
      this.organixation = organixation;
      this.userAddress = userAddress;
      this.latitude = latitude;
      this.longitude = longitude;
      this.detailAddress = detailAddress;
      this.phone1 = phone1;
      this.phone2 = phone2;
      this.yearDate = yearDate;
      this.time = time;
      this.timevalue = timevalue;
      this.comment = comment;
      this.coupon = coupon;
      this.reward = reward;
      this.addressTitle = addressTitle;
      this.deliveryDate = deliveryDate;
   }

   public String getAddressTitle() {
      return this.addressTitle;
   }

   public String getComment() {
      return this.comment;
   }

   public String getCoupon() {
      return this.coupon;
   }

   public String getDeliveryDate() {
      return this.deliveryDate;
   }

   /**
    * Null until setDeliverydays is called, as the constructor does not set it; endDate,
    * paymentIcon, paymentName, riderTip and startDate behave the same way.
    */
   public String getDeliverydays() {
      return this.deliverydays;
   }

   public String getDetailAddress() {
      return this.detailAddress;
   }

   public String getEmail() {
      return this.email;
   }

   public String getEndDate() {
      return this.endDate;
   }

   public String getFirstName() {
      return this.firstName;
   }

   public String getFullName() {
      // Joins the two names with one space and no null check; StringBuilder writes null as the
      // text null, so a first name "A" with a null last name gives "A null".
      StringBuilder builder = new StringBuilder();
      builder.append(this.firstName);
      builder.append(" ");
      builder.append(this.lastName);
      return builder.toString();
   }

   public String getLastName() {
      return this.lastName;
   }

   public double getLatitude() {
      return this.latitude;
   }

   public double getLongitude() {
      return this.longitude;
   }

   public String getOrganixation() {
      return this.organixation;
   }

   public String getPayment() {
      // Appending the int and an empty string gives its decimal text, so 3 becomes "3".
      StringBuilder builder = new StringBuilder();
      builder.append(this.payment);
      builder.append("");
      return builder.toString();
   }

   public String getPaymentIcon() {
      return this.paymentIcon;
   }

   public String getPaymentName() {
      return this.paymentName;
   }

   public String getPhone1() {
      return this.phone1;
   }

   public String getPhone2() {
      return this.phone2;
   }

   public String getReward() {
      return this.reward;
   }

   public String getRiderTip() {
      return this.riderTip;
   }

   public String getShippingAddressID() {
      return this.shippingAddressID;
   }

   public String getStartDate() {
      return this.startDate;
   }

   public String getTime() {
      return this.time;
   }

   public String getTimevalue() {
      return this.timevalue;
   }

   public String getUserAddress() {
      return this.userAddress;
   }

   // Reverses the dash-separated date parts and joins them with "/"
   public String getYearDate() {
      // A null yearDate throws NullPointerException here. A string with no dash gives one part and
      // comes back unchanged, and a string made only of dashes gives no parts, so the substring
      // call below throws StringIndexOutOfBoundsException.
      String[] parts = this.yearDate.split("-");
      String result = "";

      // Walks the parts from last to first and adds a slash after each, so for "aa-bb-cc" the
      // result grows to "cc/", then "cc/bb/", then "cc/bb/aa/".
      for(int i = parts.length - 1; i >= 0; --i) {
         StringBuilder builder = new StringBuilder(result);
         builder.append(parts[i]);
         builder.append("/");
         result = builder.toString();
      }

      // Drops the trailing slash left by the last pass, giving "cc/bb/aa" in the example.
      result = result.substring(0, result.length() - 1);
      return result;
   }

   /**
    * False until setConfirmWithoutCall is called, since the constructor leaves it at the primitive
    * default.
    */
   public boolean isConfirmWithoutCall() {
      return this.confirmWithoutCall;
   }

   public void setAddressTitle(String addressTitle) {
      this.addressTitle = addressTitle;
   }

   public void setComment(String comment) {
      this.comment = comment;
   }

   public void setConfirmWithoutCall(boolean confirmWithoutCall) {
      this.confirmWithoutCall = confirmWithoutCall;
   }

   public void setCoupon(String coupon) {
      this.coupon = coupon;
   }

   public void setDeliveryDate(String deliveryDate) {
      this.deliveryDate = deliveryDate;
   }

   public void setDeliverydays(String deliverydays) {
      this.deliverydays = deliverydays;
   }

   public void setDetailAddress(String detailAddress) {
      this.detailAddress = detailAddress;
   }

   public void setEmail(String email) {
      this.email = email;
   }

   public void setEndDate(String endDate) {
      this.endDate = endDate;
   }

   public void setFirstName(String firstName) {
      this.firstName = firstName;
   }

   public void setLastName(String lastName) {
      this.lastName = lastName;
   }

   public void setLatitude(double latitude) {
      this.latitude = latitude;
   }

   public void setLongitude(double longitude) {
      this.longitude = longitude;
   }

   public void setOrganixation(String organixation) {
      this.organixation = organixation;
   }

   public void setPayment(int payment) {
      this.payment = payment;
   }

   public void setPaymentIcon(String paymentIcon) {
      this.paymentIcon = paymentIcon;
   }

   public void setPaymentName(String paymentName) {
      this.paymentName = paymentName;
   }

   public void setPhone1(String phone1) {
      this.phone1 = phone1;
   }

   public void setPhone2(String phone2) {
      this.phone2 = phone2;
   }

   public void setReward(String reward) {
      this.reward = reward;
   }

   public void setRiderTip(String riderTip) {
      this.riderTip = riderTip;
   }

   public void setShippingAddressID(String shippingAddressID) {
      this.shippingAddressID = shippingAddressID;
   }

   public void setStartDate(String startDate) {
      this.startDate = startDate;
   }

   public void setTime(String time) {
      this.time = time;
   }

   public void setTimevalue(String timevalue) {
      this.timevalue = timevalue;
   }

   public void setUserAddress(String userAddress) {
      this.userAddress = userAddress;
   }

   /**
    * Takes the dash-separated form; the stored value keeps its dashes, and only getYearDate
    * returns it reordered with slashes.
    */
   public void setYearDate(String yearDate) {
      this.yearDate = yearDate;
   }
}

/*
 * Loads the signed-in user's full profile for AccountFragment and keeps a local copy. On success
 * it replaces all stored UserInfo with the parsed user and addresses, saves it, and passes it to
 * the fragment with an empty message. On failure it falls back to the first stored UserInfo, if
 * there is one, together with the server's "Message", the raw error text or a general error
 * string. Service-unavailable replies go to the fragment's own handler.
 */
package com.app.foodmandu.feature.http;

import android.content.Context;

import com.app.foodmandu.R;
import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.model.UserAddress;
import com.app.foodmandu.model.UserInfo;
import com.app.foodmandu.mvpArch.feature.account.AccountFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class UserProfileHandler implements AsyncHttpResponseHandler {

    public final AccountFragment fragment;
    /**
     * Used only to look up the general error string in onFailure.
     */
    public final Context context;

    public UserProfileHandler(AccountFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    @Override
    public void onSuccess(byte[] responseBody, int statusCode) {
        // Any exception, including a missing required key, is printed, and the fragment is then
        // not called at all.
        try {
            String res = new String(responseBody);
            JSONObject response = new JSONObject(res);

            // This runs before any field is read, so a body that fails to parse further down still
            // leaves no stored profile.
            UserInfo.deleteAll();

            // getInt and getString throw when a key is absent, so each of these fields is required
            // for the update to go through.
            int userId = response.getInt("UserId");
            String userName = response.getString("UserName");
            String firstName = response.getString("FirstName");
            String lastName = response.getString("LastName");
            String fullName = response.getString("FullName");
            String email = response.getString("Email");
            String phoneNumber = response.getString("PhoneNumber");
            int orderHistoryCount = response.getInt("OrderHistoryCount");
            int totalLoyaltyPoints = response.getInt("TotalLoyaltyPoints");
            int redeemableLoyaltyPoints = response.getInt("RedeemableLoyaltyPoints");

            // "Addresses" must be present as an array; an empty array gives an empty address list.
            JSONArray userAddresses = response.getJSONArray("Addresses");
            ArrayList<UserAddress> userAddressesList = new ArrayList<>();

            for (int i = 0; i < userAddresses.length(); i++) {
                // The cast expects each element to be an object; any other value throws
                // ClassCastException, which the outer catch handles.
                JSONObject jAddress = (JSONObject) userAddresses.get(i);
                // Fields read with get are required. The three ServingRestaurant fields use opt,
                // so when they are absent they become "" for the strings and 0 for the count.
                UserAddress userAddress = new UserAddress(jAddress.getInt("Id"),
                        jAddress.getInt("UserId"),
                        jAddress.getString("FirstName"),
                        jAddress.getString("LastName"),
                        jAddress.getString("FullName"),
                        jAddress.getString("Email"),
                        jAddress.getString("Organization"),
                        jAddress.getString("Address1"),
                        jAddress.getString("Address2"),
                        jAddress.getString("Phone1"),
                        jAddress.getString("Phone2"),
                        jAddress.getString("LocationLat"),
                        jAddress.getString("LocationLng"),
                        jAddress.getString("AddressLabel"),
                        jAddress.getBoolean("IsDefault"),
                        jAddress.optString("ServingRestaurantText"),
                        jAddress.optString("ServingRestaurantTextColor"),
                        jAddress.optInt("ServingRestaurantCount"));
                userAddressesList.add(userAddress);
            }

            UserInfo userInfo = new UserInfo();
            userInfo.setUserId(userId);
            userInfo.setUserName(userName);
            userInfo.setFirstName(firstName);
            userInfo.setLastName(lastName);
            userInfo.setFullName(fullName);
            userInfo.setEmail(email);
            userInfo.setPhoneNumber(phoneNumber);
            userInfo.setOrderHistoryCount(orderHistoryCount);
            userInfo.setTotalLoyaltyPoints(totalLoyaltyPoints);
            userInfo.setRedeemableLoyaltyPoints(redeemableLoyaltyPoints);
            userInfo.setUserAddresses(userAddressesList);

            // The fragment is called only after saveAll returns, so a later failure can fall back
            // to this copy.
            userInfo.saveAll();

            // An empty message marks success, and the HTTP status is passed along.
            fragment.onGetUserProfile(userInfo, statusCode, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, String errorResponse, Throwable e) {
        // Read before branching so that every failure path can fall back to the stored profile;
        // the cast requires getAll to return an ArrayList.
        ArrayList<UserInfo> userInfoList = (ArrayList<UserInfo>) UserInfo.getAll();
        if (errorResponse != null) {
            JSONObject response = null;
            try {
                response = new JSONObject(errorResponse);
                UserInfo userInfo = null;
                // Only the first stored record is used.
                if (userInfoList != null && userInfoList.size() > 0) {
                    userInfo = userInfoList.get(0);
                    // If the JSON has no "Message", getString throws and the catch below reports a
                    // null user even when a stored profile exists.
                    fragment.onGetUserProfile(userInfo, statusCode, response.getString("Message"));
                } else fragment.onGetUserProfile(null, statusCode, response.getString("Message"));
            } catch (JSONException e1) {
                // The raw error body becomes the message, and the user is null here whatever is
                // stored.
                fragment.onGetUserProfile(null, statusCode, errorResponse);
                e1.printStackTrace();
            }

        } else {
            // With no error body, the stored profile, if any, is paired with the general error
            // text.
            if (userInfoList != null && userInfoList.size() > 0)
                fragment.onGetUserProfile(userInfoList.get(0), statusCode, context.getString(R.string.error_general));
            else
                fragment.onGetUserProfile(null, statusCode, context.getString(R.string.error_general));
        }
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onServiceUnavailable(String errorMessage) {
        fragment.showServiceUnavailable(errorMessage);
    }
}

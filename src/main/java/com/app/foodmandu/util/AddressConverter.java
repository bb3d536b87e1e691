/*
 * Copies a checkout UserAddress into a new UserAddressDetail, field by field, and does not change
 * the source; a null argument fails at the first getter call.
 */
package com.app.foodmandu.util;

import com.app.foodmandu.model.UserAddressDetail;
import com.app.foodmandu.model.checkout.UserAddress;
import com.app.foodmandu.model.event.UserLocationData;

public class AddressConverter {

    public static UserAddressDetail toUserAddressDetail(UserAddress userAddress){
        UserAddressDetail userAddressDetail= new UserAddressDetail();
        userAddressDetail.setFullName(userAddress.getFullName());
        userAddressDetail.setFirstName(userAddress.getFirstName());
        userAddressDetail.setLastName(userAddress.getLastName());
        // The second address line becomes the direction text, while the first address line goes
        // into the location data with the coordinates.
        userAddressDetail.setAddressDirection(userAddress.getAddress2());
        userAddressDetail.setOrganisation(userAddress.getOrganization());
        // The numeric id is stored twice: here as text for the shipping address id, and unchanged
        // as the address id further down.
        userAddressDetail.setShippingAddressId(String.valueOf(userAddress.getId()));
        userAddressDetail.setPhone1(userAddress.getPhone1());
        userAddressDetail.setPhone2(userAddress.getPhone2());
        userAddressDetail.setUserLocationData(new UserLocationData(userAddress.getAddress1(),userAddress.getLocationLat(),userAddress.getLocationLng()));
        userAddressDetail.setAddressTitle(userAddress.getAddressLabel());
        userAddressDetail.setDefault(userAddress.isDefault());
        userAddressDetail.setUserId(userAddress.getUserId());
        userAddressDetail.setAvailable(userAddress.getAvailable());
        userAddressDetail.setUnavailableMsg(userAddress.getUnavailableMsg());
        userAddressDetail.setMsgTextColor(userAddress.getMsgTextColor());
        userAddressDetail.setAddressId(userAddress.getId());
        return userAddressDetail;
    }
}

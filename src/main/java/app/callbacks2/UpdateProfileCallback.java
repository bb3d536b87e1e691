/*
 * Turns one callback result into UpdateProfileView calls, with the integer mode set at
 * construction choosing how the argument is cast and handled. Mode 0 takes a
 * GeneralSuccessResponse and reports success. Mode 2 copies a UserInfoResponse and its addresses
 * into a new UserInfo for display. Mode 1 shows a Throwable's message, and any other mode prints
 * the Throwable's stack trace. Every branch hides progress before doing anything else, and invoke
 * always returns Unit.INSTANCE.
 */
package app.callbacks2;

import com.app.foodmandu.model.UserAddress;
import com.app.foodmandu.model.UserInfo;
import com.app.foodmandu.model.response.GeneralSuccessResponse;
import com.app.foodmandu.model.response.userinfo.Addresse;
import com.app.foodmandu.model.response.userinfo.UserInfoResponse;
import com.app.foodmandu.mvpArch.feature.updateProfile.UpdateProfileView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UpdateProfileCallback implements Function1 {

    public final UpdateProfileView view;
    /**
     * Selects the branch in invoke; the argument passed there must have the type that branch casts
     * to, or a ClassCastException is thrown.
     */
    public final int mode;

    public UpdateProfileCallback(UpdateProfileView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final Object invoke(Object o) {
        // The cases run in the order 0, 2, 1, and the default branch also expects a Throwable.
        switch (mode) {
            case 0:
                GeneralSuccessResponse successResponse = (GeneralSuccessResponse) o;
                UpdateProfileView view2 = view;
                view2.hideProgress();
                view2.showUpdateSuccess(successResponse);
                break;

            case 2:
                UserInfoResponse response = (UserInfoResponse) o;
                UpdateProfileView view3 = view;

                // Fields are copied one by one into a new UserInfo, so a field added to the
                // response is not shown until a matching setter call is added here.
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(response.getUserId());
                userInfo.setUserName(response.getUserName());
                userInfo.setFirstName(response.getFirstName());
                userInfo.setLastName(response.getLastName());
                userInfo.setFullName(response.getFullName());
                userInfo.setEmail(response.getEmail());
                userInfo.setPhoneNumber(response.getPhoneNumber());
                userInfo.setOrderHistoryCount(response.getOrderHistoryCount());
                userInfo.setTotalLoyaltyPoints(response.getTotalLoyaltyPoints());
                userInfo.setRedeemableLoyaltyPoints(response.getRedeemableLoyaltyPoints());

                // A null address list throws NullPointerException in the for-each, and an empty
                // one leaves the UserInfo with no added addresses.
                List<Addresse> addresses = response.getUserAddresses();
                for (Addresse item : addresses) {
                    UserAddress userAddress = new UserAddress();
                    userAddress.setUserId(item.getUserId());
                    userAddress.setAddressId(item.getAddressId());
                    userAddress.setFirstName(item.getFirstName());
                    userAddress.setLastName(item.getLastName());
                    userAddress.setFullName(item.getFullName());
                    userAddress.setEmail(item.getEmail());
                    userAddress.setPhone1(item.getPhone1());
                    userAddress.setPhone2(item.getPhone2());
                    // Coordinates are stored as text: String.valueOf turns 27.7 into "27.7" and a
                    // null object into "null".
                    userAddress.setLocationLat(String.valueOf(item.getLocationLat()));
                    userAddress.setLocationLng(String.valueOf(item.getLocationLng()));
                    userAddress.setAddressTitle(item.getAddressTitle());
                    userAddress.setDefault(item.isDefault());
                    userAddress.setOrganization(item.getOrganization());
                    userAddress.setAddress1(item.getAddress1());
                    userAddress.setAddress2(item.getAddress2());
                    // Relies on a new UserInfo returning a list that accepts add; addresses keep
                    // the order of the response.
                    userInfo.getUserAddresses().add(userAddress);
                }

                view3.hideProgress();
                view3.showUserInfo(userInfo);
                break;

            case 1:
                Throwable error = (Throwable) o;
                UpdateProfileView view4 = view;
                view4.hideProgress();
                view4.displayMessage(error.getMessage());
                break;

            default:
                Throwable throwable = (Throwable) o;
                view.hideProgress();
                // No message reaches the user in this branch; the error only goes to the stack
                // trace output.
                throwable.printStackTrace();
        }

        // Function1 needs a return value, and Unit.INSTANCE is the Kotlin value for "no result".
        return Unit.INSTANCE;
    }
}

/*
 * Kotlin Function2 callback for the checkout fragment, where the int action selects one of three
 * two-argument branches: set a cart item's quantity, toggle the selected food's favourite state,
 * or check and place the order. Each branch reads and writes fields of the shared fragment. Work
 * goes to the presenter only while the presenter has a view attached, wrapped in a dispatcher or
 * action object. The order branch runs a chain of guards (network, login, loaded address rows,
 * selected address, delivery type, calendar, coordinates) and stops at the first that fails,
 * showing a message or opening another screen. Only when all pass does it build a CartUserDetail
 * and run a CartCheckoutAction. Any action other than 0 and 1 takes the order branch.
 */
package app.cart.callbacks;

import android.content.Intent;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.app.foodmandu.R;
import com.app.foodmandu.enums.OrderType;
import com.app.foodmandu.feature.base.BaseMvpActivity;
import com.app.foodmandu.model.CartUserDetail;
import com.app.foodmandu.model.Food;
import com.app.foodmandu.model.Restaurant;
import com.app.foodmandu.model.UserAddressDetail;
import com.app.foodmandu.model.deliveryDateTime.AvailableDate;
import com.app.foodmandu.model.deliveryDateTime.TimeSlot;
import com.app.foodmandu.model.event.UserLocationData;
import com.app.foodmandu.model.response.shoppingCarts.FavouriteItem;
import com.app.foodmandu.model.response.shoppingCarts.FoodCart;
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutFragment;
import com.app.foodmandu.mvpArch.feature.cart.cartCheckout.CartCheckoutPresenter;
import com.app.foodmandu.mvpArch.feature.login.LoginActivity;
import com.app.foodmandu.mvpArch.feature.shared.adapter.cartDeliverAdapter.CartCheckoutDeliverToAdapter;
import com.app.foodmandu.mvpArch.feature.storeCartDialog.StoreEditCartBottomSheet;
import com.app.foodmandu.util.Util;

import app.api.rx.CartCheckoutAction;
import app.dispatch2.ViewActionDispatcher;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * action is fixed at construction. p1 and p2 are cast to the types the chosen branch expects, so
 * arguments of the wrong type throw ClassCastException.
 */
public final class CartCheckoutPairCallback implements Function2 {
    public final int action;
    public final CartCheckoutFragment fragment;

    public CartCheckoutPairCallback(CartCheckoutFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (action) {
            case 0:
                // p1 is the product id and p2 the quantity as text. The same text is also stored
                // in the fragment's cartSaveKey.
                Integer productID = (Integer) p1;
                String addOn = (String) p2;
                CartCheckoutFragment f = this.fragment;

                FoodCart foodCart;

                f.showLoader();
                f.cartSaveKey = addOn;
                foodCart = new FoodCart();
                Restaurant res = f.restaurant;
                String restaurantId;
                Integer id;
                // When present, the restaurant id must parse as an int, for example "42" becomes
                // vendor id 42. A missing restaurant or id leaves the vendor id null.
                if (res != null && (restaurantId = res.getRestaurantId()) != null) {
                    id = Integer.parseInt(restaurantId);
                } else {
                    id = null;
                }
                foodCart.setVendorId(id);
                // String.valueOf turns a null productID into the text "null".
                foodCart.setProductId(String.valueOf(productID));
                // A null quantity is read as "0", giving 0.0, and "2" gives 2.0. Text that is not
                // a number makes Float.valueOf throw NumberFormatException.
                foodCart.setQuantity(Float.valueOf(addOn == null ? "0" : addOn));
                // Logged-in users get the cart update sent. Everyone else is sent to the login
                // screen instead.
                if (Util.isLoggedIn()) {
                    CartCheckoutPresenter presenter = (CartCheckoutPresenter) f.getPresenter();
                    if (presenter.getView() != null) new ViewActionDispatcher(
                                    presenter, foodCart,
                                    15).run(presenter.getView());
                } else {
                    // The static skipSplashScreen flag is set, and the progress dialog is
                    // dismissed through Util, before the login activity starts.
                    BaseMvpActivity.skipSplashScreen = true;
                    Util.dismissProgress();
                    FragmentActivity activity = f.getActivity();
                    f.startActivity(new Intent(activity, LoginActivity.class));
                }
                return Unit.INSTANCE;
            case 1:
                Integer addOnid = (Integer) p1;
                boolean favourite = (boolean) p2;
                CartCheckoutFragment parentFragment1 = this.fragment;
                FavouriteItem favouriteItem = null;
                parentFragment1.showLoader();
                favouriteItem = new FavouriteItem();

                Restaurant restaurant = parentFragment1.restaurant;
                // The vendor id is the restaurant id text as it is, or null without a restaurant.
                // The product id goes through String.valueOf, so a missing selectedFood gives the
                // text "null".
                favouriteItem.setVendorId(restaurant == null ? null : restaurant.getRestaurantId());
                Food selectedFood = parentFragment1.selectedFood;
                favouriteItem.setProductId(String.valueOf(selectedFood == null ? null : selectedFood.getFoodId()));
                // When logged out or offline, no request is sent and the loader shown above is
                // dismissed.
                if (Util.isLoggedIn()) {
                    if (Util.isNetworkAvailable(parentFragment1.requireActivity())) {
                        parentFragment1.showLoader();
                        // The request's action comes from selectedFood's current flag. A favourite
                        // food is sent as "Remove" and set to false; any other or missing food is
                        // sent as "Add" and set to true.
                        boolean tests = parentFragment1.selectedFood != null && parentFragment1.selectedFood.isFavourite();
                        if (tests) {
                            Food foody = parentFragment1.selectedFood;
                            if (foody != null) {
                                foody.setFavourite(false);
                            }
                            // The local state flips before the request is dispatched, so the food
                            // and any open edit sheet show the new state at once.
                            favouriteItem.setAction("Remove");
                            CartCheckoutPresenter cartCheckoutPresenter = (CartCheckoutPresenter) parentFragment1.getPresenter();
                            if (cartCheckoutPresenter.getView() != null) new ViewActionDispatcher(cartCheckoutPresenter, favouriteItem, 16).run(cartCheckoutPresenter.getView());
                            // The edit sheet is updated only when one exists, which keeps its
                            // favourite state in step with selectedFood.
                            StoreEditCartBottomSheet editCartBottomSheet = parentFragment1.editCartBottomSheet;
                            if (editCartBottomSheet != null) {
                                editCartBottomSheet.setFavouriteState(false);
                            }
                        } else {
                            Food food = parentFragment1.selectedFood;
                            if (food != null) {
                                food.setFavourite(true);
                            }
                            favouriteItem.setAction("Add");
                            CartCheckoutPresenter cartCheckoutPresenter = (CartCheckoutPresenter) parentFragment1.getPresenter();
                            if (cartCheckoutPresenter.getView() != null) new ViewActionDispatcher(cartCheckoutPresenter, favouriteItem, 16).run(cartCheckoutPresenter.getView());
                            StoreEditCartBottomSheet editCartBottomSheet = parentFragment1.editCartBottomSheet;
                            if (editCartBottomSheet != null) {
                                editCartBottomSheet.setFavouriteState(true);
                            }
                        }
                    } else {
                        Util.dismissProgress();
                    }
                } else {
                    Util.dismissProgress();
                }
                return Unit.INSTANCE;


            default:
                // p1 says whether to confirm without a call and p2 is the order comment. Both are
                // stored on the fragment before any check, so they stay set even when a guard
                // below returns early.
                Boolean willConfirmWithoutCall = (Boolean) p1;
                String orderComment = (String) p2;
                CartCheckoutFragment parentFragment2 = this.fragment;
                parentFragment2.confirmWithoutCall = willConfirmWithoutCall;
                parentFragment2.orderComment = orderComment;
                // With no network, the no-network notice is shown and the branch returns before
                // the login check.
                if (!Util.isNetworkAvailable(parentFragment2.getContext())) {
                    FragmentActivity activity = parentFragment2.getActivity();
                    Util.showNoNetwork(activity);
                    return Unit.INSTANCE;
                }
                // A logged-out user gets the top back-stack entry popped rather than a login
                // prompt. A null activity or fragment manager simply skips the pop.
                if (!Util.isLoggedIn()) {
                    FragmentActivity activity = parentFragment2.getActivity();
                    if (activity != null) {
                        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                        if (supportFragmentManager != null) {
                            supportFragmentManager.popBackStack();
                        }
                    }
                    return Unit.INSTANCE;
                }
                // No address rows shown yet: reload the addresses instead of placing the order
                if ((parentFragment2.binding == null ? 0 : parentFragment2.binding.rvDeliverTo.getChildCount()) <= 0) {
                    Toast.makeText(parentFragment2.getContext(), "Cannot fetch address. Reloading...", Toast.LENGTH_SHORT).show();
                    parentFragment2.showLoader();
                    CartCheckoutPresenter cartCheckoutPresenter = (CartCheckoutPresenter) parentFragment2.getPresenter();
                    // A missing stored address id is sent as 0. A null binding above counts as
                    // zero rows, so it also leads here.
                    int addressId = parentFragment2.addressIdFromPrefs == null ? 0 : parentFragment2.addressIdFromPrefs.intValue();
                    // The action runs only while the presenter has a view. Either way, this call
                    // ends here without placing the order.
                    if (cartCheckoutPresenter.getView() != null) new ApplyDiscountAction(cartCheckoutPresenter, parentFragment2.shoppingCartId, addressId).run(cartCheckoutPresenter.getView());

                    return Unit.INSTANCE;
                }
                // p1Param is a stop flag: 0 lets the order continue, and 1 means a prompt or
                // screen has already been shown.
                int p1Param;
                // With no saved addresses, the deliver-to screen opens with no address and mode 1,
                // and the order stops.
                if (parentFragment2.addressList.size() > 0) {
                    UserAddressDetail selectedAddress;

                    Integer n;

                    CartCheckoutDeliverToAdapter cartCheckoutDeliverToAdapter = parentFragment2.deliverToAdapter;
                    if (cartCheckoutDeliverToAdapter != null) {
                        n = cartCheckoutDeliverToAdapter.getSelectedIndex();
                    } else {
                        n = null;
                    }

                    // Without an adapter the address is null. A selected index of -1 means no
                    // address is chosen and also gives null. Otherwise the address is read at the
                    // selected index, which must lie within userAddressDetails.
                    if (cartCheckoutDeliverToAdapter == null || n == null || n != -1) {
                        UserAddressDetail address = null;
                        int p1v = -1;
                        if (cartCheckoutDeliverToAdapter != null) {
                            Integer n2 = cartCheckoutDeliverToAdapter.getSelectedIndex();
                            if (n2 != null) {
                                p1v = n2;
                            }
                            address = (UserAddressDetail) cartCheckoutDeliverToAdapter.userAddressDetails.get(p1v);
                        }
                        selectedAddress = address;
                    } else {
                        selectedAddress = null;
                    }
                    parentFragment2.userAddressDetail = selectedAddress;
                    // A null address shows the select-address message and stops the order.
                    if (parentFragment2.userAddressDetail == null) {
                        String str1 = parentFragment2.getString(R.string.msg_select_address);
                        parentFragment2.showMessage(str1);
                        p1Param = 1;
                    } else {
                        p1Param = 0;
                    }
                } else {
                    parentFragment2.openDeliverToScreen(null, 1);
                    p1Param = 1;
                }
                if (p1Param == 0) {
                    // Only home delivery is placed from here. Other order types get a snackbar
                    // asking for a delivery method.
                    if (parentFragment2.orderType == OrderType.HOMEDELIVERY) {
                        // A null delivery calendar shows the empty-calendar snackbar instead.
                        if (parentFragment2.deliveryCalendar != null) {
                            UserLocationData latitudeLocation = parentFragment2.userAddressDetail == null ? null : parentFragment2.userAddressDetail.getUserLocationData();
                            double latitude = latitudeLocation == null ? 0.0 : latitudeLocation.latitude;
                            // Both coordinates must be above zero: latitude 27.7 with longitude
                            // 85.3 passes, while a missing location reads as 0.0 and fails. A
                            // failure shows the invalid-address snackbar and reopens the
                            // deliver-to screen on this address in mode 0.
                            if (latitude <= 0.0) {
                                String str2 = parentFragment2.getString(R.string.msg_invalid_address);
                                parentFragment2.showSnackbar(str2);
                                parentFragment2.openDeliverToScreen(parentFragment2.userAddressDetail, 0);
                            } else {
                                UserLocationData longitudeLocation = parentFragment2.userAddressDetail == null ? null : parentFragment2.userAddressDetail.getUserLocationData();
                                double longitude = longitudeLocation == null ? 0.0 : longitudeLocation.longitude;
                                // Longitude gets the same above-zero test, with the same snackbar
                                // and screen on failure.
                                if (longitude <= 0.0) {
                                    String str3 = parentFragment2.getString(R.string.msg_invalid_address);
                                    parentFragment2.showSnackbar(str3);
                                    parentFragment2.openDeliverToScreen(parentFragment2.userAddressDetail, 0);
                                } else {
                                    // A null shipping address id is sent as "0". The email passed
                                    // in the detail is always null.
                                    String shippingAddressId = (parentFragment2.userAddressDetail == null ? null : parentFragment2.userAddressDetail.getShippingAddressId()) == null
                                            ? "0"
                                            : parentFragment2.userAddressDetail.getShippingAddressId();
                                    String firstName = parentFragment2.userAddressDetail == null ? null : parentFragment2.userAddressDetail.getFirstName();
                                    String lastName = parentFragment2.userAddressDetail == null ? null : parentFragment2.userAddressDetail.getLastName();
                                    String email = null;
                                    String organisation = parentFragment2.userAddressDetail == null ? null : parentFragment2.userAddressDetail.getOrganisation();
                                    UserLocationData addressLocation = parentFragment2.userAddressDetail == null ? null : parentFragment2.userAddressDetail.getUserLocationData();
                                    String userAddress = addressLocation == null ? null : addressLocation.userAddress;
                                    double lat = addressLocation == null ? 0.0 : addressLocation.latitude;
                                    double lon = addressLocation == null ? 0.0 : addressLocation.longitude;
                                    String addressDirection = parentFragment2.userAddressDetail == null ? null : parentFragment2.userAddressDetail.getAddressDirection();
                                    String primaryContactNo = parentFragment2.userAddressDetail == null ? null : parentFragment2.userAddressDetail.getPhone1();
                                    String secondaryContactNo = parentFragment2.userAddressDetail == null ? null : parentFragment2.userAddressDetail.getPhone2();
                                    ArrayList delDate = parentFragment2.deliveryDateList;
                                    // selectedDatePosition and selectedTimePosition must be valid
                                    // indexes into deliveryDateList and deliveryTimeList, or get
                                    // throws IndexOutOfBoundsException. The date supplies its
                                    // value and name; the time slot supplies its name and value.
                                    String deliveryDate = ((AvailableDate) delDate.get(parentFragment2.selectedDatePosition)).getValue();
                                    ArrayList delslot = parentFragment2.deliveryTimeList;
                                    String slotsName = ((TimeSlot) delslot.get(parentFragment2.selectedTimePosition)).getName();
                                    String slotsVal = ((TimeSlot) delslot.get(parentFragment2.selectedTimePosition)).getValue();
                                    String addressTitle = parentFragment2.userAddressDetail == null ? null : parentFragment2.userAddressDetail.getAddressTitle();
                                    String selectedDateName = ((AvailableDate) delDate.get(parentFragment2.selectedDatePosition)).getName();
                                    // The built detail is stored on the fragment, and the checkout
                                    // runnable reads this same cartUserDetail field.
                                    parentFragment2.cartUserDetail = new CartUserDetail(
                                            shippingAddressId,
                                            firstName,
                                            lastName, email, organisation,
                                            userAddress, lat, lon, addressDirection,
                                            primaryContactNo,
                                            secondaryContactNo, deliveryDate, slotsName, slotsVal, "", "", "", addressTitle, selectedDateName);
                                    if (!parentFragment2.isDateEnabled) {
                                        StringBuilder cd = new StringBuilder();
                                        for (int i = 1; i < 7 + 1; i++) {
                                            String num = "";
                                            cd.append(num);
                                        }
                                        String result = cd.length() > 0 ? cd.substring(0, cd.length() - 1) : "";
                                        StringBuilder select = new StringBuilder(result);
                                        if (parentFragment2.cartUserDetail != null) {

                                            parentFragment2.cartUserDetail.setDeliverydays(select.toString());
                                        }
                                    }
                                    // The order action is sent only when there is both a presenter
                                    // and an attached view; otherwise nothing is sent.
                                    CartCheckoutPresenter cartCheckoutPresenter = (CartCheckoutPresenter) parentFragment2.getPresenter();
                                    if (cartCheckoutPresenter != null) {
                                        if (cartCheckoutPresenter.getView() != null) new CartCheckoutAction(
                                                        parentFragment2.orderType,
                                                        parentFragment2.cartUserDetail,
                                                        parentFragment2.restaurant,
                                                        parentFragment2.getContext(),
                                                        parentFragment2.deliveryCharge,
                                                        cartCheckoutPresenter
                                                ).run(cartCheckoutPresenter.getView());
                                    }
                                }
                            }
                        } else {
                            String msg = parentFragment2.getString(R.string.msg_delivery_calendar_empty);
                            parentFragment2.showSnackbar(msg);
                        }
                    } else {
                        String msg = parentFragment2.getString(R.string.msg_select_delivery_method);
                        parentFragment2.showSnackbar(msg);
                    }
                }

                return Unit.INSTANCE;
        }
    }
}

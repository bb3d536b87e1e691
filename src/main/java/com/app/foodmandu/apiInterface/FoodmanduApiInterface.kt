/*
 * Declares the backend endpoints as Retrofit methods, so each method's annotations alone decide
 * its HTTP method, path, header, query and body. The five generic methods return a raw
 * Call<ResponseBody>, which a caller enqueues with its own callback, such as DeleteOrPutCallback.
 * Every other method returns an RxJava Single of Response<T>. A non-2xx status still arrives as a
 * Response whose code the subscriber must check, and only transport or conversion failures end the
 * Single with an error. A null header, query or field argument is left out of the request rather
 * than sent empty.
 */
package com.app.foodmandu.apiInterface

import com.app.foodmandu.model.response.shoppingCartTotals.GetCartTotalsResponse
import com.app.foodmandu.model.CategoryResult
import com.app.foodmandu.model.LogActionDto
import com.app.foodmandu.model.NotificationResponse
import com.app.foodmandu.model.RestaurantSearchDTO
import com.app.foodmandu.model.ServingRestaurant
import com.app.foodmandu.model.ShoppingCart
import com.app.foodmandu.model.FoodFest.shakeGame.ShakeGamePreResult
import com.app.foodmandu.model.checkoutResponse.CheckoutResponse
import com.app.foodmandu.model.cityStatus.CityStatus
import com.app.foodmandu.model.connectips.ConnectIpsMain
import com.app.foodmandu.model.cyberSource.CyberSourceMain
import com.app.foodmandu.model.esewa.EsewaConfigResponse
import com.app.foodmandu.model.fonePay.FonePayConfig
import com.app.foodmandu.model.login.LoginResponseDto
import com.app.foodmandu.model.response.EmptyMessageResponse
import com.app.foodmandu.model.response.GeneralSuccessMessageResponse
import com.app.foodmandu.model.response.GeneralSuccessResponse
import com.app.foodmandu.model.response.GetAddressResponse
import com.app.foodmandu.model.response.GetCityResponse
import com.app.foodmandu.model.response.OrderHistoryDetailResponse
import com.app.foodmandu.model.response.addtocart.ShoppingCartResponseItem
import com.app.foodmandu.model.response.appInfo.AppInfoResponse
import com.app.foodmandu.model.response.deleteAccount.DeleteAccountFormResponse
import com.app.foodmandu.model.response.feedbackNew.FeedbackResponseNew
import com.app.foodmandu.model.response.homePageLayout.ActiveOrdersItem
import com.app.foodmandu.model.response.homePageLayout.HomePageLayoutResponse
import com.app.foodmandu.model.response.orderHistory.OrderHistoryResponse
import com.app.foodmandu.model.response.orderHistoryFilter.OrderFilterList
import com.app.foodmandu.model.response.payments.imePay.ImePayResponse
import com.app.foodmandu.model.response.payments.nabilPay.NabilPayResponse
import com.app.foodmandu.model.response.payments.thirdPartyGateway.ThirdPartyGatewayResponse
import com.app.foodmandu.model.response.reOrder.ReorderResponse
import com.app.foodmandu.model.response.userinfo.UserInfoResponse
import com.app.foodmandu.model.response.vedorRating.VendorRatingResponse
import com.app.foodmandu.model.response.voucherListResponse.VoucherListResponse
import com.app.foodmandu.model.restaurant.FoodMenuDto
import com.app.foodmandu.model.restaurant.StoreDetailResponse
import com.app.foodmandu.model.restaurant.VendorDetailDto
import com.app.foodmandu.model.restaurant.VendorTimingDto
import com.app.foodmandu.model.restaurant.storeCategory.StoreCategoryResponseItem
import com.app.foodmandu.model.restaurant.storeProduct.StoreProductResponse
import com.app.foodmandu.model.restaurant.storeProduct.filterOption.FilterOptionResponse
import com.app.foodmandu.model.restaurant.storeProduct.storeAutoSuggest.StoreAutoSuggestItem
import io.reactivex.Single
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * The app's backend. Paths are relative to the client's base URL; the first String of a call is the
 * "Type token" authorization value unless the call takes none.
 */
interface FoodmanduApiInterface {

    // Generic calls of the legacy handlers: the URL is absolute.
    @GET
    fun get(@Header("Authorization") token: String, @Url url: String, @QueryMap params: Map<String, String>): Call<ResponseBody>

    /**
     * Same shape as get but with DELETE, so params still travel in the query string.
     */
    @DELETE
    fun delete(@Header("Authorization") token: String, @Url url: String, @QueryMap params: Map<String, String>): Call<ResponseBody>

    @PUT
    fun put(@Header("Authorization") token: String, @Url url: String, @QueryMap params: Map<String, String>): Call<ResponseBody>

    /**
     * The RequestBody's own media type sets the Content-Type header, so this method and
     * postJsonContentForm differ only in the body the caller builds.
     */
    @POST
    fun postJsonContentJson(@Header("Authorization") token: String, @Url url: String, @Body body: RequestBody): Call<ResponseBody>

    /**
     * Has the same annotations as postJsonContentJson, so a form content type can only come from
     * the RequestBody passed in.
     */
    @POST
    fun postJsonContentForm(@Header("Authorization") token: String, @Url url: String, @Body body: RequestBody): Call<ResponseBody>

    // Account
    @FormUrlEncoded
    @POST("/webapi/token")
    fun login(
        @Header("Authorization") token: String,
        @Field("username") userName: String?,
        @Field("password") password: String?,
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String
    ): Single<Response<LoginResponseDto>>

    /**
     * Posts to "token" relative to the base URL's path, whereas login's leading slash makes
     * "/webapi/token" resolve from the host root. With a base path of /api/, the two reach
     * /api/token and /webapi/token. No Authorization header is sent here, and a null grantType or
     * refreshToken is dropped from the form.
     */
    @FormUrlEncoded
    @POST("token")
    fun guestLogin(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String?,
        @Field("refresh_token") refreshToken: String?
    ): Single<Response<LoginResponseDto>>

    /**
     * The social sign-in data travels in the JSON body, and the reply has the same
     * LoginResponseDto shape as login and guestLogin.
     */
    @POST("Account/SocialLogin")
    fun socialLogin(@Header("Authorization") token: String, @Body body: RequestBody): Single<Response<LoginResponseDto>>

    /**
     * A null token sends the registration without any Authorization header.
     */
    @POST("Account/Register")
    fun signUp(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<GeneralSuccessResponse>>

    /**
     * A plain GET whose only input is the Authorization header.
     */
    @GET("user/FullProfile")
    fun getProfile(@Header("Authorization") token: String?): Single<Response<UserInfoResponse>>

    /**
     * The reply is a GeneralSuccessResponse rather than a profile, so only getProfile returns the
     * stored values.
     */
    @POST("user/UpdateProfile")
    fun updateUserProfile(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<GeneralSuccessResponse>>

    /**
     * The password values travel in the RequestBody, not in the URL.
     */
    @POST("account/ChangePassword")
    fun changePassword(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<GeneralSuccessResponse>>

    /**
     * Answers with GeneralSuccessMessageResponse rather than the GeneralSuccessResponse of the
     * other account calls.
     */
    @POST("account/ForgotPassword")
    fun forgotPassword(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<GeneralSuccessMessageResponse>>

    /**
     * Account deletion is a POST with a body, not an HTTP DELETE.
     */
    @POST("account/DeleteAccount")
    fun deleteAccount(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<GeneralSuccessResponse>>

    /**
     * A GET with no query, so only the Authorization header varies between calls.
     */
    @GET("account/DeleteAccountForm")
    fun getDeleteForm(@Header("Authorization") token: String?): Single<Response<DeleteAccountFormResponse>>

    @POST("account/Logout")
    fun logout(@Header("Authorization") token: String?): Single<Response<GeneralSuccessResponse>>

    // App and home
    @GET("App/Info?platform=android")
    fun getAppInfo(@Header("Authorization") token: String?): Single<Response<AppInfoResponse>>

    /**
     * The layout version is fixed in the path string.
     */
    @GET("General/HomePageLayoutV3")
    fun getHomePageLayout(@Header("Authorization") token: String?): Single<Response<HomePageLayoutResponse>>

    /**
     * The push token travels in the JSON body, separately from the Authorization header's token.
     */
    @POST("user/RegisterPushToken")
    fun registerPushToken(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<EmptyMessageResponse>>

    /**
     * Latitude and longitude are strings sent exactly as the caller formats them, and a null one
     * is left out of the query.
     */
    @GET("General/CityStatus")
    fun callCityStatus(
        @Header("Authorization") token: String?,
        @Query("LocationLat") latitude: String?,
        @Query("LocationLng") longitude: String?
    ): Single<Response<CityStatus>>

    /**
     * The reply is a bare JSON array parsed into a list of ActiveOrdersItem, so an empty array
     * gives an empty list.
     */
    @GET("order/ActiveOrders")
    fun getActiveOrderList(@Header("Authorization") token: String?): Single<Response<List<ActiveOrdersItem>>>

    /**
     * The whole path is fixed, so the token is the only parameter.
     */
    @GET("FoodFest/2020/games/shakegame/preresult")
    fun getShakePreResult(@Header("Authorization") token: String?): Single<Response<ShakeGamePreResult>>

    /**
     * Posts the action as a JSON body and reads back a LogActionDto.
     */
    @POST("General/LogAction")
    fun logClickAction(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<LogActionDto>>

    // Locations and addresses
    @GET("General/ServingRestaurantCount")
    fun getServingRestaurantCount(
        @Header("Authorization") token: String?,
        @Query("LocationLat") latitude: String?,
        @Query("LocationLng") longitude: String?
    ): Single<Response<ServingRestaurant>>

    /**
     * The only call in the location group without an Authorization parameter, so it goes out with
     * no token.
     */
    @GET("General/CityList")
    fun getCityList(): Single<Response<List<GetCityResponse>>>

    /**
     * Takes one combined latlng query, which the caller builds, instead of the separate
     * LocationLat and LocationLng used by the other location calls.
     */
    @GET("General/Address")
    fun getAddress(@Header("Authorization") token: String?, @Query("latlng") latLng: String?): Single<Response<GetAddressResponse>>

    /**
     * The address travels as a JSON RequestBody, and the reply is a GeneralSuccessResponse.
     */
    @POST("user/AddOrUpdateAddress")
    fun addOrUpdateUserAddress(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<GeneralSuccessResponse>>

    /**
     * The reply is converted to a String rather than a model. A null addressId is dropped from the
     * query.
     */
    @DELETE("user/DeleteAddress")
    fun deleteAddress(@Header("Authorization") token: String?, @Query("AddressId") addressId: String?): Single<Response<String>>

    // Search
    @GET("vendor/UniversalSearch")
    fun getUniversalSearchRestaurant(
        @Query("Keyword") query: String?,
        @Query("Category") category: String?,
        @Query("PageNo") pageNumber: Int?,
        @Query("PageSize") pageSize: Int?,
        @Query("LocationLat") latitude: String?,
        @Query("LocationLng") longitude: String?,
        @Query("Radius") radius: Int?,
        @Query("Filter") filter: String?,
        @Query("showOpenOnly") openNow: Boolean?
    ): Single<Response<List<CategoryResult>>>

    /**
     * Sends a token and takes only a keyword and paging, whereas the vendor search above sends no
     * token but also filters by category, location, radius and open status.
     */
    @GET("product/UniversalSearch")
    fun getUniversalSearchFood(
        @Header("Authorization") token: String?,
        @Query("Keyword") query: String?,
        @Query("PageNo") pageNumber: Int?,
        @Query("PageSize") pageSize: Int?
    ): Single<Response<List<RestaurantSearchDTO>>>

    /**
     * Here the coordinates are Doubles written with toString, so 27.7 is sent as "27.7". Paginated
     * is sent as true or false, or left out when null.
     */
    @GET("vendor/Favourites")
    fun getFavourites(
        @Header("Authorization") token: String?,
        @Query("PageSize") pageSize: Int?,
        @Query("PageNo") page: Int?,
        @Query("Paginated") paginated: Boolean?,
        @Query("LocationLat") latitude: Double?,
        @Query("LocationLng") longitude: Double?
    ): Single<Response<List<CategoryResult>>>

    // Vendors and stores
    @GET("vendor/GetVendorDetail")
    fun getVendorDetails(
        @Header("Authorization") token: String?,
        @Query("VendorId") vendorId: String?,
        @Query("LocationLat") latitude: Double?,
        @Query("LocationLng") longitude: Double?
    ): Single<Response<List<VendorDetailDto>>>

    /**
     * The token is the second parameter here, between VendorId and UserId. The annotations decide
     * where each value goes, so callers must pass the arguments in this order.
     */
    @GET("vendor/GetFoodMenu")
    fun getFoodMenu(
        @Query("VendorId") vendorId: String?,
        @Header("Authorization") token: String?,
        @Query("UserId") userId: String?
    ): Single<Response<List<FoodMenuDto>>>

    /**
     * Form-encoded, so VendorId and action go as form fields rather than JSON, and a null action
     * is left out of the form.
     */
    @FormUrlEncoded
    @POST("vendor/UpdateUserFavorite")
    fun makeVendorFavouriteUnFavourite(
        @Field("VendorId") vendorId: String?,
        @Header("Authorization") token: String?,
        @Field("action") action: String?
    ): Single<Response<GeneralSuccessResponse>>

    /**
     * Returns a list of VendorTimingDto for one vendor id.
     */
    @GET("vendor/GetVendorTiming")
    fun getVendorTiming(@Header("Authorization") token: String?, @Query("VendorId") vendorId: String?): Single<Response<List<VendorTimingDto>>>

    /**
     * Form-encoded like the vendor favourite call. CouponId is an Int and the coordinates are
     * Doubles, each written as text and left out when null.
     */
    @FormUrlEncoded
    @POST("vendor/ClaimARPrize")
    fun claimARPrize(
        @Header("Authorization") token: String?,
        @Field("CouponId") couponId: Int?,
        @Field("Code") code: String?,
        @Field("LocationLat") latitude: Double?,
        @Field("LocationLng") longitude: Double?
    ): Single<Response<GeneralSuccessResponse>>

    /**
     * VendorId is typed Int here, whereas the vendor calls pass it as a String. Filters is one
     * pre-built string.
     */
    @GET("store/StoreDetail")
    fun getStoreDetails(
        @Header("Authorization") token: String?,
        @Query("VendorId") storeId: Int?,
        @Query("LocationLat") latitude: Double?,
        @Query("LocationLng") longitude: Double?,
        @Query("Filters") filters: String?
    ): Single<Response<StoreDetailResponse>>

    /**
     * showAll is a non-null Boolean, so it is always sent as true or false, unlike the optional
     * SortBy and Filters.
     */
    @GET("store/StoreCategory")
    fun getStoreCategory(
        @Header("Authorization") token: String?,
        @Query("VendorId") storeId: Int?,
        @Query("SortBy") sort: String?,
        @Query("Filters") filters: String?,
        @Query("showAll") showAll: Boolean
    ): Single<Response<List<StoreCategoryResponseItem>>>

    /**
     * Adds OrderBy and CategoryId to the category call's parameters, and showAll is again always
     * present.
     */
    @GET("store/StoreProduct")
    fun getStoreProduct(
        @Header("Authorization") token: String?,
        @Query("VendorId") storeId: Int?,
        @Query("OrderBy") orderBy: String?,
        @Query("CategoryId") categoryId: Int?,
        @Query("SortBy") sort: String?,
        @Query("Filters") filters: String?,
        @Query("showAll") showAll: Boolean
    ): Single<Response<StoreProductResponse>>

    /**
     * The store id is a String here, though the other store calls take an Int. Both end up as the
     * same query text, for example 12 and "12".
     */
    @GET("store/FavouriteProduct")
    fun getFavouriteProduct(@Header("Authorization") token: String?, @Query("VendorId") storeId: String?): Single<Response<StoreProductResponse>>

    /**
     * Sends no Authorization header, so VendorId is the only input.
     */
    @GET("store/FilterOption")
    fun getFilterOption(@Query("VendorId") storeId: String?): Single<Response<FilterOptionResponse>>

    /**
     * The result's element type is written fully qualified in the signature rather than imported.
     */
    @GET("store/Search")
    fun getSearchData(
        @Header("Authorization") token: String?,
        @Query("Keyword") query: String?,
        @Query("PageNo") page: Int?,
        @Query("PageSize") pageSize: Int?,
        @Query("VendorId") storeId: Int?
    ): Single<Response<List<com.app.foodmandu.model.restaurant.storeProduct.StoreProductsItem>>>

    /**
     * Query parameters are appended to the URL in parameter order, so VendorId comes before
     * Keyword.
     */
    @GET("store/AutoSuggest")
    fun getAutoSuggestData(
        @Header("Authorization") token: String?,
        @Query("VendorId") storeId: Int?,
        @Query("Keyword") query: String?
    ): Single<Response<List<StoreAutoSuggestItem>>>

    // Cart
    @GET("ShoppingCart/GetCarts")
    fun getShoppingCart(@Header("Authorization") token: String?): Single<Response<List<ShoppingCartResponseItem>>>

    /**
     * SubTotal is a Float written with toString, so 250f is sent as "250.0". Each null argument is
     * left out, so totals can be requested with any subset of coupon, address, delivery title and
     * payment method.
     */
    @GET("ShoppingCart/GetCartTotals")
    fun getCartTotals(
        @Header("Authorization") token: String?,
        @Query("VendorId") vendorId: String?,
        @Query("SubTotal") subTotal: Float?,
        @Query("Coupon") coupon: String?,
        @Query("ShippingAddressId") addressId: Int?,
        @Query("DeliveryTitle") deliveryTitle: String?,
        @Query("PaymentMethodId") paymentId: String?
    ): Single<Response<GetCartTotalsResponse>>

    /**
     * Shares the ShoppingCart/Item path with deleteCartItem, and only the HTTP method tells the
     * two apart.
     */
    @POST("ShoppingCart/Item")
    fun changeCartItem(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<List<ShoppingCartResponseItem>>>

    /**
     * The reply parses into List<ShoppingCart>, not the List<ShoppingCartResponseItem> of the
     * other cart calls, so the two results are not interchangeable.
     */
    @DELETE("ShoppingCart/Item")
    fun deleteCartItem(
        @Header("Authorization") token: String?,
        @Query("ShoppingCartItemId") itemId: Int?,
        @Query("ActionType") actionType: String?
    ): Single<Response<List<ShoppingCart>>>

    /**
     * Keys the DELETE by ShoppingCartId rather than by item id, and a null id sends it with no id
     * at all.
     */
    @DELETE("ShoppingCart/deleteCart")
    fun deleteCarts(@Header("Authorization") token: String?, @Query("ShoppingCartId") cartId: String?): Single<Response<List<ShoppingCartResponseItem>>>

    /**
     * A single item id still yields a list of ShoppingCartResponseItem.
     */
    @GET("ShoppingCart/ItemDetail")
    fun getCartDetail(@Header("Authorization") token: String?, @Query("ShoppingCartItemId") itemId: Int?): Single<Response<List<ShoppingCartResponseItem>>>

    /**
     * Takes a JSON RequestBody, unlike the form-encoded vendor favourite call.
     */
    @POST("product/UpdateUserFavorite")
    fun makeFoodFavouriteUnFavourite(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<GeneralSuccessResponse>>

    /**
     * Replies with the same List<VendorDetailDto> as getVendorDetails but is queried by vendor id
     * alone, with no location.
     */
    @GET("vendor/VendorAvailability")
    fun vendorAvailability(@Header("Authorization") token: String?, @Query("VendorId") vendorId: String?): Single<Response<List<VendorDetailDto>>>

    // Checkout and payments
    @POST("checkout/validate")
    fun validateRequest(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<GeneralSuccessResponse>>

    /**
     * Reads back a CheckoutResponse, whereas the checkout/validate call above returns only a
     * GeneralSuccessResponse.
     */
    @POST("checkout/checkout")
    fun checkoutOrders(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<CheckoutResponse>>

    /**
     * Every filter is optional and is dropped when null. VendorId is an Int, while VoucherTypeId
     * and Status are strings.
     */
    @GET("voucher/VoucherVault")
    fun getVoucherVaultList(
        @Header("Authorization") token: String?,
        @Query("VendorId") vendorId: Int?,
        @Query("VoucherTypeId") voucherTypeId: String?,
        @Query("Keyword") keyword: String?,
        @Query("Status") status: String?,
        @Query("PageNo") page: Int?,
        @Query("PageSize") pageSize: Int?
    ): Single<Response<List<VoucherListResponse>>>

    /**
     * The voucher travels in the JSON body, and the reply is a GeneralSuccessResponse.
     */
    @POST("voucher/AddVoucher")
    fun addVoucher(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<GeneralSuccessResponse>>

    /**
     * Amount is a String here and is sent exactly as the caller formats it, while the per-gateway
     * calls below take a Double.
     */
    @GET("checkout/ThirdPartyGatewayParams")
    fun getThirdPartyGateWayParams(
        @Header("Authorization") token: String?,
        @Query("Gateway") gateway: String?,
        @Query("ShoppingCartId") cartId: Int?,
        @Query("Amount") amount: String?
    ): Single<Response<ThirdPartyGatewayResponse>>

    /**
     * The cart id and a Double amount go as queries. A Double is written with toString, so 1500.0
     * is sent as "1500.0".
     */
    @GET("payment/imepay")
    fun getIMEPay(@Header("Authorization") token: String?, @Query("ShoppingCartId") cartId: Int?, @Query("Amount") amount: Double?): Single<Response<ImePayResponse>>

    /**
     * Same queries as getIMEPay; only the path and the NabilPayResponse model differ.
     */
    @GET("payment/nabilpay")
    fun getNabilPay(@Header("Authorization") token: String?, @Query("ShoppingCartId") cartId: Int?, @Query("Amount") amount: Double?): Single<Response<NabilPayResponse>>

    /**
     * Same cart id and amount queries, parsed into CyberSourceMain.
     */
    @GET("payment/cybersource")
    fun getCyberSource(@Header("Authorization") token: String?, @Query("ShoppingCartId") cartId: Int?, @Query("Amount") amount: Double?): Single<Response<CyberSourceMain>>

    /**
     * Same cart id and amount queries, parsed into ConnectIpsMain.
     */
    @GET("payment/connectips")
    fun getConnectIps(@Header("Authorization") token: String?, @Query("ShoppingCartId") cartId: Int?, @Query("Amount") amount: Double?): Single<Response<ConnectIpsMain>>

    /**
     * Same cart id and amount queries, parsed into FonePayConfig.
     */
    @GET("payment/fonepay")
    fun getFonePay(@Header("Authorization") token: String?, @Query("ShoppingCartId") cartId: Int?, @Query("Amount") amount: Double?): Single<Response<FonePayConfig>>

    /**
     * Adds a Secret query to the shared cart id and amount, so that value becomes part of the URL.
     */
    @GET("payment/esewa")
    fun getEsewa(
        @Header("Authorization") token: String?,
        @Query("ShoppingCartId") cartId: Int?,
        @Query("Amount") amount: Double?,
        @Query("Secret") secret: String?
    ): Single<Response<EsewaConfigResponse>>

    // Orders
    @GET("order/OrderHistory")
    fun getOrderHistory(
        @Header("Authorization") token: String?,
        @Query("Bookmarked") bookmarked: Int?,
        @Query("Offset") offset: Int?,
        @Query("VendorId") vendorId: String?,
        @Query("FromDate") fromDate: String?,
        @Query("ToDate") toDate: String?,
        @Query("PageSize") pageSize: Int?,
        @Query("Type") type: Int?
    ): Single<Response<OrderHistoryResponse>>

    /**
     * Takes only the token and returns a list of OrderFilterList.
     */
    @GET("user/PreviouslyOrderedVendors")
    fun getPreviouslyOrderVendorList(@Header("Authorization") token: String?): Single<Response<List<OrderFilterList>>>

    /**
     * Form-encoded, with OrderId and Action as string fields; a null Action is omitted from the
     * form.
     */
    @FormUrlEncoded
    @POST("order/bookmark")
    fun doOrderBookmark(
        @Header("Authorization") token: String?,
        @Field("OrderId") orderId: String?,
        @Field("Action") action: String?
    ): Single<Response<GeneralSuccessResponse>>

    /**
     * The order id fills the {orderId} path segment and is URL-encoded there. A null id makes
     * Retrofit throw while building the request, so nothing is sent.
     */
    @GET("order/OrderDetailWithTipCancel/{orderId}")
    fun getOrderHistoryDetail(@Header("Authorization") token: String?, @Path("orderId") orderId: String?): Single<Response<OrderHistoryDetailResponse>>

    /**
     * Reads back a ReorderResponse, and the order details travel in the JSON body.
     */
    @POST("order/Reorder")
    fun postReorder(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<ReorderResponse>>

    /**
     * Has no Authorization parameter, so it is sent without a token and the JSON body is its only
     * input.
     */
    @POST("order/CancelRecurringOrder")
    fun cancelRecurringOrder(@Body body: RequestBody): Single<Response<GeneralSuccessResponse>>

    /**
     * Paging here uses PageNumber, not the PageNo of the search and voucher calls, so the two
     * query names are not interchangeable.
     */
    @GET("user/Notifications")
    fun getNotifications(
        @Header("Authorization") token: String?,
        @Query("PageNumber") page: Int?,
        @Query("PageSize") pageSize: Int?,
        @Query("Category") category: String?
    ): Single<Response<NotificationResponse>>

    // Feedback and ratings
    @GET("order/Feedback")
    fun getOrderFeedbackTest(@Header("Authorization") token: String?, @Query("OrderId") orderId: String?): Single<Response<FeedbackResponseNew>>

    /**
     * Shares order/Feedback with the GET above. That GET takes OrderId in the query, while this
     * POST carries its data in the body.
     */
    @POST("order/Feedback")
    fun doOrderFeedbackTest(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<GeneralSuccessResponse>>

    /**
     * No order id appears in the signature, so all the data goes in the body.
     */
    @POST("General/CustomerFeedback")
    fun doCustomerFeedback(@Header("Authorization") token: String?, @Body body: RequestBody): Single<Response<GeneralSuccessResponse>>

    /**
     * Returns one VendorRatingResponse for a vendor id passed as a String.
     */
    @GET("vendor/VendorRating")
    fun getVendorRatingTest(@Header("Authorization") token: String?, @Query("VendorId") vendorId: String?): Single<Response<VendorRatingResponse>>
}

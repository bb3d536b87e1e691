/*
 * Turns a Retrofit user-info response into the outcome of a SingleEmitter. Kind 0 also copies the
 * profile and its addresses into ActiveAndroid UserInfo and UserAddress rows, replacing whatever
 * was stored, before it emits the body. Kind 1 only emits. Both kinds report 503 through emitError
 * and other failures through BaseRepository.errorFromResponse.
 */
package app.cart.callback

import com.activeandroid.query.Delete
import com.app.foodmandu.feature.shared.base.BaseRepository
import com.app.foodmandu.model.UserAddress
import com.app.foodmandu.model.UserInfo
import com.app.foodmandu.model.response.userinfo.UserInfoResponse
import com.app.foodmandu.mvpArch.feature.repository.UpdateProfileRepository
import app.api.rx.emitError
import app.api.rx.emitResponseBody
import io.reactivex.SingleEmitter
import retrofit2.Response

class UserInfoResponseHandler private constructor(
    val kind: Int,
    val emitter: SingleEmitter<*>,
    val repository: UpdateProfileRepository
) : Function1<Response<*>, Unit> {

    /**
     * Argument order alone picks the mode: repository then emitter gives kind 0, which stores the
     * profile.
     */
    constructor(repository: UpdateProfileRepository, emitter: SingleEmitter<*>) : this(
        0,
        emitter,
        repository
    )

    /**
     * Emitter then repository gives kind 1, which emits without storing anything.
     */
    constructor(emitter: SingleEmitter<*>, repository: UpdateProfileRepository) : this(
        1,
        emitter,
        repository
    )

    override fun invoke(p1: Response<*>) {
        if (kind == 0) {
            val userInfo = UserInfo()
            // A successful status with no body falls through to the error branches; for example, a
            // 204 reaches errorFromResponse with code 204.
            if (p1.isSuccessful && p1.body() != null) {
                val userGson = p1.body() as UserInfoResponse
                userInfo.userId = userGson.userId
                userInfo.userName = userGson.userName
                userInfo.firstName = userGson.firstName
                userInfo.lastName = userGson.lastName
                userInfo.fullName = userGson.fullName
                userInfo.email = userGson.email
                userInfo.phoneNumber = userGson.phoneNumber
                userInfo.orderHistoryCount = userGson.orderHistoryCount
                userInfo.totalLoyaltyPoints = userGson.totalLoyaltyPoints
                userInfo.redeemableLoyaltyPoints = userGson.redeemableLoyaltyPoints
                // Coordinates are converted with toString, so a null coordinate would be stored as
                // the text "null".
                for (address in userGson.userAddresses) {
                    val userAddress = UserAddress()
                    userAddress.userId = address.userId
                    userAddress.addressId = address.addressId
                    userAddress.firstName = address.firstName
                    userAddress.lastName = address.lastName
                    userAddress.fullName = address.fullName
                    userAddress.email = address.email
                    userAddress.phone1 = address.phone1
                    userAddress.phone2 = address.phone2
                    userAddress.locationLat = address.locationLat.toString()
                    userAddress.locationLng = address.locationLng.toString()
                    userAddress.addressTitle = address.addressTitle
                    userAddress.isDefault = address.isDefault
                    userAddress.organization = address.organization
                    userAddress.address1 = address.address1
                    userAddress.address2 = address.address2
                    userInfo.userAddresses.add(userAddress)
                }
                // Every stored UserInfo and UserAddress row is deleted first, so after the saves
                // only this profile and its addresses remain.
                Delete().from(UserInfo::class.java).execute<UserInfo>()
                Delete().from(UserAddress::class.java).execute<UserAddress>()
                userInfo.save()
                for (address in userInfo.userAddresses) {
                    address.save()
                }
                emitResponseBody(p1 as Response<Any>, emitter as SingleEmitter<Any>)
            } else if (p1.code() == 503) {
                // A 503 is reported through emitError with the code text, and the error body is
                // not read.
                emitError("503", emitter)
            } else {
                // Any other failure becomes the error built from the status code and the error
                // body text; a missing error body passes null.
                emitter.onError(
                    BaseRepository.errorFromResponse(
                        p1.code(),
                        p1.errorBody()
                            ?.string()
                    )
                )
            }

        } else {
            // Same outcome rules as kind 0, but nothing is stored locally.
            if (p1.isSuccessful && p1.body() != null) {
                emitResponseBody(p1 as Response<Any>, emitter as SingleEmitter<Any>)
            } else if (p1.code() == 503) {
                emitError("503", emitter)
            } else {
                emitter.onError(
                    BaseRepository.errorFromResponse(
                        p1.code(),
                        p1.errorBody()
                            ?.string()
                    )
                )
            }
        }
    }
}

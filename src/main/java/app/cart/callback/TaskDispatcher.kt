/*
 * Routes a value delivered by RxJava to one of several callback objects, and separately acts as
 * the source of a Single that reads the stored user from the ActiveAndroid database. Both roles
 * share the constructor's target and kind, which are fixed per instance. accept uses them to
 * choose a cast, while subscribe ignores them. The caller must pair each kind with a target of the
 * type its branch casts to.
 */
package app.cart.callback

import com.activeandroid.query.Select
import com.app.foodmandu.model.UserAddress
import com.app.foodmandu.model.UserInfo
import com.app.foodmandu.mvpArch.feature.storeDetail.storeDetailFragment.StoreDetailFragmentDispatcher
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Consumer

// Shared Rx callback; kind selects which wrapped callback receives the value.
class TaskDispatcher(val target: Any?, val kind: Int) : Consumer<Any?>, SingleOnSubscribe<Any?> {
    override fun accept(value: Any?) {
        // Even kinds up to 8 and odd kinds from 11 to 27 go to ErrorForwarder, and odd kinds 1 to
        // 9 go to ErrorCallback. For example, kind 13 casts to ErrorForwarder. A target of another
        // type makes the `as` cast throw ClassCastException.
        when (this.kind) {
            0 -> (target as ErrorForwarder).invoke(value)
            1 -> (target as ErrorCallback).invoke(value)
            2 -> (target as ErrorForwarder).invoke(value)
            3 -> (target as ErrorCallback).invoke(value)
            4 -> (target as ErrorForwarder).invoke(value)
            5 -> (target as ErrorCallback).invoke(value)
            6 -> (target as ErrorForwarder).invoke(value)
            7 -> (target as ErrorCallback).invoke(value)
            8 -> (target as ErrorForwarder).invoke(value)
            9 -> (target as ErrorCallback).invoke(value)
            // Kinds 10, 16 and 18 reach StoreDetailFragmentDispatcher, and so does every unlisted
            // kind through the else branch, such as 28 or -1.
            10 -> (target as StoreDetailFragmentDispatcher).invoke(value)
            11 -> (target as ErrorForwarder).invoke(value)
            12 -> (target as DirectionMapResponseHandler).invoke(value)
            13 -> (target as ErrorForwarder).invoke(value)
            14 -> (target as DirectionMapResponseHandler).invoke(value)
            15 -> (target as ErrorForwarder).invoke(value)
            16 -> (target as StoreDetailFragmentDispatcher).invoke(value)
            17 -> (target as ErrorForwarder).invoke(value)
            18 -> (target as StoreDetailFragmentDispatcher).invoke(value)
            19 -> (target as ErrorForwarder).invoke(value)
            20 -> (target as HomePageLayoutResponseHandler).invoke(value)
            21 -> (target as ErrorForwarder).invoke(value)
            22 -> (target as HomePageLayoutResponseHandler).invoke(value)
            23 -> (target as ErrorForwarder).invoke(value)
            24 -> (target as LoginResponseHandler).invoke(value)
            25 -> (target as ErrorForwarder).invoke(value)
            26 -> (target as LoginResponseHandler).invoke(value)
            27 -> (target as ErrorForwarder).invoke(value)
            else -> (target as StoreDetailFragmentDispatcher).invoke(value)
        }
    }

    // Loads the stored user and attaches its saved delivery addresses.
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        val info = Select().from(UserInfo::class.java).executeSingle<UserInfo>()
        // Addresses are matched through a bound ? parameter on this user's userId, and the query
        // result is cast to ArrayList before it is attached.
        info.userAddresses = com.activeandroid.AppHelpers.selectFrom(UserAddress::class.java).where("userId = ?", *arrayOf<Any>(info.userId)).execute<UserAddress>() as ArrayList<UserAddress>
        // The Single's only value is the same UserInfo instance, now holding its addresses.
        emitter.onSuccess(info)
    }
}

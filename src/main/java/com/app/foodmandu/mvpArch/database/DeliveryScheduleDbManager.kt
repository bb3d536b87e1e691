/*
 * Reads and clears stored delivery schedules with ActiveAndroid queries. Clearing is deferred: the
 * Completable and the Single delete rows only when subscribed. The lookup by target id runs at
 * once on the calling thread.
 */
package com.app.foodmandu.mvpArch.database

import com.activeandroid.Model
import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import com.app.foodmandu.model.appInfo.DeliverySchedule
import io.reactivex.Completable
import io.reactivex.SingleOnSubscribe
import io.reactivex.internal.operators.single.SingleCreate

class DeliveryScheduleDbManager {

    /** Removes every stored delivery schedule when subscribed. */
    fun clearSchedules(): Completable = Completable.fromAction { Delete().from(DeliverySchedule::class.java).execute<Model>() }

    fun getDeliveryScheduleByTargetId(productDeliveryTargetId: Int?): DeliverySchedule? {
        return try {
            // A null id skips the query and returns null. Any exception is printed and also
            // returns null, so callers cannot tell a failure from no match.
            productDeliveryTargetId?.let {
                Select().from(DeliverySchedule::class.java)
                    .where("productDeliveryTargetId= ?",
                        it
                    ).executeSingle()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** Like clearSchedules, as a single that succeeds once the stored schedules are removed. */
    fun createScheduleSingle(): SingleCreate<String> {
        return SingleCreate(SingleOnSubscribe<String> {
            Delete().from(DeliverySchedule::class.java).execute<Model>()
            it.onSuccess("")
        })
    }
}

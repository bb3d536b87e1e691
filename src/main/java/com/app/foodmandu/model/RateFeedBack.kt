/*
 * Keeps a feedback title in the ActiveAndroid table RateFeedback, together with a list of
 * QaFeedback answers that exists only in memory.
 */
package com.app.foodmandu.model

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.activeandroid.query.Delete
import com.activeandroid.query.Select
import java.util.ArrayList

@Table(name = "RateFeedback")
open class RateFeedBack() : Model() {
    @Column
    var title: String? = ""

    /**
     * This is not a column, so saving this row does not save the list.
     */
    var qaFeedbackList: MutableList<QaFeedback> = ArrayList()

    constructor(title: String) : this() {
        this.title = title
    }

    constructor(title: String?, qaFeedbackList: List<QaFeedback>) : this() {
        this.title = title
        // Copies the entries into this object's own list, so later changes to the caller's list do
        // not show up here.
        this.qaFeedbackList.addAll(qaFeedbackList)
    }

    companion object {

        fun deleteAll(): List<Model> {
            return Delete().from(RateFeedBack::class.java).execute()
        }

        /**
         * Loads a single stored row, or a new empty instance when none is stored; qaFeedbackList is not restored.
         */
        fun get(): RateFeedBack {
            return Select().from(RateFeedBack::class.java).executeSingle<RateFeedBack>() ?: RateFeedBack()
        }
    }
}

/*
 * Stores question rows in the ActiveAndroid table RateQuestionaries, each with an id, title, type,
 * value and default value. The companion can read every row or delete every row of the table.
 */
package com.app.foodmandu.model

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.activeandroid.query.Delete
import com.activeandroid.query.Select

@Table(name = "RateQuestionaries")
open class QaFeedback : Model {
    @Column
    var rateId = ""

    constructor(id: String, title: String?, type: String?, value: String?) {
        this.rateId = id
        this.title = title
        this.type = type
        this.value = value
    }

    constructor() {}

    @Column
    var title: String? = ""

    @Column
    var type: String? = ""

    @Column
    var value: String? = null

    @Column
    var defaultValue: String? = null

    /**
     * This is not a column, so pos is never saved and is null on every row that getAll loads.
     */
    var pos: Boolean? = null

    companion object {

        fun deleteAll(): List<Model> {
            return Delete().from(QaFeedback::class.java).execute()
        }

        fun getAll(): List<QaFeedback> {
            return Select().from(QaFeedback::class.java).execute()
        }
    }
}

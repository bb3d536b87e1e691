package com.app.foodmandu.model

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.activeandroid.query.Delete
import com.activeandroid.query.Select

/**
 * A reason offered for cancelling the rider tip (id and text), from the app info; isSelected marks the
 * user's picks in the dialog and is not stored.
 */
@Table(name = "CancelTipFeedback")
class CancelTipFeedback(fid: String?, value: String?) : Model() {
    @Column
    var fid: String? = fid

    @Column
    var value: String? = value

    var isSelected: Boolean = false

    constructor() : this(null, null)

    companion object {

        fun getAll(): List<CancelTipFeedback>? {
            return Select().from(CancelTipFeedback::class.java).execute()
        }

        fun deleteAll() {
            Delete().from(CancelTipFeedback::class.java).execute<Model>()
        }
    }
}

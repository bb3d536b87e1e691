/*
 * Stores a shake game's id, show flag, and start and end strings in the ActiveAndroid table
 * ShakeGame.
 */
package com.app.foodmandu.model

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table
import com.activeandroid.query.Delete
import com.activeandroid.query.Select

@Table(name = "ShakeGame")
class ShakeGameConfig(gameId: Int, show: Boolean, start: String, end: String) : Model() {
    @Column
    var gameId: Int = gameId

    @Column
    var show: Boolean = show

    @Column
    var start: String = start

    @Column
    var end: String = end

    /**
     * Also serves as the empty fallback: id 0, show false, and empty start and end.
     */
    constructor() : this(0, false, "", "") {
    }

    companion object {

        /**
         * Falls back to a blank config when no row is stored, so this never returns null.
         */
        fun get(): ShakeGameConfig {
            return Select().from(ShakeGameConfig::class.java).executeSingle<ShakeGameConfig>() ?: ShakeGameConfig()
        }

        fun deleteAll() {
            Delete().from(ShakeGameConfig::class.java).execute<Model>()
        }
    }
}

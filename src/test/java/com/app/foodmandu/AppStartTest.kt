/*
 * Checks under Robolectric that application start leaves the instance set, Prefs returning its own
 * stored SharedPreferences, and ActiveAndroid's database at schema version 44.
 */
package com.app.foodmandu

import android.database.sqlite.SQLiteDatabase
import com.activeandroid.ActiveAndroid
import com.app.foodmandu.util.prefs.Prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The manifest's Application starts: prefs, the database version check, ActiveAndroid at version 44.
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationStartsWithPrefsAndDatabase() {
        val app = RuntimeEnvironment.getApplication()
        // assertSame compares identity, so a different Application object fails here.
        assertSame(app, FoodManduApplication.instance)
        assertSame(Prefs.sharedPreferences, Prefs.getPreferences())
        assertEquals(44, ActiveAndroid.getDatabase().version)
    }
}

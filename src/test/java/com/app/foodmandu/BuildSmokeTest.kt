package com.app.foodmandu

import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The build's own check until the app's Application class compiles: Robolectric runs on the linked resources.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuildSmokeTest {
    @Test
    fun appResourcesAreLinked() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("com.app.foodmandu", context.packageName)
        assertEquals(context.getString(R.string.app_name), context.resources.getText(R.string.app_name))
    }
}

package com.app.foodmandu

import android.app.Activity
import android.content.Intent
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** What the job tests share: the stand-in backend, and the main looper run until the app has done its work. */
object Jobs {
    /** The backend from its seed, reached through the app's own clients. */
    fun backend() {
        StandInServer.reset()
        StandInServer.start()
    }

    /** From now on, every request the backend gets ("METHOD host/path", then its body) is added to the list returned. */
    fun requests(): MutableList<String> {
        val seen = java.util.Collections.synchronizedList(mutableListOf<String>())
        for ((host, handler) in StandInServer.routes.toMap())
            StandInServer.routes[host] = { r -> seen.add("${r.method} ${r.host}/${r.path} ${r.params} ${r.body}"); handler(r) }
        return seen
    }

    /** Runs the main looper (and lets the app's background threads post to it) until [what] gives a value. */
    fun <T : Any> waitFor(seconds: Long = 20, what: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { if (it != false) return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting")
            Thread.sleep(25)
        }
    }

    /** The activity that [from] started last, created and resumed as the system would. */
    fun <A : Activity> next(from: Activity, type: Class<A>): A {
        val intent: Intent = waitFor { shadowOf(from).nextStartedActivity }
        check(intent.component?.className == type.name) { "started ${intent.component?.className}, not ${type.name}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}

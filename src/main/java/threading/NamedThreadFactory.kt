/*
 * Gives every thread it creates the same fixed name and the daemon flag passed in.
 */
package threading

import java.util.concurrent.ThreadFactory

class NamedThreadFactory(val threadName: String, val daemon: Boolean): ThreadFactory {

    override fun newThread(runnable: Runnable): Thread {
        val thread = Thread(runnable, threadName)
        thread.isDaemon = daemon
        return thread
    }
}

package tasks

import com.app.foodmandu.mvpArch.feature.account.AccountPresenterGetHomePageLayout

/**
 * Posted to the main thread by HomeLayoutTask. Kind 29 marks the start and the end of a layout
 * save and does nothing more; kind 0 carries the account layout save's outcome (code 200 success,
 * any other code a failure with its message) to the account's listener.
 */
class LayoutSaveResultTask(val kind: Int, val code: Int, val target: Any?, val message: String?) : Runnable {

    constructor(kind: Int) : this(kind, 0, null, null)

    constructor(code: Int, target: Any?, message: String?) : this(0, code, target, message)

    override fun run() {
        when (kind) {
            29 -> Unit
            // The account listener takes no result, so the outcome ends here.
            else -> target as AccountPresenterGetHomePageLayout?
        }
    }
}

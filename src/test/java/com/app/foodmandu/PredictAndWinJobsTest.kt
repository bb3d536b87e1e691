package com.app.foodmandu

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.app.foodmandu.feature.predictAndWin.MatchPredictionActivity
import com.app.foodmandu.util.Util
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.Req
import standin.server.Resp
import standin.server.StandInServer

// In a JVM of its own: after the feedback screens of MoreAndHomeJobsTest have run in the same JVM, the match list
// is never laid out.
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
class PredictAndWinJobsTest {
    @Before
    fun logIn() {
        Jobs.backend()
        Jobs.logIn()
    }

    @After
    fun stop() {
        org.koin.core.context.GlobalContext.stopKoin()
    }

    /** The demo user's order number, as the order history answers it. */
    private fun orderNumber(): String {
        val body = StandInServer.routes["api.example"]!!(Req("GET", "api.example", "webapi/api/v2/order/OrderHistory", mapOf(),
            mapOf("authorization" to "bearer " + Util.getAccessToken()), "")).body
        return Regex("\"OrderNumber\":\"([^\"]+)\"").find(body)!!.groupValues[1]
    }

    /** The first match of the list that the prediction screen, opened with [number], shows. */
    private fun firstMatch(number: String): android.view.View {
        val intent = Intent(RuntimeEnvironment.getApplication(), MatchPredictionActivity::class.java).putExtra("orderNo", number)
        val screen = Robolectric.buildActivity(MatchPredictionActivity::class.java, intent).setup().get()
        val rv = screen.findViewById<RecyclerView>(R.id.recyclerMatchList)
        return Jobs.waitFor { rv.findViewHolderForAdapterPosition(0)?.itemView }
    }

    // The day's matches are listed; a confirmed pick is sent with the user's order number.
    @Test
    fun predictionIsSentWithTheOrderNumber() {
        val number = orderNumber()
        val requests = Jobs.requests()
        val row = firstMatch(number)
        assertEquals("Who wins today?", row.findViewById<android.widget.TextView>(R.id.txt_match_question).text.toString())
        row.findViewById<android.view.View>(R.id.rel_option_2).performClick()
        assertTrue(Jobs.waitFor { Jobs.dialogTexts() }.contains("Confirm your prediction"))
        Jobs.confirmDialog()
        val sent = Jobs.waitFor { requests.find { "AddMatchPredictions" in it } }
        assertTrue(sent, "OrderNumber=$number" in sent && "PredictedTeamId=12" in sent && "MatchId=1" in sent)
    }

    // Opened without an order number: a confirmed pick is refused with a message, and no progress is left over it.
    @Test
    fun pickWithoutOrderNumberLeavesNoProgress() {
        val screen = Robolectric.buildActivity(MatchPredictionActivity::class.java).setup().get()
        val rv = screen.findViewById<RecyclerView>(R.id.recyclerMatchList)
        Jobs.waitFor { rv.findViewHolderForAdapterPosition(0)?.itemView }.findViewById<android.view.View>(R.id.rel_option_2).performClick()
        assertTrue(Jobs.waitFor { Jobs.dialogTexts() }.contains("Confirm your prediction"))
        Jobs.confirmDialog()
        assertTrue(Jobs.waitFor { Jobs.dialogTexts() }.contains(screen.getString(R.string.order_id_null_error)))
        assertEquals(false, com.app.foodmandu.util.progresswheel.ProgressDialog.dialog?.isShowing ?: false)
    }

    // A session refresh that the server answers as unavailable (503) holds back no later request: the next
    // confirmed pick, once the server is back, refreshes the session and is sent.
    @Test
    fun pickAfterUnavailableSessionRefreshIsSent() {
        val number = orderNumber()
        var unavailable = false
        StandInServer.routes["api.example"]!!.let { backend -> StandInServer.routes["api.example"] =
            { r -> if (r.path == "webapi/token" && unavailable) { unavailable = false; Resp(503, "") } else backend(r) } }
        val requests = Jobs.requests()
        val row = firstMatch(number)
        com.app.foodmandu.model.UserCredentials.getAll().single().apply { issuedDate = "Mon, 01 Jan 2001 00:00:00" }.save()
        unavailable = true
        val refreshes = requests.count { "webapi/token" in it }
        for (attempt in 1..2) {
            row.findViewById<android.view.View>(R.id.rel_option_2).performClick()
            Jobs.waitFor { Jobs.dialogTexts()?.contains("Confirm your prediction") }
            Jobs.confirmDialog()
            Jobs.waitFor { requests.count { "webapi/token" in it } == refreshes + attempt }
        }
        Jobs.waitFor { requests.find { "AddMatchPredictions" in it } }
    }
}

package com.app.foodmandu.model.request.feedback

import com.google.gson.annotations.SerializedName

/**
 * The feedback on one order: the feedback item answered, its position, the note shown and the
 * user's comment.
 */
data class SendOrderFeedbackRequest(
    @SerializedName("OrderId")
    var orderId: String? = null,
    @SerializedName("FeedbackId")
    var feedbackId: Int? = null,
    @SerializedName("Position")
    var position: Int? = null,
    @SerializedName("Note")
    var note: String? = null,
    @SerializedName("Comment")
    var comment: String? = null
)

package com.app.foodmandu.model.response.feedbackNew

/**
 * Reply of the order feedback form request, handed to the feedback screen once loaded.
 */
class FeedbackResponseNew

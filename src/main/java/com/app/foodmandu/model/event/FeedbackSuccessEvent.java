package com.app.foodmandu.model.event;

/**
 * Posted when feedback was sent for the order at a list position.
 */
public class FeedbackSuccessEvent {
    private final int reviewPosition;

    public FeedbackSuccessEvent(int reviewPosition) {
        this.reviewPosition = reviewPosition;
    }

    public int getReviewPosition() {
        return reviewPosition;
    }
}

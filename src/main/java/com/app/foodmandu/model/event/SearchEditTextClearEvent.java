package com.app.foodmandu.model.event;

/**
 * Posted when a search box was cleared, with the text it held.
 */
public class SearchEditTextClearEvent {
    private final String query;

    public SearchEditTextClearEvent(String query) {
        this.query = query;
    }

    public String getQuery() {
        return query;
    }
}

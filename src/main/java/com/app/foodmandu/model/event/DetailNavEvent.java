package com.app.foodmandu.model.event;

import com.app.foodmandu.model.UserDetail;

/**
 * Carries the stored user detail for the navigation header.
 */
public class DetailNavEvent {
    private final UserDetail userDetail;

    public DetailNavEvent(UserDetail userDetail) {
        this.userDetail = userDetail;
    }

    public UserDetail getUserDetail() {
        return userDetail;
    }
}

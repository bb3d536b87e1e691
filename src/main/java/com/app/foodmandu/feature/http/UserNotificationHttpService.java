/*
 * Fetches one page of the user's notification inbox, twenty items per page, and returns it to a
 * UserNotificationListener through NotificationInboxHandler.
 */
package com.app.foodmandu.feature.http;

import android.content.Context;

import com.app.foodmandu.model.UserNotificationDTO;
import com.app.foodmandu.network.FoodManduRestClient;

import java.util.List;

public class UserNotificationHttpService {

    public interface UserNotificationListener {

        void onNotificationsLoaded(int page, List<UserNotificationDTO> notifications);

        void onNotificationsFailed(int page, String errorMessage);

        void onServiceUnavailable(String errorMessage);
    }

    public static void fetchInbox(int page, Context context, UserNotificationListener listener) {
        // For example, page 2 requests user/inbox?PageNumber=2&PageSize=20.
        FoodManduRestClient.get(context, "user/inbox?PageNumber=" + page + "&PageSize=20", new NotificationInboxHandler(page, context, listener));
    }
}

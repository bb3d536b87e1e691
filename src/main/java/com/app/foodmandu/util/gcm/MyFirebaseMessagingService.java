/*
 * Receives Firebase pushes and posts a system notification whose tap opens the screen named by the
 * message's targetView. onMessageReceived stores the title, body, targetView and itself in fields,
 * then calls showNotification. showNotification reads those fields, builds the launch intent
 * through createIntent and posts it on a high-importance channel. SyneVik and organization
 * messages also raise a preference flag and post an EventBus event. Every message ends with a
 * local MyData broadcast.
 */
package com.app.foodmandu.util.gcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.foodmandu.R;
import com.app.foodmandu.feature.base.BaseMvpActivity;
import com.app.foodmandu.feature.bottomNav.MainActivity;
import com.app.foodmandu.model.OrderHistory;
import com.app.foodmandu.model.Restaurant;
import com.app.foodmandu.model.event.SynevikNotificationEvent;
import com.app.foodmandu.model.listener.OrderHistoryHttpServiceListener;
import com.app.foodmandu.model.listener.VendorDetailsHttpServiceListener;
import com.app.foodmandu.mvpArch.feature.preferredLocation.PreferredLocationActivity;
import com.app.foodmandu.util.LocationPreference;
import com.app.foodmandu.util.prefs.Prefs;
import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.synevik.library.core.SyneVikExt;
import com.synevik.library.repository.models.push.HCPushDataModel;
import com.synevik.library.utils.extensions.EventsKtKt;

import java.io.Serializable;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns each push into a notification that opens the target screen, and flags SyneVik messages.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService implements VendorDetailsHttpServiceListener, OrderHistoryHttpServiceListener {

    public String title;
    public String body;
    /**
     * defaultTargetView stays App; showNotification compares against it when no target id is
     * present.
     */
    public String targetView, defaultTargetView = "App";
    /**
     * service is set to this in onMessageReceived and used as the builder's context, so
     * showNotification relies on a message having arrived first.
     */
    public MyFirebaseMessagingService service;
    public LocalBroadcastManager localBroadcastManager;

    @Override
    public final void onNewToken(String s) {
        FirebaseInstanceId.getInstance(FirebaseApp.getInstance()).getToken();
    }

    @Override
    public final void onMessageReceived(RemoteMessage message) {

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        String from = message.getFrom();

        Map data = message.getData();
        // Data-only messages have no notification part. They fall back to an empty body and
        // Foodmandu as the title.
        body =  message.getNotification() != null ? message.getNotification().getBody() : "";
        title = message.getNotification() != null ? message.getNotification().getTitle() : "Foodmandu";

        // A missing targetView is treated as App, while the three ids may stay null.
        targetView = data.get("targetView") == null ? "App" : (String) data.get("targetView");
        String targetId = (String) data.get("targetId");
        String subTargetId = (String) data.get("subTargetId");
        String targetCategoryId = (String) data.get("targetCategoryId");

        // This key check and the SyneVik check below each raise the same flag and event on their
        // own.
        if (data.containsKey("organization")) {
            Prefs.putBoolean("PREF_HELP_CRUNCH_NOTIFICATION", true);
            EventBus.getDefault().post(new SynevikNotificationEvent());
        }

        if (SyneVikExt.isSyneVikMessage(message)) {
            Prefs.putBoolean("PREF_HELP_CRUNCH_NOTIFICATION", true);
            EventBus.getDefault().post(new SynevikNotificationEvent());
            // The chat library shows the chat's notification, with its reply action.
            EventsKtKt.sendUnreadCountBroadcast(getApplicationContext(), new HCPushDataModel(message), java.util.Collections.emptyList());
        }

        service = this;

        // Names are matched here by exact case. Any other name becomes App and drops both ids. A
        // value such as Promo calls showNotification(null, null, category), which matches
        // defaultTargetView and builds the App intent with empty ids.
        switch (targetView) {
            case "App-Content":
            case "URL":
            case "Vendor":
            case "VendorCategory":
            case "FoodCategory":
            case "Menu":
            case "Vendor-Search":
            case "Order":
            case "App":
            case "Product-Search":
            case "Category":
                // A listed view other than App that arrives without targetId posts nothing, since
                // a null id only yields an intent when targetView is App.
                showNotification(targetId, subTargetId, targetCategoryId);
                break;

            default:
                targetView = "App";
                defaultTargetView = "App";
                showNotification(null, null, targetCategoryId);
                break;
        }

        // This broadcast is sent after every message, whether or not a notification was posted.
        Intent intent = new Intent("MyData");
        localBroadcastManager.sendBroadcast(intent);
    }

    /**
     * Without a preferred location, a tap goes to PreferredLocationActivity and the target extras
     * are not passed on. Otherwise the static skipSplashScreen flag is set while building, before
     * any tap, and MainActivity receives all four values as extras.
     */
    public final Intent createIntent(String targetView, String targetId, String subTargetId, String targetCategoryId) {
        Intent inlineInfo;

        if(LocationPreference.preferredLocation == null) { // if user preferred location is null (user has not selected yet)
            inlineInfo = new Intent(this, PreferredLocationActivity.class);
            inlineInfo.putExtra("intent_source", "Notification");
        } else {

            BaseMvpActivity.skipSplashScreen = true;
            inlineInfo = new Intent(this, MainActivity.class);
            inlineInfo.putExtra("fromNotification", true);
            inlineInfo.putExtra("targetView", targetView);
            inlineInfo.putExtra("targetId", targetId);
            inlineInfo.putExtra("subTargetId", subTargetId);
            inlineInfo.putExtra("targetCategoryId", targetCategoryId);
        }

        return inlineInfo;
    }

    /**
     * Every branch forwards targetIdOnly as a String. The only id-less case that yields an intent
     * is targetView equal to App, ignoring case, and it passes empty ids.
     */
    public final void showNotification(Serializable targetIdOnly, String subTargetId, String targetCategoryId) {

        Intent notificationIntent = null;

        if (targetIdOnly != null) {
            if (targetView.equalsIgnoreCase("App-Content")) {
                notificationIntent = createIntent(targetView, (String) targetIdOnly, subTargetId, targetCategoryId);
            }
            else if (targetView.equalsIgnoreCase("URL")) {
                notificationIntent = createIntent(targetView, (String) targetIdOnly, subTargetId, targetCategoryId);
            }
            else if (targetView.equalsIgnoreCase("Vendor")) {
                notificationIntent = createIntent(targetView, (String) targetIdOnly, subTargetId, targetCategoryId);
            }
            else if (targetView.equalsIgnoreCase("VendorCategory")) {
                notificationIntent = createIntent(targetView, (String) targetIdOnly, subTargetId, targetCategoryId);
            }
            else if (targetView.equalsIgnoreCase("FoodCategory")) {
                notificationIntent = createIntent(targetView, (String) targetIdOnly, subTargetId, targetCategoryId);
            }
            else if (targetView.equalsIgnoreCase("Menu")) {
                notificationIntent = createIntent(targetView, (String) targetIdOnly, subTargetId, targetCategoryId);
            }
            else if (targetView.equalsIgnoreCase("Vendor-Search")) {
                notificationIntent = createIntent(targetView, (String) targetIdOnly, subTargetId, targetCategoryId);
            }
            else if (targetView.equalsIgnoreCase("Order")) {
                notificationIntent = createIntent(targetView, (String) targetIdOnly, subTargetId, targetCategoryId);
            }
            else if (targetView.equalsIgnoreCase("App")) {
                notificationIntent = createIntent(targetView, (String) targetIdOnly, subTargetId, targetCategoryId);
            }
            else if (targetView.equalsIgnoreCase("Product-Search")) {
                notificationIntent = createIntent(targetView, (String) targetIdOnly, subTargetId, targetCategoryId);
            }
            else if (targetView.equalsIgnoreCase("Category")) {
                notificationIntent = createIntent(targetView, (String) targetIdOnly, subTargetId, targetCategoryId);
            }
        }
        else if (targetView.equalsIgnoreCase(defaultTargetView)){
            notificationIntent = createIntent(targetView, "", "", targetCategoryId);
        }

        if (notificationIntent == null) return;

        // The current time, cut to an int, is both the notification id and the request code, so
        // each notification gets its own PendingIntent. Two built in the same millisecond would
        // share one.
        int notificationId = (int) System.currentTimeMillis();
        // ONE_SHOT lets the tap fire once, and UPDATE_CURRENT refreshes extras on a matching
        // intent. IMMUTABLE is required when targeting Android 12 or newer.
        final int flags = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        // SINGLE_TOP reuses the target activity if it is already on top instead of starting a
        // second copy.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent it;

        // Without a selected location the intent is launched alone. Otherwise TaskStackBuilder
        // adds the parent activities declared in the manifest, so Back from the target leads into
        // the app.
        if (!LocationPreference.isLocationSelected) {
            it = PendingIntent.getActivity(getApplicationContext(), notificationId,
                    notificationIntent, flags);

        } else {
            // Build a back stack including the parent activities of the target
            TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            ComponentName component = notificationIntent.getComponent();
            if (component == null) {
                // An intent with no explicit component is resolved through the package manager. If
                // nothing resolves, only the intent itself is stacked.
                component = notificationIntent.resolveActivity(getPackageManager());
            }
            if (component != null) {
                stackBuilder.addParentStack(component);
            }
            stackBuilder.addNextIntent(notificationIntent);
            it = stackBuilder.getPendingIntent(notificationId, flags);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(service, "FOODMANDU_CHANNEL");

        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setContentIntent(it);
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(body);
        builder.setStyle(bigTextStyle);
        // Pattern values alternate off and on times: wait 500 ms, then vibrate for 1000 ms.
        builder.setVibrate(new long[]{500, 1000});
        builder.setLights(Color.RED, 3000, 3000);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        builder.setAutoCancel(true);

        builder.setSmallIcon(R.mipmap.icon_small);
        builder.setColor(service.getColor(R.color.colorPrimary));

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String NOTIFICATION_CHANNEL_ID = "FOODMANDU_CHANNEL";
        String CHANNEL_NAME = "Foodmandu";
        // Re-creating an existing channel id keeps the user's settings for it, so this runs safely
        // on every notification. From Android 8 on, the channel's settings rule sound, vibration
        // and lights rather than the builder's.
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
        mNotificationManager.createNotificationChannel(notificationChannel);
        builder.setChannelId(NOTIFICATION_CHANNEL_ID);

        mNotificationManager.notify(notificationId, builder.build());
        }

    /**
     * Only a 200 response posts a notification, with the restaurant passed as the target id. The
     * targetView argument is not read.
     */
    @Override
    public void setVendor(Restaurant restaurant, int code, String targetView) {
        if (code == 200) {
            showNotification(restaurant, null, null);
        }
    }

    /**
     * Works like setVendor, with the order history as the target id.
     */
    @Override
    public void setOrderView(OrderHistory orderHistory, int code) {
        if (code == 200) {
            showNotification(orderHistory, null, null);
        }
    }

    /**
     * An unavailable service is ignored and no notification is posted.
     */
    @Override
    public void onServiceUnavailable(String responseServer) {
    }
}

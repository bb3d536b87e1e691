/*
 * Static helpers shared across the app. They cover login and session state kept in Prefs and in
 * the local UserInfo and UserCredentials tables, network checks, and a family of
 * SweetAlertDialog-based success, error, warning, retry and confirmation dialogs. The dialog
 * helpers here dismiss their dialog before calling any callback. A single static progressDialog is
 * shared, so showProgress and dismissProgress work as a pair. Several helpers cast the Context to
 * Activity, so those callers must pass an Activity.
 */
package com.app.foodmandu.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.app.foodmandu.BuildConfig;
import com.app.foodmandu.R;
import com.app.foodmandu.enums.SocialLoginType;
import com.app.foodmandu.enums.SortByType;
import com.app.foodmandu.feature.base.BaseMvpActivity;
import com.app.foodmandu.model.CartItem;
import com.app.foodmandu.model.Food;
import com.app.foodmandu.model.Profile;
import com.app.foodmandu.model.ShoppingCart;
import com.app.foodmandu.model.SocialLogin;
import com.app.foodmandu.model.UserCredentials;
import com.app.foodmandu.model.UserInfo;
import com.app.foodmandu.model.event.CartChangeEvent;
import com.app.foodmandu.model.listener.OnItemClickListener;
import com.app.foodmandu.model.listener.OnYesNoDialogClickListener;
import com.app.foodmandu.mvpArch.feature.login.LoginActivity;
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenActivity;
import com.app.foodmandu.util.libs.sweetAlertDialog.SweetAlertDialog;
import com.app.foodmandu.util.prefs.Prefs;
import com.app.foodmandu.util.progresswheel.ProgressDialog;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Util used to make static helper function for application
 */
public class Util {
    /**
     * The shared loader. It is non-null only between showProgress and dismissProgress, and while
     * it is set, further showProgress calls do nothing.
     */
    public static ProgressDialog progressDialog;

    /**
     * Builds a SocialLogin from the first stored UserInfo plus the token and provider id kept in
     * Prefs, or returns null when no user row exists. Missing token or id values come back as
     * empty strings.
     */
    public static SocialLogin getSocialLogin() {
        SocialLogin socialLogin;
        List<UserInfo> data = UserInfo.getAll();
        UserInfo userInfo = null;
        if (data.isEmpty()) {
            return null;
        } else {
            userInfo = data.get(0);
        }
        SocialLoginType socialLoginType = SocialLoginType.FOODMANDU;
        // The provider flags are tested in the order Facebook, Google, Foodmandu, so if more than
        // one is true Facebook wins. When none is set, the type stays FOODMANDU.
        if (Prefs.getBoolean("prefs_lg_type_facebook", false)) {
            socialLoginType = SocialLoginType.FACEBOOK;

        } else if (Prefs.getBoolean("prefs_lg_type_google", false)) {
            socialLoginType = SocialLoginType.GOOGLE;
        } else if (Prefs.getBoolean("prefs_lg_type_foodmandu", false)) {
            socialLoginType = SocialLoginType.FOODMANDU;

        }

        socialLogin = new SocialLogin(
                userInfo.getEmail(),
                userInfo.getUserName(),
                userInfo.getFullName(),
                socialLoginType,
                Prefs.getString("pref_social_token", ""),
                Prefs.getString("pref_social_user_id", ""));

        return socialLogin;
    }

    public static boolean isGuestLogin() {
        return Prefs.getBoolean("key_prefs_guest_login", false);
    }

    public static boolean isLoggedIn() {
        return Prefs.getBoolean("key_prefs_login", false);
    }

    public static boolean isUserLoggedIn() {
        return isLoggedIn();
    }

    /**
     * A session is usable while its token has not expired.
     */
    public static boolean hasValidSession(Context context) {
        // A null context always reports no session, without reading the token. Otherwise the
        // result is the inverse of isTokenExpired.
        return context != null && !isTokenExpired();
    }

    /**
     * This method is to get current access token
     */
    public static String getAccessToken() {
        // When no token has been saved, this returns the string "0" rather than null, so callers
        // cannot detect a missing token with a null check.
        return Prefs.getString("key_prefs_access_token", "0");
    }

    /**
     * This method is to get current token type
     */
    public static String getTokenType() {
        // Uses the same "0" default as getAccessToken when no type has been saved.
        return Prefs.getString("key_prefs_token_type", "0");
    }


    /**
     * Uses reflection on the framework's ActivityThread to read its private map of activity
     * records. It returns the activity of the first record, in the map's iteration order, whose
     * paused flag is false. It returns null when the map is missing or every record is paused.
     */
    public static Activity getCurrentActivity() {
        Class activityThreadClass = null;
        try {

            activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            if (activities == null)
                return null;
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    Activity activity = (Activity) activityField.get(activityRecord);
                    return activity;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new SplashScreenActivity();
        }
        return null;
    }

    /**
     * This flag decides which branch isTokenExpired uses to find the lifetime and issue date.
     */
    public static boolean isSocialLogin() {
        return Prefs.getBoolean("prefs_social_login", false);
    }

    /**
     * This method is to check if token is expired
     *
     * @return whether token is expired or not
     */
    public static boolean isTokenExpired() {
        double expiresIn = 0L;
        String issuedDate = "";
        // Starts as true, so an issue date that fails to parse leaves the token treated as
        // expired.
        boolean isExpired = true;
        // Social logins read the lifetime and issue date from Prefs, other logins read them from
        // the first UserCredentials row, and with neither the token counts as expired.
        if (isSocialLogin()) {
            // The lifetime in seconds is stored as the bit pattern of a double inside a long (see
            // saveExpireDate). With nothing saved it decodes to 0.0, so any time difference above
            // zero counts as expired.
            expiresIn = Double.longBitsToDouble(Prefs.getPreferences().getLong("key_prefs_expire_date", Double.doubleToLongBits(0.0)));
            issuedDate = Prefs.getString("social_issue_date", "");

            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            SimpleDateFormat sdf;
            // Social issue dates are parsed with a numeric month/day/year pattern, while the
            // credentials branch below uses a weekday, day and month-name pattern. Each branch
            // must match the format its date was stored in.
            sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss", Locale.ENGLISH);

            try {
                cal2.setTime(sdf.parse(issuedDate));
                sdf = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss", Locale.ENGLISH);
                // The current time is formatted and parsed back with the same pattern as the issue
                // date, so both times are compared at whole-second resolution.
                String formattedDate = sdf.format(cal1.getTime());

                cal1.setTime(sdf.parse(formattedDate));
                // The absolute difference is compared with the lifetime in milliseconds. For
                // example, with expiresIn 3600 the token expires once the two times are more than
                // 3,600,000 ms apart. Because of Math.abs, an issue date in the future is measured
                // the same way as one in the past.
                long diff = Math.abs(cal1.getTimeInMillis() - cal2.getTimeInMillis());
                isExpired = ((double) diff) > (expiresIn * 1000.0D);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (UserCredentials.getAll() != null && UserCredentials.getAll().size() > 0) {
            UserCredentials accessToken = UserCredentials.getAll().get(0);
            // This lifetime is treated as seconds too, since the comparison below multiplies it by
            // 1000 to match the millisecond difference.
            expiresIn = accessToken.getExpiresIn();
            issuedDate = accessToken.getIssuedDate();
            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            SimpleDateFormat sdf;
            sdf = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm:ss", Locale.ENGLISH);
            try {
                cal2.setTime(sdf.parse(issuedDate));
                sdf = new SimpleDateFormat("EEE, dd MMM yyyy hh:mm:ss", Locale.ENGLISH);
                String formattedDate = sdf.format(cal1.getTime());

                cal1.setTime(sdf.parse(formattedDate));
                long diff = Math.abs(cal1.getTimeInMillis() - cal2.getTimeInMillis());
                isExpired = ((double) diff) > (expiresIn * 1000.0D);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            return true;
        }
        return isExpired;
    }

    /**
     * This method is to get userCredentials
     *
     * @return userCredentials
     */
    public static UserCredentials getUserCredentials() {
        // Returns the first stored credentials row, or null when getAll returns null or an empty
        // list.
        UserCredentials userCredentials = null;
        if (UserCredentials.getAll() != null && !UserCredentials.getAll().isEmpty())
            userCredentials = UserCredentials.getAll().get(0);
        return userCredentials;
    }

    /**
     * This method is to get the stored user info
     *
     * @return first stored user info or null
     */
    public static UserInfo getUserInfo() {
        // Returns the first stored UserInfo row, or null for a null or empty list.
        List<UserInfo> userInfoList = UserInfo.getAll();
        if (userInfoList != null && !userInfoList.isEmpty()) {
            return userInfoList.get(0);
        }
        return null;
    }

    /**
     * Checks the network and shows a message when it is not available
     */
    public static boolean checkNetwork(Context context) {
        // A null context returns false without any message. When the device is offline, this also
        // shows the no-network dialog, which goes through showErrorDialog, so the context must be
        // an Activity.
        if (context == null) {
            return false;
        }
        if (isNetworkAvailable(context)) {
            return true;
        } else {
            showNoNetwork(context);
            return false;
        }
    }

    /**
     * Same as checkNetwork, including the dialog when offline.
     */
    public static boolean checkInternetConnection(Context context) {
        return checkNetwork(context);
    }

    /**
     * Unlike checkNetwork, this never shows a dialog.
     */
    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which counts as
        // offline. A network that exists but is not connected also yields false.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Opens the dialer with the given number.
     */
    public static void callNumber(Context context, String number) {
        // ACTION_DIAL only fills the dialer with "tel:" plus the number, and the user still has to
        // place the call.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    /**
     * This method shows message to turn network on if network is not available
     */
    public static void showNoNetwork(Context context) {
        if (context == null) {
            return;
        }
        // showErrorDialog casts the context to Activity, so only an Activity context reaches the
        // dialog.
        showErrorDialog(context, context.getString(R.string.alert_no_network));
    }

    /**
     * This method is to show success message
     */
    public static void showSuccess(Context context, String message) {
        // A null or empty message shows nothing, unlike the failure helpers, which substitute a
        // default text.
        if (message == null || message.isEmpty()) {
            return;
        }
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        dialog.setTitleText("Success!");
        dialog.setContentText(message);
        dialog.show();
    }

    /**
     * This method is to show success message and notify the callback on close
     */
    public static void showSuccessWithCallback(Context context, String message, Handler.Callback callback) {
        // An empty message skips the dialog, and then the callback is never called. Both buttons
        // dismiss the dialog and call the callback with a null Message, so the callback must not
        // read the message.
        if (message == null || message.isEmpty()) {
            return;
        }
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
        dialog.setTitleText("Success!");
        dialog.setContentText(message);
        dialog.cancelClickListener = sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            callback.handleMessage(null);
        };
        dialog.confirmClickListener = sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            callback.handleMessage(null);
        };
        dialog.show();
    }

    /**
     * This method is to display notice dialog
     */
    public static void showNoticeDialog(Context context, String message, String type, boolean isCancel, OnItemClickListener listener) {
        // DialogClass keeps the context and listener, and later serves as both the OK button's
        // click listener and the dialog's dismiss listener. type and message must be non-null,
        // since both are dereferenced below.
        DialogClass dialogClass = new DialogClass(context, listener);
        // For every type outside this list, Prefs.putString is called for NOTICE_ID with "-1". This
        // happens even when the message is empty and no dialog is shown.
        if (!type.equals("Melderel") && !type.equals("Game_Win") && !type.equals("Game_Loose")
                && !type.equals("Game_Success") && !type.equals("Game_UnSuccess") && !type.equals("Game_Info") && !type.equals("Mega")) {
            Prefs.putString("NOTICE_ID", "-1");
        }
        dialogClass.type = type;
        // An empty message stops here without any dialog, although the type has already been
        // stored on dialogClass.
        if (!message.isEmpty()) {
            dialogClass.alertDialog = new AlertDialog.Builder(context).create();
            dialogClass.alertDialog.getWindow().getAttributes().windowAnimations = R.style.DialogTheme;
            dialogClass.inflater = LayoutInflater.from(context);
            boolean showHtml = true;

            // Only the "FoodFest2019" type uses the festival layout and sets the message as plain
            // text. Every other type uses the notice layout and renders the message as HTML.
            if (type.equals("FoodFest2019")) {
                showHtml = false;
                dialogClass.contentView = dialogClass.inflater.inflate(R.layout.dialog_foodfest, null);
            } else {
                dialogClass.contentView = dialogClass.inflater.inflate(R.layout.dialog_notice_b_day, null);
            }
            dialogClass.alertDialog.setView(dialogClass.contentView);
            dialogClass.alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            dialogClass.alertDialog.setCancelable(isCancel);
            final TextView textView = dialogClass.contentView.findViewById(R.id.txt_notice_text);
            // LinkMovementMethod makes links in the message tappable, and making the view
            // clickable lets it receive those touches.
            textView.setClickable(true);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            if (showHtml) {
                textView.setText(Html.fromHtml(message));
            } else {
                textView.setText(message);
            }
            Button okay = dialogClass.contentView.findViewById(R.id.btn_dialog_notice_ok);
            // The null check means a layout without this button still works, and its dialog then
            // closes only through cancelling, if isCancel allows it.
            if (okay != null) {
                okay.setOnClickListener(dialogClass);
            }

            // With dialogClass as dismiss listener, its dismiss handling runs however the dialog
            // is closed, not only through the OK button.
            dialogClass.alertDialog.setOnDismissListener(dialogClass);
            dialogClass.alertDialog.show();
        }
    }

    /**
     * Shows a non-cancellable update notice with a single Update button. The context must be an
     * Activity for the finishing check and a BaseMvpActivity for the confirm path. Update checks
     * the network and, when online, asks again through a MaterialDialog whose Update button opens
     * the store page and whose Later button just closes it. A finishing activity gets no dialog.
     */
    public static void showNewVersionDialog(Context context, String message) {
        if (!((Activity) context).isFinishing()) {
            SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
            dialog.setTitleText("Newer App Version");
            dialog.setContentText(message);
            dialog.setConfirmText("Update");
            dialog.setCustomImage(dialog.getContext().getResources().getDrawable(R.mipmap.icon_small));
            dialog.showConfirmButton();

            dialog.confirmClickListener = sweetAlertDialog -> {
                sweetAlertDialog.dismiss();
                BaseMvpActivity baseMvpActivity = (BaseMvpActivity) context;
                if (!Util.checkNetwork(context)) {
                    Util.showErrorDialog(context, baseMvpActivity.getString(R.string.alert_no_network));
                } else {
                    new MaterialDialog.Builder(baseMvpActivity)
                            .typeface(Typeface.create("fonts/ProximaNova-Semibold.otf", Typeface.NORMAL), null)
                            .content("Update this app for better performance!")
                            .positiveText("Update")
                            .contentColor(Color.BLACK)
                            .dividerColor(Color.TRANSPARENT)
                            .onPositive((materialDialog, which) -> {
                                String appPackageName;
                                // Staging builds point the store at a fixed package id instead of
                                // their own package name.
                                if (BuildConfig.BUILD_TYPE.equals("staging")) {
                                    appPackageName = "com.example.app.staging";
                                } else {
                                    appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
                                }
                                // The market URI opens the store app. When no activity can handle
                                // it, ActivityNotFoundException leads to the same page opened as a
                                // web URL.
                                try {
                                    ((BaseMvpActivity) context).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    ((BaseMvpActivity) context).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                                }
                            })
                            .negativeText("Later")
                            .show();
                }
            };
            // With cancel disabled, a back press or an outside touch does not close the dialog, so
            // Update is the only way out.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Uses the same store flow as showNewVersionDialog, but the dialog also has a Later button
     * that only dismisses it, and Update goes straight to the store without a second confirmation.
     */
    public static void showUpdateDialog(Context context, String message) {

        if (!((Activity) context).isFinishing()) {
            SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
            dialog.setTitleText("Newer App Version");
            dialog.setContentText(message);
            dialog.setCancelText("Later");
            dialog.setConfirmText("Update");
            dialog.showCancelButton();
            dialog.setCustomImage(dialog.getContext().getResources().getDrawable(R.mipmap.icon_small));
            dialog.showConfirmButton();

            dialog.cancelClickListener = Sweetalert -> {
                Sweetalert.dismiss();
            };


            dialog.confirmClickListener = sweetAlertDialog -> {
                sweetAlertDialog.dismiss();
                BaseMvpActivity baseMvpActivity = (BaseMvpActivity) context;
                if (!Util.checkNetwork(context)) {
                    Util.showErrorDialog(context, baseMvpActivity.getString(R.string.alert_no_network));
                } else {
                    String appPackageName;
                    if (BuildConfig.BUILD_TYPE.equals("staging")) {
                        appPackageName = "com.example.app.staging";
                    } else {
                        appPackageName = context.getPackageName(); // getPackageName() from Context or Activity object
                    }
                    // Same market-then-web fallback as in showNewVersionDialog.
                    try {
                        ((BaseMvpActivity) context).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        ((BaseMvpActivity) context).startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                }
            };
            dialog.show();
        }
    }

    /**
     * This method asks the user to enable location services
     */
    public static void showLocationServiceDialog(BaseMvpActivity activity, String confirmText, String cancelText, OnYesNoDialogClickListener listener) {
        // Cancel reports onNoClicked and confirm reports onYesClicked, each after the dialog is
        // dismissed. The text arguments come in the order confirm, then cancel.
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
        dialog.setContentText("If you enable <b>Location Services</b>, we can show you nearby <b>restaurants</b> while this app is in use.");
        dialog.setCancelText(cancelText);
        dialog.setConfirmText(confirmText);
        dialog.showCancelButton();
        dialog.showConfirmButton();
        dialog.cancelClickListener = sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            listener.onNoClicked();
        };
        dialog.confirmClickListener = sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            listener.onYesClicked();
        };
        dialog.show();
    }

    /**
     * Asks for the location permission that was refused; confirming is left to the listener
     * (the app settings page).
     */
    public static void showLocationPermissionDialog(Activity activity, String cancelText, String confirmText, DialogConfirmListener listener) {
        // Takes cancelText before confirmText, the reverse of showLocationServiceDialog, so
        // passing them in that method's order swaps the button labels. Each button dismisses the
        // dialog before calling the listener.
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
        dialog.setContentText(activity.getString(R.string.location_permission_message));
        dialog.setCancelText(cancelText);
        dialog.setConfirmText(confirmText);
        dialog.showCancelButton();
        dialog.showConfirmButton();
        dialog.cancelClickListener = sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            listener.onNegativeButton();
        };
        dialog.confirmClickListener = sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            listener.onPositiveButton();
        };
        dialog.show();
    }

    /**
     * Opens the login screen.
     */
    public static void sendToLogin(Context context) {
        // Starts LoginActivity without extra intent flags, so the current screen stays on the back
        // stack behind it.
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * This method shows failed message
     */
    public static void showFailure(Activity context, String message, Handler.Callback callback) {
        // Shows a non-cancellable error with a single Continue button, falling back to the generic
        // error text for an empty message. On a finishing activity neither the dialog nor the
        // callback happens, and otherwise the callback gets a null Message after dismissal.
        if (message == null || message.isEmpty()) {
            message = context.getString(R.string.error_something_went_wrong);
        }
        if (context == null || context.isFinishing()) {
            return;
        }
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        dialog.setTitleText("Failed!");
        dialog.setContentText(message);
        dialog.setConfirmText("Continue");

        dialog.confirmClickListener = sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            callback.handleMessage(null);
        };
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * This method is to show error dialog on the basis of context status
     */
    public static void showErrorDialog(Context context, String message) {
        // The default text is applied only when the context is usable, and the next check then
        // returns early for a null or finishing context. The cast means the context must be an
        // Activity.
        if ((message == null || message.isEmpty()) && context != null && !((Activity) context).isFinishing()) {
            message = context.getString(R.string.error_something_went_wrong);
        }
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        dialog.setTitleText(context.getString(R.string.alert_error));
        dialog.setContentText(message);

        // The button only dismisses the dialog, and there is no callback.
        dialog.confirmClickListener = sweetAlertDialog -> sweetAlertDialog.dismiss();
        dialog.show();
    }

    public static void showWarning(Context context, String message) {
        if (message == null || message.isEmpty()) {
            message = context.getString(R.string.error_something_went_wrong);
        }
        // Any shown loader is closed first, even when the context is finishing and no warning
        // appears.
        dismissProgress();
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("Warning!");
        dialog.setContentText(message);
        dialog.show();
    }

    /**
     * This method shows pop up error dialog with an okay action
     */
    public static void showFailureOkay(Context context, String message, Handler.Callback callback) {
        if (message == null || message.isEmpty()) {
            message = context.getString(R.string.error_something_went_wrong);
        }
        // Unlike showFailure, this checks only for null and not for a finishing activity, so it
        // accepts any Context without casting.
        if (context == null) {
            return;
        }
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        dialog.setTitleText("Failed!");
        dialog.setContentText(message);
        dialog.setConfirmText("Okay");

        dialog.confirmClickListener = sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            callback.handleMessage(null);
        };
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Shows a failure with a retry action; the callback receives a null Message when it is taken.
     */
    public static void showRetryDialog(Context context, String message, Handler.Callback callback) {
        // The context is checked before the default message is looked up, so a null context
        // returns without touching resources. The dialog is non-cancellable, which makes the Try
        // again button the only way out, and that button hands a null Message to the callback.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        if (message == null || message.isEmpty()) {
            message = context.getString(R.string.error_something_went_wrong);
        }
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        dialog.setTitleText("Failed!");
        dialog.setContentText(message);
        dialog.setConfirmText(context.getString(R.string.try_again));

        dialog.confirmClickListener = sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            callback.handleMessage(null);
        };
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * This method is shows the warning dialog
     */
    public static void showWarningWithCallback(Context context, String message, Handler.Callback callback) {
        if (message == null || message.isEmpty()) {
            message = context.getString(R.string.error_something_went_wrong);
        }
        // On a finishing activity, neither the warning nor the callback happens. Confirming
        // dismisses the dialog and then calls the callback with a null Message.
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitleText("Warning!");
        dialog.setContentText(message);

        dialog.confirmClickListener = sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            callback.handleMessage(null);
        };
        dialog.show();
    }

    /**
     * This method is to show progress dialog
     */
    public static void showProgress(Context context, String message) {
        // A loader is created and shown only when none exists, so repeated calls share one loader
        // and a single dismissProgress closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            Dialog dialog = ProgressDialog.dialog;
            // ProgressDialog.dialog is a static field. Showing is attempted only when it is not
            // already showing and the context activity is not finishing. Any exception while
            // showing is logged, and progressDialog stays set until dismissProgress.
            if (dialog == null || !dialog.isShowing()) {
                if (!((Activity) progressDialog.context).isFinishing()) {
                    try {
                        ProgressDialog.dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Alias of showProgress.
     */
    public static void showLoader(Context context, String message) {
        showProgress(context, message);
    }

    /**
     * Alias of dismissProgress.
     */
    public static void hideProgressDialog() {
        dismissProgress();
    }

    /**
     * Alias of dismissProgress.
     */
    public static void onDismissProgress() {
        dismissProgress();
    }

    /**
     * Shows the error dialog, with the error title, rather than a neutral message.
     */
    public static void showMessage(Context context, String message) {
        showErrorDialog(context, message);
    }

    /**
     * This method is to dismiss progress dialog
     */
    public static void dismissProgress() {
        // Stops the wheel, dismisses and clears the static dialog, and clears progressDialog so
        // the next showProgress builds a new one. With no loader active, it does nothing.
        if (progressDialog != null) {
            ProgressDialog.stopProgressWheel();
            Dialog dialog = ProgressDialog.dialog;
            if (dialog != null) {
                dialog.dismiss();
                ProgressDialog.dialog = null;
            }
            progressDialog = null;
        }
    }

    /**
     * This method is to show popup toast message
     */
    public static void showToast(Context context, String message) {
        // Short-length toast showing the message as given, with no null or empty check here.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * This method is to show the dialog for user confirmation on delete
     */
    public static void showConfirmDelete(Context context, String errorMessage, Handler.Callback callback) {
        // Unlike most helpers here, this makes no null or finishing check on the context, so the
        // caller must make sure the activity can show a dialog. Both answers dismiss the dialog
        // before calling back.
        SweetAlertDialog dialogAlert = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
        dialogAlert.setTitleText("Confirm Delete");
        dialogAlert.setContentText(errorMessage);
        dialogAlert.setCancelText("No");
        dialogAlert.setConfirmText("Yes");
        dialogAlert.showCancelButton();
        dialogAlert.showConfirmButton();
        dialogAlert.cancelClickListener = sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            // The callback reads the answer from Message.obj: "No" from this handler, "Yes" from
            // the other (what is 0 and 1 as well).
            callback.handleMessage(Message.obtain(null, 0, "No"));
        };
        dialogAlert.confirmClickListener = sweetAlertDialog -> {
            sweetAlertDialog.dismiss();
            callback.handleMessage(Message.obtain(null, 1, "Yes"));
        };
        dialogAlert.show();
    }

    /**
     * This method is to logout from application
     */
    public static void logout() {
        // The login flags are written false, and the clear below then removes those keys along
        // with every other key in the Prefs preferences. Later reads fall back to their defaults,
        // for example isLoggedIn false, isSocialLogin false and getAccessToken "0".
        setLoggedIn(false);
        setSocialLogin(false);
        Prefs.remove("key_prefs_access_token");
        Prefs.getPreferences().edit().clear().apply();
        // The cart, food and cart item tables are emptied before CartChangeEvent is posted, so
        // subscribers that reload the cart find it empty.
        ShoppingCart.deleteAll();
        Food.deletAll();
        CartItem.deleteAll();
        EventBus.getDefault().post(new CartChangeEvent());

        // Credentials and profile rows are deleted one at a time, skipping null entries, while
        // UserInfo is cleared in one call.
        List<UserCredentials> credentialsList = UserCredentials.getAll();
        if (credentialsList != null && !credentialsList.isEmpty()) {
            for (UserCredentials credential : credentialsList) {
                if (credential != null) credential.delete();
            }
        }
        List<Profile> profileList = Profile.getAll();
        if (profileList != null && !profileList.isEmpty()) {
            for (Profile profile : profileList) {
                if (profile != null) profile.delete();
            }
        }

        UserInfo.deleteAll();

        // Only a Favourites sort is reset to null, and other sort choices are kept.
        if (LocationPreference.sortByType == SortByType.Favourites) {
            LocationPreference.sortByType = null;
        }
    }

    public static void saveAccessToken(String accessToken) {
        // This is the value getAccessToken returns until logout clears it.
        Prefs.putString("key_prefs_access_token", accessToken);
    }

    /** Keeps the cart's value text; an empty text clears it. */
    public static void storeCartValue(Context context, String cartValue) {
        Prefs.putString("key_prefs_cart_value", cartValue);
    }

    public static void saveTokenType(String tokenType) {
        Prefs.putString("key_prefs_token_type", tokenType);
    }

    public static void setGuestLogin(boolean isGuestLogin) {
        Prefs.putBoolean("key_prefs_guest_login", isGuestLogin);
    }

    public static void setLoggedIn(boolean isLoggedIn) {
        Prefs.putBoolean("key_prefs_login", isLoggedIn);
    }

    /**
     * This method saves information about social logins
     */
    public static void saveSocialLogin(SocialLogin socialLogin) {
        // The token and provider id go under the same keys that getSocialLogin reads back.
        Prefs.putString("pref_social_email", socialLogin.getEmail());
        Prefs.putString("pref_social_username", socialLogin.getUserName());
        Prefs.putString("pref_social_fullname", socialLogin.getFullName());
        Prefs.putString("pref_social_token", socialLogin.getToken());
        Prefs.putString("pref_social_user_id", socialLogin.getProviderId());

        // Writes the provider name to ref_social_type, and a type outside these three leaves the
        // key unchanged. getSocialLogin chooses the type from the prefs_lg_type_ flags, not from
        // this key.
        switch (socialLogin.getSocialLoginType()) {
            case GOOGLE:
                Prefs.putString("ref_social_type", "googleplus");
                return;

            case FACEBOOK:
                Prefs.putString("ref_social_type", "facebook");
                return;

            case FOODMANDU:
                Prefs.putString("ref_social_type", "foodmandu");
                return;
            default:
                break;
        }
    }

    public static void setSocialLogin(boolean isSocialLogin) {
        Prefs.putBoolean("prefs_social_login", isSocialLogin);
    }


    /**
     * Preferences cannot hold a double, so its exact bit pattern is stored as a long.
     * isTokenExpired decodes it with longBitsToDouble, so for example 3600.0 reads back as 3600.0.
     */
    public static void saveExpireDate(double expireIn) {
        SharedPreferences.Editor editor = Prefs.getPreferences().edit();
        editor.putLong("key_prefs_expire_date", Double.doubleToRawLongBits(expireIn));
        editor.apply();
    }

    /**
     * This method is to show a toast for the favourite status change
     */
    public static void showFavouriteToast(FragmentActivity androidActivity, String success, boolean status) {
        // Appends the status phrase to the given name. For example, "Pizza" with status true shows
        // "Pizza is added to favourite", and with false shows "Pizza is removed from favourite".
        showToast(androidActivity, success + (status ? " is added to favourite" : " is removed from favourite"));
    }
}

/*
 * Downloads the app-info JSON and rebuilds the locally saved copy of it: AppInfo, contacts, the
 * shake game, cancel-tip reasons, feedback questionnaires, credentials and delivery schedules.
 * After saving, it starts a version check through VersionHttpService, hands an order-rating notice
 * to the home screen and posts AppInfoEvent. It relies on VersionHttpService's static
 * homeFragment, contacts and updateAvailable being shared across calls.
 */
package com.app.foodmandu.feature.http;

import android.content.Context;

import com.app.foodmandu.Notice;
import com.app.foodmandu.apiInterface.AsyncHttpResponseHandler;
import com.app.foodmandu.model.AppContacts;
import com.app.foodmandu.model.AppInfo;
import com.app.foodmandu.model.CancelTipFeedback;
import com.app.foodmandu.model.CancelTipReason;
import com.app.foodmandu.model.SyneVikCredentials;
import com.app.foodmandu.model.Link;
import com.app.foodmandu.model.QaFeedback;
import com.app.foodmandu.model.RateFeedBack;
import com.app.foodmandu.model.ShakeGameConfig;
import com.app.foodmandu.model.event.AppInfoEvent;
import com.app.foodmandu.mvpArch.database.DeliveryScheduleDbManager;
import com.app.foodmandu.mvpArch.database.SyneVikDbManager;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Callback given to FoodManduRestClient by VersionHttpService.fetchAppInfo; it keeps the service
 * and context so a successful parse can run the update check.
 */
class AppInfoResponseHandler implements AsyncHttpResponseHandler {
    public final VersionHttpService service;
    public final Context context;

    public AppInfoResponseHandler(VersionHttpService service, Context mCtx) {
        this.service = service;
        this.context = mCtx;
    }

    /**
     * Parses the body top to bottom and saves each section as it goes; any required key that is
     * missing throws into the outer catch, which stops everything after that point.
     */
    @Override
    public void onSuccess(byte[] response, int statusCode) {
        try {
            Notice notice = new Notice();
            // Decodes with the platform default charset.
            String res = new String(response);
            JSONArray contactArray;
            JSONObject jsonData;
            // Clears the cached tables before they are rebuilt; with an empty body the clear is
            // skipped and the JSONObject constructor below throws, so the stored data stays as it
            // was.
            if (res.length() > 0) {
                AppInfo.deleteAll();
                AppContacts.deleteAll();
                ShakeGameConfig.Companion.deleteAll();
                CancelTipReason.Companion.deleteAll();
                CancelTipFeedback.Companion.deleteAll();
                QaFeedback.Companion.deleteAll();
                RateFeedBack.Companion.deleteAll();
            }
            jsonData = new JSONObject(res);
            AppInfo data = new AppInfo();
            data.setCopyright(jsonData.getString("copyright"));
            data.setVersion(jsonData.getString("version"));
            data.setNotificationCount(jsonData.optInt("notificationCount", 0));
            if (jsonData.has("notice")) {
                JSONObject jsonObject = jsonData.getJSONObject("notice");
                // noticeId is the only required field in "notice"; the others use optString and
                // become "" when missing.
                String ratingTitle = jsonObject.getString("noticeId");
                String ratingText = jsonObject.optString("notice");
                String actionText = jsonObject.optString("actionTitle");
                String okText = jsonObject.optString("okTitle");
                String image = jsonObject.optString("imagePath");
                String type = jsonObject.optString("type");
                String title = jsonObject.optString("title");
                String linkText = jsonObject.optString("linkText");
                JSONObject link = jsonObject.optJSONObject("link");
                if (link != null) {
                    Link linkObj = new Link();
                    // Missing numeric ids default to -1 and text fields to "", but menuCategoryId
                    // and orderId use the no-default optLong and become 0; for example, a link
                    // holding only {"vendorId":5} gives vendor 5, menu -1 and orderId 0.
                    linkObj.setVendor_id(link.optLong("vendorId", -1));
                    linkObj.setMenu_id(link.optLong("menuId", -1));
                    linkObj.setLayoutName(link.optString("layoutId", ""));
                    linkObj.setType(link.optString("type", ""));
                    linkObj.setKeyword(link.optString("keyword", ""));
                    linkObj.setAction(link.optString("action", ""));
                    linkObj.setCategory_id(link.optLong("categoryId", -1));
                    linkObj.setProductId(link.optLong("productId", -1));
                    linkObj.setUrl(link.optString("url"));
                    linkObj.setMenuCategoryId(link.optLong("menuCategoryId"));
                    linkObj.setOrderId(link.optLong("orderId"));
                }
            }

            // Once the key is present, every stored credential is deleted, even if the value turns
            // out not to be an object; each step has its own try, so a database error here does
            // not abort the rest of the parse.
            if (jsonData.has("syneVik")) {
                try {
                    List<com.app.foodmandu.model.SyneVikCredentials> credentials = SyneVikDbManager.getAllCredentials();
                    if (credentials != null && !credentials.isEmpty()) {
                        for (com.app.foodmandu.model.SyneVikCredentials creds : credentials) {
                            creds.delete();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONObject syneVik = jsonData.optJSONObject("syneVik");
                if (syneVik != null) {
                    try {
                        SyneVikCredentials credentials = new SyneVikCredentials();
                        credentials.setOrganisation(syneVik.optString("organisation"));
                        credentials.setAppId(syneVik.optInt("appId"));
                        credentials.setSecret(syneVik.optString("secret"));
                        credentials.save();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // The schedule rows are saved asynchronously: createScheduleSingle runs on the io
            // scheduler, and DeliveryScheduleObserver saves the JSON rows on the main thread only
            // after that single succeeds; this method carries on without waiting.
            if (jsonData.has("deliverySchedule")) {
                JSONArray scheduleJson = jsonData.optJSONArray("deliverySchedule");

                if (scheduleJson != null) {
                    try {
                        DeliveryScheduleDbManager manager = new DeliveryScheduleDbManager();
                        Single<String> scheduleSingle = manager.createScheduleSingle().subscribeOn(Schedulers.io());
                        Scheduler scheduler = AndroidSchedulers.mainThread();
                        // Wrapping in SingleObserveOn does the same as calling
                        // observeOn(mainThread) on the single.
                        new SingleObserveOn<>(scheduleSingle, scheduler).subscribe(new DeliveryScheduleObserver(scheduleJson, manager));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            // Fills the Notice that is later passed to showRatingDialog; without this key the
            // dialog receives a freshly constructed Notice.
            if (jsonData.has("orderRating")) {
                JSONObject ratingJson = jsonData.optJSONObject("orderRating");
                if (ratingJson != null) {
                    notice.id = ratingJson.optString("ratingId");
                    notice.notice = ratingJson.optString("notice");
                    notice.actionButtonText = ratingJson.optString("actionTitle");
                    notice.okButtonText = ratingJson.optString("okTitle");
                    notice.imagePath = ratingJson.optString("imagePath");
                    JSONObject link = ratingJson.optJSONObject("link");
                    if (link != null) {
                        Link linkObj = new Link();
                        linkObj.setVendor_id(link.optLong("vendorId", -1));
                        linkObj.setMenu_id(link.optLong("menuId", -1));
                        linkObj.setLayoutName(link.optString("layoutId", ""));
                        linkObj.setType(link.optString("type", ""));
                        linkObj.setKeyword(link.optString("keyword", ""));
                        linkObj.setAction(link.optString("action", ""));
                        linkObj.setCategory_id(link.optLong("categoryId", -1));
                        linkObj.setProductId(link.optLong("productId", -1));
                        linkObj.setUrl(link.optString("url"));
                        linkObj.setMenuCategoryId(link.optLong("menuCategoryId"));
                        linkObj.setOrderId(link.optLong("orderId"));
                        notice.link = linkObj;
                    }
                }
            }
            boolean showchatwindow = jsonData.optBoolean("showchatwindow", false);
            // "social" is required, and so is every network inside it except youtube, which alone
            // uses optString.
            JSONObject social_media = jsonData.getJSONObject("social");
            data.setFacebook_url(social_media.getString("facebook"));
            data.setWebsite_url(social_media.getString("website"));
            data.setYoutube_url(social_media.optString("youtube"));
            data.setTwitter_url(social_media.getString("twitter"));
            data.setInstragram_url(social_media.getString("instagram"));
            data.setTiktok_url(social_media.getString("tiktok"));
            data.setLinkedin_url(social_media.getString("linkedin"));
            // The key is spelled "sessionOutInseconds"; getInt throws if it is absent or not
            // numeric.
            data.setSessionOutInSeconds(jsonData.getInt("sessionOutInseconds"));
            data.setShowChatWindow(showchatwindow);
            // "phone" must be an array of strings; each string is saved as an AppContacts row, and
            // the value returned by saveContact is appended to the shared static list that is
            // attached to the AppInfo at the end.
            contactArray = jsonData.getJSONArray("phone");
            for (int j = 0; j < contactArray.length(); j++) {
                String contact = contactArray.getString(j);
                AppContacts contactData = new AppContacts(contact);
                VersionHttpService.contacts.add(contactData.saveContact());
            }

            //ShakeGame Configuration
            JSONObject shakeGame = jsonData.getJSONObject("shakeGame");
            // The "shakeGame" object is required (getJSONObject throws without it), but its four
            // fields fall back to opt defaults: 0, false, "" and "".
            new ShakeGameConfig(shakeGame.optInt("gameId"), shakeGame.optBoolean("show"),
                    shakeGame.optString("start"), shakeGame.optString("end")).save();
            // Cancel Tip Reason
            JSONObject cancelTip = jsonData.optJSONObject("cancelTip");
            // Saves the tip-cancel title first and then one feedback row per entry in "reasons".
            if (cancelTip != null) {
                CancelTipReason reason = new CancelTipReason();
                reason.setTitle(cancelTip.optString("title"));
                reason.save();
                JSONArray reasons = cancelTip.optJSONArray("reasons");
                for (int i = 0; i < reasons.length(); i++) {
                    JSONObject jsonObject = reasons.optJSONObject(i);
                    new CancelTipFeedback(jsonObject.optString("id"), jsonObject.optString("value")).save();
                }
            }
            // Only the first entry of covidFeedback.questionaries is read; its nested
            // "questionaries" array supplies the question rows, and a missing "value" is stored as
            // null rather than "".
            JSONObject covidFeedback = jsonData.optJSONObject("covidFeedback");
            JSONArray questionaries = covidFeedback != null ? covidFeedback.optJSONArray("questionaries") : null;
            if (questionaries != null && questionaries.length() > 0) {
                JSONObject rateFeedback = (JSONObject) questionaries.get(0);
                RateFeedBack rateFeedBack = new RateFeedBack(rateFeedback.optString("title"));
                JSONArray feedBackqa = rateFeedback.optJSONArray("questionaries");
                if (feedBackqa != null) {
                    for (int i = 0; i < feedBackqa.length(); i++) {
                        JSONObject qaObject = feedBackqa.optJSONObject(i);
                        new QaFeedback(qaObject.optString("id"), qaObject.optString("title"), qaObject.optString("type"), qaObject.optString("value", null)).save();
                    }
                }
                // The rating title row is saved after its question rows.
                rateFeedBack.save();
            }

            data.setContacts(VersionHttpService.contacts);
            data.setForceUpdate(jsonData.optBoolean("forceUpdate", false));
            // The assembled AppInfo is saved last, so getAll on the next line sees it.
            data.save();
            // The check runs only while no update has already been flagged, so once checkForUpdate
            // sets updateAvailable, later fetches show no further dialog.
            if (AppInfo.getAll().size() != 0 && !VersionHttpService.updateAvailable)
                service.checkForUpdate(context);
            // homeFragment must already be set; this is reached only when every required key
            // parsed.
            VersionHttpService.homeFragment.showRatingDialog(notice);
            // This is skipped when an earlier step throws, because the catch below only prints the
            // stack trace.
            EventBus.getDefault().post(new AppInfoEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onServiceUnavailable(String Url) {
        // Shows the maintenance dialog through the static homeFragment, which must be set
        // beforehand.
        VersionHttpService.homeFragment.showMaintainceModeDialog();
    }

    @Override
    public void onFailure(int statusCode, String errorResponse, Throwable t) {
        // Posts the same event as on success, so subscribers continue even without fresh data.
        EventBus.getDefault().post(new AppInfoEvent());
    }

    @Override
    public void onFinish() {

    }
}

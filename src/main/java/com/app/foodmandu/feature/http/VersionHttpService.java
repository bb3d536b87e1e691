/*
 * Compares the server's version with the built-in "4.9.0" and shows an update dialog, forced or
 * optional, when the server's version is higher. fetchAppInfo starts the request, and
 * AppInfoResponseHandler calls checkForUpdate after saving AppInfo. The static fields are shared
 * with that handler.
 */
package com.app.foodmandu.feature.http;

import android.content.Context;

import com.app.foodmandu.feature.bottomNav.home.HomeFragment;
import com.app.foodmandu.model.AppInfo;
import com.app.foodmandu.network.FoodManduRestClient;
import com.app.foodmandu.util.Util;

import java.util.ArrayList;

public class VersionHttpService {
    /**
     * Filled by AppInfoResponseHandler with the saved contacts and attached to AppInfo.
     */
    public final static ArrayList contacts = new ArrayList<String>();
    /**
     * Set once a newer version is found; the handler then stops calling checkForUpdate.
     */
    public static boolean updateAvailable = false;
    public static HomeFragment homeFragment;

    /**
     * Reads the version of the first saved AppInfo, so at least one row must exist. Note that
     * arrayOnline holds the built-in version, not the server's.
     */
    public void checkForUpdate(Context mCtx) {
        String onlineVersion = AppInfo.getAll().get(0).getVersion();
        Boolean isNewVersionAvailable = false;
        String currentVersion = "4.9.0";
        if (!onlineVersion.equals(currentVersion)) {
            String[] arrayOnline = currentVersion.split("\\.");
            String[] arrayuserversion = onlineVersion.split("\\.");
            int length = arrayOnline.length;
            if (arrayuserversion.length > length) {
                length = arrayuserversion.length;
            }

            // Walks the parts left to right: for "4.10.0" against "4.9.0", 10>9 sets the flag; for
            // "4.8.5" the 8 breaks out first; for "5.0.0" the flag is set at 5 before the 0 breaks
            // the loop.
            for (int i = 0; i < length; i++) {
                try {
                    if (!(Integer.parseInt(arrayuserversion[i]) >= Integer.parseInt(arrayOnline[i])))
                        break;
                    if (Integer.parseInt(arrayuserversion[i]) > Integer.parseInt(arrayOnline[i])) {
                        isNewVersionAvailable = true;
                    }
                } catch (IndexOutOfBoundsException e) {
                    if (arrayuserversion.length > arrayOnline.length) {
                        isNewVersionAvailable = true;
                    }
                }
            }
        }

        if (isNewVersionAvailable) {
            // The saved forceUpdate flag chooses between the two dialogs.
            if (AppInfo.getAll().get(0).getForceUpdate()) {
                Util.showNewVersionDialog(mCtx, "A new version update (" + onlineVersion + ") for mealhub is available.\nDo you want to update?");
            } else {
                Util.showUpdateDialog(mCtx, "A new version update (" + onlineVersion + ") for mealhub is available.\nDo you want to update?");

            }
            updateAvailable = true;
        }
    }

    /**
     * Without a network connection nothing is requested, and no AppInfoEvent is posted.
     */
    public final void fetchAppInfo(Context mCtx) {
        if (!Util.isNetworkAvailable(mCtx))
            return;

        String url = "App/Info?platform=android";
        FoodManduRestClient.get(mCtx, url, new AppInfoResponseHandler(this, mCtx));
    }
}

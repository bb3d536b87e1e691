/*
 * Runs the app's one-time startup before any screen opens. MultiDex is installed in
 * attachBaseContext, and onCreate then publishes the static instance, sets up shared preferences
 * and installs a global RxJava error handler. It then wipes a local database left at an old schema
 * version along with the login session, and opens the same file through ActiveAndroid. Firebase,
 * Facebook, Branch and Crashlytics are started last. Other code can read the static fields only
 * after onCreate has run; before that they are null.
 */
package com.app.foodmandu;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Configuration;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.prefs.Prefs;
import com.facebook.FacebookSdk;
import com.facebook.appevents.RxCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import io.branch.referral.Branch;
import io.reactivex.plugins.RxJavaPlugins;

public class FoodManduApplication extends Application {

    /**
     * Set on the first line of onCreate after super, so it stays null until the application object
     * has been created.
     */
    public static FoodManduApplication instance;
    public static FirebaseAnalytics analytics;

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, which comes before onCreate, so classes kept in secondary dex
        // files can load by the time startup code uses them.
        MultiDex.install(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;

        // Fills the preferences only if nothing has set them yet, using a private file named after
        // the package, so a second call keeps the existing instance.
        if (Prefs.sharedPreferences == null) {
            String packageName = getPackageName();
            if (packageName == null) {
                throw new NullPointerException("Prefs key may not be null");
            }
            Prefs.sharedPreferences = getSharedPreferences(packageName, MODE_PRIVATE);
        }

        // Sets the process-wide handler that RxJava calls for errors it cannot deliver to a
        // subscriber.
        RxJavaPlugins.setErrorHandler(new RxCallback(28));

        //checkDbVersion
        try (SQLiteDatabase db = openOrCreateDatabase("foodmandu.db", MODE_PRIVATE, null)) {
            // A file that openOrCreateDatabase has just created reports version 0 and is kept. For
            // a file at version 3 the file is deleted, the user is marked logged out, the token is
            // removed and all preferences are cleared; version 5 or higher is left as it is. Any
            // exception here is only logged and startup goes on.
            if (db.getVersion() > 0 && db.getVersion() <= 4) {
                deleteDatabase("foodmandu.db");
                Util.setLoggedIn(false);
                Prefs.remove("key_prefs_access_token");
                Prefs.getPreferences().edit().clear().apply();
            }
        } catch (Exception e) {
            Log.e("checkDbVersion", "Database error: " + e.getMessage());
        }


        // Runs after the version check, so ActiveAndroid opens a fresh file whenever the old one
        // was deleted.
        Configuration.Builder configurationBuilder = new Configuration.Builder(this);
        configurationBuilder.setDatabaseName("foodmandu.db");
        configurationBuilder.setDatabaseVersion(44);
        ActiveAndroid.initialize(configurationBuilder.create());
        ActiveAndroid.setLoggingEnabled(true);

        // Does what FirebaseInitProvider does on a device, where it has already run; a host that
        // runs no content providers needs it here.
        FirebaseApp.initializeApp(this);
        // Fetched only after FirebaseApp.initializeApp, on which the analytics instance depends.
        analytics = FirebaseAnalytics.getInstance(this);

        // The login screen's Facebook button needs the SDK started; its app id and client token come
        // from the manifest.
        FacebookSdk.sdkInitialize(this);

        Branch.getAutoInstance(this);
        Branch.enableTestMode();
        Branch.disableDeviceIDFetch(Boolean.TRUE);
        // Turns Crashlytics reporting on at every start, whatever setting was saved earlier.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);


    }
}

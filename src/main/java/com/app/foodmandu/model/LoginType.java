package com.app.foodmandu.model;

import com.app.foodmandu.util.prefs.Prefs;

/**
 * The kind of the stored login, kept as three boolean prefs (prefs_lg_type_*).
 */
public class LoginType {

    public enum Type {
        GOOGLE,
        FACEBOOK,
        FOODMANDU
    }

    /** The login type whose pref is set, or null. */
    public static Type getLoginType() {
        if (Prefs.getBoolean("prefs_lg_type_google", false)) {
            return Type.GOOGLE;
        }
        if (Prefs.getBoolean("prefs_lg_type_facebook", false)) {
            return Type.FACEBOOK;
        }
        if (Prefs.getBoolean("prefs_lg_type_foodmandu", false)) {
            return Type.FOODMANDU;
        }
        return null;
    }
}

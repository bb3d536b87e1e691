/*
 * Runs one of two splash-screen startup steps on a SplashScreenActivity, chosen by the mode given
 * at construction. Mode 0 resumes a stored Facebook session if one exists, saving its token under
 * pref_social_token before starting social login; without a usable token it proceeds without
 * social login. Any other mode starts a location request whose result goes to the activity's
 * LastLocationListener.
 */
package app.callbacks7;

import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenActivity;
import com.app.foodmandu.util.FusedLocationUtil;
import com.app.foodmandu.util.Util;
import com.app.foodmandu.util.prefs.Prefs;
import com.facebook.AccessToken;

import java.util.Date;

public final class SplashScreenTask implements Runnable {
  public final int mode;
  public final SplashScreenActivity activity;

  public SplashScreenTask(SplashScreenActivity activity, int mode){
    this.mode = mode;
    this.activity = activity;
  }


  @Override public final void run() {
      switch (mode){
        case 0: {
          // Continue with the stored Facebook token if there is one
          int index = SplashScreenActivity.MAX_PARAM_INDEX_UNUSED;
          AccessToken token = AccessToken.Companion.getCurrentAccessToken();
          // A null token and a token whose token string is null both continue without social login.
          if ((token != null ? token.getToken() : null) == null){
            activity.proceed(false, null);
          }
          else {
            // The token is saved before loginWithSocial runs, so it is already in Prefs when the
            // social login starts.
            Prefs.putString("pref_social_token", token.getToken());
            activity.loginWithSocial(Util.getSocialLogin());
          }
          break;
        }
        default: {
          int index = SplashScreenActivity.MAX_PARAM_INDEX_UNUSED;
          activity.getClass();
          FusedLocationUtil.requestLocation(activity, new SplashScreenActivity.LastLocationListener(activity));
          break;
        }
      }
    }
}

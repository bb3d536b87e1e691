/*
 * Fetches a Google OAuth token for the profile and email scopes off the main thread. It then
 * stores the account's name, email and image in Prefs, saves a SocialLogin built from them and
 * posts a SocialLoginEvent on the default EventBus. The caller must set context before execute.
 * doInBackground writes the token into the GoogleAsync it received and returns that same object,
 * which onPostExecute then reads.
 */
package com.app.foodmandu.mvpArch.feature.login.reqClass

import android.annotation.SuppressLint
import android.content.Context
import android.os.AsyncTask
import android.os.Bundle
import com.app.foodmandu.enums.SocialLoginType
import com.app.foodmandu.model.SocialLogin
import com.app.foodmandu.model.event.SocialLoginEvent
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.prefs.Prefs
import com.google.android.gms.auth.GoogleAuthException
import com.google.android.gms.auth.GoogleAuthUtil
import java.io.IOException
import org.greenrobot.eventbus.EventBus

@SuppressLint("StaticFieldLeak")
class GetGoogleAuthToken : AsyncTask<GoogleAsync, Void, GoogleAsync>() {
    /**
     * Held strongly across the background call, hence the lint suppression; when it is null no
     * token request is made.
     */
    var context: Context? = null

    public override fun doInBackground(vararg params: GoogleAsync?): GoogleAsync? {
        val googleAsync = params[0]

        try {
            val context = this.context

            // Without a context or request the token becomes the text "null"
            val token = (if (context != null && googleAsync != null) {
                GoogleAuthUtil.getToken(
                    context,
                    googleAsync.accountName,
                    "oauth2:profile email",
                    Bundle()
                )
            } else {
                null
            }).toString()

            if (googleAsync != null) {
                googleAsync.token = token
                return googleAsync
            }

        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: GoogleAuthException) {
            e.printStackTrace()
        }

        return googleAsync
    }

    public override fun onPostExecute(googleAsync: GoogleAsync) {
        super.onPostExecute(googleAsync)

        val pName = googleAsync.name
        Prefs.setString("prefs_google_profile_name", pName)
        val pEmail = googleAsync.email
        Prefs.setString("prefs_google_profile_email", pEmail)
        Prefs.setString("prefs_g_profile_img", googleAsync.imageUrl)

        // The email fills both of the first two fields; a missing name or email becomes an empty
        // string.
        val socialLogin = SocialLogin(pEmail ?: "", pEmail ?: "", pName ?: "", SocialLoginType.GOOGLE,
            googleAsync.token, googleAsync.id)
        Util.saveSocialLogin(socialLogin)

        // Success is judged only by whether the token is non-null.
        EventBus.getDefault().post(SocialLoginEvent(googleAsync.token != null, socialLogin))
    }
}

/*
 * Bridges the splash screen's location and token flows back to its activity. A location-settings
 * failure that needs user action opens the system resolution dialog through the activity's
 * launcher, and that dialog's result picks onLocationEnabled or onLocationEnableDenied. A received
 * access token resumes social login. One object serves as failure listener, result callback and
 * token listener, and it keeps no state beyond the activity.
 */
package app.callbacks7

import android.app.Activity
import android.content.IntentSender
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.IntentSenderRequest
import com.app.foodmandu.mvpArch.feature.splashScreen.SplashScreenActivity
import com.app.foodmandu.network.FoodManduRestClient
import com.app.foodmandu.util.Util
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.tasks.OnFailureListener

class LocationResolveListener(val activity: SplashScreenActivity): ActivityResultCallback<ActivityResult>, FoodManduRestClient.AccessTokenTaskCompleteListener, OnFailureListener {
    override fun onFailure(e: Exception) {
        if(e is ApiException){
            when(e.statusCode){
                // Only RESOLUTION_REQUIRED is acted on; any other status code does nothing.
                CommonStatusCodes.RESOLUTION_REQUIRED->{
                    try{
                        (e as ResolvableApiException).let {
                            // The result of this launch comes back through onActivityResult in
                            // this class.
                            activity.locationEnableActivityResultLauncher.launch(IntentSenderRequest.Builder(it.resolution.intentSender).build())
                        }
                    }catch (er: IntentSender.SendIntentException){
                        er.printStackTrace()
                    }
                }
            }
        }else{
            e.localizedMessage
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        when(result.resultCode){
            Activity.RESULT_OK -> {
                activity.onLocationEnabled()
            }

            else -> {
                activity.onLocationEnableDenied()
            }
        }
    }

    override fun onAccessTokenReceived(accessToken: String) {
        // The token itself is not passed on; only the stored social-login flag is forwarded.
        activity.continueWithSocialLogin(Util.getSocialLogin())
    }

}

/*
 * Runs the login screen, which offers three ways to sign in: email and password, Facebook and
 * Google. Button clicks hand user input to LoginPresenter through dispatcher objects, and the
 * presenter answers through the LoginView methods here. Those methods store the token, login type
 * and profile data, then post a LoginEvent. The Facebook path ends by posting a SocialLoginEvent
 * on EventBus, which onEvent passes to loginWithSocialAccount so the server can trade the provider
 * token for an app token. The socialLoginType field, set at that step, decides which provider's
 * login type and error messages are used when onSocialLoginSuccess or onLoginCancelled later
 * report the server's answer.
 */
package com.app.foodmandu.mvpArch.feature.login.fragment

import actions.LoginPresenterCallback
import app.callbacks.ActionDispatcher
import app.callbacks.CallbackDispatcher
import app.dispatch.DeferredActionRunnable
import app.handlers.CallbackDispatcher as HandlerCallbackDispatcher
import android.accounts.Account
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import com.activeandroid.query.Select
import com.app.foodmandu.R
import com.app.foodmandu.databinding.LoginFragmentBinding
import com.app.foodmandu.enums.SocialLoginType
import com.app.foodmandu.model.LoginType
import com.app.foodmandu.model.SocialLogin
import com.app.foodmandu.model.UserCredentials
import com.app.foodmandu.model.event.LoginEvent
import com.app.foodmandu.model.event.SocialLoginEvent
import com.app.foodmandu.model.listener.OnClickListener
import com.app.foodmandu.model.login.LoginResponseDto
import com.app.foodmandu.model.login.SocialLoginRequest
import com.app.foodmandu.model.response.userinfo.Addresse
import com.app.foodmandu.model.response.userinfo.UserInfoResponse
import com.app.foodmandu.mvpArch.feature.base.MasterFragmentNew
import com.app.foodmandu.mvpArch.feature.forgotPasswordDialog.ForgotPasswordDialogFragment
import com.app.foodmandu.mvpArch.feature.login.LoginActivity
import com.app.foodmandu.mvpArch.feature.login.LoginPresenter
import com.app.foodmandu.mvpArch.feature.login.LoginView
import com.app.foodmandu.mvpArch.feature.login.reqClass.GetGoogleAuthToken
import com.app.foodmandu.mvpArch.feature.login.reqClass.GoogleAsync
import com.app.foodmandu.mvpArch.feature.signUp.SignUpFragment
import com.app.foodmandu.util.KeyboardUtils
import com.app.foodmandu.util.LocationPreference
import com.app.foodmandu.util.Util
import com.app.foodmandu.util.extensions.setThrottledClickListener
import com.app.foodmandu.util.prefs.Prefs
import com.app.foodmandu.util.routes.Routes
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.jakewharton.rxbinding.view.RxView

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.TimeUnit

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * Serves as both the presenter's LoginView and the Facebook SDK callback, so password results and
 * social results all come back into this one object.
 */
class LoginFragment : MasterFragmentNew<LoginView, LoginPresenter>(), LoginView, FacebookCallback<LoginResult> {

    /**
     * Set in onCreateView and read with safe calls everywhere else, so any use before the view
     * exists does nothing.
     */
    var binding : LoginFragmentBinding? = null

    /**
     * Gets a new instance in each onViewCreated and is registered with both LoginManager and the
     * Facebook button, so onActivityResult must forward results to it.
     */
    private var callbackManager: CallbackManagerImpl? = null
    private var userId: String? = null
    private var signInOptions: GoogleSignInOptions? = null
    /**
     * Built only while it is still null, so later calls to initializeGoogleSDK keep the first
     * client.
     */
    private var signInClient: GoogleSignInClient? = null
    /**
     * Stays null until loginWithSocialAccount sets it; while it is null, handleSocialLoginResult
     * ignores any result.
     */
    private var socialLoginType: SocialLoginType? = null
    val logTag = "LoginFragment"
    /**
     * The same value starts the Google sign-in intent and identifies its result in
     * onActivityResult; the property shadows that method's parameter, which is why the comparison
     * there uses this.requestCode.
     */
    private val requestCode = 3434

    /**
     * Shows the resolved string resource as an error on the password field, while
     * showLoginErrorRes uses the email field.
     */
    override fun showLoginMessageRes(message: Int) {
        binding?.passwordEditText?.error = getString(message)
    }

    override fun showLoginErrorRes(message: Int) {
        binding?.emailEditText?.error = getString(message)

    }

    override fun createPresenter(): LoginPresenter {
        return LoginPresenter()
    }

    /**
     * hide loader after login progress with message from server
     *
     * @param message message from server
     */
    override fun showLoginMessage(message: String?) {
        // A null message does nothing, and the loader stays up; a non-null message shows the
        // server text in a dialog and also shows a generic server-problem toast.
        if (message != null) {
            Util.dismissProgress()
            Util.showErrorDialog(context, message)
            val msg = getString(R.string.errorcode_serverproblem)
            Util.showToast(context, msg)
        }
    }

    /**
     * Reports a failure for whichever provider loginWithSocialAccount last chose, which shows that
     * provider's snackbar; if no social login has started, nothing happens.
     */
    override fun onLoginCancelled() {
        handleSocialLoginResult(false, socialLoginType)
    }

    override fun showLoginProgress() {
        // Sets a shared flag that other screens can read to see that the login state changed,
        // before the deferred action is posted.
        LocationPreference.loginStateChanged = true
        val handler = Handler(Looper.getMainLooper())
        // Posts the runnable on the main thread's looper 1500 ms later, so it runs on the UI
        // thread even if this method is called from elsewhere.
        handler.postDelayed(DeferredActionRunnable(this,5), 1500)
    }

    /**
     * save login status into preference
     *
     * @param result LoginResponseDto
     */

    override fun onLoginSuccess(result: LoginResponseDto?) {
        // Deletes every stored UserCredentials row before anything else, so the table holds at
        // most the one row saved below.
        val previousLogin = Select().from(UserCredentials::class.java).execute<UserCredentials>()
        if (previousLogin != null && previousLogin.isNotEmpty())
            for (userCredentials in previousLogin) {
                if (userCredentials != null) {
                    userCredentials.delete()
                }
            }

        // A null result, a null token or an empty token all take the error branch, so the user is
        // only marked logged in when a real token exists.
        if (result != null && result.accessToken != null && result.accessToken.isNotEmpty()) {
            Util.saveAccessToken(result.accessToken)
            Util.saveTokenType(result.tokenType)
            Util.setLoggedIn(true)
            // Records the app's own account type, which sets this login apart from the Facebook
            // and Google types saved in handleSocialLoginResult.
            saveLoginType(LoginType.Type.FOODMANDU)

            // Removes the old profile name and email before saving the new ones from the response.
            Prefs.remove("prefs_fmd_profile_name")
            Prefs.remove("prefs_fmd_profile_email")
            Prefs.save("prefs_fmd_profile_name", result.fullName)
            Prefs.save("prefs_fmd_profile_email", result.userName)

            val sdf = SimpleDateFormat("EEE, dd MMM yyyy hh:mm:ss", Locale.ENGLISH)
            val currentDateandTime = sdf.format(Calendar.getInstance().time)
            // If expiresIn is null, no UserCredentials row is built, and since the old rows were
            // already deleted above, none remains.
            val credentials = result.expiresIn?.let {
                 UserCredentials(result.accessToken, result.tokenType, it, result.refreshToken, result.userName, result.fullName, currentDateandTime, result.expiresDate)
            }
            credentials?.save()
            Util.setSocialLogin(false)
            EventBus.getDefault().post(LoginEvent())

            val presenter = presenter
            // Runs only when both the presenter and its view are non-null; the social success path
            // in handleSocialLoginResult makes the same call.
            presenter?.view?.let { LoginPresenterCallback(presenter,1).run(it) }

        } else {
            // The error branch dismisses the loader and then shows both a dialog and a
            // server-problem toast, as showLoginMessage does.
            val msg = getString(2132017350)
            Util.dismissProgress()
            Util.showErrorDialog(context, msg)
            val errorMsg = getString(R.string.errorcode_serverproblem)
            Util.showToast(context, errorMsg)
        }
    }

    /**
     * save the default (or first) address id of the user into preference
     *
     * @param userInfoResponse UserInfoResponse
     */
    override fun onUserInfoLoaded(userInfoResponse: UserInfoResponse?) {
        // Picks the address id to store: the first address flagged as default, or else the first
        // in the list. For example, with addresses (id 7, not default) and (id 9, default) it
        // stores 9; if none were default it would store 7.
        val addressId: Int

        val prefs = requireContext().getSharedPreferences("application", Context.MODE_PRIVATE)

        val editor = prefs.edit()

        // A null response or a null or empty address list takes the else branch.
        if (userInfoResponse != null && userInfoResponse.userAddresses != null && userInfoResponse.userAddresses.isNotEmpty()) {
            val defaultAddress : Addresse? = userInfoResponse.userAddresses.firstOrNull { it.isDefault }
            if(defaultAddress!=null)
                addressId = defaultAddress.addressId
            else
                addressId = userInfoResponse.userAddresses[0].addressId
            editor.putInt("ADDRESS_ID", addressId)
            editor.apply()
        } else {
            // Clears every key in the "application" preferences file, not just ADDRESS_ID.
            editor.clear()
            editor.apply()
        }

    }


    /**
     * when login proccess ends
     */
    override fun onLoginCompleted() {
        Util.dismissProgress()
    }

    /**
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState Bundle
     * @return View
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without a parent; the binding is then bound to this view so all later binding
        // lookups refer to it.
        val view = layoutInflater.inflate(R.layout.login_fragment,null,false)
        binding = LoginFragmentBinding.bind(view)
        return view
    }

    /**
     * Rebuilds the sign-in options, which request the email scope, on every call.
     */
    private fun initializeGoogleSDK() {
        //get google api options
        signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build()
        //initialize google sdk client
        if (signInClient == null)
            // Resolves to null if the fragment has no activity yet, so the Google click handler
            // then starts a plain Intent instead.
            signInClient = activity?.let { activity -> signInOptions?.let { GoogleSignIn.getClient(activity, it) } }
    }


    /**
     * Unregisters from EventBus again, as onPause and onStop also do.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * handle activity result from facebook and google logins
     *
     * @param requestCode Int
     * @param resultCode  Int
     * @param data        Intent
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Facebook results go to the callback manager first, whatever the request code, which is
        // how onSuccess, onCancel and onError get called.
        callbackManager?.onActivityResult(requestCode, resultCode, data)
        // Only the Google sign-in request is handled here; getResult throws ApiException when
        // sign-in failed or was cancelled.
        if (requestCode == this.requestCode) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                //success
                fetchGoogleAuthToken(task.getResult(ApiException::class.java))
            } catch (e: ApiException) {
                //failure
                e.statusCode
                // On failure only a snackbar is shown; the code reads the status code but does not
                // use it.
                showSnackbar(getString(R.string.error_social_login_google))
            }
        }
    }


    override fun onSuccess(credential: LoginResult) {
        // As with Google, the provider's token and profile go on as a SocialLoginEvent, and the
        // server swaps the token for a local access token.
        val accessToken = credential.accessToken
        // Asks the Graph API for the current user; the callback builds the SocialLogin from the
        // response.
        val request = GraphRequest.newMeRequest(accessToken) { user, _ ->
            val email = user?.optString("email").orEmpty()
            val name = user?.optString("name").orEmpty()
            // The email is passed as both the email and the user name, and the Facebook user id is
            // kept as the provider id that the server request sends.
            val socialLogin = SocialLogin(email, email, name, SocialLoginType.FACEBOOK, accessToken.token, accessToken.userId)
            Util.saveSocialLogin(socialLogin)
            EventBus.getDefault().post(SocialLoginEvent(true, socialLogin))
        }
        // Limits the Graph response to id, name and email, the only fields the callback reads.
        request.parameters = Bundle().apply { putString("fields", "id,name,email") }
        request.executeAsync()
    }

    /**
     * A cancelled Facebook login only removes the progress shown when the Facebook row was
     * clicked.
     */
    override fun onCancel() {
        Util.dismissProgress()
    }

    override fun onError(error: FacebookException) {
        showSnackbar(getString(R.string.error_social_login))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers only if not already registered, because EventBus rejects registering the same
        // subscriber twice; onResume uses the same guard.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }


        //initialize google login sdk
        initializeGoogleSDK()
        //init facebook login sdk
        callbackManager = CallbackManagerImpl()
        // Registers this fragment with the shared LoginManager and the Facebook button, so the SDK
        // results come back to onSuccess, onCancel and onError.
        LoginManager.getInstance().registerCallback(callbackManager,this)
        // Logs out any existing Facebook session so that each login starts fresh; the click
        // handler does this again before every attempt.
        LoginManager.getInstance().logOut()
        binding?.facebookLoginButton?.setPermissions("public_profile", "email", "user_photos")
        binding?.facebookLoginButton?.registerCallback(callbackManager!!, this)

        val activity = activity
        // Passes the content layout to KeyboardUtils.setupUI for keyboard handling.
        val keyboard = KeyboardUtils(activity)
        keyboard.setupUI(binding?.contentLayout)

        binding?.toolbar?.title?.setText(getString(R.string.login))

        // The back arrow is shown only when the host is LoginActivity; clicks are throttled to the
        // first one per second before they reach the dispatcher.
        if (activity is LoginActivity) {
            binding?.toolbar?.back?.visibility = View.VISIBLE
            val loginActivity = binding?.toolbar?.back
            if (loginActivity!=null) {
                RxView.clicks(loginActivity)
                        .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                        .subscribe(HandlerCallbackDispatcher(CallbackDispatcher(this,18), 21))
            }
        }
        else
            binding?.toolbar?.back?.visibility = View.GONE


        // Appends a red asterisk to the hint to mark the field as required; the password hint
        // below does the same.
        binding?.emailEditText?.hint = Html.fromHtml("Email <font color='#FF0000'> *</font>", 0)

        binding?.passwordEditText?.hint = Html.fromHtml("Password <font color='#FF0000'> *</font>", 0)


        binding?.signUpText.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                // Uses this fragment's id as the container, so SignUpFragment takes this
                // fragment's place.
                Routes.replaceFragment(id,context,SignUpFragment(),true)
            }
        })

        binding?.googleLoginView?.root.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                // Signs out of Google first, so the cached account is cleared before the sign-in
                // intent starts, and then waits for the result in onActivityResult.
                signInClient?.signOut()
                startActivityForResult(signInClient?.signInIntent ?: Intent(), requestCode)
            }
        })

        binding?.forgotPasswordText.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                // Shows the dialog in this fragment's child fragment manager.
                ForgotPasswordDialogFragment().show(childFragmentManager, "0")
            }
        })

        binding?.loginButton.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                // Without a network only a snackbar is shown; either way, the keyboard is hidden
                // afterwards.
                if (Util.isNetworkAvailable(context)) {
                    val presenter = presenter
                    if (presenter != null) {
                        //email , password
                        val email = binding?.emailEditText?.text.toString()
                        val password = binding?.passwordEditText?.text.toString()
                        // Passes the raw email and password text to the presenter through
                        // ActionDispatcher, only when the presenter's view is non-null.
                        presenter.view?.let { ActionDispatcher(email, 17, password, presenter).run(it) }
                    }
                } else
                    showSnackbar(getString(R.string.errorcode_internet))
                val closeKeyboard = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                closeKeyboard.hideSoftInputFromWindow(view?.windowToken, 0)
            }
        })

        binding?.facebookLoginView?.root.setThrottledClickListener(object : OnClickListener {
            override fun onClicked() {
                // Shows the progress that onCancel or a later result removes, logs out of any old
                // Facebook session, then clicks the real Facebook button so its registered
                // permissions and callback are used.
                Util.showProgress(context, "")
                LoginManager.getInstance().logOut()
                binding?.facebookLoginButton?.performClick()
            }
        })
    }

    /**
     * onPause, onStop and onDestroy all unregister, so events are received only between
     * registration in onViewCreated or onResume and the next onPause.
     */
    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()

        logAnalyticsEvent("Login")

        // Registers again after a pause, since onPause unregistered the fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    /**
     * response from server when user logs in with facebook or google
     *
     * @param event SocialLoginEvent
     */
    @Subscribe
    fun onEvent(event: SocialLoginEvent) {
        // On success the progress is shown and the social data goes on to the server; the progress
        // is removed by a result method or by loginWithSocialAccount when socialLogin is null.
        if (event.isSuccess) {
            Util.showProgress(context, "")
            val socialLogin = event.socialLogin
            loginWithSocialAccount(socialLogin)

        } else {
            // A failure event with no SocialLogin is ignored, so it shows no message and leaves
            // the progress as it is.
            val socialLogin = event.socialLogin
            if (socialLogin != null) {
                val socialLoginType = socialLogin.socialLoginType
                Util.dismissProgress()
                if (socialLoginType == SocialLoginType.GOOGLE) {
                    showSnackbar(getString(R.string.error_social_login_google))
                } else if (socialLoginType == SocialLoginType.FACEBOOK) {
                    showSnackbar(getString(R.string.error_social_login_fb))
                }
            }
        }
    }

    /**
     * request token id for user from his google account
     *
     * @param account GoogleSignInAccount
     */
    private fun fetchGoogleAuthToken(account: GoogleSignInAccount?) {
        // A null account returns at once without any message.
        account?:return
        // A missing photo URL or email becomes an empty string before the token request is built.
        val photoUrl: String =  if (account.photoUrl != null)  account.photoUrl.toString() else ""
        val username = account.email?:""

        val getGoogleToken = GetGoogleAuthToken()
        getGoogleToken.context = context
        // Wraps the email in an android.accounts.Account of type "com.google" for
        // GetGoogleAuthToken.
        val androidAccount = Account(username, "com.google")
        val googleAsync =GoogleAsync(androidAccount,account.email,account.displayName,photoUrl,account.id)
        getGoogleToken.execute(googleAsync)
    }

    /**
     * Login with User facebook or google
     *
     * @param socialLogin SocialLogin
     */
    fun loginWithSocialAccount(socialLogin: SocialLogin?) {
        // A null socialLogin removes the progress shown in onEvent and stops.
        if (socialLogin == null) {
            Util.dismissProgress()
            return
        }
        // Any provider other than FACEBOOK is treated as Google, both for the socialLoginType
        // field and for the provider name sent to the server.
        socialLoginType = SocialLoginType.GOOGLE
        val loginName = if (socialLogin.socialLoginType === SocialLoginType.FACEBOOK) {
            socialLoginType = SocialLoginType.FACEBOOK
            "Facebook"
        } else {
            "Google"
        }

        // Builds the server request from the SocialLogin fields, using the platform name
        // "Android", the provider name chosen above and the provider id.
        val request = SocialLoginRequest(socialLogin.email, socialLogin.userName, socialLogin.token, socialLogin.fullName, "Android", loginName, "false", socialLogin.providerId)
        val presenter = presenter
        // Runs only when both the presenter and its view exist; the server's answer comes back
        // through onSocialLoginSuccess or onLoginCancelled.
        presenter?.view?.let { ActionDispatcher(presenter,16,request,socialLogin).run(it) }
    }

    /**
     * finish social login with facebook or google depending on the server result
     *
     * @param success     boolean
     * @param socialLoginType SocialLoginType
     */
    private fun handleSocialLoginResult(success: Boolean, socialLoginType: SocialLoginType?) {
        // Each known provider gets the same steps: on success it saves its own LoginType, marks
        // the login as social, posts LoginEvent and runs LoginPresenterCallback; on failure it
        // shows that provider's snackbar. A null type matches neither branch.
        if (socialLoginType === SocialLoginType.FACEBOOK) {
            if (success) {
                saveLoginType(LoginType.Type.FACEBOOK)
                Util.setSocialLogin(true)
                EventBus.getDefault().post(LoginEvent())
                val presenter = presenter
                presenter?.view?.let { LoginPresenterCallback(presenter,1).run(it) }
            } else {
                showSnackbar(getString(R.string.error_social_login_fb))
            }
        } else if (socialLoginType === SocialLoginType.GOOGLE) {
            if (success) {
                saveLoginType(LoginType.Type.GOOGLE)
                Util.setSocialLogin(true)
                EventBus.getDefault().post(LoginEvent())
                val presenter = presenter
                presenter?.view?.let { LoginPresenterCallback(presenter,1).run(it) }
            } else {
                showSnackbar(getString(R.string.error_social_login_google))
            }
        }
    }

    override fun onSocialLoginSuccess(tokenResponse: LoginResponseDto?, socialLogin: SocialLogin?) {
        val dateString: String
        try {
            // A response with expiresIn equal to 0 counts as a failure; for example, expiresIn = 0
            // leads to handleSocialLoginResult(false, FACEBOOK), which shows the Facebook error
            // snackbar.
            if (tokenResponse !=null&&tokenResponse.expiresIn != null && tokenResponse.expiresIn == 0) {
                handleSocialLoginResult(false, socialLoginType)
                return
            }
            // The issue-date format here is MM/dd/yyyy, which differs from the format that
            // onLoginSuccess stores in UserCredentials.
            val sdf = SimpleDateFormat("MM/dd/yyyy hh:mm:ss", Locale.ENGLISH)
            dateString = sdf.format(Calendar.getInstance().time)
            if (tokenResponse!=null && tokenResponse.accessToken != null && tokenResponse.accessToken.isNotEmpty()) {
                // Saves the issue date, token, token type, expiry, login flag and provider id
                // before handleSocialLoginResult posts LoginEvent.
                Prefs.save("social_issue_date",dateString
                )
                Util.saveAccessToken(tokenResponse.accessToken)
                Util.saveTokenType(tokenResponse.tokenType)
                // The expiry is saved only when expiresIn is non-null, and it is stored as a
                // Double.
                tokenResponse.expiresIn?.let { Util.saveExpireDate(it.toDouble()) }
                Util.setLoggedIn(true)
                Prefs.save("pref_social_user_id",socialLogin?.providerId)
                handleSocialLoginResult(true, socialLoginType)
            } else {
                handleSocialLoginResult(false, socialLoginType)
            }
        } catch (ex: Exception) {
            // Any exception in the steps above is printed and turned into a failure result for the
            // current provider.
            ex.printStackTrace()
            handleSocialLoginResult(false, socialLoginType)
        }

    }

}

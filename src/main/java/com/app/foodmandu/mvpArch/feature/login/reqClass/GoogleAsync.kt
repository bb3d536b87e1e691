package com.app.foodmandu.mvpArch.feature.login.reqClass

import android.accounts.Account

/**
 * The Google account a token is asked for, with the profile values that go into the social login.
 * GetGoogleAuthToken fills in the token.
 */
class GoogleAsync(
    val accountName: Account,
    val email: String?,
    val name: String?,
    val imageUrl: String,
    val id: String?
) {
    var token: String? = null
}

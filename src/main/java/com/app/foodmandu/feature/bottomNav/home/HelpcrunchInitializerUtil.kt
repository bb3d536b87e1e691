package com.app.foodmandu.feature.bottomNav.home

import android.content.Context
import com.app.foodmandu.model.SyneVikCredentials
import com.app.foodmandu.mvpArch.database.SyneVikDbManager
import com.app.foodmandu.util.Util
import com.synevik.library.core.SyneVik
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.core.options.HCOptions

/**
 * Readies the support chat: the chat library is started with the app's chat account (stored
 * from the app info) and told who the signed-in user is; the chat screen opens with its options.
 */
object HelpcrunchInitializerUtil {

    @JvmStatic
    fun initialize(context: Context, credentials: SyneVikCredentials) {
        SyneVik.initService(context.applicationContext)
        SyneVik.init(
            credentials.organisation ?: "",
            credentials.appId,
            credentials.secret ?: "",
            currentUser(credentials.userId)
        )
    }

    /** The options of the chat screen, after the library learnt the signed-in user. */
    @JvmStatic
    fun chatUser(context: Context): HCOptions {
        val user = currentUser(null)
        if (user != null && SyneVik.isInitialized()) SyneVik.updateUser(user)
        return getOptions(context)
    }

    /** The options of the chat screen; a library not started yet is started with the stored chat account first. */
    @JvmStatic
    fun getOptions(context: Context): HCOptions {
        if (!SyneVik.isInitialized()) prepareChat(context)
        return HCOptions.createDefault()
    }

    /** Starts the library with the stored chat account, when there is one, and gives the options. */
    @JvmStatic
    fun prepareChat(context: Context): HCOptions {
        SyneVikDbManager.getAllCredentials()?.firstOrNull()?.let { initialize(context, it) }
        return HCOptions.createDefault()
    }

    private fun currentUser(userId: String?): HCUser? {
        val info = Util.getUserInfo() ?: return null
        val builder = HCUser.Builder()
        info.fullName?.let { builder.withName(it) }
        info.email?.let { builder.withEmail(it) }
        info.phoneNumber?.let { builder.withPhone(it) }
        builder.withUserId(userId ?: info.userId.toString())
        return builder.build()
    }
}

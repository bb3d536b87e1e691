/*
 * Serves only as a startup hook. Android creates the provider before the app's own code runs, and
 * onCreate picks the host for the SDK's root package names and then starts the SyneVik service.
 * attachInfo rejects a provider whose authority is still the library's own. Every data operation
 * is a no-op that returns null or zero.
 */
package com.synevik.library.core

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.database.Cursor
import android.net.Uri
import androidx.annotation.VisibleForTesting
import com.synevik.library.di.rootPackage
import com.synevik.library.di.rootPackageAlt

@VisibleForTesting
internal class SyneVikInitProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // Without a context there is nothing to set up, so the provider reports failure.
        val context = context ?: return false
        val metaDataHost = context.packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        ).metaData?.getString("com.synevik.sdk.HOST")

        // Fall back to the stored host when the manifest doesn't declare one
        val host = if (metaDataHost.isNullOrBlank()) {
            val syneVikSharedPreferences = context.getSharedPreferences(
                "hc.sdk.sp",
                Context.MODE_PRIVATE
            )

            // A missing key already yields "com", and the elvis only satisfies the nullable return
            // type.
            syneVikSharedPreferences.getString("com.synevik.sdk.HOST", "com") ?: "com"
        } else {
            metaDataHost
        }

        rootPackage = host
        // For example, host "com" gives rootPackageAlt "help", while any other host, such as "eu",
        // is used for both names.
        rootPackageAlt = if (host == "com") "help" else host

        SyneVik.initService(context.applicationContext)
        return true
    }

    override fun attachInfo(context: Context?, info: ProviderInfo?) {
        if (info == null) {
            throw NullPointerException(
                "SyneVikInitProvider ProviderInfo cannot be null."
            )
        }
        // So if the authorities equal the library internal ones, the user forgot to set their applicationId
        if ("com.synevik.library.helpcrunchinitprovider" == info.authority) {
            throw IllegalStateException(
                "Incorrect provider authority in manifest. Most likely due to a " +
                        "missing applicationId variable in application's build.gradle."
            )
        }
        // This is reached only with a non-null ProviderInfo whose authority differs from the
        // library default.
        super.attachInfo(context, info)
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        // Data calls are unsupported: queries, types and inserts return null, and deletes and
        // updates report zero rows.
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

}

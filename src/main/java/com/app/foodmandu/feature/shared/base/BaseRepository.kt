/*
 * Supplies repositories with two API clients, one from AsyncHttpClient's default constructor and
 * one built with 0, plus a shared CompositeDisposable. It also turns an HTTP status code and error
 * body into a Throwable. The instance errorFromResponse only delegates to the companion version,
 * which callers can also use without a repository.
 */
package com.app.foodmandu.feature.shared.base

import com.app.foodmandu.apiInterface.AsyncHttpClient
import com.app.foodmandu.apiInterface.ErrorResponseBuilder
import com.app.foodmandu.apiInterface.FoodmanduApiInterface

import io.reactivex.disposables.CompositeDisposable

import java.io.IOException

abstract class BaseRepository {

    @JvmField
    val api: FoodmanduApiInterface = AsyncHttpClient().api
    @JvmField
    val apiWithoutRetry: FoodmanduApiInterface = AsyncHttpClient(0).api
    @JvmField
    val disposables = CompositeDisposable()

    fun errorFromResponse(integer: Int?, s: String?): Throwable = Companion.errorFromResponse(integer, s)

    companion object {
        // Status codes win over the body: 503 gives "503", 429 gives "Too Many Calls!", 500 gives
        // "Internal server error", and any other code uses the message extracted from the body.
        // Extraction runs first, so if it throws IOException the fixed messages below apply
        // instead.
        fun errorFromResponse(integer: Int?, s: String?): Throwable {
            try {
                val obError = ErrorResponseBuilder.extractErrorMessage(s)
                return when {
                    integer == 503 -> {
                        Throwable("503")
                    }
                    integer == 429 -> {
                        Throwable("Too Many Calls!")
                    }
                    integer == 500 -> {
                        //Internal Server error
                        Throwable("Internal server error")
                    }
                    else -> {
                        Throwable(obError)
                    }
                }

            } catch (e: IOException) {
                // This is the only path that throws instead of returning: 500 or 502 with a body
                // that cannot be extracted.
                if (integer == 500 || integer == 502) {
                    //Internal Server error
                    throw IOException("Internal server error")
                }
                e.printStackTrace()
            }

            return when {
                integer == 503 -> {
                    Throwable("503")
                }
                integer == 429 -> {
                    Throwable("Too Many Calls!")
                }
                else -> {
                    // Example: status 404 whose body makes extraction throw IOException ends here
                    // with this generic message.
                    Throwable("Something went wrong. Please try again.")
                }
            }
        }
    }
}

/*
 * Holds the account repository, which the account presenter reaches through its interactor.
 */
package com.app.foodmandu.mvpArch.feature.account

import com.app.foodmandu.mvpArch.feature.repository.AccountRepository

class AccountInteractor {
    val repository: AccountRepository = AccountRepository()
}

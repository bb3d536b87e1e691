package com.app.foodmandu.mvpArch.feature.account

/**
 * Callback type of the account hub's home-layout request.
 */
class AccountHomeLayoutCallback

package com.app.foodmandu.mvpArch.feature.account

/**
 * Marks the logout request of the account hub: the server call that ends the session once the
 * local data is cleared. Its handlers only hide the progress.
 */
class LogOutCompleteCallback

package com.app.foodmandu.mvpArch.feature.account

/**
 * Listener handed with the account presenter to the task that stores the home-page layout after
 * a logout.
 */
class AccountPresenterGetHomePageLayout

package com.app.foodmandu.mvpArch.database

/**
 * Owner of the stored AppInfo rows; the readers query the table directly.
 */
class AppInfoDbManager

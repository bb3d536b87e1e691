package com.app.foodmandu.feature.maintenanceMode

import com.app.foodmandu.feature.shared.base.BaseView

/**
 * The maintenance screen only shows the server's message; it reports nothing back.
 */
interface MaintenanceModeView : BaseView

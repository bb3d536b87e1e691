package com.synevik.library.repository.models.remote.organization

import com.google.gson.annotations.SerializedName

/**
 * The organization resource of the settings answer (JSON:API): its settings and the links to its
 * socket events.
 */
data class Data(
    @SerializedName("type") var type: String = "",
    @SerializedName("id") var id: Int = 0,
    @SerializedName("attributes") var attributes: NOrganizationAttributes = NOrganizationAttributes(),
    @SerializedName("links") var links: NLinks = NLinks(),
)

data class NOrganizationAttributes(
    @SerializedName("operating_hours") var operatingHours: NOperatingHours = NOperatingHours(),
    @SerializedName("social_settings") var socialSettings: NSocialSettings = NSocialSettings(),
    @SerializedName("visibility_settings") var visibilitySettings: VisibilitySettings = VisibilitySettings(),
    @SerializedName("tariff_data") var tariffData: TariffData? = null,
)

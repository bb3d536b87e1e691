package com.synevik.library.repository.models.remote.responses

import com.google.gson.annotations.SerializedName

/**
 * The departments a customer can pick in the pre-chat form: those of the chat form and those of
 * the chat list form.
 */
data class NDepartmentsResponse(
    @SerializedName("departments") val departments: List<NDepartment> = emptyList(),
    @SerializedName("listDepartments") val listDepartments: List<NDepartment> = emptyList(),
)

data class NDepartment(
    @SerializedName("id") val id: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("online") val isOnline: Boolean = false,
)

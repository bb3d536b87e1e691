/*
 * Gson model for a links object holding a single self entry.
 */
package com.synevik.library.repository.models.remote.organization

import com.google.gson.annotations.SerializedName

data class NLinks(@SerializedName("self")val self: NSelf = NSelf())

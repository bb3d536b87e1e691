/*
 * Wraps the optional attributes; Device reads its id through them, so a null here gives a null
 * device id.
 */
package com.synevik.library.repository.models.local

data class DeviceData(val attributes: Attributes?)

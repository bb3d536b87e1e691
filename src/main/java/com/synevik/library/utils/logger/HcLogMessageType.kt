/*
 * Four log message types; their ordinals follow the order listed.
 */
package com.synevik.library.utils.logger

enum class HcLogMessageType { Debug, Info, Warn, Error }

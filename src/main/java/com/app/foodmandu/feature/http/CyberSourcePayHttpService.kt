/*
 * Declares CyberSourcePayHttpService, which has no members and no constructor parameters.
 */
package com.app.foodmandu.feature.http

class CyberSourcePayHttpService

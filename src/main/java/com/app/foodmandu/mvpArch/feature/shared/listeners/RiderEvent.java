package com.app.foodmandu.mvpArch.feature.shared.listeners;

/**
 * Posted by the rider tracking when the rider has been silent too long.
 */
public class RiderEvent {

}

// Stand-in for the Facebook SDK's GpsTopicsManager, absent from the served facebook-core: topics are not observed.
package com.facebook.appevents.gps.topics;

public final class GpsTopicsManager {
    private GpsTopicsManager() {
    }

    public static void enableTopicsObservation() {
    }
}

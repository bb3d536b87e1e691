// Stand-in for the Facebook SDK's GpsAraTriggersManager, absent from the served facebook-core: no privacy-sandbox triggers are registered.
package com.facebook.appevents.gps.ara;

public final class GpsAraTriggersManager {
    private GpsAraTriggersManager() {
    }

    public static void enable() {
    }
}

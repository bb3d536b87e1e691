// Stand-in for the Facebook SDK's BannedParamManager, absent from the served facebook-core: the served SDK fetches no such settings, so enable() finds nothing to load.
package com.facebook.appevents.integrity;

public final class BannedParamManager {
    private BannedParamManager() {
    }

    public static void enable() {
    }
}

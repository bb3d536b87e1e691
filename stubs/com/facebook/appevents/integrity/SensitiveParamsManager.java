// Stand-in for the Facebook SDK's SensitiveParamsManager, absent from the served facebook-core: the served SDK fetches no such settings, so enable() finds nothing to load.
package com.facebook.appevents.integrity;

public final class SensitiveParamsManager {
    private SensitiveParamsManager() {
    }

    public static void enable() {
    }
}

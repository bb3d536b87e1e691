// Stand-in for the Facebook SDK's RedactedEventsManager, absent from the served facebook-core: the served SDK fetches no such settings, so enable() finds nothing to load.
package com.facebook.appevents.integrity;

public final class RedactedEventsManager {
    private RedactedEventsManager() {
    }

    public static void enable() {
    }
}

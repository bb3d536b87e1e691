// Stand-in for the Facebook SDK's BlocklistEventsManager, absent from the served facebook-core: the served SDK fetches no such settings, so enable() finds nothing to load.
package com.facebook.appevents.integrity;

public final class BlocklistEventsManager {
    private BlocklistEventsManager() {
    }

    public static void enable() {
    }
}

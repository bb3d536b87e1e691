// Stand-in for the Facebook SDK's PACustomAudienceClient, absent from the served facebook-core: no custom audience is joined.
package com.facebook.appevents.gps.pa;

public final class PACustomAudienceClient {
    private PACustomAudienceClient() {
    }

    public static void enable() {
    }
}

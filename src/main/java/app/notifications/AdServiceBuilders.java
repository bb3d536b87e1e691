/*
 * Static wrappers around Android platform builders and calls. They cover ad-services builders for
 * ad data, selection signals, ad-tech identifiers, custom-audience join requests and trusted
 * bidding data, plus SoundPool, CursorAnchorInfo and InputMethodManager helpers. Each non-empty
 * wrapper does a single construction or call on the platform API it names. The empty methods have
 * no effect.
 */
package app.notifications;

import android.adservices.common.AdData;
import android.adservices.common.AdSelectionSignals;
import android.adservices.common.AdTechIdentifier;
import android.adservices.customaudience.JoinCustomAudienceRequest;
import android.adservices.customaudience.TrustedBiddingData;
import android.content.Context;
import android.media.SoundPool;
import android.view.View;
import android.view.inputmethod.CursorAnchorInfo;
import android.view.inputmethod.InputMethodManager;

public abstract class AdServiceBuilders {
    public static void doNothing() {}

    public static void noOp() {}

    public static void emptyStep() {}

    public static AdData.Builder newAdDataBuilder() { return new AdData.Builder(); }
    public static AdData.Builder withNonRealAdMetadata(AdData.Builder b) {
        // Sets a fixed metadata string flagging the ad as not real, and returns the same builder
        // so calls can be chained.
        return b.setMetadata("{'isRealAd': false}");
    }
    public static AdSelectionSignals emptyAdSelectionSignals() {
        // An empty JSON object, giving selection signals with no entries.
        return AdSelectionSignals.fromString("{}");
    }
    public static AdTechIdentifier facebookAdTechId() {
        return AdTechIdentifier.fromString("facebook.com");
    }
    public static JoinCustomAudienceRequest.Builder newJoinAudienceRequestBuilder() {
        return new JoinCustomAudienceRequest.Builder();
    }
    public static TrustedBiddingData.Builder newTrustedBiddingDataBuilder() {
        return new TrustedBiddingData.Builder();
    }

    public static void idle() {}

    public static void setSoundPoolContext(SoundPool.Builder builder, Context context) {
        builder.setContext(context);
    }

    public static void addVisibleLineBounds(CursorAnchorInfo.Builder builder, float left, float top, float right, float bottom) {
        builder.addVisibleLineBounds(left, top, right, bottom);
    }

    public static void acceptStylusHandwritingDelegation(InputMethodManager manager, View view) {
        manager.acceptStylusHandwritingDelegation(view);
    }
}

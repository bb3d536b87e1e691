/*
 * Handles the Graph API response to a batch upload and clears each InstrumentData in the list once
 * the server reports success. callbackType picks whether the work runs under crash-shield guarding
 * for ANRHandler (0) or unguarded (any other value). A response error, a null JSON body or a false
 * success flag leaves the list as it is.
 */
package facebook.instrument;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.InstrumentUtility;
import com.facebook.internal.instrument.anrreport.ANRHandler;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstrumentDataCallback implements GraphRequest.Callback {
    public final int callbackType;
    /**
     * Holds InstrumentData items; each element is cast during iteration, so a foreign element
     * throws ClassCastException partway through, after earlier items were already cleared.
     */
    public final List instruments;

    public InstrumentDataCallback(List list, int callbackType) {
        this.callbackType = callbackType;
        this.instruments = list;
    }

    @Override
    public final void onCompleted(GraphResponse graphResponse) {
        // Both branches do the same work. Branch 0 also runs only when CrashShieldHandler.isObjectCrashing
        // returns false for ANRHandler, and it routes unexpected throwables to
        // CrashShieldHandler.handleThrowable.
        switch (this.callbackType) {
            case 0:
                // When the shield already marks ANRHandler as crashing, the response is ignored
                // and nothing is cleared.
                if (!CrashShieldHandler.isObjectCrashing(ANRHandler.class)) {
                    try {
                        if (graphResponse.getError() == null) {
                            JSONObject jSONObject = graphResponse.getJsonObject();
                            if (jSONObject != null && jSONObject.getBoolean("success")) {
                                // An empty list clears nothing; otherwise items are cleared in
                                // list order.
                                for (InstrumentData instrumentData : (Iterable<InstrumentData>) this.instruments) {
                                    instrumentData.clear();
                                }
                            }
                            return;
                        }
                    } catch (JSONException unused) {
                    } catch (Throwable th) {
                        // Any other throwable, including a ClassCastException from the list, is
                        // reported to the crash shield against ANRHandler instead of reaching the
                        // caller.
                        CrashShieldHandler.handleThrowable(th, ANRHandler.class);
                    }
                }
                return;
            default:
                // Only JSONException is caught here, so in this branch any other exception from
                // the loop reaches the caller.
                try {
                    if (graphResponse.getError() == null) {
                        JSONObject jSONObject2 = graphResponse.getJsonObject();
                        if (jSONObject2 != null && jSONObject2.getBoolean("success")) {
                            for (InstrumentData instrumentData2 : (Iterable<InstrumentData>) this.instruments) {
                                instrumentData2.clear();
                            }
                        }
                        // With a response error, control skips this return and leaves through the
                        // final return, so both outcomes end the callback without clearing.
                        return;
                    }
                } catch (JSONException unused2) {
                }
                return;
        }
    }
}

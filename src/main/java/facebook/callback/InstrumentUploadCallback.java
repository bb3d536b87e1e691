/*
 * Handles the Graph API response to an instrument upload and clears the local data only when the
 * server reports success. callbackType decides what data holds: 0 means a single InstrumentData,
 * and any other value means a list of ErrorReportData. A response error, a null JSON body or a
 * false success flag leaves the data untouched.
 */
package facebook.callback;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.InstrumentData;
import com.facebook.internal.instrument.InstrumentUtility;
import com.facebook.internal.instrument.errorreport.ErrorReportData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstrumentUploadCallback implements GraphRequest.Callback {
    public final int callbackType;
    /**
     * Cast in onCompleted according to callbackType; the casts happen before the try, so a
     * mismatched pair throws ClassCastException to the caller.
     */
    public final Object data;

    public InstrumentUploadCallback(Object data, int callbackType) {
        this.callbackType = callbackType;
        this.data = data;
    }

    @Override
    public final void onCompleted(GraphResponse graphResponse) {
        switch (this.callbackType) {
            case 0:
                InstrumentData instrumentData = (InstrumentData) this.data;
                try {
                    // The transport error is checked first, so the JSON body is read only for a
                    // request that completed without an error.
                    if (graphResponse.getError() == null) {
                        JSONObject jSONObject = graphResponse.getJsonObject();
                        // getBoolean throws JSONException when "success" is missing or not a
                        // boolean. That exception is swallowed, so nothing is cleared.
                        if (jSONObject != null && jSONObject.getBoolean("success")){
                            instrumentData.clear();
                        }
                    }
                    return;
                } catch (JSONException unused) {
                    // Returning here keeps the instrument data when the success field cannot be
                    // read as a boolean.
                    return;
                }
            default:
                // Each element is cast to ErrorReportData during the loop, so a foreign element
                // throws ClassCastException, which the JSONException handler does not catch.
                ArrayList arrayList = (ArrayList) this.data;
                try {
                    if (graphResponse.getError() == null) {
                        JSONObject jSONObject2 = graphResponse.getJsonObject();
                        if (jSONObject2 != null && jSONObject2.getBoolean("success")) {
                            // Success is checked once before the loop, so either every report is
                            // cleared or none is. An empty list does
                            // nothing.
                            for (ErrorReportData errorReportData : (ArrayList<ErrorReportData>) arrayList) {
                                errorReportData.clear();
                            }
                        }
                    }
                } catch (JSONException unused) {
                }
                return;
        }
    }
}

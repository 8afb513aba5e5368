package com.onesignal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the OneSignal SDK's OSNotificationOpenResult. toJSONObject() gives
 * {"notification":{"payload":{"additionalData":{...}}}}, without additionalData when there is none.
 */
public class OSNotificationOpenResult {
    private final JSONObject additionalData;

    OSNotificationOpenResult(JSONObject additionalData) {
        this.additionalData = additionalData;
    }

    /**
     * Only additionalData is filled; OneSignal's version also writes the action and other
     * notification fields.
     */
    public JSONObject toJSONObject() {
        try {
            JSONObject payload = new JSONObject();
            if (additionalData != null)
                payload.put("additionalData", additionalData);
            return new JSONObject().put("notification", new JSONObject().put("payload", payload));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}

/*
 * Carries a bridge call between page script and native code as a JSON object with three optional
 * string fields. toObject reads the page's text, and toJson writes the same three keys back, so a
 * message survives a round trip through JSON text.
 */
package com.norlelor.video.webview.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/** A call across the bridge: the handler's name, its parameters (JSON text) and the reply's callback id. */
public class Message {
    private static final String KEY_HANDLER_NAME = "handlerName";
    private static final String KEY_PARAM_JSON = "paramJson";
    private static final String KEY_CALLBACK_ID = "callbackId";

    private String handlerName;
    private String paramJson;
    private String callbackId;

    /** Reads a message as the page's script writes it; text that is no JSON object gives an empty message. */
    public static Message toObject(String json) {
        Message message = new Message();
        if (json == null) {
            return message;
        }
        try {
            JSONObject object = new JSONObject(json);
            // optString with a null fallback leaves a field null when its key is absent; a parse
            // failure happens before any field is set, so all three stay null.
            message.handlerName = object.optString(KEY_HANDLER_NAME, null);
            message.paramJson = object.optString(KEY_PARAM_JSON, null);
            message.callbackId = object.optString(KEY_CALLBACK_ID, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    public String toJson() {
        JSONObject object = new JSONObject();
        try {
            // putOpt skips null values, so unset fields are left out of the text instead of being
            // written as null.
            object.putOpt(KEY_HANDLER_NAME, handlerName);
            object.putOpt(KEY_PARAM_JSON, paramJson);
            object.putOpt(KEY_CALLBACK_ID, callbackId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public void setParamJson(String paramJson) {
        this.paramJson = paramJson;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }
}

/*
 * Gives page JavaScript a polled, synchronous call that wraps a native request. The first call for
 * an identifier forwards the message to the fragment and returns null. Later calls also return
 * null until proxyResponse stores a reply. The call that finally returns the reply clears the
 * pending flag, so the next call with that identifier starts a new request.
 */
package com.vallera.branovan.android.client.whitelabel.lib.utils;

import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.vallera.branovan.android.client.whitelabel.lib.ui.fragment.MabWebViewFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class GooglePayWebViewHelper {
    MabWebViewFragment parentFragment;
    Map<String, Boolean> pending = new HashMap<String, Boolean>();
    Map<String, String> responses = new HashMap<String, String>();
    public GooglePayWebViewHelper(MabWebViewFragment callbackFragment) {
        parentFragment = callbackFragment;
    }

    /**
     * Returns JSON of the form {"statusCode":errorCode,"statusMessage":msg}, or a fixed
     * DEVELOPER_ERROR object if building it fails.
     */
    public String getPaymentsError(String errorCode, String msg) {
        String errorMsg;
        try {

            errorMsg = new JSONObject().put("statusCode",errorCode).put("statusMessage", msg).toString();
        }
        catch (JSONException e) {
             errorMsg = "{ \"statusCode\" : \"DEVELOPER_ERROR\"}";
        }
        return errorMsg;
    }

    @JavascriptInterface
    public String proxyRequest(String identifier, String message) {
        // For example, call 1 for "a" forwards and returns null. After proxyResponse("a","ok"),
        // call 2 returns "ok" and resets the flag, so call 3 forwards again.
        if (!pending.containsKey(identifier) || !pending.get(identifier)) {
            parentFragment.proxyRequest(identifier, message);
            pending.put(identifier, true);
            responses.put(identifier, null);
        }
        if (responses.get(identifier) != null) {
            pending.put(identifier, false);
        }
        return responses.get(identifier);
    }

    /**
     * Overwrites any earlier reply for the identifier; proxyRequest hands it back on its next
     * poll.
     */
    public void proxyResponse(String identifier,  String s) {
        responses.put(identifier, s);
    }
}

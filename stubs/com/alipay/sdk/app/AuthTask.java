package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's AuthTask (sign-in service; the SDK is not served by any Maven
 * registry). This build has no sign-in service: authV2 always answers that the user did not
 * authorise (resultStatus "6001", cancelled), never "9000" and never a user_id.
 */
public class AuthTask {
    /** resultStatus the SDK gives when the user cancels the authorisation. */
    public static final String STATUS_USER_CANCEL = "6001";

    public AuthTask(Activity activity) {
    }

    /**
     * Both arguments are ignored and the call returns at once, while the SDK's call runs its
     * sign-in flow.
     */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<String, String>();
        result.put("resultStatus", STATUS_USER_CANCEL);
        result.put("memo", "sign-in service not available");
        result.put("result", "");
        return result;
    }
}

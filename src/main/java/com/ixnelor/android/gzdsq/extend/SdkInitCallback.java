/*
 * Logs the outcome of TTAdSdk.start under the tag "tts": the code and message on failure, or the
 * isInitSuccess value on success.
 */
package com.ixnelor.android.gzdsq.extend;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public final class SdkInitCallback implements TTAdSdk.Callback {
    @Override
    public final void fail(int code, String msg) {
        Log.i("tts", "fail:  code = " + code + " " +
                "msg = " + msg);
    }

    @Override
    public final void success() {
        Log.i("tts", "success: " + TTAdSdk.isInitSuccess());
    }
}

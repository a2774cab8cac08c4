/*
 * Reacts to phone call broadcasts. While a call rings or is off-hook, it sets the application's
 * released flag and stops playback. It clears the flag when the line goes idle. Outgoing-call
 * broadcasts are recognised but do nothing.
 */
package com.ixnelor.android.gzdsq.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.ixnelor.android.gzdsq.CustomApplication;

public class PhoneStateAlarmreceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // Every action other than an outgoing call falls into the else branch and reads the call
        // state.
        if (intent.getAction().equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            // 呼出
        } else {
            // 呼入
            try {
                TelephonyManager telephony = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);

                if (telephony != null) {
                    // The state is read from the telephony service when the broadcast is handled,
                    // not from the intent's extras.
                    switch (telephony.getCallState()) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        CustomApplication.released = true;
                        CustomApplication.instance.stopPlayer();
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        CustomApplication.released = true;
                        CustomApplication.instance.stopPlayer();
                           break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        // Idle only clears the flag and restarts nothing. Any exception in this
                        // branch is swallowed.
                        CustomApplication.released = false;
                        break;
                    }
                }
            } catch (Throwable e) {
            }
        }
    }
}

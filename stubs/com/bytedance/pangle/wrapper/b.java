package com.bytedance.pangle.wrapper;

import android.telephony.TelephonyManager;

/**
 * Stand-in for the Pangle plugin framework's device-id wrapper (com.bytedance.pangle.wrapper.b,
 * shipped only inside the vendor AAR). Each method hands on to TelephonyManager for one device id;
 * where the app may not read it (SecurityException) the answer is "".
 */
public final class b {
    private b() {
    }

    /** IMEI of slot 0. */
    public static String c(TelephonyManager tm) {
        try {
            return tm.getImei(0);
        } catch (SecurityException e) {
            return "";
        }
    }

    /** IMEI of slot 1. */
    public static String k(TelephonyManager tm) {
        try {
            return tm.getImei(1);
        } catch (SecurityException e) {
            return "";
        }
    }

    /** MEID of slot 0. */
    public static String m(TelephonyManager tm) {
        try {
            return tm.getMeid(0);
        } catch (SecurityException e) {
            return "";
        }
    }

    /** MEID of slot 1. */
    public static String n(TelephonyManager tm) {
        try {
            return tm.getMeid(1);
        } catch (SecurityException e) {
            return "";
        }
    }
}

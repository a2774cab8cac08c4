package com.alipay.sdk.protocol;

/**
 * Stand-in for the Alipay SDK's action type enum (com.alipay.sdk.protocol, not served by any Maven
 * registry). Each constant is an action name; a(String) gives the constant an action entry such as
 * "js://update('tid','k','v')" starts with, or None.
 */
public enum a_2 {
    None("none"),
    WapPay("js://wappay"),
    Update("js://update"),
    OpenWeb("loc:openweb"),
    SetResult("loc:setResult"),
    Exit("loc:exit");

    private final String action;

    a_2(String action) {
        this.action = action;
    }

    public static a_2 a(String entry) {
        if (entry == null || entry.isEmpty()) {
            return None;
        }
        for (a_2 type : values()) {
            if (type != None && entry.startsWith(type.action)) {
                return type;
            }
        }
        return None;
    }
}

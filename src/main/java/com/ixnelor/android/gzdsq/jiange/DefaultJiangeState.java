/*
 * An AlarmState with an empty path whose reset leaves every field as it is.
 */
package com.ixnelor.android.gzdsq.jiange;

import interval.AlarmState;

public final class DefaultJiangeState extends AlarmState {
    public DefaultJiangeState() {
        super("");
    }

    @Override
    public final void reset() {

    }
}

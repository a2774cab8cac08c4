/*
 * A custom alarm model with an empty path whose save does nothing.
 */
package com.ixnelor.android.gzdsq.custom;

public final class BlankCustomModel extends CustomAlarmModel {

    public BlankCustomModel() {
        super("");
    }

    @Override
    public final void save() {
        //不保存
    }
}

package com.ixnelor.android.gzdsq;

/**
 * Holds the owner so the mode listeners can reach owner.activity to refresh the icon.
 */
public final class JingyinTypePopup extends JingyinMenuPopup {

    public final JingyinMenuHost owner;

    public JingyinTypePopup(
            JingyinMenuHost owner,
            MainActivityShow activity,
            CustomApplication.JingyinType type
    ) {
        super(activity, type);
        this.owner = owner;
    }
}

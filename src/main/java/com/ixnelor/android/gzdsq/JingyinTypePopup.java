package com.ixnelor.android.gzdsq;

/**
 * Holds the owner so the mode listeners can reach it to refresh the icon.
 */
public final class JingyinTypePopup extends JingyinMenuPopup {

    public final MainActivityShow owner;

    public JingyinTypePopup(
            MainActivityShow owner,
            MainActivityShow activity,
            CustomApplication.JingyinType type
    ) {
        super(activity, type);
        this.owner = owner;
    }
}

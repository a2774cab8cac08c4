/*
 * Builds a 250-unit-wide popup from the menu_jingyin layout with three clickable rows, each given
 * its own click listener built from this popup and the activity. The row matching the passed
 * CustomApplication.JingyinType is marked by making its state view visible. The class is abstract,
 * so callers subclass it, and nothing here shows the window.
 */
package com.ixnelor.android.gzdsq;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.common.AlphaTouchListener;
import app.util.ScreenUtils;

public abstract class JingyinMenuPopup extends PopupWindow {

    public JingyinMenuPopup(MainActivityShow context, final CustomApplication.JingyinType type) {
        super();
        View v = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.menu_jingyin, null);
        setContentView(v);
        // Width comes from ScreenUtils.dpToPx for 250, and height wraps the inflated content.
        setWidth(ScreenUtils.dpToPx(context, 250.0F));
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable lets a touch outside the window dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // A fully transparent background; PopupWindow needs some non-null background for outside
        // touches and the back key to dismiss it on older platform versions.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        setBackgroundDrawable(dw);

        View xianglingview = v.findViewById(R.id.xianglingview);
        xianglingview.setOnClickListener(new NormalModeClickListener(this, context));
        xianglingview.setOnTouchListener(new AlphaTouchListener(xianglingview));

        View zhendongview = v.findViewById(R.id.zhendongview);
        zhendongview.setOnClickListener(new VibrateModeClickListener(this, context));
        zhendongview.setOnTouchListener(new AlphaTouchListener(zhendongview));

        View jingyinview = v.findViewById(R.id.jingyinview);
        jingyinview.setOnClickListener(new MuteModeClickListener(this, context));
        jingyinview.setOnTouchListener(new AlphaTouchListener(jingyinview));

        // A null or unmatched type leaves every state view as the layout declares it.
        if (type == CustomApplication.JingyinType.NORMAL) {
            v.findViewById(R.id.xianglingstateview).setVisibility(View.VISIBLE);
        } else if (type == CustomApplication.JingyinType.VIBRATE) {
            v.findViewById(R.id.zhendongstateview).setVisibility(View.VISIBLE);
        } else if (type == CustomApplication.JingyinType.MUTE){
            v.findViewById(R.id.jingyinstateview).setVisibility(View.VISIBLE);
        }
    }
}

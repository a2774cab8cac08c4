/*
 * A NumberPicker that resizes its own text field. Every addView overload first adds the child as
 * usual, then passes it to adjustTextSize, which shrinks or grows any EditText child to 15 dp
 * shown in sp, whatever the theme sets.
 */
package com.ixnelor.android.gzdsq.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import app.util.ScreenUtils;

public class MyNumberPicker extends NumberPicker {
    public MyNumberPicker(Context context) {
        super(context);
    }

    public MyNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void adjustTextSize(View view) {
        // Descendant focusability is set on each add, even in the layout editor, since it comes
        // before the edit-mode check.
        this.setDescendantFocusability(393216);
        if(this.isInEditMode()) {
            return;
        }

        if((view instanceof EditText)) {
            Context context = this.getContext();
            // 15 dp is turned into pixels and back into sp because setTextSize(float) takes sp.
            // The int result drops any fraction before use.
            int size = ScreenUtils.pxToSp(context, ScreenUtils.dpToPx(context, 15.0f));
            ((EditText)view).setTextSize(((float)size));
        }
    }

    public void addView(View view) {
        super.addView(view);
        this.adjustTextSize(view);
    }

    public void addView(View view, int index) {
        super.addView(view, index);
        this.adjustTextSize(view);
    }

    public void addView(View view, int width, int height) {
        super.addView(view, width, height);
        this.adjustTextSize(view);
    }

    public void addView(View view, ViewGroup.LayoutParams params) {
        super.addView(view, params);
        this.adjustTextSize(view);
    }

    public void addView(View view, int index, ViewGroup.LayoutParams params) {
        super.addView(view, index, params);
        this.adjustTextSize(view);
    }
}

/*
 * A RelativeLayout that acts as a checkbox. A tap on the layout flips checked, copies it into an
 * inner ToggleButton that cannot be clicked itself, swaps the background between two drawables,
 * rebuilds the spoken description and calls the listener. setup supplies the listener and
 * drawables, and sets the first background, because init sets none. setChecked changes the state
 * from code without calling the listener. label is taken once from the content description set in
 * XML, before updateContentDescription overwrites that description.
 */
package com.ixnelor.android.gzdsq.tools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;

import com.ixnelor.android.gzdsq.R;

public class MyCheckBox extends RelativeLayout {
    public boolean checked;
    public CompoundButton.OnCheckedChangeListener checkedListener;
    public int checkedDrawable;
    public String label;
    public int uncheckedDrawable;
    public ToggleButton toggleButton;

    public MyCheckBox(Context context) {
        super(context);
        this.checked = false;
        this.label =  "";
        this.init();
    }

    public MyCheckBox(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.checked = false;
        this.label =  "";
        this.init();
    }

    public MyCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.checked = false;
        this.label =  "";
        this.init();
    }

    public final void init() {
        // In the layout editor init stops here, so toggleButton stays null and no click handling
        // is attached.
        if(this.isInEditMode()) {
            return;
        }

        if(this.getContentDescription() != null) {
            // Read before updateContentDescription runs, since that call replaces the content
            // description this reads.
            this.label = this.getContentDescription().toString();
        }

        this.toggleButton = new ToggleButton(this.getContext());
        this.toggleButton.setClickable(false);
        this.toggleButton.setBackground(null);
        // The inner button is only a visual mirror; taps and accessibility focus belong to the
        // layout.
        this.toggleButton.setImportantForAccessibility(2);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(13);
        this.addView(this.toggleButton, params);
        this.checkedDrawable = R.drawable.checkbox_on;
        this.uncheckedDrawable = R.drawable.checkbox_off;
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyCheckBox box = MyCheckBox.this;
                box.checked = !box.checked;
                box.toggleButton.setChecked(box.checked);
                box.updateContentDescription();
                if(box.checked) {
                    box.setBackgroundResource(box.checkedDrawable);
                }
                else {
                    box.setBackgroundResource(box.uncheckedDrawable);
                }

                if(box.checkedListener != null) {
                    // The listener gets a null button, so it can use only the boolean.
                    box.checkedListener.onCheckedChanged(((CompoundButton)null), box.checked);
                }
            }
        });
        this.toggleButton.setChecked(this.checked);
        this.updateContentDescription();
    }

    public void setup(CompoundButton.OnCheckedChangeListener listener, int checkedDrawable, int uncheckedDrawable) {
        this.checkedListener = listener;
        this.checkedDrawable = checkedDrawable;
        this.uncheckedDrawable = uncheckedDrawable;
        // Only the background is refreshed here; the state itself is unchanged and the listener is
        // not called.
        if(this.checked) {
            this.setBackgroundResource(this.checkedDrawable);
            return;
        }

        this.setBackgroundResource(this.uncheckedDrawable);
    }

    public final void updateContentDescription() {
        StringBuilder builder = new StringBuilder();
        int resId;
         String text;
        // The text is a state string plus a space plus the label, so a checked box labelled from
        // XML reads as des_yidakai's text followed by that label.
        if(this.checked) {
            resId = R.string.des_yidakai;
        } else {
            resId = R.string.des_yiguanbi;
        }

        text = this.getContext().getString(resId);
        builder.append(text);
        builder.append(" ");
        builder.append(this.label);
        this.setContentDescription(builder.toString());
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        this.toggleButton.setChecked(checked);
        if(this.checked) {
            this.setBackgroundResource(this.checkedDrawable);
        } else {
            this.setBackgroundResource(this.uncheckedDrawable);
        }

        this.updateContentDescription();
    }
}

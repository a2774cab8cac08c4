/*
 * Shows the activity_date layout. An ad strip is bound into its hengfu container using the app's
 * alarm tag, and a back view closes the screen.
 */
package com.ixnelor.android.gzdsq.rili;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import app.common.AlphaTouchListener;
import app.common.ScreenHelper;

public class ActivityDate extends MyAdActivity {
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_date);


        // Runs after setContentView, so the layout's views already exist when the helper is
        // called.
        ScreenHelper.setup(this);

        LinearLayout ad = (LinearLayout) findViewById(R.id.hengfu);
        CustomApplication.instance.bindItemView(this,
            CustomApplication.instance.getAlarmTag(), ad);

        findViewById(R.id.backview).setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                finish();
            }
        });
        // The click listener above does the closing. This touch listener is attached separately to
        // the same view.
        findViewById(R.id.backview).setOnTouchListener(new AlphaTouchListener(findViewById(R.id.backview)));
    }
}

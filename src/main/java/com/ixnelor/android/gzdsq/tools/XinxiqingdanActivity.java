/*
 * Shows the activity_xinxiqingdan screen on top of MyAdActivity, locked to portrait, with
 * translucent status and navigation bars, and a back image that finishes it.
 */
package com.ixnelor.android.gzdsq.tools;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import app.common.AlphaTouchListener;

public class XinxiqingdanActivity extends MyAdActivity implements OnClickListener {
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // do nothing
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xinxiqingdan);
        // Holding portrait means rotation does not recreate this screen.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // With both system bars translucent, the layout draws beneath them.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        final ImageView back = (ImageView) this.findViewById(R.id.backview);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                XinxiqingdanActivity.this.finish();
            }
        });
        back.setOnTouchListener(new AlphaTouchListener(back));
    }

    @Override
    public void onClick(View v) {
    }
}

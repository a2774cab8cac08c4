/*
 * Shows the activity_xieyi screen, with a back image that closes the activity and a center text
 * that scrolls by touch.
 */
package com.ixnelor.android.gzdsq.tools;

import android.app.Activity;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;

import app.common.AlphaTouchListener;
import app.common.ScreenHelper;

public class XieyiActivity extends Activity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        ScreenHelper.setup(this);
        final ImageView back = (ImageView) this.findViewById(R.id.backview);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                XieyiActivity.this.finish();
            }
        });
        back.setOnTouchListener(new AlphaTouchListener(back));
        TextView v = (TextView)XieyiActivity.this.findViewById(R.id.center_content);
        // ScrollingMovementMethod lets the TextView scroll its own content when the text is taller
        // than the view, without an enclosing ScrollView.
        v.setMovementMethod(ScrollingMovementMethod.getInstance());
    }


}

package com.ixnelor.android.gzdsq;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import app.common.ScreenHelper;
import app.util.ScreenUtils;

/**
 * 帮助信息显示页面
 */
public class HelpActivity extends MyAdActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		ScreenHelper.setup(this);
		// Landscape is forced only when ScreenUtils asks for it. Otherwise the orientation is left
		// as declared.
		if(ScreenUtils.shouldUseLandscape(this)){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		//监听返回按钮
		this.findViewById(R.id.backview).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				HelpActivity.this.finish();
			}});
		// Fills both QQ contact text views through the shared helper in SetActivity.
		SetActivity.setupContactLinks(this, (TextView) findViewById(R.id.qqtext1), (TextView) findViewById(R.id.qqtext2));
	}
}

/*
 * Shows a screen of links. Back closes it; four links open PrivateActivity, XieyiActivity,
 * XinxiqingdanActivity and SDKXinxiqingdanActivity. An exit link deletes the stored agreement file
 * and asks again through a PrivacyDialog: declining closes this screen, stops AtTimePlayService
 * and sets CustomApplication.pendingStart, while agreeing hands control to checkAgreement(true).
 * Layout, screen setup and the landscape check all run before any listener is attached, so
 * findViewById sees the inflated views.
 */
package com.ixnelor.android.gzdsq.tools;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import com.ixnelor.android.gzdsq.AtTimePlayService;
import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import app.common.AlphaTouchListener;
import app.common.PrivacyDialog;
import app.common.ScreenHelper;

import java.io.File;

import app.util.ScreenUtils;

public class GerenxinxiActivity extends MyAdActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gerenxinxi);

        ScreenHelper.setup(this);
        // Landscape is forced only when ScreenUtils reports it; otherwise the orientation set
        // elsewhere is left alone.
        if (ScreenUtils.shouldUseLandscape(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        View view = findViewById(R.id.backview);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        View privatedata = findViewById(R.id.privatelink);
        privatedata.setOnTouchListener(new AlphaTouchListener(privatedata));
        privatedata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GerenxinxiActivity.this, PrivateActivity.class);
                startActivity(intent);
            }
        });

        View yonghuxieyi = findViewById(R.id.xieyilink);
        yonghuxieyi.setOnTouchListener(new AlphaTouchListener(yonghuxieyi));
        yonghuxieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GerenxinxiActivity.this, XieyiActivity.class);
                startActivity(intent);
            }
        });

        View exitprivatelink = findViewById(R.id.exitprivatelink);
        exitprivatelink.setOnTouchListener(new AlphaTouchListener(exitprivatelink));
        exitprivatelink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomApplication application = CustomApplication.instance;
                File file = application.getAgreementFile();
                // The file is deleted before the dialog opens and the result of delete is not
                // checked, so the dialog shows whether or not a file existed.
                file.delete();

                PrivacyDialog dialog = new PrivacyDialog(GerenxinxiActivity.this) {
                    @Override
                    public final void onCreate(Bundle savedInstanceState) {
                        super.onCreate(savedInstanceState);
                    }

                    @Override
                    public final void onDecline() {
                        // finish, stopService and the flag are methods and fields of the enclosing
                        // activity and application, not of the dialog.
                        finish();
                        Intent intent = new Intent(GerenxinxiActivity.this, AtTimePlayService.class);
                        stopService(intent);
                        CustomApplication.pendingStart = true;
                    }

                    @Override
                    public final void onAgree() {
                        CustomApplication application = CustomApplication.instance;
                        // Agreeing does not recreate the deleted file here; anything that follows
                        // depends on checkAgreement.
                        application.checkAgreement(true);
                    }
                };
                dialog.show();
            }
        });

        View xinxiqingdan = findViewById(R.id.xinxiqingdan);
        xinxiqingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GerenxinxiActivity.this, XinxiqingdanActivity.class);
                startActivity(intent);
            }
        });

        View sdkqingdan = findViewById(R.id.sdkqingdan);
        sdkqingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GerenxinxiActivity.this, SDKXinxiqingdanActivity.class);
                startActivity(intent);
            }
        });
    }
}

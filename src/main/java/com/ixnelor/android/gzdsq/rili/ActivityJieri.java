/*
 * Lists the holidays of the current language's country calendar on a portrait-only screen, with
 * buttons to close, reset and add. Adding opens AddJieriActivity with request code 1234. The
 * returned path is loaded into a new model, put into the adapter's map and scrolled to. Resetting,
 * after confirmation, rewrites the calendar's files from its custom and built-in models, rebuilds
 * its index and reloads the adapter.
 */
package com.ixnelor.android.gzdsq.rili;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;

import alarm.AlarmRegistry;

import java.util.Arrays;

import app.common.ActivityLauncher;
import app.common.AlphaTouchListener;
import app.common.ScreenHelper;
import app.common.TwoButtonDialog;

public class ActivityJieri extends MyAdActivity {
    /**
     * Both fields are set in onCreate and are used by the reset dialog and onActivityResult.
     */
    public HolidayAdapter adapter;
    public ListView listView;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results for the add request are handled here. Every result still reaches
        // the superclass call below.
        if (resultCode == Activity.RESULT_OK && requestCode == 1234) {

            try {
                String path = data.getStringExtra("filepath");
                CustomJieriModel alarm = new CustomJieriModel(path);
                alarm.load();
                // The map is keyed by file path, so a model with an existing path replaces that
                // entry instead of adding a duplicate.
                adapter.holidays.put(alarm.filePath, alarm);
                adapter.notifyDataSetChanged();
                // The row is the model's index in the map's value order. indexOf compares with
                // equals, so if nothing matches, -1 goes to setSelection.
                int index = Arrays.asList((adapter.holidays.values().toArray(new CustomJieriModel[0]))).indexOf(alarm);
                listView.setSelection(index);
            } catch (Exception e) {
                // A failure in loading or lookup is only logged, and the superclass call still
                // runs.
                e.printStackTrace();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jieri);
        ScreenHelper.setup(this);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        LinearLayout ad = (LinearLayout) findViewById(R.id.hengfu);
        CustomApplication.instance.bindItemView(this,
            CustomApplication.instance.getAlarmKey(), ad);

        findViewById(R.id.cancelbutton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                finish();
            }
        });

        View v = findViewById(R.id.resetbutton);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                new TwoButtonDialog(ActivityJieri.this, getString(R.string.huifumorenjieri)) {
                    @Override
                    public void onConfirm() {
                        HolidayCalendar admin = AlarmRegistry.language.getCountryAdmin();
                        // The files are rewritten from the calendar's current custom and built-in
                        // models. The index is rebuilt before the adapter reloads so the list
                        // reads the rebuilt data.
                        HolidayCalendar.writeFiles(admin.key, admin.getCustomModels(), admin.getBuiltinModels());
                        AlarmRegistry.language.getCountryAdmin().rebuildIndex();

                        // The reload uses the key held in the adapter's dateKey field.
                        adapter.load(adapter.dateKey);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCancel() {
                    }
                }.show();
            }
        });
        v.setOnTouchListener(new AlphaTouchListener(v));

        v = findViewById(R.id.addbutton);
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
                Intent intent = new Intent(ActivityJieri.this, AddJieriActivity.class);
                // Request code 1234 is the one onActivityResult checks for.
                ActivityLauncher.startActivityDebounced(ActivityJieri.this, intent, 1234);
            }
        });
        v.setOnTouchListener(new AlphaTouchListener(v));

        listView = (ListView) findViewById(R.id.jierilist);
        this.adapter = new HolidayAdapter(this) {
        };
        // The list is first filled from the country calendar chosen by the registry's current
        // language.
        adapter.load(AlarmRegistry.language.getCountryAdmin().key);

        listView.setAdapter(adapter);
    }
}

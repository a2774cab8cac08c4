/*
 * Builds the start-time popup from a layout and wires its two rows to the interval editor's
 * editingAlarm, which must be an AlarmState. The "when switched on" row sets startNow and asks the
 * editor to redraw the start info at once. The "pick" row only launches the picker and leaves the
 * alarm unchanged. Each row dismisses the popup before it acts.
 */
package interval;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import app.common.ActivityLauncher;
import app.common.AlphaTouchListener;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.jiange.ActivityJiangeSelectTime;
import com.ixnelor.android.gzdsq.jiange.AddJiangeActivity;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Start-time menu of the interval editor: "when switched on" counts from the moment the alarm is
 * opened; "pick" opens the date/time picker (request 3323), seeded with the current start time.
 */
public class TimePopupWindow extends PopupWindow {
    public final AddJiangeActivity activity;

    public TimePopupWindow(AddJiangeActivity activity) {
        this.activity = activity;
        View contentView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.menu_jiange_start, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable plus outside-touchable, with a background drawable set, lets a tap outside or
        // the back key dismiss the popup. The transparent drawable keeps the layout's own look.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View nowView = contentView.findViewById(R.id.dakaiview);
        nowView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                AlarmState state = (AlarmState) TimePopupWindow.this.activity.editingAlarm;
                // startTime is left as it is, so a later pick still seeds the picker with the
                // previous value.
                state.startNow = true;
                TimePopupWindow.this.activity.updateStartInfo(state);
            }
        });
        nowView.setOnTouchListener(new AlphaTouchListener(nowView));

        View pickView = contentView.findViewById(R.id.xuanzeview);
        pickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                AlarmState state = (AlarmState) TimePopupWindow.this.activity.editingAlarm;
                Intent intent = new Intent(TimePopupWindow.this.activity, ActivityJiangeSelectTime.class);
                // Without a chosen start time the picker starts from now.
                intent.putExtra("isnotstarttime", state.startNow || state.startTime == 0);
                Calendar calendar = new GregorianCalendar();
                // The fields are filled from whatever startTime holds, even when isnotstarttime is
                // true.
                calendar.setTimeInMillis(state.startTime);
                // hms goes over as a long array and ymd as an int array, so the picker must read
                // each with the matching extra type.
                intent.putExtra("hms", new long[]{calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)});
                // Calendar.MONTH is zero-based, so the month is sent as 0 to 11.
                intent.putExtra("ymd", new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)});
                ActivityLauncher.startActivityDebounced(TimePopupWindow.this.activity, intent, 3323);
            }
        });
        pickView.setOnTouchListener(new AlphaTouchListener(pickView));
    }
}

package alarm;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.MainActivityShow;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.alarm.EdtiGroupActivity;

import app.alarm.ColorNameCallback;
import app.alarm.PanelHolder;
import app.alarm.RefreshCallback;
import app.common.ActivityLauncher;
import app.common.AlphaTouchListener;

public abstract class AlarmGroupPopup extends PopupWindow {

    public AlarmGroupPopup(final Context context, final boolean isDel, final boolean isDir, final boolean hideSwitchOn) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(isDir ? R.layout.menu_alarm_dir : isDel ? R.layout.menu_alarm_del : R.layout.menu_alarm_deltiaoguo, null);
        setContentView(view);

        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();

        ColorDrawable dw = new ColorDrawable(0);
        // 点击外部关闭
        setBackgroundDrawable(dw);

        View enbutton = view.findViewById(R.id.delview);
        enbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlarmGroupPopup.this.dismiss();
                PanelHolder popup = (PanelHolder) AlarmGroupPopup.this;
                MainActivityShow activity = popup.activity;
                new RefreshCallback(popup, activity, activity.getString(R.string.quedingshanchunaozhong)).show();
            }
        });
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));

        enbutton = view.findViewById(R.id.tiaoguoview);
        if (enbutton != null) {
            enbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlarmGroupPopup.this.dismiss();
                    PanelHolder popup = (PanelHolder) AlarmGroupPopup.this;
                    Alarm group = popup.holder.alarm;
                    // 跳过下一次提醒
                    synchronized (group.jumpTimes) {
                        long next = group.getNextTrigger(group.jumpTimes);
                        if (next != 0L) {
                            group.jumpTimes.add(next);
                        }
                    }
                    try {
                        group.save();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    popup.holder.refresh(popup.activity);
                    CustomApplication.instance.scheduleNextAlarm(0L);
                }
            });
            enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        }

        enbutton = view.findViewById(R.id.renameview);
        if (enbutton != null) {
            enbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlarmGroupPopup.this.dismiss();
                    PanelHolder popup = (PanelHolder) AlarmGroupPopup.this;
                    new ColorNameCallback(popup, popup.activity, popup.holder.alarm.getName2()).show();
                }
            });
            enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        }

        enbutton = view.findViewById(R.id.hideswitch);
        if (enbutton != null) {
            if (hideSwitchOn) {
                ((TextView) enbutton).setText(context.getString(R.string.xianshikaiguan));
            } else {
                ((TextView) enbutton).setText(context.getString(R.string.yincangkaiguan));
            }
            enbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlarmGroupPopup.this.dismiss();
                    boolean hidden = !hideSwitchOn;
                    PanelHolder popup = (PanelHolder) AlarmGroupPopup.this;
                    try {
                        Alarm group = popup.holder.alarm;
                        group.hideSwitch = hidden;
                        group.save();
                        if (popup.activity.daojiList.getVisibility() == View.VISIBLE) {
                            popup.activity.daojiAdapter.notifyDataSetChanged();
                        } else if (popup.activity.jiangeList.getVisibility() == View.VISIBLE) {
                            popup.activity.jiangeAdapter.notifyDataSetChanged();
                        } else if (popup.activity.customList.getVisibility() == View.VISIBLE) {
                            popup.activity.customAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
            enbutton.setContentDescription(context.getString(hideSwitchOn ? R.string.des_xianshikaiguan : R.string.des_yincangkaiguan));
        }

        enbutton = view.findViewById(R.id.editview);
        if (enbutton != null) {
            enbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlarmGroupPopup.this.dismiss();
                    PanelHolder popup = (PanelHolder) AlarmGroupPopup.this;
                    Intent intent = new Intent(popup.activity, EdtiGroupActivity.class);
                    intent.putExtra("dirid", popup.holder.alarm.id);
                    // The request code of the shown list makes its RESULT_OK reload that list.
                    int requestCode = popup.activity.daojiList.getVisibility() == View.VISIBLE ? 10002
                            : popup.activity.jiangeList.getVisibility() == View.VISIBLE ? 10003 : 10004;
                    ActivityLauncher.startActivityDebounced(popup.activity, intent, requestCode);
                }
            });
            enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        }
    }
}

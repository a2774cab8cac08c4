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

import alarmlist.DeleteGroupDialog;
import alarmlist.GroupPopup;
import alarmlist.RenameGroupDialog;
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
                GroupPopup popup = (GroupPopup) AlarmGroupPopup.this;
                MainActivityShow activity = popup.activity;
                new DeleteGroupDialog(popup, activity, activity.getString(R.string.quedingshanchunaozhong)).show();
            }
        });
        enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));

        enbutton = view.findViewById(R.id.tiaoguoview);
        if (enbutton != null) {
            enbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlarmGroupPopup.this.dismiss();
                    GroupPopup popup = (GroupPopup) AlarmGroupPopup.this;
                    AlarmGroup group = popup.holder.group;
                    // 跳过下一次提醒
                    synchronized (group.skippedTimes) {
                        long next = group.nextTime(group.skippedTimes);
                        if (next != 0L) {
                            group.skippedTimes.add(next);
                        }
                    }
                    try {
                        group.save();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    popup.holder.refresh(popup.activity);
                    CustomApplication.alarmService.reschedule(0L);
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
                    GroupPopup popup = (GroupPopup) AlarmGroupPopup.this;
                    new RenameGroupDialog(popup, popup.activity, popup.holder.group.getName()).show();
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
                    GroupPopup popup = (GroupPopup) AlarmGroupPopup.this;
                    try {
                        AlarmGroup group = popup.holder.group;
                        group.hidden = hidden;
                        group.save();
                        if (popup.activity.firstList.getVisibility() == View.VISIBLE) {
                            popup.activity.firstAdapter.notifyDataSetChanged();
                        } else if (popup.activity.secondList.getVisibility() == View.VISIBLE) {
                            popup.activity.secondAdapter.notifyDataSetChanged();
                        } else if (popup.activity.thirdList.getVisibility() == View.VISIBLE) {
                            popup.activity.thirdAdapter.notifyDataSetChanged();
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
                    GroupPopup popup = (GroupPopup) AlarmGroupPopup.this;
                    Intent intent = new Intent(popup.activity, EdtiGroupActivity.class);
                    intent.putExtra("dirid", popup.holder.group.dirId);
                    ActivityLauncher.start(popup.activity, intent);
                }
            });
            enbutton.setOnTouchListener(new AlphaTouchListener(enbutton));
        }
    }
}

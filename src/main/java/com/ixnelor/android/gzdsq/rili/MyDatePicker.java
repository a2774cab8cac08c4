/*
 * Builds a calendar widget by inflating R.layout.view_rili, wiring its controls to a
 * CalendarAdapter, and keeping the header texts in step with the adapter's selected day. Controls
 * change adapter state (selectedDate, selectedDay, showHoliday, showLunar), then rebuild the grid
 * with buildDays and notifyDataSetChanged and refresh the header through updateHeader. The two
 * check boxes also copy their state into static AlarmRegistry flags and create or delete a
 * matching AlarmRegistry file. Month arrows keep the selected date between January 1970 and
 * December 2099.
 */
package com.ixnelor.android.gzdsq.rili;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnelor.android.gzdsq.R;

import alarm.AlarmRegistry;
import app.almanac.CalendarCellHolder;
import app.common.AlphaTouchListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class MyDatePicker extends RelativeLayout {

	public View rootView;
	public GridView gridView;
	public View toolView;
	public TextView lunarDateText;
	public TextView festivalText;
	public TextView monthText;
	public CheckBox lunarCheckBox;
	public CheckBox hijriCheckBox;

	public CalendarAdapter adapter;

	public MyDatePicker(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public MyDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public MyDatePicker(Context context) {
		super(context);
		initViews(context);
	}

	/**
	 * In the layout editor this returns at once, so no view or adapter is created and every field
	 * stays null.
	 */
	public final void initViews(final Context context) {
		if(isInEditMode()) {
			return;
		}
		// Inflated with no parent, so the root's layout params come from the addView call below,
		// not from the XML.
		rootView = LayoutInflater.from(context).inflate(R.layout.view_rili, null);
		addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		gridView = (GridView) rootView.findViewById(R.id.gridview);
		toolView = rootView.findViewById(R.id.toolview);
		lunarDateText = (TextView) rootView.findViewById(R.id.nhdatetext);
		festivalText = (TextView) rootView.findViewById(R.id.jieritext);
		monthText = (TextView) rootView.findViewById(R.id.yueview);
		lunarCheckBox = (CheckBox) rootView.findViewById(R.id.nongliboxview);
		hijriCheckBox = (CheckBox) rootView.findViewById(R.id.huiliboxview);
		// Initial states are set before any listener is attached, so they fire nothing; this order
		// matters because adapter is still null until it is created further down.
		lunarCheckBox.setChecked(AlarmRegistry.shouldRefresh);
		hijriCheckBox.setChecked(AlarmRegistry.isInitialized);
		lunarCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
				// The lunar box drives AlarmRegistry.shouldRefresh and adapter.showHoliday, while
				// the hijri box drives isInitialized and showLunar; the pairings below follow the
				// code as written.
				AlarmRegistry.shouldRefresh = isChecked;
				try {
					// Unchecked deletes the file and checked creates it; if createNewFile throws,
					// the trace is printed and the flag and adapter are still updated.
					if(!AlarmRegistry.shouldRefresh) {
						AlarmRegistry.lunarCalendarFile().delete();
					} else {
						AlarmRegistry.lunarCalendarFile().createNewFile();
					}
				} catch(Exception ex) {
					ex.printStackTrace();
				}
				adapter.showHoliday = isChecked;
				adapter.buildDays();
				adapter.notifyDataSetChanged();
			}
		});
		hijriCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public final void onCheckedChanged(CompoundButton view, boolean isChecked) {
				AlarmRegistry.isInitialized = isChecked;
				try {
					if(!AlarmRegistry.isInitialized) {
						AlarmRegistry.rilihuiliFile().delete();
					} else {
						AlarmRegistry.rilihuiliFile().createNewFile();
					}
				} catch(Exception ex) {
					ex.printStackTrace();
				}
				adapter.showLunar = isChecked;
				adapter.buildDays();
				adapter.notifyDataSetChanged();
			}
		});
		monthText.setOnClickListener(new MonthPickerClickListener(this, context));
		monthText.setOnTouchListener(new AlphaTouchListener(monthText));
		// Must exist before updateHeader runs at the end of this method and before any listener
		// above can fire, since all of them read adapter.
		adapter = new CalendarAdapter(context);
		gridView.setAdapter(adapter);
		rootView.findViewById(R.id.zuoview).setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View view) {
				GregorianCalendar cal = new GregorianCalendar();
				cal.setTime(adapter.selectedDate);
				int year = cal.get(Calendar.YEAR);
				// Go no further back than January 1970
				if(year >= 1970 && (year != 1970 || cal.get(Calendar.MONTH) != 0)) {
					// GregorianCalendar clamps the day when stepping months, e.g. 31 March 2023
					// becomes 28 February 2023; in January 1970 the step is skipped.
					cal.add(Calendar.MONTH, -1);
					adapter.selectedDate = cal.getTime();
					adapter.buildDays();
					adapter.notifyDataSetChanged();
				}
				// Runs even when the bound blocks the step, so the header still reflects the
				// current selection.
				updateHeader();
			}
		});
		rootView.findViewById(R.id.zuoview).setOnTouchListener(new AlphaTouchListener(rootView.findViewById(R.id.zuoview)));
		rootView.findViewById(R.id.youview).setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View view) {
				GregorianCalendar cal = new GregorianCalendar();
				cal.setTime(adapter.selectedDate);
				int year = cal.get(Calendar.YEAR);
				// Go no further than December 2099
				if(year < 2100 && (year != 2099 || cal.get(Calendar.MONTH) != 11)) {
					// Also clamps, e.g. 31 January 2024 becomes 29 February 2024; in December 2099
					// the step is skipped.
					cal.add(Calendar.MONTH, 1);
					adapter.selectedDate = cal.getTime();
					adapter.buildDays();
					adapter.notifyDataSetChanged();
				}
				updateHeader();
			}
		});
		rootView.findViewById(R.id.youview).setOnTouchListener(new AlphaTouchListener(rootView.findViewById(R.id.youview)));
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CalendarCellHolder cellHolder = (CalendarCellHolder) view.getTag();
                // Cells whose holder has no day are ignored apart from the header refresh.
                if(cellHolder.day != null) {
                    if(adapter.selectedHolder != null) {
                        // Restyles the previously selected cell as unselected before the new one
                        // is marked; on the first tap there is no previous holder.
                        adapter.applyCellStyle(adapter.selectedHolder, false);
                    }
                    adapter.selectedHolder = cellHolder;
                    adapter.selectedDay = cellHolder.day;
                    // The arrows step from selectedDate, so they move from the month of the tapped
                    // day.
                    adapter.selectedDate = adapter.selectedDay.date;
                    adapter.applyCellStyle(cellHolder, true);
                }
                updateHeader();
            }
        });
		View todayButton = rootView.findViewById(R.id.todaybutton);
		todayButton.setOnClickListener(new OnClickListener() {
			@Override
			public final void onClick(View view) {
				Calendar cal = new GregorianCalendar();
				cal.setTime(new Date());
				// Calendar.MONTH is 0-based, which is the form setDate passes straight to
				// Calendar.set.
				setDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));
			}
		});
		todayButton.setOnTouchListener(new AlphaTouchListener(todayButton));
		updateHeader();
		// Posted so it runs later on the UI thread, after the grid has had a chance to be laid
		// out; before layout getHeight returns 0.
		gridView.post(new Runnable() {
			@Override
			public final void run() {
				int height = gridView.getHeight();
				ViewGroup.LayoutParams params = toolView.getLayoutParams();
				// toolView gets one sixth of the grid's height, e.g. a 600 px grid gives a 100 px
				// tool bar.
				params.height = height / 6;
				toolView.setLayoutParams(params);
			}
		});
	}

	/**
	 * month is 0-based; the calendar starts from now, so the current time of day is kept, and the
	 * default lenient calendar rolls overflow forward, e.g. setDate(2024, 1, 30) gives 1 March
	 * 2024.
	 */
	public final void setDate(int year, int month, int day) {
		Calendar cal = new GregorianCalendar();
		cal.setTime(new Date());
		cal.set(year, month, day);
		adapter.selectedDate = cal.getTime();
		adapter.buildDays();
		adapter.notifyDataSetChanged();
		updateHeader();
	}

	public final void updateHeader() {
		// With no selected day the three header texts are left as they were.
		CalendarDay selectedDay = adapter.selectedDay;
		if(selectedDay != null) {
			GregorianCalendar cal = new GregorianCalendar();
			cal.setTime(selectedDay.date);
			HolidayCalendar holidayCalendar = MyLanguageModel.getLocalLanguage().getCountryAdmin();
			lunarDateText.setText(holidayCalendar.getFullDateText(getContext(), cal));
			String jieri = "";
			// Joins the day's texts with "、" and strips the trailing one, e.g. ["A", "B"] gives
			// "A、B" and an empty list gives "".
			for(String text : holidayCalendar.getTextsForDate(selectedDay.date, false)) {
				jieri += text + "、";
			}
			if(jieri.endsWith("、")) {
				jieri = jieri.substring(0, jieri.length() - 1);
			}
			festivalText.setText(jieri);
			// Shown as year, a dash and the month plus one without padding, e.g. "2024-3".
			monthText.setText(selectedDay.year + "-" + String.valueOf(selectedDay.month + 1));
		}
	}

	/**
	 * Reads adapter.selectedDay directly, so this and the two getters below throw
	 * NullPointerException when no day is selected.
	 */
	public int getDayOfMonth() {
		return adapter.selectedDay.dayOfMonth;
	}

	public int getMonth() {
		// Returns the stored month without the plus one used in the header label.
		return adapter.selectedDay.month;
	}

	public int getYear() {
		return adapter.selectedDay.year;
	}

}

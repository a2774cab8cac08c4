/*
 * The full-screen alarm screen. It wakes the screen and keeps it on, and shows the alarm name, a
 * ticking clock and date lines. The user dismisses it by dragging a handle upward. onCreate sets
 * up the wake lock, the drag listener, the pulse and arrow animations, and a 200 ms timer;
 * uiHandler handles arg1 1002 by redrawing the clock and, on a new day, the date texts. Dragging
 * far enough, turning the screen off when that option is set, and the two-second silence check all
 * lead to finish, whose cleanup runs once under the finished flag.
 */
package com.ixnelor.android.gzdsq.play;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.ScreenStateMonitor;
import com.ixnelor.android.gzdsq.ad.MyAdActivity;
import com.ixnelor.android.gzdsq.alarm.MyTimeClock;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Timer;

import app.playback.ActivityMessageTask;
import app.playback.SoundPlayer;
import app.util.ScreenUtils;

public class OpenActivity extends MyAdActivity {
	public ScaleAnimation pulseAnimation;
	public ViewPropertyAnimator arrowAnimator;
	/**
	 * Reused on every tick. It stays null until the first 1002 message, and until then
	 * refreshDates does nothing.
	 */
	public GregorianCalendar currentTime;
	/**
	 * Holds the previous tick's time. Its day of month is compared with the current one to detect
	 * a date change.
	 */
	public GregorianCalendar lastDate;
	public TextView lunarText;
	public TextView solarDateText;
    public Timer timer;
    public Handler uiHandler;
	public Handler closeHandler;
	public MyTimeClock clock;
	public PowerManager.WakeLock wakeLock;
	/**
	 * Set when finish has done its cleanup. This stops a second wake lock release and lets the
	 * delayed silence check skip closing.
	 */
	public boolean finished = false;
	public ScreenStateMonitor powerKeyMonitor;
	/**
	 * Resets the arrow to fully visible at rest, then fades it while moving it up by dragLimit
	 * over 1.5 s. The end listener set in onCreate calls this again, so the motion loops until
	 * finish removes that listener.
	 */
	public final void animateArrow(ViewPropertyAnimator arrowAnimator) {
		arrowAnimator.cancel();
		arrowView.setAlpha(1.0f);
		arrowView.setScaleX(1.0f);
		arrowView.setScaleY(1.0f);
		arrowView.setTranslationY(0);
		arrowAnimator.setInterpolator(new AccelerateInterpolator());
		arrowAnimator.setDuration(1500);
		arrowAnimator.alpha(0f);
		arrowAnimator.translationY(-dragLimit);
		arrowAnimator.start();

	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open);
        // 强制竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		Intent intent = getIntent();
		// The ad banner is only bound when the launching intent asks for it.
		if(intent.getBooleanExtra("ad",false)){
			CustomApplication.instance.bindItemView(this,
					CustomApplication.instance.getAlarmName(),
					(LinearLayout)findViewById(R.id.hengfu));
		}
		getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
			  | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
		((TextView)findViewById(R.id.nametext)).setText(
				intent.getStringExtra("name"));
		// Closing goes through this main-thread handler, so requestFinish can be called from any
		// callback and finish still runs on the UI thread.
		closeHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				if(msg.arg1==1){
					finish();
				}
				return false;
			}
		});

		finished = false;
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire. The lock is held without a timeout
		// until finish releases it.
		wakeLock = powerManager.newWakeLock(
						PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK,
						"gzdsq:gzdsqactivy"
		);
		wakeLock.acquire();

        clock = findViewById(R.id.tv_time);
        clock.setTextColor(Color.WHITE);
        clock.setTextSize(ScreenUtils.pxToSp(this,ScreenUtils.dpToPx(this,60)));

		dragView = findViewById(R.id.huadongview);
		View rootView = findViewById(R.id.rootview);
		rootView.setLongClickable(true);
		rootView.setOnTouchListener(new DragTouchListener());
		dragView.setTranslationY(0);

		// Only when the intent sets this flag does the screen turning off dismiss the alarm.
		if(intent.getBooleanExtra("powerstop",false)){
			powerKeyMonitor = new ScreenStateMonitor(this);
			powerKeyMonitor.register(
					new ScreenStateMonitor.ScreenStateListener() {
						@Override
						public void onScreenOn() {

						}

						@Override
						public void onScreenOff() {
							requestFinish();
						}

						@Override
						public void onUserPresent() {

						}
					});
		}

		arrowView = findViewById(R.id.jiantouview);
		// The arrow travels 100 dp, converted to pixels, on each pass.
		dragLimit = ScreenUtils.dpToPx(this,100);
		circleView = findViewById(R.id.huaquanview);
		// Pulses the circle between 100% and 110% around its centre, one second each way,
		// reversing forever.
		pulseAnimation = new ScaleAnimation(
				(float) 1.0, (float) 1.1, (float) 1.0, (float) 1.1,
				Animation.RELATIVE_TO_SELF, (float) 0.5,
				Animation.RELATIVE_TO_SELF, (float) 0.5);
		pulseAnimation.setInterpolator(new LinearInterpolator());
		pulseAnimation.setDuration(1000);
		pulseAnimation.setRepeatCount(Animation.INFINITE);
		pulseAnimation.setRepeatMode(Animation.REVERSE);
		pulseAnimation.setFillAfter(false);
		circleView.startAnimation(pulseAnimation);
		arrowAnimator = arrowView.animate();
		arrowAnimator.setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(@NonNull Animator animation) {

			}

			@Override
			public void onAnimationEnd(@NonNull Animator animation) {
				animateArrow(arrowAnimator);
			}

			@Override
			public void onAnimationCancel(@NonNull Animator animation) {

			}

			@Override
			public void onAnimationRepeat(@NonNull Animator animation) {

			}
		});
		animateArrow(arrowAnimator);
		SoundPlayer player = CustomApplication.instance.player;
		if(player!=null){
			player.context = OpenActivity.this;
		}
		// Two seconds after creation, the screen closes itself if nothing is playing and it has
		// not already finished. This covers a player that is null or already stopped.
		dragView.postDelayed(new Runnable() {
			@Override
			public void run() {
				SoundPlayer player = CustomApplication.instance.player;
				boolean isPlaying = (player!=null && player.playing);
				if(!isPlaying && !finished){
					finish();
				}
			}
		},2000);

        lunarText = findViewById(R.id.yinlitext);
        solarDateText = findViewById(R.id.jieri_date);
        uiHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(@NonNull Message msg) {
				// On 1002 the clock redraws every time. The date texts are only rebuilt on the
				// first tick or when the day of month changes, for example between 23:59:59.9 and
				// 00:00:00.1.
				if(msg.arg1==1002){
					clock.refreshTime();
					if(currentTime==null){
						currentTime = new GregorianCalendar();
					}
					currentTime.setTimeInMillis(System.currentTimeMillis());
					if(lastDate==null
						|| currentTime.get(Calendar.DAY_OF_MONTH)!=lastDate.get(Calendar.DAY_OF_MONTH)
					){
						lastDate = new GregorianCalendar();
						refreshDates();
					}
					// lastDate is updated after the check, so the next tick is compared with this
					// one.
					lastDate.setTime(currentTime.getTime());
				}
				return false;
			}
		});
        // Creates at most one timer per instance. onDestroy cancels it and sets it back to null.
        if(timer==null){
            timer = new Timer("nexttimeinfo");
            timer.schedule(new ActivityMessageTask(this),0,200);
        }
	}

	@Override
	public final void finish() {
		if(!finished){
			if(arrowAnimator!=null){
				// The listener is removed before cancel, so stopping the arrow cannot start
				// another pass.
				arrowAnimator.setListener(null);
				arrowAnimator.cancel();
			}
			if(pulseAnimation!=null){
				pulseAnimation.cancel();
			}
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			window.clearFlags(
		              WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
			 finished = true;
			 if(powerKeyMonitor!=null){
				 powerKeyMonitor.unregister();
			 }
			CustomApplication.instance.stopPlayer();
			if(wakeLock!=null){
				wakeLock.release();
			}
		}
        super.finish();
        // lastTime is stamped after every call, including repeat calls.
        CustomApplication.instance.lastTime = System.currentTimeMillis();
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
        // The timer is stopped here rather than in finish, so ticks can still arrive until the
        // activity is destroyed.
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
	}

	@Override
	public final void onStart() {
		super.onStart();
        // Redraws the date lines whenever the screen becomes visible again. Before the first tick
        // currentTime is null and nothing changes.
        refreshDates();
	}

	public final void requestFinish(){
		// The close is posted with arg1 1, the only value closeHandler acts on.
		Message msg = new Message();
		msg.arg1 = 1;
		closeHandler.sendMessage(msg);
	}

	public View dragView;
	public View circleView;
	/**
	 * Tracks a vertical drag of dragView using raw screen coordinates. Only upward offsets move
	 * it. Releasing 300 px or more up asks to close, and a shorter upward release snaps it back.
	 */
	public final class DragTouchListener implements View.OnTouchListener {
		public int left = 0,top= 0,right= 0,bottom= 0;
		public final int screenWidth;
		public final int screenHeight;
		public float dragOffset;
		public int block_offset_x;
		public int block_offset_y;
		public DragTouchListener(){
			DisplayMetrics dm = getResources().getDisplayMetrics();
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels - 50;
			dragOffset = 0;
		}

		@Override
		public final boolean onTouch(View arg0, MotionEvent event) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Raw coordinates are used so that moving the view does not shift the
					// reference point.
					block_offset_x = (int) event.getRawX();
					block_offset_y = (int) event.getRawY();
					break;

				case MotionEvent.ACTION_UP:
					// An offset of -120 snaps back to 0, and -300 or beyond requests a close. A
					// zero or positive offset does nothing.
					if(dragOffset<0 && dragOffset > -300){
						dragView.setTranslationY(0);
					} else if(dragOffset<=-300){
						requestFinish();
					}
                    break;
				case MotionEvent.ACTION_MOVE:
					// 获取手指移动的距离
					int _offset_x = (int) event.getRawX() - block_offset_x;
					int _offset_y = (int) event.getRawY() - block_offset_y;

					// These bounds are clamped to the screen and stored in fields. The view itself
					// only moves through translationY below.
					left = dragView.getLeft() + _offset_x;
					top = dragView.getTop() + _offset_y;
					right = dragView.getRight() + _offset_x;
					bottom = dragView.getBottom() + _offset_y;
					if (left < 0) {
						left = 0;
						right = left + dragView.getWidth();
					}
					if (right > screenWidth) {
						right = screenWidth;
						left = right - dragView.getWidth();
					}
					if (top < 0) {
						top = 0;
						bottom = top + dragView.getHeight();
					}
					if (bottom > screenHeight) {
						bottom = screenHeight;
						top = bottom - dragView.getHeight();
					}
					// For example, a translation of -50 with a 20 px move up gives -70. The view
					// and the reference point only change when the result is at or above the start
					// (≤ 0).
					float _newDragOffset = dragView.getTranslationY() + _offset_y;
					dragOffset = _newDragOffset;
					if(_newDragOffset<=0){
						dragView.setTranslationY(_newDragOffset);
						block_offset_x = (int) event.getRawX();
						block_offset_y = (int) event.getRawY();
					}
					break;
			}
			// Returning false leaves the event to the root view. Because the root is
			// long-clickable it consumes ACTION_DOWN, so the rest of the gesture keeps arriving
			// here.
			return false;
		}
	}

	public View arrowView;
	public int dragLimit = 0;

	/**
	 * Each text collapses to zero height when its string is blank and wraps its content otherwise,
	 * so an empty line takes no space.
	 */
	public final void refreshDates(){
		if(currentTime!=null){
			String yinlistr = MyLanguageModel
					.getLocalLanguage()
					.getCountryAdmin()
					.formatDate(this,currentTime,"\n");
			lunarText.setText(yinlistr);
			ViewGroup.LayoutParams lp = lunarText.getLayoutParams();
			if(yinlistr.trim().isEmpty()){
				lp.height = 0;
			} else {
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			lunarText.setLayoutParams(lp);

			String name = MyLanguageModel
					.getLocalLanguage()
					.getCountryAdmin()
					.getUpcomingText(currentTime.getTime());
			solarDateText.setText(name);
			ViewGroup.LayoutParams lp2 = solarDateText.getLayoutParams();
			if(name.trim().isEmpty()){
				lp2.height = 0;
			} else {
				lp2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			}
			solarDateText.setLayoutParams(lp2);
		}
	}
}

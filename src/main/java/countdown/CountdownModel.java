/*
 * A countdown alarm. It holds a duration in milliseconds and a sound path and label. Opening it
 * stores an absolute trigger time in updatedTime, from now plus the duration. getNextTrigger
 * either returns that time or switches the countdown off and saves it. readXml and writeXml
 * persist all four values under matching attribute names.
 */
package countdown;

import android.app.Activity;
import android.content.Context;

import com.ixnelor.android.gzdsq.R;

import alarm.Alarm;
import alarm.AlarmRegistry;

import app.util.ScreenUtils;

import java.io.File;
import java.util.HashSet;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class CountdownModel extends Alarm {
	// 闹钟时间
	public long duration = 300000L;
	// 闹钟铃声
	public String musicPath, musicLabel;

	public CountdownModel(String path) {
		super(path);
		// New countdowns get the bundled sound from the asset directory, with a matching label.
		this.musicPath = (AlarmRegistry.musicAssetDir() + "dida1.mp3");
		this.musicLabel = "dida1.mp3";
	}

	@Override
	public final Alarm create() {
		// The copy starts with an empty path, and copyTo then overwrites its state with this
		// one's.
		CountdownModel copy = new CountdownModel("");
		copyTo(copy);
		return copy;
	}

	@Override
	public final void copyTo(Alarm target) {
		super.copyTo(target);
		// The target must be a CountdownModel, or this cast throws ClassCastException.
		CountdownModel countdown = (CountdownModel) target;
		countdown.duration = this.duration;
		countdown.musicPath = this.musicPath;
		countdown.musicLabel = this.musicLabel;
	}

	@Override
	public final void deleteAll(boolean deleteFiles) {
		super.deleteAll(deleteFiles);
		// Files are removed only when deleteFiles is set and the path is not blank. Of those, only
		// a file whose parent directory is named "music" is deleted; a sound elsewhere stays.
		if ((deleteFiles) && (!this.musicPath.trim().isEmpty())) {
			File musicFile = new File(this.musicPath);
			if ((musicFile.exists())
					&& (musicFile.getParentFile().getName().equals("music"))) {
				musicFile.delete();
			}
		}
	}

	@Override
	public final String getDescription(Context context) {
		return Alarm.formatDuration(context, this.duration);
	}

	@Override
	public final long getEndTime() {
		// Start and end time both return the duration, so group sorting keys countdowns by their
		// length.
		return this.duration;
	}

	// An expired or already taken trigger time switches the countdown off.
	@Override
	public final long getNextTrigger(HashSet triggerTimes) {
		// Example: opened at now=1000 with duration 300000, updatedTime is 301000. A call before
		// 301000 returns it, unless another alarm already holds that time.
		if (this.opened && this.updatedTime > System.currentTimeMillis()
				&& !triggerTimes.contains(this.updatedTime)) {
			return this.updatedTime;
		}
		// Zero is returned to mean no trigger.
		this.updatedTime = 0L;
		if (this.opened) {
			onFinish();
		}
		return this.updatedTime;
	}

	/**
	 * The countdown has run out: it is switched off and saved.
	 */
	public void onFinish() {
		// setOpened(false) also clears updatedTime. A failed save is only printed, so the
		// in-memory state stays switched off.
		setOpened(false);
		try {
			save();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final long getStartTime() {
		return this.duration;
	}

	@Override
	public final String getSummary(Context context) {
		return "";
	}

	@Override
	public final int getType() {
		return R.drawable.daojishi_gray;
	}

	@Override
	public final String getTitle(Activity activity) {
		// Remaining time is shown only while running, for example updatedTime 301000 at now 241000
		// gives 60000 ms left; otherwise the title is empty.
		if ((this.opened)
				&& (this.updatedTime >= System.currentTimeMillis())) {
			return Alarm.formatDuration(activity,
					this.updatedTime - System.currentTimeMillis());
		}
		return "";
	}

	@Override
	public final void readXml(Element element) {
		super.readXml(element);
		this.duration = ScreenUtils.parseLong(element.getAttribute("time"),
				60000L);
		this.updatedTime = ScreenUtils.parseLong(element
				.getAttribute("nexttime"), 0L);
		// The sound path and label are read as stored, with no default here.
		this.musicPath = element.getAttribute("didimusic");
		this.musicLabel = element.getAttribute("didimusiclabel");
	}

	public final void setDuration(long duration) {
		this.duration = duration;
	}

	@Override
	public final void setOpened(boolean opened) {
		super.setOpened(opened);
		if (opened) {
			// A nonzero updatedTime, such as one restored from "nexttime", is kept so a reloaded
			// countdown resumes. Otherwise the end time is counted from now.
			if (this.updatedTime == 0L)
				this.updatedTime = (this.duration + System.currentTimeMillis());
		} else {
			// Closing discards the pending end time, so the next opening starts a full duration.
			this.updatedTime = 0L;
		}
	}

	public final void setMusicPath(String musicPath) {
		this.musicPath = musicPath;
	}

	public final void useDefaultMusicLabel() {
		// Only the label is reset; musicPath keeps whatever was set.
		this.musicLabel = "dida1.mp3";
	}

	@Override
	public final void writeXml(Document document, Element element) {
		super.writeXml(document, element);
		element.setAttribute("time", String.valueOf(this.duration));
		// A closed countdown writes "0", so reloading it carries no stale trigger time.
		element.setAttribute("nexttime", this.opened ? String
				.valueOf(this.updatedTime) : "0");
		element.setAttribute("didimusic", this.musicPath);
		element.setAttribute("didimusiclabel", this.musicLabel);
	}
}

/*
 * Converts the bar positions to factors and hands them, with the text, to a SpeakThread.
 */
package tts;

import android.app.Activity;

import record.TaskDialog;

/**
 * Asks for speed and pitch of the speech; OK starts a SpeakThread for the text. Every instance is a
 * TtsRequest, which carries the listener and the file paths.
 */
public abstract class TtsBaseRequest extends TaskDialog {
	public final String text;

	public TtsBaseRequest(Activity context, String text) {
		super(context);
		this.text = text;
	}

	@Override
	public void runTask() {
		// runTask returns as soon as the thread starts, so the progress dialog closes before
		// speech is written.
		new SpeakThread((TtsRequest) this, toFactor(speedBar.getProgress()), toFactor(pitchBar.getProgress()), text).start();
	}
}

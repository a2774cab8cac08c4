/*
 * Reads the engine through TtsSession.engine, so that field must be set before onInit runs; a null
 * engine records the outcome as false. A true result only means the file write was queued.
 * synthesizeToFile works asynchronously, so the file at tempPath may still be incomplete.
 */
package tts;

import android.speech.tts.TextToSpeech;

import java.io.File;
import java.util.Locale;

/**
 * Runs when TtsSession.engine has started: sets language, pitch and rate, queues the text to be
 * written to tempPath and records the outcome in TtsSession.result.
 */
public final class TtsInitListener implements TextToSpeech.OnInitListener {
	public final Locale locale;
	public final float pitch;
	public final float speed;
	public final String text;
	public final String tempPath;

	public TtsInitListener(Locale locale, float pitch, float speed, String text, String tempPath) {
		this.locale = locale;
		this.pitch = pitch;
		this.speed = speed;
		this.text = text;
		this.tempPath = tempPath;
	}

	@Override
	public final void onInit(int status) {
		TextToSpeech engine = TtsSession.engine;
		boolean ok = false;
		if (status == TextToSpeech.SUCCESS && engine != null) {
			int lang = engine.setLanguage(locale);
			// Every other setLanguage result counts as usable. Missing data or an unsupported
			// locale both leave ok false, with pitch, rate and synthesis never touched.
			if (lang != TextToSpeech.LANG_MISSING_DATA && lang != TextToSpeech.LANG_NOT_SUPPORTED) {
				engine.setPitch(pitch);
				engine.setSpeechRate(speed);
				ok = engine.synthesizeToFile(text, null, new File(tempPath), "gzdsq_tts") == TextToSpeech.SUCCESS;
			}
		}
		// Every path through onInit writes result exactly once, so code waiting for it to become
		// non-null always sees an outcome.
		TtsSession.result = ok;
	}
}

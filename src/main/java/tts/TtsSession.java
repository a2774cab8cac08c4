/*
 * Static, so the init callback and the code that waits on result share one slot per process.
 */
package tts;

import android.speech.tts.TextToSpeech;

/**
 * The one speech engine in use and the outcome of its last start: result is null while the engine
 * is still starting, then true when synthesis of the file was queued and false when it failed.
 */
public final class TtsSession {
	public static TextToSpeech engine;
	public static Boolean result;
}

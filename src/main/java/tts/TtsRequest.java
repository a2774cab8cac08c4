/*
 * Request holder for SpeakThread: the listener that receives progress messages, the final audio
 * path, and the temp path the device engine writes to before copying. The context and text go to
 * TtsBaseRequest.
 */
package tts;

import android.app.Activity;

import com.ixnelor.android.gzdsq.tools.tts.OnTTSListener;

public final class TtsRequest extends TtsBaseRequest {
	public final OnTTSListener listener;			//语音功能注册监听器
	public final String outputPath;					//语音输出存播放文件的绝对路径
	public final String tempPath;					//中间文件存储的绝对路径

	public TtsRequest( Activity context, String text, OnTTSListener listener, String outputPath, String tempPath ) {
		super( context, text );
		this.listener = listener;
		this.outputPath = outputPath;
		this.tempPath = tempPath;
	}
}

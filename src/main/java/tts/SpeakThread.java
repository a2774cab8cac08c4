/*
 * Worker thread that turns text into an audio file at the request's output path. It reports start
 * (arg1 101) and then success (102) or failure (103) to the listener's ttsHandler. The Baidu
 * online branch runs only when the app is not in foreign mode and BAIDU_KEYS_SET is true.
 * Otherwise the device engine writes a temporary file, which is copied to the output once
 * TtsSession reports a result and the engine stops speaking. TtsSession's static engine and result
 * are shared state, so two of these threads running at once would interfere.
 */
package tts;

import android.net.Uri;
import android.os.Message;
import android.speech.tts.TextToSpeech;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.rili.MyLanguageModel;

import alarm.AlarmRegistry;

import app.common.FileUtils;
import app.util.ScreenUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.UUID;

public final class SpeakThread extends Thread {
	public final TtsRequest request;					// 合成请求参数
	public final float speed;							// 语速
	public final float pitch;							// 音调
	public final String text; 							// 要合成的文字
	// The Baidu token request below still carries the placeholder keys YOUR_API_KEY/YOUR_SECRET_KEY,
	// so it cannot succeed; until real keys are set, speech is written by the device's engine.
	public static final boolean BAIDU_KEYS_SET = false;

	public SpeakThread ( TtsRequest request, float speed,  float pitch, String text ) {
		this.request = request;
		this.speed = speed;
		this.pitch = pitch;
		this.text = text;
	}

	@Override
	public final void run() {
		String outputPath = request.outputPath;

		// 通知开始加载
		Message startMessage = new Message();
		startMessage.arg1 = 101;
		request.listener.ttsHandler.sendMessage(startMessage);

		boolean success_t = false;

		//百度语音合成部分-----------------------------------------
		if (!CustomApplication.instance.isForeign && BAIDU_KEYS_SET) {
			//发音人
			int per = 0;
			// With CNBOY the value stays 0, and the flip below sends per=1. Any other language
			// sends per=0.
			if (AlarmRegistry.language != MyLanguageModel.CNBOY)
				per = 1;
			per = 1 - per;

			// 打开网络文件,获取token
			String tokenStr = null;
			try {
				URL url = new URL("https://openapi.baidu.com/oauth/2.0/token?grant_type=client_credentials&client_id=YOUR_API_KEY&client_secret=YOUR_SECRET_KEY");
				URLConnection u = url.openConnection(); // 打开网络连接
				InputStream in = u.getInputStream(); //获得输入流
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024 * 1024];
				int readcnt = in.read(buffer);
				while (readcnt > 0) { // 将数据读到内存
					out.write(buffer, 0, readcnt);
					readcnt = in.read(buffer);
				}
				in.close(); // 关闭输入流
				StringBuffer sb = new StringBuffer();
				sb.append(out.toString("UTF-8"));
				tokenStr = sb.toString();
			} catch (IOException e) {
			}
			if(tokenStr!=null) {
				// The token is taken as the text after the first ':"' up to the next quote. This
				// works only if the token is the first string value in the reply.
				int tokenLoc = tokenStr.indexOf(":\"");
				if(tokenLoc!=-1) {
					tokenStr= tokenStr.substring(tokenLoc+2);
					tokenLoc = tokenStr.indexOf("\"");
					if(tokenLoc!=-1) {
						tokenStr = tokenStr.substring(0, tokenLoc);
						String link_url = "http://tsn.baidu.com/text2audio?lan=zh&ctp=1&cuid=";
						String cuid;
						// The client id is cached in ScreenUtils.uuid for the process and
						// persisted in tts.opt (GBK) so it stays the same across runs.
						if(ScreenUtils.uuid==null) {
							FileInputStream fis = null;
							try {
								try {
									File file = new File(CustomApplication.getAppDataDir() + "tts.opt");
									if (!file.exists()) {
										BufferedWriter os = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "gbk"));
										ScreenUtils.uuid = UUID.randomUUID().toString();
										os.write(ScreenUtils.uuid);
										os.close();
										cuid = ScreenUtils.uuid;
									} else {
										fis = new FileInputStream(file);
										InputStreamReader is = new InputStreamReader(fis, "gbk");
										BufferedReader br = new BufferedReader(is);
										ScreenUtils.uuid = br.readLine();
										// A blank stored line gets a new random id that is not
										// written back. A missing line makes readLine return null,
										// trim throws, and the catch falls back to the fixed id.
										if (ScreenUtils.uuid.trim().isEmpty()) {
											ScreenUtils.uuid = UUID.randomUUID().toString();
										}
										br.close();
										cuid = ScreenUtils.uuid;
									}
								} catch(Exception e) {
									// 读写标识文件失败时使用固定标识
									cuid = "com.example.app";
								}
							} finally {
								if (fis != null) {
									try {
										fis.close();
									} catch (Exception e) {
									}
								}
							}
						} else {
							cuid = ScreenUtils.uuid;
						}
						String svr_addr = link_url + cuid +
							"&tok=" + tokenStr +
							"&tex=" + Uri.encode(text) +
							"&vol=9" +	//声音大小
							"&per=" + per;
						// Speed and pitch are scaled by 5 and truncated. For example, 1.0 gives 5
						// and 1.9 gives 9.
						int speed_127 = (int) (speed * 5);
						int pitch_127 = (int) (pitch * 5);
						svr_addr = svr_addr + "&spd=" + speed_127 + "&pit=" + pitch_127;

						ByteArrayOutputStream speech_data = null;
						try {
							speech_data = ScreenUtils.fetchSpeech(svr_addr);
							FileOutputStream fos = new FileOutputStream(new File(outputPath));
							fos.write(speech_data.toByteArray());
							fos.close();
							success_t = true;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} 
		//百度合成部分结束------------------------------------------------
		//系统语音合成部分（海外，或未设置百度密钥时）
		else {
			float realSpeed = speed;
			float realPitch = pitch;

			// Exact zeros are nudged to 0.01 before they reach the engine.
			if(realSpeed==0) {
				realSpeed = 0.01f;
			}
			if(realPitch==0) {
				realPitch = 0.01f;
			}
			Locale mLocale = AlarmRegistry.language.mLocale;
			// The result is cleared first so the wait loop below waits for this engine's callback
			// and not a stale value.
			TtsSession.result = null;
			//注销上一次的语音合成引擎
			try {
				// Any engine left over from an earlier request is stopped and shut down before a
				// new one is created.
				TextToSpeech engine = TtsSession.engine;
				if( engine != null ) {
					engine.stop();
					TtsSession.engine.shutdown();
					TtsSession.engine = null;
				}
			} catch (Exception e) {
			}
			// TtsInitListener gets the locale, adjusted pitch and speed, text and temp path. The
			// loops below depend on TtsSession.result being set from outside this thread.
			TtsSession.engine = new TextToSpeech(request.listener,
				new TtsInitListener(mLocale, realPitch, realSpeed, text, request.tempPath));
			try {
				// 等待初始化回调给出结果
				while (TtsSession.result == null) {
					Thread.sleep(100L);
				}
				// 等待中间文件生成（引擎未能开始合成时不等）
				File tempFile = new File(request.tempPath);
				while (TtsSession.result && !tempFile.exists()) {
					Thread.sleep(100L);
				}
				Thread.sleep(3000L);
				// 等待引擎写完中间文件
				TextToSpeech current = TtsSession.engine;
				while (current != null && current.isSpeaking()) {
					Thread.sleep(100L);
				}
				FileUtils.copyFile(tempFile, new File(outputPath));
				tempFile.delete();
				//注销语音合成引擎
				try {
					TextToSpeech engine = TtsSession.engine;
					if( engine != null ) {
						engine.stop();
						TtsSession.engine.shutdown();
						TtsSession.engine = null;
					}
				} catch (Exception e) {
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Success here depends only on the engine result being TRUE, not on whether the copy
			// succeeded.
			success_t = Boolean.TRUE.equals(TtsSession.result);
		}

		// 通知加载结束
		Message finishMessage = new Message();
		if (success_t) {
			finishMessage.arg1 = 102;
		} else {
			finishMessage.arg1 = 103;
		}
		// Both the text and the output path go back to the handler, so the receiver can tell which
		// request finished.
		finishMessage.obj = new String[]{text, outputPath};
		request.listener.ttsHandler.sendMessage(finishMessage);
	}
}

/*
 * Builds a device fingerprint from telephony identifiers and derives a key hash from it. The key
 * file written by verifyAndStoreKey holds the hash on line one and the fingerprint on line two.
 * verifyLocalKey recomputes the hash and compares it with line one. verifyAndStoreKey asks the
 * server about the fingerprint and, depending on the reply, writes or deletes that file, then
 * always calls listener.onComplete.
 */
package account;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.widget.Toast;

import com.ixnelor.android.gzdsq.R;
import com.ixnelor.android.gzdsq.zhi.AlarmLiveListener;
import com.ixnelor.android.gzdsq.zhi.KeyFile;

import app.common.NetworkUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.TreeSet;

public final class DeviceKeyUtil {

	/**
	 * UI-facing wrapper, so it must run on a thread that can show a Toast. A fingerprint failure
	 * shows its message and counts as unlicensed.
	 */
	public static boolean checkLicense( Context context ) {
		try {
			return verifyLocalKey( context );
		} catch ( Exception e ) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	/**
	 * Returns false when the key file is missing, unreadable, or has an empty first line. The
	 * fingerprint stored on line two is not compared.
	 */
	public static boolean verifyLocalKey( Context context ) throws Exception {

		KeyFile keyStoreFile = LicenseFiles.getKeyFile();
		if( !keyStoreFile.exists() )
			return false;

		String checkStr = computeKeyHash( context );

		String readStr = "";
		try {
			FileInputStream fis = new FileInputStream( keyStoreFile );
			BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
			//第一行是注册码
			readStr = reader.readLine();
			//第二行是设备指纹
			reader.close();
		} catch (Exception e) {
			readStr = "";
		}

		if( readStr == null || readStr.length() == 0 )
			return false;

		if( checkStr.length() == 0 )
			return false;

		// The hash is recomputed from the live device, so a file copied from another device will
		// not match.
		return readStr.equals( checkStr );	
	}

	/**
	 * 由设备指纹计算注册码
	 */
	@SuppressLint("NewApi")
	public static String computeKeyHash( Context context ) throws Exception
	{
		String ku = deviceFingerprint( context );
		// Flag 0 is Base64.DEFAULT, which adds line breaks to the output. Those newline characters
		// also go through the loop below.
		String keyS = Base64.encodeToString( ku.getBytes(), 0 );
		
		int jiami = KeyFile.keyJiami(ku);
		char[] chars = keyS.toCharArray();
		
		String key = "";
		for( char c : chars )
		{
			// Each character becomes ((c*2 + jiami) >> 1) + jiami in hex. For example, with 'A'
			// (65) and jiami 4: (130+4)>>1 = 67, then 67+4 = 71, which gives "47". With jiami 3:
			// 133>>1 = 66, then 69, which gives "45". The hex pieces vary in length and are joined
			// with no separator.
			int inc = (c << 1) + jiami;
			inc = inc >> 1;
			inc = inc+jiami;
			key += Integer.toHexString( inc );
		}
		return key;
	}
	
	
	/**
	 * 由设备标识拼接得到的设备指纹
	 */
	public static String deviceFingerprint( Context context ) throws Exception
	{
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    	// The TreeSet sorts the identifiers and removes duplicates. The result therefore doesn't
    	// depend on which call supplied which value, and several empty results collapse into one
    	// "".
    	TreeSet<String> codeSet = new TreeSet<String>();
    	
    	String deviceSerial = "";
    	try{
    		// Each identifier is read in its own try block, so a denied permission or a missing
    		// method yields "" instead of failing the whole fingerprint.
    		deviceSerial = tm.getDeviceId();
    		if( deviceSerial == null )
    			deviceSerial = "";
    	}catch(Throwable ex ){
    		deviceSerial = "";
    	}
    	
		String imei1 = ""; 
		try{
			imei1 = com.bytedance.pangle.wrapper.b.c(tm); 
			if( imei1 == null )
				imei1 = "";
		}catch(Throwable ex ){
			imei1 = "";
		}
		
    	String imei2 = ""; 
    	try{
    		imei2 = com.bytedance.pangle.wrapper.b.k(tm); 
    		if( imei2 == null )
    			imei2 = "";
    	}catch(Throwable ex ){
    		imei2 = "";
    	}
    	
    	String imei3 = ""; 
    	try{
    		imei3 = com.bytedance.pangle.wrapper.b.m(tm); 
    		if( imei3 == null )
    			imei3 = "";
    	}catch(Throwable ex ){
    		imei3 = "";
    	}
    	
    	String imei4 = ""; 
    	try{
    		imei4 = com.bytedance.pangle.wrapper.b.n(tm); 
    		if( imei4 == null )
    			imei4 = "";
    	}catch(Throwable ex ){
    		imei4 = "";
    	}
    	
    	//合并所有标识
    	codeSet.add(deviceSerial);
    	codeSet.add(imei1);
    	codeSet.add(imei2);
    	codeSet.add(imei3);
    	codeSet.add(imei4);
    	
    	String str = "";
    	for(String code : codeSet){
    		str += code;
    	}
    	// This collects the distinct single characters. For example, "1111111111" is long enough
    	// but has only one distinct character, so it is rejected below.
    	TreeSet<String> strSet = new TreeSet<String>();
    	for( int i = 0; i < str.length(); i++ )
    		strSet.add( str.substring(i,i+1) );
    	
    	//标识过短或字符单一时视为获取失败
    	if( str.length() < 10 || strSet.size() < 2 )
    	{
    		// The check above needs at least 10 characters and at least 2 distinct ones. If it
    		// fails, the exception carries a localized string, which checkLicense shows as a
    		// Toast.
    		String errInfo = context.getString(R.string.zhuceshibai);
    		throw new Exception( errInfo );
    	}
    	
    	str = "";
    	for(String code : codeSet){
    		str += (code+""); 
    	}
    	
    	// The result is the sorted, concatenated identifiers followed by Build.SERIAL. For
    	// example, {"", "123", "abc"} gives "123abc" plus the serial.
    	str += Build.SERIAL;
    	
    	return str;
	}
	
	/**
	 * Blocking network call, so it is meant for a worker thread. The listener's handler gets arg1
	 * 101 before the request, and onComplete runs on every path, including exceptions.
	 */
	public static void verifyAndStoreKey( AlarmLiveListener listener, String key,
		String ku )
	{
		//通知UI,启动loading
		Message message = new Message();
		message.arg1 = 101;
		listener.handler.sendMessage( message );
	  	
	  	try
	  	{
	  		KeyFile keyFile = LicenseFiles.getKeyFile();
			//联网校验设备指纹
	  		String cfgUrl = "http://www.vendor.example/service/validateKey?key="+ku;
			String result = NetworkUtils.fetchText( cfgUrl );
			// Only the exact reply "1" writes the file. Errors while writing are ignored, and
			// onComplete still follows.
			if( result.equals( "1" ) ) 
			{
			    try{
			    	keyFile.getParentFile().mkdirs();
			    	
			    	BufferedWriter bw = new BufferedWriter(
				    	new OutputStreamWriter( new FileOutputStream(keyFile) ) );
				    bw.write( key );
			    	bw.newLine();
			    	bw.write( ku );
			    	bw.close();
			    }catch(Exception e){
			    }
			    
			    listener.onComplete();
			}
			else{
				// Any other reply removes a previously stored key, so verifyLocalKey will return
				// false afterwards.
				keyFile.delete();
				listener.onComplete();
			}
	  	}
	  	catch( Exception e )
	  	{
	  		listener.onComplete();
	  	}
	}

}

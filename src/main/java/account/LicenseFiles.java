/*
 * Names the license-state files in the app's private files directory and holds the checks and
 * network calls that read or change them. The time-id file holds the stored user id, and the week
 * file gets a copy of it. isAuthorized chooses between the device key check and the user-id check
 * by Android version. checkServerKey and fetchUserId block on network I/O and must run off the UI
 * thread.
 */
package account;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Message;

import com.ixnelor.android.gzdsq.CustomApplication;
import com.ixnelor.android.gzdsq.zhi.AlarmLiveListener;
import com.ixnelor.android.gzdsq.zhi.KeyFile;

import app.common.FileUtils;
import app.common.NetworkUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class LicenseFiles {

	public static File getTimeIdFile(){
		// All paths are the files directory plus a fixed name. getFilesDirPath supplies the
		// trailing slash.
		return new File( LicenseFiles.getFilesDirPath() + "timeid.opt" );
	}

	public static File getWeekFile(){
		return new File( LicenseFiles.getFilesDirPath() + "weekc.opt" );
	}

	public static File getLogoutFile(){
		return new File( LicenseFiles.getFilesDirPath() + "zhuxiao.opt" );
	}
	
	/**
	 * Returns the first line of the logout file, or "0" when the file is missing, unreadable or
	 * empty. Later lines are read but ignored.
	 */
	public static String getLogoutStatus()
	{
		File file = getLogoutFile();
		ArrayList <String>strNames = new ArrayList<String>();
		try
		{
			FileInputStream in = new FileInputStream( file );
			InputStreamReader read = new InputStreamReader(in);
			BufferedReader bufferedReader = new BufferedReader(read);
			String lineTxt = null;
			while((lineTxt = bufferedReader.readLine()) != null)
				strNames.add( lineTxt );
			bufferedReader.close();
		}
		catch(IOException ex)
		{
		}
		String[] lists = strNames.toArray(new String[0]);
		if( lists.length >= 1 )
			return lists[0];
		return "0";
	}

	public static KeyFile getKeyFile()
	{
		return new KeyFile( LicenseFiles.getFilesDirPath()+"xiaonao.opt" );
	}
	
	public static boolean isTimeIdValid(){
		File saveKey = LicenseFiles.getTimeIdFile();
		String storeUid = FileUtils.readFirstLine( saveKey ).trim();
		// Exactly 16 characters after trimming counts as a stored login. Any other length,
		// including empty, does not.
		return storeUid.length() == 16;
	}

    public static boolean isAuthorized(Context context){
		// SDK 29 is Android 10. From that version only the stored user id counts. Earlier versions
		// try the device key first and fall back to the user id.
		boolean isAndroid10 = Build.VERSION.SDK_INT >= 29;
		if( isAndroid10 ){
			return isTimeIdValid();
		}else{
			//本机注册码校验失败时再检查登录记录
			boolean isLive = DeviceKeyUtil.checkLicense(context);
			return !isLive ? LicenseFiles.isTimeIdValid() : isLive;
		}
    }

	/**
	 * This writes the same id to both the time-id and week files, so a later readFirstLine of
	 * either returns it.
	 */
	public static void saveUserId( String txt ){
		FileUtils.writeText(LicenseFiles.getTimeIdFile(), txt);
		FileUtils.writeText(LicenseFiles.getWeekFile(), txt);
	}
	
	/**
	 * 判断当前的key是否在服务器端是有效状态
	 */
	public static boolean checkServerKey( AlarmLiveListener listener, final String userId, boolean isPayLogin )
	{
		//通知UI,启动loading
		Message message = new Message();
		message.arg1 = 101;
		// arg1 101 tells the UI to start loading. The listener's onComplete is called on all three
		// paths below to end it.
		listener.handler.sendMessage( message );

	  	try
	  	{
			//联网获取当前用户uid对应的值
			String result = NetworkUtils.fetchText( "http://www.vendor.example/service/validateKey?key=" + userId );
			if( result.equals( "1" ) )
			{
				if( isPayLogin )
					LicenseFiles.saveUserId( userId );

				// The week file is refreshed on every valid reply. The time-id file is written
				// only in pay-login mode, which LicenseHandler uses when a freshly fetched id
				// differs from the stored one.
				FileUtils.writeText(LicenseFiles.getWeekFile(), userId);
				listener.onComplete();
				return true;
			}
			else
			{
				// Any reply other than "1" removes the stored login, so isTimeIdValid becomes
				// false.
				LicenseFiles.getTimeIdFile().delete();
				listener.onComplete();
				return false;
			}
	  	}
	  	catch( Exception e )
	  	{
	  		listener.onComplete();
	  		// A network or parse failure returns true, so callers cannot tell it apart from a
	  		// valid reply.
	  		return true;
	  	}
	}

	public static String fetchUserId( Activity activity ) throws Exception
	{
		byte[] result = NetUtil.fetchBytes( "http://www.vendor.example/service/authInfo?" );
		String resultStr = new String( result, "UTF-8" );
		// The fetched text is passed to CustomApplication.buildStatistics, which is expected to
		// return a map holding "resultStatus" and "result". Only a status of "9000" goes on to
		// parsing.
		Map<String, String> map = CustomApplication.instance.buildStatistics( activity, resultStr );
		String resultStatus = map.get("resultStatus");
		if( resultStatus != null && resultStatus.equals( "9000" ) )
		{
			String result_temp = map.get("result");//从返回数据中获取信息
			String[] temp = result_temp.split("&");
			HashMap<String, String> params = new HashMap<String, String>();
			for(int i=0;i<temp.length;i++)
			{
				// "result" is split on '&' and then '='. A pair is kept only when it splits into
				// exactly two parts. For example, "user_id=42&x=a=b" yields only user_id = 42.
				String[] keyValue = temp[i].split("=");
				if( keyValue.length == 2 )
					params.put(keyValue[0].trim(), keyValue[1].trim());
			}
			String user_id = params.get("user_id");
			if( user_id != null )
				return user_id;
		}
		// This is reached when the status is missing or not "9000", or when no user_id pair is
		// found.
		throw new Exception( "\u6388\u6743\u5931\u8d25" );
	}

    public static String getFilesDirPath() {
        File filesDir = CustomApplication.instance.getFilesDir();
        // The trailing slash lets callers append a bare file name.
        return filesDir.getAbsolutePath() + "/";
    }
}

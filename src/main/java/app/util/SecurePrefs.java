/*
 * Encrypted string storage in the private "vkeyid_settings" preferences, using the key from
 * CryptoUtil.getKey. Reads return null on any problem, and write failures are silently dropped.
 * Both methods lock on the class, so a read and a write never interleave.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

import crypto.CryptoUtil;

public final class SecurePrefs
{
	/**
	 * 从Shared Preferences中获取密文，会自动解密
	 * 如果字段不存在或解密失败，则返回null
	 * @param key 密文存放的字段名，不能为空
	 */
	public static String getSecureString( Context context, String key )
	{
		// The lock is the class object, so it also serializes calls made from different threads
		// and contexts.
		synchronized( SecurePrefs.class )
		{
			if( context == null || ScreenUtils.isEmpty( "vkeyid_settings" ) || ScreenUtils.isEmpty( key ) )
				return null;

			try
			{
				SharedPreferences prefs = context
					.getSharedPreferences( "vkeyid_settings", Context.MODE_PRIVATE );
				// A missing key defaults to "", which the next check turns into null, the same as
				// an empty stored value.
				String ret = prefs.getString( key, "" );
				if( ScreenUtils.isEmpty( ret ) )
					return null;
				byte[] rawBytes = CryptoUtil.getKey();
				return CryptoUtil.decrypt( rawBytes, ret );
			}
			catch( Throwable ex )
			{
				// Decryption or key errors end up here, so callers only ever see null for any
				// failure.
				return null;
			}
		}
	}

	/**
	 * 向Shared Preferences中插入明文，会自动加密
	 * 如果字段不存在，则会自动创建
	 * @param key 密文存放的字段名，不能为空
	 * @param value 需要加密存储的数据
	 */
	public static void putSecureString( Context context, String key, String value )
	{
		synchronized( SecurePrefs.class )
		{
			if( ScreenUtils.isEmpty( "vkeyid_settings" ) || ScreenUtils.isEmpty( key ) || context == null )
				return;

			try
			{
				String secureValue;
				byte[] rawBytes = CryptoUtil.getKey();
				// The encrypted value replaces any existing entry under the same key. PrefsWriter
				// commits it synchronously.
				secureValue = CryptoUtil.encrypt( rawBytes, value );
				HashMap<String, String> map = new HashMap<String, String>();
				map.put( key, secureValue );
				PrefsWriter.savePrefs( context, "vkeyid_settings", map );
			}
			catch( Throwable ex )
			{
				return;
			}
		}
	}
}

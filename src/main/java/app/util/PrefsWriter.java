/*
 * Writes a batch of string pairs into the named private SharedPreferences in one editor session,
 * so all the values land together.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Set;

public final class PrefsWriter
{
	/**
	 * 将键值对批量更新到Shared Preferences中
	 * @param prefsName shared preferences的名字
	 * @param map 需要更新的键值对
	 */
	public static void savePrefs( Context context, String prefsName, HashMap<String, String> map )
	{
		SharedPreferences prefs = context.getSharedPreferences( prefsName, Context.MODE_PRIVATE );
		SharedPreferences.Editor prefsEditor = prefs.edit();
		if( prefsEditor != null )
		{
			Set<String> set = map.keySet();
			for( String key: set )
			{
				String value = map.get( key );
				prefsEditor.putString( key, value );
			}
			// commit writes synchronously and blocks the caller until the file is saved.
			prefsEditor.commit();
		}
	}
}

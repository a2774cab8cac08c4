/*
 * Groups small stateless helpers that do not call one another; uuid is the only shared state.
 */
package app.util;

import account.NetUtil;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.ByteArrayOutputStream;

/**
 * Parsing helpers for the "1"/"0" flags and numbers stored in alarm XML attributes (an empty or
 * unreadable value gives the default), and the screen-size helpers the dialogs and views use.
 */
public final class ScreenUtils
{
	/**
	 * 语音合成用的设备标识，SpeakThread首次使用时从tts.opt读取或生成
	 */
	public static String uuid;

	/**
	 * Share of the screen width a dialog takes: most of it in portrait, half of it in landscape.
	 */
	public static float getWidthRatio( Context context )
	{
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels > dm.heightPixels ? 0.5f : 0.85f;
	}

	public static int dpToPx( Context context, float dp )
	{
		// Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
		// density 2.75 is 27.5, which becomes 28.
		return (int) ( dp * context.getResources().getDisplayMetrics().density + 0.5f );
	}

	/**
	 * Pixels to the sp unit TextView.setTextSize takes.
	 */
	public static int pxToSp( Context context, float px )
	{
		// Uses the same rounding: 42 px at scaledDensity 3 is 14.0 and gives 14. scaledDensity
		// also follows the user's font-size setting.
		return (int) ( px / context.getResources().getDisplayMetrics().scaledDensity + 0.5f );
	}

	/**
	 * True on large screens (tablets), whose settings screens are shown in landscape.
	 */
	public static boolean shouldUseLandscape( Context context )
	{
		// The mask keeps only the size bits of screenLayout; both LARGE and XLARGE pass the test.
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isEmpty( String value )
	{
		return value == null || value.length() == 0;
	}

	/**
	 * Types written as a single JSON value: primitives, their boxes, strings and characters.
	 */
	public static boolean isValueType( Class<?> type )
	{
		// CharSequence covers String and StringBuilder. Arrays, enums and every other object type
		// return false.
		return type.isPrimitive() || Number.class.isAssignableFrom( type ) || type == Boolean.class
			|| type == Character.class || CharSequence.class.isAssignableFrom( type );
	}

	public static void logThrowable( Throwable throwable )
	{
		Log.w( "ScreenUtils", throwable );
	}

	/**
	 * 下载语音合成结果的全部内容
	 */
	public static ByteArrayOutputStream fetchSpeech( String url ) throws Exception
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write( NetUtil.fetchBytes( url ) );
		return out;
	}

	/**
	 * "1" reads as true and "0" as false; anything else gives the default.
	 */
	public static boolean toBoolean( String value, boolean defaultValue )
	{
		if( "1".equals( value ) )
		{
			return true;
		}
		if( "0".equals( value ) )
		{
			return false;
		}
		return defaultValue;
	}

	/**
	 * The default comes first here but last in parseLong and toBoolean.
	 */
	public static int toInt( int defaultValue, String value )
	{
		try
		{
			// trim lets " 42 " read as 42. A null value throws inside the try and returns the
			// default, as do a non-number and a value beyond int range such as "3000000000".
			return Integer.parseInt( value.trim() );
		}
		catch( Exception e )
		{
			return defaultValue;
		}
	}

	public static long parseLong( String value, long defaultValue )
	{
		try
		{
			// A null, empty, non-numeric or out-of-range value gives the default.
			return Long.parseLong( value.trim() );
		}
		catch( Exception e )
		{
			return defaultValue;
		}
	}
}

/*
 * Blocking HTTP helpers: fetchBytes reads the whole body of a GET response into memory, and
 * fetchStatus uses it to read a short text value from one fixed endpoint.
 */
package account;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class NetUtil
{
	/**
	 * 读取地址返回的全部内容
	 */
	public static byte[] fetchBytes( String url ) throws Exception
	{
		// Connecting and each read may each wait up to 10 seconds before the call throws.
		HttpURLConnection conn = (HttpURLConnection) new URL( url ).openConnection();
		conn.setConnectTimeout( 10000 );
		conn.setReadTimeout( 10000 );
		try
		{
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			// The body is copied in 4096-byte chunks until end of stream, so a large response is
			// held entirely in memory.
			while( ( read = in.read( buffer ) ) != -1 )
				out.write( buffer, 0, read );
			in.close();
			return out.toByteArray();
		}
		finally
		{
			conn.disconnect();
		}
	}

	/**
	 * 服务端的校验开关，"0"表示跳过启动时的校验
	 */
	public static String fetchStatus() throws Exception
	{
		// The text is decoded as UTF-8 and trimmed, so a trailing newline from the server is not
		// part of the result.
		return new String( fetchBytes( "http://www.vendor.example/service/status" ), "UTF-8" ).trim();
	}
}

/*
 * Wraps the key file's path and provides a small offset derived from a fingerprint.
 */
package com.ixnelor.android.gzdsq.zhi;

import java.io.File;

/**
 * The local licence key file (xiaonao.opt): line 1 the key, line 2 the device fingerprint.
 */
public class KeyFile extends File {

	public KeyFile( String path ) {
		super( path );
	}

	/**
	 * The offset computeKeyHash adds to each Base64 character of the fingerprint: the sum of the
	 * fingerprint's characters modulo 16, so the same device always gets the same key.
	 */
	public static int keyJiami( String fingerprint ) {
		int sum = 0;
		for( int i = 0; i < fingerprint.length(); i++ )
			sum += fingerprint.charAt( i );
		// The result is between 0 and 15, and 0 for an empty string. Example: "ab" sums to 97 + 98
		// = 195, and 195 % 16 = 3.
		return sum % 16;
	}
}
